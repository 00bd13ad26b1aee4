/*
 * Feeds the contact list view from a private copy of the loaded contacts, with one recycled row
 * per contact. Each row shows the contact's photo or a silhouette, its name, and two buttons that
 * pass the contact id to MainActivity.elegirFotoContacto with a different boolean. Tapping the
 * photo shows an enlarged copy in MainActivity's own views and sets its viendo_foto flag, which
 * the letter jump buttons also check.
 */
package com.evlaren.setcontactsimages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evlaren.setcontactsimages.databinding.LineaContactoBinding;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

class AdapterContactos extends BaseAdapter {

    private static final String TAG = "AdapterContactos";

    ArrayList<Contacto> contactos;


    AdapterContactos(ArrayList<Contacto> contactos) {

        // Copying means later changes to the caller's list do not reach the adapter; showing a new
        // list takes a new adapter.
        this.contactos = new ArrayList<>(contactos);

        if (!MainActivity.finalMode) Log.e(TAG, "size1 " + this.contactos.size() );

    }

    @Override
    public int getCount() {
        if (!MainActivity.finalMode) Log.e(TAG, "size2 " + contactos.size() );

        return this.contactos.size();
    }

    @Override
    public Object getItem(int position) {
        return this.contactos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the contact's provider id as the row id instead of its position.
        return this.contactos.get(position).getID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Context ctx = parent.getContext();

        if (ctx == null) return null;

        // Rows are built only inside MainActivity; any other context gets no view.
        if ( ! (ctx instanceof MainActivity) ) return null;


        LineaContactoBinding holder;
        // View recycling: on first inflate the binding is stored as the view's tag, and it is
        // fetched back when the list reuses the row.
        if ( convertView == null ) {
            holder = LineaContactoBinding.inflate(LayoutInflater.from(parent.getContext()));
            convertView = holder.getRoot();
            convertView.setTag(holder);
        }
        else {
            holder = (LineaContactoBinding) convertView.getTag();
        }


        Contacto elem = this.contactos.get( position );


        // -1 marks a missing contact; the listeners below capture this id, so each row acts on its
        // own contact.
        long id = elem == null ? -1 : elem.getID();

        // Extra logging is switched on only for the contact whose id is -5.
        final boolean debugContact = ( id == -5L );

        boolean mostrarImagen = true;

        if ( elem != null ) {
            if (elem.getIMAGEN() == null) {
                mostrarImagen = false;
                if (debugContact) Log.e(TAG, "CONTACTO DEBUG: El contacto NO tiene imagen. Es NULL");
            } else if (elem.getIMAGEN().toString().equals("")) {
                mostrarImagen = false;
                if (debugContact)
                    Log.e(TAG, "CONTACTO DEBUG: El contacto NO tiene imagen. Es cadena vacia");
            }


            if (mostrarImagen) {
                if (debugContact) Log.e(TAG, "CONTACTO DEBUG: El contacto tiene imagen");
                // Loads asynchronously, and the silhouette appears if the photo URI cannot be
                // read.
                Picasso.get().load(elem.getIMAGEN()).error(R.drawable.silueta_hombre).into(holder.imagenPerfil);
            } else {
                if (debugContact) Log.e(TAG, "CONTACTO DEBUG: setImageDrawable");

                // Going through Picasso here too replaces any load still pending for this recycled
                // ImageView, so a previous row's photo cannot land on this one.
                Picasso.get().load(R.drawable.silueta_hombre).into(holder.imagenPerfil);


            }


            holder.nombrePerfil.setText(elem.getNOMBRE());


            // Listeners are set on every bind so a recycled row never keeps the previous contact's
            // id; the two buttons differ only in the boolean they pass.
            holder.btnSeleccionar.setOnClickListener(view -> {
                Context context = view.getContext();
                if (context != null && (context instanceof MainActivity)) ((MainActivity) context).elegirFotoContacto(id, false);
            });

            holder.btnSeleccionarRecortar.setOnClickListener(view -> {
                Context context = view.getContext();
                if (context != null && (context instanceof MainActivity)) ((MainActivity) context).elegirFotoContacto(id, true);
            });



            holder.imagenPerfil.setOnClickListener(view -> {
                Context context = view.getContext();
                if (context != null && (context instanceof MainActivity)) {
                    MainActivity main = (MainActivity) context;

                    // viendo_foto stops a second tap from opening the enlarged view again. The
                    // enlarged view shows the bitmap currently in the row and hides the list; a row
                    // with no bitmap yet (still loading) opens nothing.
                    ImageView img = (ImageView) view;
                    if (!main.viendo_foto && img.getDrawable() instanceof BitmapDrawable) {
                        main.viendo_foto = true;

                        Bitmap image = ((BitmapDrawable) img.getDrawable()).getBitmap();

                        main.binding.imagenAmpliada.setImageBitmap(image);

                        main.binding.lyImagen.setVisibility(View.VISIBLE);
                        main.binding.lyDatos.setVisibility(View.GONE);
                    }
                }
            });


        }
        else {
            // Placeholder content for a null entry.
            holder.nombrePerfil.setText( "?" );
            holder.imagenPerfil.setImageBitmap(null);
        }


        return convertView;
    }


}
