/*
 * Immutable holder for one contact row: provider id, display name and photo URI, which is empty
 * when the contact has no photo.
 */
package com.evlaren.setcontactsimages;

import android.net.Uri;

class Contacto {

    private final String NOMBRE;
    private final Uri IMAGEN;
    private final long ID;

    Contacto(long id, String nombre, Uri imagen) {
        this.NOMBRE = nombre;
        this.IMAGEN = imagen;
        this.ID = id;
    }

    long getID() {
        return ID;
    }

    String getNOMBRE() {
        return NOMBRE;
    }

    Uri getIMAGEN() {
        return IMAGEN;
    }

}
