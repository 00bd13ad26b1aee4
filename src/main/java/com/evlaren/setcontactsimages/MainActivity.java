/*
 * Lists the device contacts, filtered by the search box text, and lets the user set a contact's
 * photo from any picked image, optionally through a crop screen. Loading runs off the main thread
 * through a TaskRunner that calls AsyncCargaDatos's pre-execute and post-execute hooks around it.
 * Choosing a photo happens in two steps: elegirFotoContacto stores the target contact and the crop
 * choice in fields, then onActivityResult reads them back when the picker returns. guardarFoto
 * writes the JPEG into each raw contact of that contact, reloads the list and offers an
 * interstitial or the rating prompt. The static save_list_* fields are shared with other code and
 * persisted by saveSettings and loadSettings.
 */
package com.evlaren.setcontactsimages;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.ListAdapter;

import com.evlaren.setcontactsimages.databinding.ActivityMainBinding;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Locale;

/**
 * Main screen: the contact list with its search box and letter bar, the enlarged photo, the crop
 * screen, the rating prompt and the banner. It needs READ_CONTACTS and WRITE_CONTACTS; without
 * them it shows the welcome screen.
 */
public class MainActivity extends Activity {

    private static final String TAG = "MainActivity";

    /**
     * Request codes for the permission request and the image picker; they must differ, because
     * onRequestPermissionsResult and onActivityResult tell their own results apart only by these
     * values.
     */
    private static final int PETICION_PERMISOS = 1;
    private static final int PETICION_FOTO = 2;
    /**
     * Passed to every AsyncCargaDatos created by cargarDatos.
     */
    private static final long ESPERA_CARGA = 100;
    /**
     * Name of the preferences file; saveSettings and loadSettings must use the same file and the
     * same keys.
     */
    private static final String LOCAL_SAVENAME = "ScrollSettings";

    /**
     * true turns the debug logs off. It follows the build.
     */
    static boolean finalMode = !BuildConfig.DEBUG;

    /**
     * Scroll position and row count of the list before a reload, kept in SharedPreferences by
     * saveSettings and loadSettings.
     */
    static int save_list_index;
    static int save_list_top;
    static int save_list_total;
    static boolean save_list_canRestore;

    ActivityMainBinding binding;
    /**
     * Cleared by the close button of the enlarged photo.
     */
    boolean viendo_foto;

    /**
     * One runner per activity; each reload, whether from search, permission grant or saved photo,
     * goes through it.
     */
    private final TaskRunner taskRunner = new TaskRunner();

