/*
 * Carries one load outcome: a success flag and the contact list, which is null when the wait was
 * interrupted.
 */
package com.evlaren.setcontactsimages;

import java.util.ArrayList;

public class CargaDatosResult {
    final boolean success;
    final ArrayList<Contacto> contacts;

    public CargaDatosResult( final boolean success , final ArrayList<Contacto> contacts ){
        this.success = success;
        this.contacts = contacts;
    }
}
