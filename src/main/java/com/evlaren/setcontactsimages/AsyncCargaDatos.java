/*
 * Loads the device's visible contacts whose display name contains a filter text, after an initial
 * wait, and turns the result into list UI. The Callable part does the wait and the
 * contacts-provider query and returns a CargaDatosResult. The static pre step hides the list,
 * shows the loading screen, and saves and persists the list's scroll position in MainActivity's
 * static fields. The post step shows a fresh adapter, restores the position only when the new list
 * has the same length, and builds one jump button per distinct first letter.
 */
package com.evlaren.setcontactsimages;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Callable;

public class AsyncCargaDatos implements Callable<CargaDatosResult> {

    private static final String TAG = "AsyncCargaDatos";

    /**
     * Milliseconds to sleep before querying.
     */
    final long myInitialWaiting;
    final String filterText;

    public AsyncCargaDatos(final long myInitialWaiting, final String filterText) {
        this.myInitialWaiting = myInitialWaiting;
        this.filterText = filterText;
    }

    @Override
    public CargaDatosResult call() {
        return AsyncCargaDatos.asyncCargaDatos(myInitialWaiting, filterText);
    }

    private static CargaDatosResult asyncCargaDatos(final long myInitialWaiting, final String filterText) {

        boolean success = true;

        try {
            // An interrupt during this sleep skips the query and yields a failed result with a
            // null list.
            Thread.sleep(myInitialWaiting);
        } catch (InterruptedException e) {
            success = false;
        }


        CargaDatosResult result;
        if(success) {
            ArrayList<Contacto> contactosFiltrados = getContacts(filterText);
            result = new CargaDatosResult(true, contactosFiltrados);
        } else {
            result = new CargaDatosResult(false, null);
        }

        return result;
    }

