// Stand-in for the ads SDK, which is not rebuilt here: no network, no real ads.
package com.google.android.gms.ads;

public class MobileAds {

    /** Nothing here asks for ads, so there is nothing to configure. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
