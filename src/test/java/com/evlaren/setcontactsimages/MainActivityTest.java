/*
 * Tests MainActivity against contacts added to the provider. It covers the permission request and
 * what denial and grant do, which contacts the list holds and in what order, and searching. It
 * also covers the letter bar's jump, the enlarged photo, and restoring the scroll position after a
 * reload. Most tests add rows with contacto, open through abrirConPermisos, and read the list back
 * with nombres or through each row's binding kept as its tag.
 */
package com.evlaren.setcontactsimages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evlaren.setcontactsimages.databinding.LineaContactoBinding;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Files;
import java.util.Arrays;

public class MainActivityTest extends AppTestBase {

    /**
     * The row's tag holds its binding. The wait covers Picasso filling the image in the
     * background.
     */
    private static Bitmap imagenFila(MainActivity main, int fila) {
        LineaContactoBinding holder = (LineaContactoBinding) main.binding.lista.getChildAt(fila).getTag();
        esperar(() -> holder.imagenPerfil.getDrawable() != null);
        return ((BitmapDrawable) holder.imagenPerfil.getDrawable()).getBitmap();
    }

    private static void buscar(MainActivity main, String texto) {
        // The search button reruns cargarDatos with the box's text as the filter.
        main.binding.textoFiltro.setText(texto);
        main.binding.btnBuscar.performClick();
        esperarLista(main);
    }

