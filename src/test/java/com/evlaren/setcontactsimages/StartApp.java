package com.evlaren.setcontactsimages;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.evlaren.setcontactsimages.databinding.LineaContactoBinding;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start command (mvn -q test -Dtest=StartApp), not one of the tests: it starts the app from
 * its launcher activity under Robolectric, with a few contacts in the contacts provider stand-in,
 * gives consent and the contacts permission as a user would, and prints what the screens show.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        contacto("Marta", 1);
        contacto("alberto", 1);
        contacto("Luis", 1);
        contacto("Beatriz", 1);

        Intent lanzador = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(lanzador);
        ConsentActivity consent = Robolectric.buildActivity(ConsentActivity.class, lanzador).setup().get();
        System.out.println("Launcher: " + lanzador.getComponent().getClassName());
        System.out.println("Consent screen: " + ((TextView) consent.findViewById(R.id.textView)).getText());
        consent.findViewById(R.id.consentok).performClick();

        Intent siguiente = shadowOf(consent).getNextStartedActivity();
        System.out.println("Consent given, opens " + siguiente.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, siguiente).setup().get();
        main.binding.btnGetPermissions.performClick();
        ShadowActivity.PermissionsRequest peticion = shadowOf(main).getLastRequestedPermission();
        shadowOf(app).grantPermissions(peticion.requestedPermissions);
        main.onRequestPermissionsResult(peticion.requestCode, peticion.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        esperarLista(main);

        System.out.println("Contacts on the main screen:");
        for (int i = 0; i < main.binding.lista.getChildCount(); i++) {
            System.out.println("  " + ((LineaContactoBinding) main.binding.lista.getChildAt(i).getTag()).nombrePerfil.getText());
        }
    }
}
