/*
 * Binds the linea_contacto layout: a LinearLayout root holding two buttons, an image view and a
 * text view. bind resolves the four children by ID in that order and throws a NullPointerException
 * naming the first one missing. The inflate overloads inflate the layout and then delegate to
 * bind.
 */
package com.evlaren.setcontactsimages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlaren.setcontactsimages.R;

/** @hide */
@SuppressWarnings("ALL")
public final class LineaContactoBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind's cast requires a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSeleccionar;

  @NonNull
  public final Button btnSeleccionarRecortar;

  @NonNull
  public final ImageView imagenPerfil;

  @NonNull
  public final TextView nombrePerfil;

  private LineaContactoBinding(@NonNull LinearLayout rootView, @NonNull Button btnSeleccionar,
      @NonNull Button btnSeleccionarRecortar, @NonNull ImageView imagenPerfil,
      @NonNull TextView nombrePerfil) {
    this.rootView = rootView;
    this.btnSeleccionar = btnSeleccionar;
    this.btnSeleccionarRecortar = btnSeleccionarRecortar;
    this.imagenPerfil = imagenPerfil;
    this.nombrePerfil = nombrePerfil;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineaContactoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineaContactoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; when requested, addView below does the attaching,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.linea_contacto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineaContactoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If any lookup returns null, the break skips construction, and id still holds the ID that
    // failed.
    missingId: {
      id = R.id.btn_seleccionar;
      Button btnSeleccionar = rootView.findViewById(id);
      if (btnSeleccionar == null) {
        break missingId;
      }

      id = R.id.btn_seleccionar_recortar;
      Button btnSeleccionarRecortar = rootView.findViewById(id);
      if (btnSeleccionarRecortar == null) {
        break missingId;
      }

      id = R.id.imagen_perfil;
      ImageView imagenPerfil = rootView.findViewById(id);
      if (imagenPerfil == null) {
        break missingId;
      }

      id = R.id.nombre_perfil;
      TextView nombrePerfil = rootView.findViewById(id);
      if (nombrePerfil == null) {
        break missingId;
      }

      // This line is reached only when all four views were found, and the LinearLayout cast on the
      // root is the final check.
      return new LineaContactoBinding((LinearLayout) rootView, btnSeleccionar,
          btnSeleccionarRecortar, imagenPerfil, nombrePerfil);
    }
    // The message carries the missing view's resource name: a layout lacking nombre_perfil reports
    // that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
