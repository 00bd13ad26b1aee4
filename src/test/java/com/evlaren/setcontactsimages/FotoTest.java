/*
 * Tests choosing a contact's photo from the list. Each test taps a row's button, hands a picker
 * result back through elegir, and checks what guardarFoto left in the provider and on screen. The
 * direct path stores the image as JPEG and replaces an earlier photo, while the crop path waits
 * for rotation and cropping. A cancelled pick saves nothing. After a save, either a new
 * interstitial is loaded or, when none is ready, the rating prompt appears and its later, low and
 * high answers are checked.
 */
package com.evlaren.setcontactsimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;

import com.evlaren.setcontactsimages.databinding.LineaContactoBinding;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;

public class FotoTest extends AppTestBase {

    /** Taps a row's choose button and hands the picker's result back as the gallery would. */
    private static void elegir(MainActivity main, int boton, int resultado, File imagen) {
        // Every test here adds a single contact, so its row is the list's first child.
        main.binding.lista.getChildAt(0).findViewById(boton).performClick();
        Intent peticion = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, peticion.getAction());
        assertEquals("image/*", peticion.getType());
        // A cancelled pick returns no intent. Otherwise the file URI arrives as the data, which
        // onActivityResult opens through the content resolver.
        shadowOf(main).receiveResult(peticion, resultado, imagen == null ? null : new Intent().setData(Uri.fromFile(imagen)));
    }

    /**
     * Reads the contact's PHOTO_URI, which is null while the contact has no photo.
     */
    private String photoUri(long id) {
        try (Cursor c = resolver.query(ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Contacts.PHOTO_URI},
                ContactsContract.Contacts._ID + " = ?", new String[]{String.valueOf(id)}, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    private static Field interstitial() throws Exception {
        // This is Publi's static interstitial field. The tests read it to see whether an ad is
        // loaded, and set it to null before a save so that guardarFoto finds no interstitial ready
        // and goes to the rating prompt.
        Field campo = Publi.class.getDeclaredField("mInterstitialAd");
        campo.setAccessible(true);
        return campo;
    }

    private static void puntuar(MainActivity main, float fraccion) {
        View barra = main.binding.ratingbar;
        esperar(() -> barra.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        // A lift at fraccion of the bar's width sets the rating: 0.1 lands near the start, under 4
        // stars, and 0.9 near the end. The wait that follows needs the prompt to close by itself
        // once rated.
        barra.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, barra.getWidth() * fraccion, 1, 0));
        esperar(() -> main.binding.lyPuntuacion.getVisibility() == View.GONE);
    }

    @Test
    public void laImagenElegidaEsLaFotoDelContacto() throws Exception {
        long ana = contacto("Ana", 1);
        MainActivity main = abrirConPermisos();

        elegir(main, R.id.btn_seleccionar, Activity.RESULT_OK, png(10, 6));
        esperarLista(main);
        byte[] foto = fotoGuardada(ana);
        // The first two bytes are the JPEG start-of-image marker, because guardarFoto compresses
        // to JPEG. The width of 10 shows the image was stored at its own size.
        assertEquals(0xFFD8, ((foto[0] & 0xFF) << 8) | (foto[1] & 0xFF));
        assertEquals(10, BitmapFactory.decodeByteArray(foto, 0, foto.length).getWidth());
        String primera = photoUri(ana);
        LineaContactoBinding fila = (LineaContactoBinding) main.binding.lista.getChildAt(0).getTag();
        // The row shows the new photo only after Picasso loads it in the background.
        esperar(() -> fila.imagenPerfil.getDrawable() != null && ((BitmapDrawable) fila.imagenPerfil.getDrawable()).getBitmap().getWidth() == 10);

        // A second photo replaces the first one's row.
        elegir(main, R.id.btn_seleccionar, Activity.RESULT_OK, png(12, 6));
        esperarLista(main);
        foto = fotoGuardada(ana);
        assertEquals(12, BitmapFactory.decodeByteArray(foto, 0, foto.length).getWidth());
        // The photo URI changes with the new photo. The whole Data table keeps a single row, so
        // the second save updated the existing photo row and inserted nothing.
        assertNotEquals(primera, photoUri(ana));
        try (Cursor c = resolver.query(ContactsContract.Data.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void recortarGuardaLaImagenGiradaYRecortada() throws Exception {
        long ana = contacto("Ana", 1);
        MainActivity main = abrirConPermisos();

        elegir(main, R.id.btn_seleccionar_recortar, Activity.RESULT_OK, png(32, 16));
        // With cropping chosen, the image waits on the crop screen and nothing is written until
        // the crop button is pressed.
        assertEquals(View.VISIBLE, main.binding.cropmenu.getVisibility());
        assertNull(fotoGuardada(ana));

        // Two right turns and one left leave one turn to the right, so the 32×16 image stands 16
        // wide and 32 high.
        main.binding.rotaterightButton.performClick();
        main.binding.rotaterightButton.performClick();
        main.binding.rotateleftButton.performClick();
        main.binding.cropButton.performClick();
        assertEquals(View.GONE, main.binding.cropmenu.getVisibility());
        esperarLista(main);

        // Turned right, the red left half is on top; the square is cut from the middle.
        byte[] foto = fotoGuardada(ana);
        Bitmap guardada = BitmapFactory.decodeByteArray(foto, 0, foto.length);
        assertEquals(16, guardada.getWidth());
        assertEquals(16, guardada.getHeight());
        // Pixel (8, 2) near the top must be mostly red and (8, 13) near the bottom mostly blue.
        // The thresholds leave room for JPEG loss, and the hex text shows the pixel when an assert
        // fails.
        assertTrue(Integer.toHexString(guardada.getPixel(8, 2)), (guardada.getPixel(8, 2) & 0xFF0000) > 0xC00000);
        assertTrue(Integer.toHexString(guardada.getPixel(8, 13)), (guardada.getPixel(8, 13) & 0xFF) > 0xC0);
    }

    @Test
    public void unaElegidaCanceladaNoGuardaNada() throws Exception {
        long ana = contacto("Ana", 1);
        MainActivity main = abrirConPermisos();

        // A cancelled result returns from onActivityResult before anything is read. So there is no
        // photo row, no photo URI, and the list stays on screen.
        elegir(main, R.id.btn_seleccionar, Activity.RESULT_CANCELED, null);
        assertNull(fotoGuardada(ana));
        assertNull(photoUri(ana));
        assertEquals(View.VISIBLE, main.binding.lyDatos.getVisibility());
    }

    @Test
    public void trasLaFotoSaleElIntersticialYSeCargaOtro() throws Exception {
        contacto("Ana", 1);
        MainActivity main = abrirConPermisos();
        // An interstitial is already loaded at startup in this build.
        Object cargado = interstitial().get(null);
        assertNotNull(cargado);

        elegir(main, R.id.btn_seleccionar, Activity.RESULT_OK, png(4, 4));
        esperarLista(main);
        assertNotNull(interstitial().get(null));
        // After the save the field holds another ad, so the shown one was followed by a new load.
        // The rating prompt stayed hidden because the interstitial branch was taken.
        assertNotSame(cargado, interstitial().get(null));
        assertEquals(View.GONE, main.binding.lyPuntuacion.getVisibility());
    }

    @Test
    public void sinIntersticialSalePuntuacion() throws Exception {
        contacto("Ana", 1);
        MainActivity main = abrirConPermisos();
        File imagen = png(4, 4);

        // "later" hides it until the next photo.
        interstitial().set(null, null);
        elegir(main, R.id.btn_seleccionar, Activity.RESULT_OK, imagen);
        // The prompt shows during guardarFoto itself, before the reload ends.
        assertEquals(View.VISIBLE, main.binding.lyPuntuacion.getVisibility());
        main.binding.btnRecordarMasTarde.performClick();
        assertEquals(View.GONE, main.binding.lyPuntuacion.getVisibility());
        esperarLista(main);

        // Fewer than 4 stars hide it for good, and open nothing.
        interstitial().set(null, null);
        elegir(main, R.id.btn_seleccionar, Activity.RESULT_OK, imagen);
        assertEquals(View.VISIBLE, main.binding.lyPuntuacion.getVisibility());
        puntuar(main, 0.1f);
        // A low rating starts no store page.
        assertNull(shadowOf(main).getNextStartedActivity());
        esperarLista(main);
        interstitial().set(null, null);
        elegir(main, R.id.btn_seleccionar, Activity.RESULT_OK, imagen);
        // Once rated low, the prompt no longer shows, even with no interstitial ready.
        assertEquals(View.GONE, main.binding.lyPuntuacion.getVisibility());
        esperarLista(main);

        // 4 or 5 stars open the store's rating page.
        app.getSharedPreferences(app.getString(R.string.fichero_votos), 0).edit().clear().commit();
        interstitial().set(null, null);
        elegir(main, R.id.btn_seleccionar, Activity.RESULT_OK, imagen);
        puntuar(main, 0.9f);
        assertEquals(BuildConfig.urlRating1, shadowOf(main).getNextStartedActivity().getDataString());
    }
}
