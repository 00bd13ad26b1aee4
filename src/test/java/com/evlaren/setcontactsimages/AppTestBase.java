/*
 * Sets up each Robolectric test of the app and holds the helpers the tests share. Before every
 * test it registers the contacts provider and Picasso's provider on the application and starts
 * Picasso afresh. The subclasses then usually call the helpers in order: contacto to add rows,
 * abrirConPermisos to start MainActivity, and esperar or esperarLista to let the background load
 * finish. Last, nombres and fotoGuardada read back what the screen and the provider hold.
 */
package com.evlaren.setcontactsimages;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import contactsprovider.ContactsProvider;

/**
 * Registers the contacts provider stand-in and Picasso's provider as the host would, and holds
 * what the tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;
    protected ContentResolver resolver;

    @Before
    public void registrarProveedores() throws Exception {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        // Registered under the contacts authority, the provider answers both the tests' resolver
        // calls and MainActivity's queries, so the rows added here show up in the list.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        // Picasso's singleton outlives a test: each test starts with a new one and an empty cache.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /**
     * Inserts one contact and returns the id parsed from the returned URI. visible goes to
     * IN_VISIBLE_GROUP: the tests pass 1 for listed contacts and 0 for one that must stay out of
     * the list.
     */
    protected long contacto(String nombre, int visible) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.DISPLAY_NAME, nombre);
        values.put(ContactsContract.Contacts.IN_VISIBLE_GROUP, visible);
        return ContentUris.parseId(resolver.insert(ContactsContract.Contacts.CONTENT_URI, values));
    }

    protected MainActivity abrirConPermisos() {
        // Granting both permissions before setup makes tienePermisos true in onCreate, so the load
        // starts without going through the welcome screen's button.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        esperarLista(main);
        return main;
    }

    /** Runs the main looper, with the background threads going, until the condition holds. */
    protected static void esperar(BooleanSupplier condicion) {
        // Each round moves the looper clock by 100 ms and sleeps 20 ms of real time for the
        // background load, so 100 rounds give about 2 s of real waiting. The final assert then
        // fails the test instead of letting it hang.
        for (int i = 0; i < 100 && !condicion.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(condicion.getAsBoolean());
    }

    protected static void esperarLista(MainActivity main) {
        // First the load must be over, with the loading screen gone and the adapter set. Then rows
        // must be laid out, or the list must be empty, so callers can use getChildAt(0).
        esperar(() -> main.binding.pantallaCarga.getVisibility() == View.GONE && main.binding.lista.getAdapter() != null);
        esperar(() -> main.binding.lista.getChildCount() > 0 || main.binding.lista.getAdapter().isEmpty());
    }

    protected static List<String> nombres(MainActivity main) {
        List<String> nombres = new ArrayList<>();
        for (int i = 0; i < main.binding.lista.getAdapter().getCount(); i++) {
            nombres.add(((Contacto) main.binding.lista.getAdapter().getItem(i)).getNOMBRE());
        }
        return nombres;
    }

    /** A PNG file as a gallery would hand it over: the left half red, the right half blue. */
    protected static File png(int ancho, int alto) throws Exception {
        BufferedImage imagen = new BufferedImage(ancho, alto, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < ancho; x++) {
            // Pixels with x below ancho / 2 are red. For ancho 10, columns 0 to 4 are red and 5 to
            // 9 blue; for ancho 5, only columns 0 and 1 are red.
            for (int y = 0; y < alto; y++) imagen.setRGB(x, y, x < ancho / 2 ? 0xFF0000 : 0x0000FF);
        }
        File fichero = File.createTempFile("foto", ".png");
        ImageIO.write(imagen, "png", fichero);
        return fichero;
    }

    protected byte[] fotoGuardada(long idContacto) {
        // The subquery matches photo rows of any raw contact of the contact, since guardarFoto
        // writes one per raw contact. Only the first row's blob is returned, or null when there is
        // none.
        try (Cursor c = resolver.query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Photo.PHOTO},
                ContactsContract.Data.RAW_CONTACT_ID + " IN (SELECT _id FROM raw_contacts WHERE contact_id = ?)",
                new String[]{String.valueOf(idContacto)}, null)) {
            return c.moveToFirst() ? c.getBlob(0) : null;
        }
    }
}
