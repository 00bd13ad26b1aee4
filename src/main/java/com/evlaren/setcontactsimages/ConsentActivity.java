/*
 * Shows a consent screen before the main screen and records in the Settings preferences that
 * consent was given. Consent is asked again until the stored done flag is set and the stored
 * consent text equals the text built now from four string resources. Accepting stores the flag,
 * the app's version code, that text and a UTC timestamp. Once consent is settled, the activity
 * starts MainActivity and finishes itself. Buttons switch between two parts of the screen and open
 * policy and app pages, trying a second address when the first cannot be opened.
 */
package com.evlaren.setcontactsimages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.content.pm.PackageInfoCompat;

import com.evlaren.setcontactsimages.databinding.LayoutConsentBinding;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ConsentActivity extends Activity {

    private static final String TAG = "ConsentActivity";

    private static final String CONSENT_VERSION = "CONSENT_VERSION";
    private static final String CONSENT_TEXT = "CONSENT_TEXT";
    private static final String CONSENT_DATE = "CONSENT_DATE";
    private static final String CONSENT_DONE = "CONSENT_DONE";
    private static final String LOCAL_SAVENAME = "Settings";

    private LayoutConsentBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if( ! MainActivity.finalMode ) Log.e(TAG, "onCreate" );

        if (!ConsentActivity.getMostrarConsent(this)){
            if( ! MainActivity.finalMode )  Log.e(TAG, "!getMostrarConsent(this)" );
            // finish does not end onCreate, so the layout below is still inflated before the
            // activity closes.
            consentScreenCompleted();
        }

        binding = LayoutConsentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    private static long getCurrentVersionCode(final Context ctx) {

        // Returned unchanged when the package lookup throws.
        long versionCode = 1;

        try {
            final PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            versionCode = PackageInfoCompat.getLongVersionCode(pInfo);

            if( ! MainActivity.finalMode ) Log.e(TAG, "pInfo.versionCode=" + versionCode );
        } catch (Exception ignore) {
        }
        return versionCode;
    }

    static String getCurrentAppConsentText(final Context ctx) {
        // Built from localized strings, so it changes with the device language as well as with
        // edits to the texts.
        return ctx.getString(R.string.consent_intro) + " ; " + ctx.getString(R.string.consent_link_google_admob) + " ; " + ctx.getString(R.string.consent_link_our_privacy_policy) + " ; " + ctx.getString(R.string.consent_minimum);
    }

    public void consent_ok_OnClick(final View view) {
        // Records consent first, then moves on to the main screen.
        setMostrarConsent(this, false);
        consentScreenCompleted();
    }

    private void consentScreenCompleted() {
        final Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    static void setMostrarConsent( final Context ctx, final boolean mostrar) {

        final SharedPreferences.Editor editor = ctx.getApplicationContext().getSharedPreferences(LOCAL_SAVENAME, Context.MODE_PRIVATE).edit();
        if (mostrar){
            // Clearing only the flag leaves the earlier version, text and date in place.
            editor.putBoolean(CONSENT_DONE, false);
        }else{
            editor.putBoolean(CONSENT_DONE, true);

            long versionCode = 0;
            try {
                versionCode = getCurrentVersionCode(ctx);
            } catch (Exception e) {
                e.printStackTrace();

                if( ! MainActivity.finalMode )  Log.e(TAG, "Error storing current version: " + e.getMessage());
            }

            if( ! MainActivity.finalMode )  Log.e(TAG, "Storing current version=" + versionCode );
            // Stored as a record only; getMostrarConsent compares just the flag and the text.
            editor.putLong(CONSENT_VERSION, versionCode);

            final String consent_text = getCurrentAppConsentText(ctx);

            if( ! MainActivity.finalMode )  Log.e(TAG, "CONSENT_TEXT=" + consent_text );
            editor.putString(CONSENT_TEXT, consent_text);

            final String currentDate = getCurrentDate();
            editor.putString(CONSENT_DATE, currentDate);
        }
        // commit writes synchronously, so the flag is saved before consentScreenCompleted starts
        // MainActivity.
        editor.commit();
    }

    static String getCurrentDate() {
        // Returned if formatting throws.
        String currentDate = "ERROR";
        try {
            final Date date = new Date();
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));

            calendar.setTime(date);

            // Day/month/year with 24-hour time in UTC; Locale.US keeps the digits ASCII whatever
            // the device language.
            final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
            dateFormat.setTimeZone(calendar.getTimeZone());
            currentDate = dateFormat.format(calendar.getTime());

            if( ! MainActivity.finalMode )  Log.e(TAG, "getCurrentDate=" + currentDate);
        } catch (Exception ignore) {
        }

        return currentDate;
    }

    static boolean getMostrarConsent(final Context ctx) {

        final SharedPreferences prefs = ctx.getApplicationContext().getSharedPreferences(LOCAL_SAVENAME, Context.MODE_PRIVATE);

        boolean done = prefs.getBoolean(CONSENT_DONE, false);

        String prev_text = "";
        try {
            prev_text = prefs.getString(CONSENT_TEXT, "");
        } catch (Exception e) {
            e.printStackTrace();

            if( ! MainActivity.finalMode ) Log.e(TAG, "error at getMostrarConsent(): " + e.getMessage());
        }

        if( ! MainActivity.finalMode )  Log.e(TAG, "CONSENT_TEXT= " + prev_text );

        // Example: consent given with the English texts, then the device is switched to a language
        // with translated texts. The stored text no longer matches, so this returns true and the
        // screen is shown again.
        return ! (done && (prev_text.equals(getCurrentAppConsentText(ctx))));
    }

    public void consent_close_onClick(final View view) {
        // Leaves without recording consent, so the next launch asks again.
        finish();
    }

    public void consent_back_onClick(final View view) {

        binding.consentParte1.setVisibility(View.VISIBLE);
        binding.consentParte2.setVisibility(View.GONE);

    }

    public void consentnone_onClick(final View view) {

        binding.consentParte2.setVisibility(View.VISIBLE);
        binding.consentParte1.setVisibility(View.GONE);

    }

    public void consent_buy_no_ads_onClick(final View view) {
        boolean abierto = navegarAurl(BuildConfig.urlNoAds1);
        if (!abierto) navegarAurl(BuildConfig.urlNoAds2);
    }

    private boolean navegarAurl(final String url) {

        boolean abierto = true;
        if( ! MainActivity.finalMode )  Log.e(TAG, "navegarAurl " + url);

        try {

            final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);

        } catch (Exception ex) {
            // startActivity throws when no installed app can handle the URI; returning false lets
            // the caller try another address.
            abierto = false;
            if( ! MainActivity.finalMode )  Log.e(TAG, "navegarAurl error: " + ex.toString());
        }

        return abierto;

    }


    public void consent_btn_policy_admob_onClick(final View view) {

        navegarAurl("https://policies.google.com/privacy");

    }

    public void consent_btn_policy_self_onClick(final View view){

        navegarAurl("http://developer.example/?page_id=103");
    }


}
