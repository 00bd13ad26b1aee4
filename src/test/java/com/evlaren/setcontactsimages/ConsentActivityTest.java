/*
 * Tests ConsentActivity. Accepting stores the consent and moves on to MainActivity, and later
 * launches skip the screen while the stored text still matches. The decline panel offers going
 * back, the two policy pages, the no-ads purchase and closing the app.
 */
package com.evlaren.setcontactsimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ConsentActivityTest extends AppTestBase {

    private ConsentActivity abrir() {
        return Robolectric.buildActivity(ConsentActivity.class).setup().get();
    }

    private static void pulsar(ConsentActivity consent, int id) {
        consent.findViewById(id).performClick();
    }

    /**
     * Each call takes the next started intent off the queue. It returns the target class for an
     * in-app screen or the data URL for a link, so one assert covers both kinds.
     */
    private static String siguiente(ConsentActivity consent) {
        Intent intent = shadowOf(consent).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void aceptarGuardaElConsentimientoYLuegoSeVaDirecto() {
        ConsentActivity consent = abrir();
        assertFalse(consent.isFinishing());
        assertEquals(View.VISIBLE, consent.findViewById(R.id.consent_parte1).getVisibility());

        pulsar(consent, R.id.consentok);
        assertEquals(MainActivity.class.getName(), siguiente(consent));
        assertTrue(consent.isFinishing());
        SharedPreferences settings = app.getSharedPreferences("Settings", 0);
        // These stored values are what later launches compare. The date must read as two digits,
        // two digits and four digits, then three two-digit time fields.
        assertEquals(413, settings.getLong("CONSENT_VERSION", 0));
        assertEquals(ConsentActivity.getCurrentAppConsentText(app), settings.getString("CONSENT_TEXT", ""));
        assertTrue(settings.getString("CONSENT_DATE", "").matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));

        // After accepting, a second launch finishes at once and forwards to MainActivity without
        // showing anything.
        ConsentActivity otra = abrir();
        assertTrue(otra.isFinishing());
        assertEquals(MainActivity.class.getName(), siguiente(otra));
    }

    @Test
    public void unTextoCambiadoVuelveAPedirConsentimiento() {
        // Even with the flag set to false through setMostrarConsent, a stored text that differs
        // from the current one keeps the screen open.
        ConsentActivity.setMostrarConsent(app, false);
        app.getSharedPreferences("Settings", 0).edit().putString("CONSENT_TEXT", "otro texto").commit();
        assertFalse(abrir().isFinishing());
    }

    @Test
    public void noVolverPoliticasComprarYCerrar() {
        ConsentActivity consent = abrir();
        // Declining swaps the first panel for the second, and back swaps them again.
        pulsar(consent, R.id.consentnone);
        assertEquals(View.GONE, consent.findViewById(R.id.consent_parte1).getVisibility());
        assertEquals(View.VISIBLE, consent.findViewById(R.id.consent_parte2).getVisibility());
        pulsar(consent, R.id.consent_back);
        assertEquals(View.VISIBLE, consent.findViewById(R.id.consent_parte1).getVisibility());
        assertEquals(View.GONE, consent.findViewById(R.id.consent_parte2).getVisibility());

        pulsar(consent, R.id.consent_btn_policy_admob);
        assertEquals("https://policies.google.com/privacy", siguiente(consent));
        pulsar(consent, R.id.consent_btn_policy_self);
        assertEquals("http://developer.example/?page_id=103", siguiente(consent));
        // While intent resolution is not checked, the first no-ads URL is started as it is.
        pulsar(consent, R.id.consent_buy_no_ads);
        assertEquals(BuildConfig.urlNoAds1, siguiente(consent));

        // Without a store app only the web page answers.
        shadowOf(app).checkActivities(true);
        // Only urlNoAds2 gets an activity that handles it, so the purchase button falls back to
        // that URL.
        ResolveInfo navegador = new ResolveInfo();
        navegador.activityInfo = new ActivityInfo();
        navegador.activityInfo.packageName = "navegador";
        navegador.activityInfo.name = "Navegador";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(BuildConfig.urlNoAds2)), navegador);
        pulsar(consent, R.id.consent_buy_no_ads);
        assertEquals(BuildConfig.urlNoAds2, siguiente(consent));

        // Closing from the decline panel finishes the activity.
        pulsar(consent, R.id.consent_close);
        assertTrue(consent.isFinishing());
    }
}
