// Stand-in for the ads SDK, which is not rebuilt here: no network, no real ads.
package com.google.ads.mediation.admob;

/** Only its class is used, as the key of the request's extras. */
public class AdMobAdapter {
}