    @Test
    public void sinPermisosPideLosDosYCargaSoloSiSeConceden() {
        contacto("Ana", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without permissions only the welcome screen shows, and the banner is on because this
        // build has ads.
        assertEquals(View.VISIBLE, main.binding.pantallaWelcome.getVisibility());
        assertEquals(View.VISIBLE, main.binding.adView.getVisibility());

        main.binding.btnGetPermissions.performClick();
        ShadowActivity.PermissionsRequest peticion = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, peticion.requestedPermissions);

        int[] denegados = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // When the permissions are denied, tienePermisos stays false, so no load starts and the
        // adapter stays null.
        main.onRequestPermissionsResult(peticion.requestCode, peticion.requestedPermissions, denegados);
        esperar(() -> true);
        assertEquals(View.VISIBLE, main.binding.pantallaWelcome.getVisibility());
        assertNull(main.binding.lista.getAdapter());

        // The grant on the application makes tienePermisos true, so the same callback now loads
        // the list.
        shadowOf(app).grantPermissions(peticion.requestedPermissions);
        int[] concedidos = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        main.onRequestPermissionsResult(peticion.requestCode, peticion.requestedPermissions, concedidos);
        esperarLista(main);
        assertEquals(View.GONE, main.binding.pantallaWelcome.getVisibility());
        assertEquals(Arrays.asList("Ana"), nombres(main));

        main.binding.btnCloseApp.performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void listaVisiblesPorNombreSinMayusculasConFotoOSilueta() throws Exception {
        contacto("carla", 1);
        long bea = contacto("Bea", 1);
        contacto("alba", 1);
        // Zoe is not in a visible group and must not appear. The others sort by name ignoring
        // case: alba, Bea, carla.
        contacto("Zoe", 0);
        ContentValues foto = new ContentValues();
        foto.put(ContactsContract.Data.RAW_CONTACT_ID, bea);
        foto.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
        foto.put(ContactsContract.CommonDataKinds.Photo.PHOTO, Files.readAllBytes(png(6, 4).toPath()));
        // Only Bea gets a photo row, holding a 6×4 PNG.
        resolver.insert(ContactsContract.Data.CONTENT_URI, foto);

        MainActivity main = abrirConPermisos();

        assertEquals(Arrays.asList("alba", "Bea", "carla"), nombres(main));
        assertEquals(View.VISIBLE, main.binding.lyDatos.getVisibility());
        assertEquals(View.GONE, main.binding.pantallaCarga.getVisibility());
        // Rows without a photo show a silhouette 48 pixels wide. Bea's row shows her own image, 6
        // pixels wide.
        assertEquals(48, imagenFila(main, 0).getWidth());
        assertEquals(6, imagenFila(main, 1).getWidth());
        assertEquals(48, imagenFila(main, 2).getWidth());
    }

    @Test
    public void buscarFiltraYSinCoincidenciasOcultaListaYLetras() {
        contacto("Mario", 1);
        contacto("Ana", 1);
        contacto("Rosario", 1);
        MainActivity main = abrirConPermisos();

        // "ari" is found inside Mario and Rosario but not Ana, and the matches keep name order.
        buscar(main, "ari");
        assertEquals(Arrays.asList("Mario", "Rosario"), nombres(main));

        buscar(main, "xyz");
        // With no match, the list and the letter bar hide but the search box stays, so the user
        // can search again. An empty search brings both back.
        assertEquals(View.VISIBLE, main.binding.lyDatos.getVisibility());
        assertEquals(View.VISIBLE, main.binding.textoFiltro.getVisibility());
        assertEquals(View.GONE, ((View) main.binding.lista.getParent()).getVisibility());
        assertEquals(View.GONE, main.binding.contenedorFiltro.getVisibility());

        buscar(main, "");
        assertEquals(View.VISIBLE, ((View) main.binding.lista.getParent()).getVisibility());
        assertEquals(View.VISIBLE, main.binding.contenedorFiltro.getVisibility());
    }

    @Test
    public void cadaLetraLlevaASuPrimerContacto() {
        // Ten names per initial put Ana at positions 0 to 9, bruno at 10 to 19 and Carla at 20 to
        // 29.
        for (int i = 0; i < 10; i++) {
            contacto("Ana " + i, 1);
            contacto("bruno " + i, 1);
            contacto("Carla " + i, 1);
        }
        MainActivity main = abrirConPermisos();

        String letras = "";
        for (int i = 0; i < main.binding.filtros.getChildCount(); i++) {
            letras += ((Button) ((LinearLayout) main.binding.filtros.getChildAt(i)).getChildAt(0)).getText();
        }
        // There is one button per initial, upper-cased, so bruno's initial gives B.
        assertEquals("ABC", letras);

        ((LinearLayout) main.binding.filtros.getChildAt(2)).getChildAt(0).performClick();
        // Tapping C jumps to position 20, since getPosicionLetra returns the first name starting
        // with C, which is Carla 0. The wait accepts 19 as the first visible position, and fila
        // turns position 20 into its child index. That row must sit 5 pixels below the list's top.
        esperar(() -> main.binding.lista.getFirstVisiblePosition() >= 19);
        int fila = 20 - main.binding.lista.getFirstVisiblePosition();
        assertEquals("Carla 0", ((LineaContactoBinding) main.binding.lista.getChildAt(fila).getTag()).nombrePerfil.getText().toString());
        assertEquals(5, main.binding.lista.getChildAt(fila).getTop());
    }

    @Test
    public void laFotoSeAmpliaYSeCierra() {
        contacto("Ana", 1);
        MainActivity main = abrirConPermisos();
        Bitmap fila = imagenFila(main, 0);
        ImageView foto = main.binding.lista.getChildAt(0).findViewById(R.id.imagen_perfil);

        // A tap while the photo is still loading, with no image in the row yet, opens nothing.
        Drawable cargada = foto.getDrawable();
        foto.setImageDrawable(null);
        foto.performClick();
        assertFalse(main.viendo_foto);
        assertEquals(View.GONE, main.binding.lyImagen.getVisibility());
        foto.setImageDrawable(cargada);

        // A tap once the image is loaded opens the enlarged view over the list. It shows the very
        // bitmap object of the row.
        foto.performClick();
        assertTrue(main.viendo_foto);
        assertEquals(View.VISIBLE, main.binding.lyImagen.getVisibility());
        assertEquals(View.GONE, main.binding.lyDatos.getVisibility());
        assertSame(fila, ((BitmapDrawable) main.binding.imagenAmpliada.getDrawable()).getBitmap());

        // Closing hides the enlarged view, restores the list and clears viendo_foto.
        main.binding.btnCerrarGrande.performClick();
        assertFalse(main.viendo_foto);
        assertEquals(View.GONE, main.binding.lyImagen.getVisibility());
        assertEquals(View.VISIBLE, main.binding.lyDatos.getVisibility());
    }

    @Test
    public void laPosicionVuelveSoloSiNoCambiaElNumeroDeFilas() {
        // This adds 30 contacts, named Contacto 100 to Contacto 129.
        for (int i = 0; i < 30; i++) contacto("Contacto " + (100 + i), 1);
        MainActivity main = abrirConPermisos();

        main.binding.lista.setSelection(12);
        esperar(() -> main.binding.lista.getFirstVisiblePosition() == 12);
        // Reloading with the same filter keeps 30 rows, so the saved position 12 comes back.
        buscar(main, "");
        assertEquals(12, main.binding.lista.getFirstVisiblePosition());

        // "Contacto 11" matches only 110 to 119, which is 10 rows. Because the row count changed,
        // the list starts from the top.
        buscar(main, "Contacto 11");
        assertEquals(10, nombres(main).size());
        assertEquals(0, main.binding.lista.getFirstVisiblePosition());
    }
}
