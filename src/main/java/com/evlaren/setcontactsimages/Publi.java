/*
 * Configures and drives the app's AdMob ads: a banner inside MainActivity's layout and a single
 * interstitial kept in static state. initInterstitial and intentarMostrarInterstitial do nothing
 * unless interEnabled is set. initAds installs a process-wide request configuration, which applies
 * to requests built after it, so it belongs before startAdvertising and initInterstitial. Every
 * request comes from getAdmobRequest. The interstitial moves through mInterstitialAd: it is set on
 * load and cleared on show, on failure to show, or on a failed load, and each dismissal starts the
 * next load.
 */
package com.evlaren.setcontactsimages;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

class Publi {
    private static final String TAG = "Publi";

    /**
     * Being true, the early returns in initInterstitial and intentarMostrarInterstitial never
     * fire; set false, no interstitial is ever loaded and puedoMostrarInterstitial stays false.
     */
    private static final boolean interEnabled = true;  //habilita los intersticiales

    /**
     * Shared by the load callback, the show path and puedoMostrarInterstitial; it is non-null only
     * between a successful load and the ad being shown or failing to show.
     */
    private static InterstitialAd mInterstitialAd;


    //llamado inicial a la activity de callback
    static void initAds(Activity activity, View v) {

        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();

        builder.setTagForChildDirectedTreatment(
                RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE);

        builder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G);

        builder.setTagForUnderAgeOfConsent(
                RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE);

        // Devices whose IDs are listed here receive test ads instead of live ones.
        List<String> testDevices = new ArrayList<>();
        testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDevices.add("445446716733A90229F2D3FE0045F655");
        testDevices.add("66D1049DF03D615DBEB671CB78096D15");
        testDevices.add("733D4A962F5E52450623CD982D75D07F");
        testDevices.add("D8B5B488ADA9D25BF55ECED2E9027F9F");
        testDevices.add("E10BC9FD266400801563FCE0FBE823FF");

        builder.setTestDeviceIds(testDevices);

        MobileAds.setRequestConfiguration(builder.build());

    }

    //request con soporte para la extensión npa y que restringe el contenido al nivel G
    private static AdRequest getAdmobRequest() {
        Bundle bundle = new Bundle();
        bundle.putString("npa", "1"); // anuncios no personalizados
        bundle.putString("max_ad_content_rating", RequestConfiguration.MAX_AD_CONTENT_RATING_G);  //solo anuncios de nivel G

        AdRequest.Builder builder = new AdRequest.Builder();
        // The extras are attached for the AdMob adapter on each request, repeating the G ceiling
        // already set globally in initAds.
        builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        return builder.build();
    }


    /**
     * Muestra el publi. Siempre es un banner
     * @param activity actividad donde tiene definido el layout
     */

    static void startAdvertising(final Activity activity) {
        if (!MainActivity.finalMode) Log.e(TAG, "startAdvertising()");
        // Only MainActivity exposes the binding that holds the banner, so any other activity
        // returns without requesting an ad.
        if (!(activity instanceof MainActivity)) return;
        AdView adView = ((MainActivity) activity).binding.adView;  //banner id de la IU
        if (!MainActivity.finalMode) Log.e(TAG, "adView OK. Start!");

        AdRequest adRequest = getAdmobRequest();

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (!MainActivity.finalMode) Log.e(TAG, "BANNER READY");
            }

            @Override
            public void onAdOpened() { super.onAdOpened();}

            @Override
            public void onAdClosed() { super.onAdClosed();}
        });

        // A load failure is only logged, so the activity keeps running without a banner.
        try {
            adView.loadAd(adRequest);
        } catch (Exception e) {
            Log.w(TAG, "Unable to load banner in this mobile...");
        }

    }

    //-------- métodos del ciclo de vida de la activity para el banner -----------

    //llamar siempre desde onPause
    static void onPause(View adView) {
        // A null view is ignored, and a non-null one must be an AdView or the cast throws
        // ClassCastException.
        if (adView != null) ((AdView) adView).pause();
    }

    //llamar siempre desde onDestroy
    static void onDestroy(View adView) {
        // Exceptions from destroy are swallowed so teardown never fails here.
        if (adView != null) {
            try {
                ((AdView) adView).destroy();
            } catch (Exception ignored) {}
        }
    }

    //llamar siempre desde onResume
    static void onResume(View adView) {
        if (adView != null) ((AdView) adView).resume();
    }

    //--------- end -----------------------------------------------------------------------------------------


    //inicia la carga del intersticial si no hay cargado ya uno
    static void initInterstitial() {
        // A loaded but unshown ad is kept rather than replaced.
        if (mInterstitialAd != null) return;
        if (!interEnabled) return;
        AdRequest adRequest = getAdmobRequest();
        // The application context is used for loading, so no activity is needed; the ad unit ID
        // comes from a string resource.
        Context ctx = MainApp.getInstance();
        InterstitialAd.load(ctx, ctx.getString(R.string.ID_PUBLI_INT), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;

                        // Each full-screen callback clears the shared reference, so
                        // puedoMostrarInterstitial returns false once the ad is on screen or has
                        // failed.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                // Closing the ad starts loading the next one at once.
                                mInterstitialAd = null;
                                initInterstitial();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                // A failed show clears the ad without reloading; a later
                                // initInterstitial call is needed to get another.
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                mInterstitialAd = null;  //si se ha mostrado se borra el objeto
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // The reference stays null, so puedoMostrarInterstitial reports false
                        // until a later load succeeds.
                        mInterstitialAd = null;
                    }
                });
    }


    //muestra el intersticial si ya está cargado
    static void intentarMostrarInterstitial(MainActivity activity) {
        if (!interEnabled) return;
        // With no loaded ad the call does nothing and starts no load; exceptions from show are
        // logged, not thrown.
        if (mInterstitialAd != null) {  //si hay intersticial
            try {
                mInterstitialAd.show(activity);
            } catch (Exception e){
                Log.w(TAG,"warning intersticial:"+e.toString());
            }
        }
    }

    //pode saber si se puede mostrar el intersticial o existe
    static boolean puedoMostrarInterstitial(){
        // True only between a successful load and the ad being shown or failing to show.
        return mInterstitialAd != null;
    }
}