    /**
     * The contact whose photo is being chosen, and whether the picked image goes through the crop
     * screen first.
     */
    private long idContactoFoto;
    private boolean recortarFoto;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Both permissions go in one request under PETICION_PERMISOS, the code that
        // onRequestPermissionsResult checks for.
        binding.btnGetPermissions.setOnClickListener(view -> requestPermissions(new String[]{
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, PETICION_PERMISOS));
        binding.btnCloseApp.setOnClickListener(view -> finish());
        binding.btnBuscar.setOnClickListener(view -> cargarDatos());

        binding.btnCerrarGrande.setOnClickListener(view -> {
            binding.lyImagen.setVisibility(View.GONE);
            binding.lyDatos.setVisibility(View.VISIBLE);
            viendo_foto = false;
        });

        binding.rotateleftButton.setOnClickListener(view -> binding.cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D));
        binding.rotaterightButton.setOnClickListener(view -> binding.cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D));
        binding.cropButton.setOnClickListener(view -> {
            Bitmap recorte = binding.cropImageView.getCroppedBitmap();
            binding.cropmenu.setVisibility(View.GONE);
            binding.lyDatos.setVisibility(View.VISIBLE);
            guardarFoto(recorte);
        });

        // When the build flag is set, the ad helpers are never called and the banner is hidden.
        if (!BuildConfig.modoSinPublicidad) {
            Publi.initAds(this, binding.adView);
            Publi.startAdvertising(this);
            Publi.initInterstitial();
        } else {
            binding.adView.setVisibility(View.GONE);
        }

        // Loads at once only if both permissions were granted earlier; otherwise loading waits for
        // the permission button and its result.
        if (tienePermisos()) cargarDatos();
    }

    private boolean tienePermisos() {
        // Both are required: reading fills the list, and writing is needed by guardarFoto.
        return checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Denied, the welcome screen stays, so its button can ask again.
        if (requestCode == PETICION_PERMISOS && tienePermisos()) cargarDatos();
    }

    /**
     * Reloads the list in the background with the text of the search box.
     */
    private void cargarDatos() {
        // Runs on the main thread before the background work starts.
        AsyncCargaDatos.syncCargaDatos_onPreExecute(this);

        // The filter text is read here on the main thread, so edits made while loading do not
        // affect this run.
        taskRunner.executeAsync(new AsyncCargaDatos(ESPERA_CARGA, binding.textoFiltro.getText().toString()),
                new TaskRunner.Callback<CargaDatosResult>() {
                    @Override
                    public void onComplete(CargaDatosResult result) {
                        if (result.success) {
                            AsyncCargaDatos.syncCargaDatos_onPostExecute(MainActivity.this, result.contacts);
                        } else {
                            cargaFallida();
                        }
                    }

                    @Override
                    public void onUnableToComplete(Exception e) {
                        if( ! finalMode ) Log.e(TAG, "Error cargando contactos: " + e);
                        cargaFallida();
                    }
                });
    }

    /**
     * Hides the loading screen and shows the data layout again, so a failed or thrown load does
     * not leave the user on the loading screen.
     */
    private void cargaFallida() {
        binding.pantallaCarga.setVisibility(View.GONE);
        binding.lyDatos.setVisibility(View.VISIBLE);
    }

    void saveSettings() {
        SharedPreferences.Editor editor = getSharedPreferences(LOCAL_SAVENAME, MODE_PRIVATE).edit();
        editor.putInt("save_list_index", save_list_index);
        editor.putInt("save_list_top", save_list_top);
        editor.putInt("save_list_total", save_list_total);
        editor.putBoolean("save_list_canRestore", save_list_canRestore);
        // commit writes synchronously, so the values are stored before this method returns.
        editor.commit();
    }

    void loadSettings() {
        SharedPreferences prefs = getSharedPreferences(LOCAL_SAVENAME, MODE_PRIVATE);
        // With no saved file, every value falls back to 0 and canRestore to false.
        save_list_index = prefs.getInt("save_list_index", 0);
        save_list_top = prefs.getInt("save_list_top", 0);
        save_list_total = prefs.getInt("save_list_total", 0);
        save_list_canRestore = prefs.getBoolean("save_list_canRestore", false);
    }

    /**
     * The list position of the first contact whose name starts with the letter, upper-cased as
     * the letter bar does. 0 when none does.
     */
    int getPosicionLetra(String letra) {
        ListAdapter adapter = binding.lista.getAdapter();
        if (adapter != null) {
            // Linear scan in adapter order, comparing the first character of each name
            // upper-cased. For example, with Marta, alberto, Luis, the letter "A" matches alberto
            // and returns 1. A match on the first row also returns 0.
            for (int i = 0; i < adapter.getCount(); i++) {
                String nombre = ((Contacto) adapter.getItem(i)).getNOMBRE();
                if (nombre.substring(0, 1).toUpperCase(Locale.getDefault()).equals(letra)) return i;
            }
        }
        return 0;
    }

    boolean navegarAurl(final String url) {

        // Stays true unless startActivity throws, for example when no app can handle the URI.
        boolean abierto = true;
        if( ! finalMode )  Log.e(TAG, "navegarAurl " + url);

        try {
            final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
        } catch (Exception ex) {
            abierto = false;
            if( ! finalMode )  Log.e(TAG, "navegarAurl error: " + ex.toString());
        }

        return abierto;
    }

    /**
     * Opens the image picker. The picked image becomes the photo of the contact, cropped first
     * when recortar is true.
     */
    void elegirFotoContacto(long id, boolean recortar) {
        // Kept in fields because the picked image only arrives later, in onActivityResult.
        idContactoFoto = id;
        recortarFoto = recortar;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PETICION_FOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Ignores other request codes, cancelled picks and results that carry no URI.
        if (requestCode != PETICION_FOTO || resultCode != RESULT_OK || data == null || data.getData() == null) return;

        Bitmap foto;
        // The stream is closed by try-with-resources; data that cannot be decoded gives a null
        // bitmap, which is caught by the null check after this block.
        try (InputStream is = getContentResolver().openInputStream(data.getData())) {
            foto = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            if( ! finalMode ) Log.e(TAG, "Error leyendo la imagen: " + e);
            return;
        }
        if (foto == null) return;

        // When cropping, saving is deferred until the crop button is pressed, which calls
        // guardarFoto with the cropped square.
        if (recortarFoto) {
            binding.cropImageView.setImageBitmap(foto);
            binding.lyDatos.setVisibility(View.GONE);
            binding.cropmenu.setVisibility(View.VISIBLE);
        } else {
            guardarFoto(foto);
        }
    }

    /**
     * Writes the photo, as JPEG, into every raw contact of the contact, then reloads the list and
     * shows the interstitial, or the rating prompt when no interstitial is ready.
     */
    private void guardarFoto(Bitmap foto) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // JPEG at quality 90; the resulting bytes are reused for every raw contact below.
        foto.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] bytesFoto = jpeg.toByteArray();

        ContentResolver cr = getContentResolver();
        // A contact can be merged from several raw contacts, so every raw contact with this
        // CONTACT_ID gets the photo.
        Cursor raws = cr.query(ContactsContract.RawContacts.CONTENT_URI
                , new String[]{ContactsContract.RawContacts._ID}
                , ContactsContract.RawContacts.CONTACT_ID + " = ?"
                , new String[]{String.valueOf(idContactoFoto)}
                , null);

        if (raws != null) {
            while (raws.moveToNext()) {
                long idRaw = raws.getLong(0);

                ContentValues values = new ContentValues();
                values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, bytesFoto);

                // Selects the existing photo data row of this raw contact.
                String where = ContactsContract.Data.RAW_CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
                String[] args = new String[]{String.valueOf(idRaw), ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE};

                // A raw contact without a photo row gets a new one.
                if (cr.update(ContactsContract.Data.CONTENT_URI, values, where, args) == 0) {
                    // An insert needs the owning raw contact and the mimetype, which the update
                    // got from its where clause instead.
                    values.put(ContactsContract.Data.RAW_CONTACT_ID, idRaw);
                    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
                    // Marks the new row as the contact's primary entry of its kind.
                    values.put(ContactsContract.Data.IS_SUPER_PRIMARY, 1);
                    cr.insert(ContactsContract.Data.CONTENT_URI, values);
                }
            }
            raws.close();
        }

        // Reloads the list so that it shows the new photo.
        cargarDatos();

        // The interstitial takes precedence; the rating prompt is shown only when no interstitial
        // can be shown and the prompt allows it.
        if (Publi.puedoMostrarInterstitial()) {
            Publi.intentarMostrarInterstitial(this);
        } else if (API_Puntuacion.puedeMostrarse(this)) {
            API_Puntuacion.mostrarYa(this);
        }
    }

    @Override
    protected void onPause() {
        // The banner is paused before the activity pauses and resumed after it resumes.
        Publi.onPause(binding.adView);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Publi.onResume(binding.adView);
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the activity is torn down.
        Publi.onDestroy(binding.adView);
        super.onDestroy();
    }
}