    private static ArrayList<Contacto> getContacts(String filterText) {

        ContentResolver contentResolver = MainApp.getInstance().getContentResolver();
        ArrayList<Contacto> contactos = new ArrayList<>();

        // Sorts case-insensitively by display name using the device's localized collation, so the
        // list and the letter buttons follow the same order.
        String SORT_FIELD = "UPPER(" +  ContactsContract.Contacts.DISPLAY_NAME + ")" + " COLLATE LOCALIZED";
        String SORT_ORDER = "ASC";
        String QUERY_ORDER = SORT_FIELD + " " + SORT_ORDER;

        String[] projection = new String[]{
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.IN_VISIBLE_GROUP,
                ContactsContract.Contacts.PHOTO_URI
        };

        Uri CONTACT_URI = ContactsContract.Contacts.CONTENT_URI;


        String SEARCH_STRING_VISIBLES = ContactsContract.Contacts.IN_VISIBLE_GROUP + " = " + "'1'";
        // the filter text is bound as a selection argument
        String SEARCH_STRING_FILTER = ContactsContract.Contacts.DISPLAY_NAME + " LIKE ?";
        // The filter matches anywhere in the name. Example: "an" becomes "%an%", matching both
        // "Ana" and "Juan"; an empty filter becomes "%%" and matches every name.
        String[] SEARCH_ARGS = new String[]{ "%" + filterText + "%" };

        String SEARCH_STRING = "(" + SEARCH_STRING_VISIBLES + " AND " + SEARCH_STRING_FILTER + ")";


        Cursor c = contentResolver.query(CONTACT_URI
                , projection
                , SEARCH_STRING
                , SEARCH_ARGS
                , QUERY_ORDER
        );


        // A null cursor leaves the result empty instead of failing.
        if (null != c) {

            while (c.moveToNext()) {

                String contactName = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                long idContacto = c.getLong(c.getColumnIndex(ContactsContract.Contacts._ID));

                String photoUriString = c.getString(c.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
                // Contacts without a photo get an empty string, which AdapterContactos treats as
                // no image.
                if (photoUriString == null) photoUriString = "";

                Uri muri = Uri.parse(photoUriString);

                if( ! MainActivity.finalMode ) Log.i(TAG, "Contact: " + idContacto + "," + contactName + "," + muri);
                Contacto contacto = new Contacto(idContacto, contactName, muri);
                contactos.add(contacto);

            }
            c.close();

        }


        return contactos;
    }


    public static void syncCargaDatos_onPreExecute(final MainActivity caller){
        caller.binding.pantallaWelcome.setVisibility(View.GONE);
        caller.binding.lyDatos.setVisibility(View.GONE);
        caller.binding.pantallaCarga.setVisibility(View.VISIBLE);


        // remember the scroll position so it can be restored after reloading
        ListAdapter adapter = caller.binding.lista.getAdapter();
        if( adapter != null ){
            // Saves the first visible row index and its pixel offset from the top, which is
            // negative when that row is partly scrolled off, so setSelectionFromTop can put the
            // list back exactly.
            MainActivity.save_list_index = caller.binding.lista.getFirstVisiblePosition();
            View v = caller.binding.lista.getChildAt(0);
            MainActivity.save_list_top = (v == null) ? 0 : (v.getTop());
            // Kept so the post step can tell whether the reloaded list has the same size as the
            // old one.
            MainActivity.save_list_total = adapter.getCount() ;
            MainActivity.save_list_canRestore = true;
        }else {
            MainActivity.save_list_index = 0;
            MainActivity.save_list_top = 0;
            MainActivity.save_list_total = 0;
            MainActivity.save_list_canRestore = false;
        }
        // Persists the saved values before the list is cleared.
        caller.saveSettings();

        // Clearing the adapter empties the list while loading.
        caller.binding.lista.setAdapter(null);
    }

    public static void syncCargaDatos_onPostExecute(final MainActivity caller, ArrayList<Contacto> listaContactos) {

        // Built from the new list so the letter buttons match what is shown.
        cargarFiltros( caller, listaContactos );

    	final AdapterContactos adapterC = new AdapterContactos(listaContactos);

    	caller.binding.lista.setAdapter(adapterC);

            if(listaContactos.size()>0){
                // Called before the comparison below, which uses the static save_list fields.
                caller.loadSettings();

                // Restores only when the size is unchanged. Example: 120 contacts saved and 120
                // loaded restores the position, while 118 loaded after a narrower filter starts at
                // the top.
                if((MainActivity.save_list_canRestore) && (adapterC.getCount() == MainActivity.save_list_total )){
                    caller.binding.lista.setSelectionFromTop(MainActivity.save_list_index, MainActivity.save_list_top);
                    if( !MainActivity.finalMode) Log.e(TAG, "Restaurada posicion de scroll" );
                }

                ((LinearLayout) caller.binding.lista.getParent()).setVisibility(View.VISIBLE);
            }else{
                if( !MainActivity.finalMode) Log.e(TAG, "sin contactos" );
                ((LinearLayout) caller.binding.lista.getParent()).setVisibility(View.GONE);
            }


        caller.binding.lyDatos.setVisibility(View.VISIBLE);
        caller.binding.pantallaCarga.setVisibility(View.GONE);

    }



    private static void cargarFiltros(final MainActivity caller, ArrayList<Contacto> listaContactos){

        caller.binding.filtros.removeAllViews();
        ArrayList<String> titulosUtilizados = new ArrayList<>();

        for(final Contacto contacto : listaContactos) {
            String nombre = contacto.getNOMBRE();
            // First character of each name, upper-cased with the default locale.
            final String letra = nombre.substring(0, 1).toUpperCase(Locale.getDefault());
            // The linear contains check keeps first-seen order, which is the query's sorted order,
            // so the buttons come out in alphabetical order.
            if(!titulosUtilizados.contains(letra)) {
                titulosUtilizados.add(letra);
            }
        }

        for(final String letra : titulosUtilizados){
            View v = View.inflate(caller, R.layout.btn_goto_letra  , null);
            caller.binding.filtros.addView(v);
            // Relies on the inflated layout's root being a LinearLayout whose first child is the
            // button.
            Button btnGotoLetra = (Button) ((LinearLayout) v).getChildAt(0);
            btnGotoLetra.setText(letra);

            btnGotoLetra.setOnClickListener( view -> {

                Context ctx = view.getContext();

                if ((ctx == null) || ( !(ctx instanceof MainActivity) )) return;

                MainActivity main = (MainActivity) ctx;

                // Jumps are ignored while an enlarged photo is on screen.
                if(!main.viendo_foto) {

                    int pAvanzarGoto = main.getPosicionLetra(letra);
                    // Scrolls so the first row for this letter sits 5 pixels below the top,
                    // animated over 2000 ms.
                    main.binding.lista.smoothScrollToPositionFromTop(pAvanzarGoto, 5, 2000);

                }

            });
        }
        // Hides the whole letter bar when no contacts were loaded.
        if( titulosUtilizados.size() > 0){
            caller.binding.contenedorFiltro.setVisibility(View.VISIBLE);
        }else {
            caller.binding.contenedorFiltro.setVisibility(View.GONE);
        }
    }
}
