/*
 * Gives the main activity typed references to the views of the activity_main layout, so it needs
 * no repeated lookups. A binding comes either from one of the two inflate overloads or from
 * wrapping an existing view with bind. Both paths end in bind, which looks up every required child
 * by ID. If one is absent, bind throws a NullPointerException naming the first ID it could not
 * find. The constructor is private, so a binding exists only after every child view has been
 * resolved.
 */
package com.evlaren.setcontactsimages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlaren.setcontactsimages.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdView;
import com.isseiaoki.simplecropview.CropImageView;

/** @hide */
@SuppressWarnings("ALL")
public final class ActivityMainBinding implements ViewBinding {
  /**
   * This is the layout's top-level view, returned by getRoot; bind casts the view it receives to
   * RelativeLayout, so a root of any other type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Publi.startAdvertising reads this banner through MainActivity's binding and loads ads into it.
   */
  @NonNull
  public final AdView adView;

  /**
   * Each field's type must match the view declared under its ID, because bind assigns the generic
   * findViewById result to a typed local and a mismatch throws ClassCastException there.
   */
  @NonNull
  public final ImageButton btnBuscar;

  @NonNull
  public final TextView btnCerrarGrande;

  @NonNull
  public final Button btnCloseApp;

  @NonNull
  public final Button btnGetPermissions;

  @NonNull
  public final Button btnRecordarMasTarde;

  @NonNull
  public final HorizontalScrollView contenedorFiltro;

  @NonNull
  public final Button cropButton;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final LinearLayout cropmenu;

  @NonNull
  public final LinearLayout filtros;

  @NonNull
  public final PhotoView imagenAmpliada;

  @NonNull
  public final ListView lista;

  @NonNull
  public final LinearLayout lyDatos;

  @NonNull
  public final RelativeLayout lyImagen;

  @NonNull
  public final RelativeLayout lyPuntuacion;

  @NonNull
  public final ProgressBar markerProgress;

  @NonNull
  public final LinearLayout pantallaCarga;

  @NonNull
  public final LinearLayout pantallaWelcome;

  @NonNull
  public final RatingBar ratingbar;

  @NonNull
  public final Button rotateleftButton;

  @NonNull
  public final Button rotaterightButton;

  @NonNull
  public final EditText textoFiltro;

  /**
   * Being private, the constructor is reached only from bind after every view has been checked for
   * null; all fields are final and set once here.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull ImageButton btnBuscar, @NonNull TextView btnCerrarGrande,
      @NonNull Button btnCloseApp, @NonNull Button btnGetPermissions,
      @NonNull Button btnRecordarMasTarde, @NonNull HorizontalScrollView contenedorFiltro,
      @NonNull Button cropButton, @NonNull CropImageView cropImageView,
      @NonNull LinearLayout cropmenu, @NonNull LinearLayout filtros,
      @NonNull PhotoView imagenAmpliada, @NonNull ListView lista, @NonNull LinearLayout lyDatos,
      @NonNull RelativeLayout lyImagen, @NonNull RelativeLayout lyPuntuacion,
      @NonNull ProgressBar markerProgress, @NonNull LinearLayout pantallaCarga,
      @NonNull LinearLayout pantallaWelcome, @NonNull RatingBar ratingbar,
      @NonNull Button rotateleftButton, @NonNull Button rotaterightButton,
      @NonNull EditText textoFiltro) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnBuscar = btnBuscar;
    this.btnCerrarGrande = btnCerrarGrande;
    this.btnCloseApp = btnCloseApp;
    this.btnGetPermissions = btnGetPermissions;
    this.btnRecordarMasTarde = btnRecordarMasTarde;
    this.contenedorFiltro = contenedorFiltro;
    this.cropButton = cropButton;
    this.cropImageView = cropImageView;
    this.cropmenu = cropmenu;
    this.filtros = filtros;
    this.imagenAmpliada = imagenAmpliada;
    this.lista = lista;
    this.lyDatos = lyDatos;
    this.lyImagen = lyImagen;
    this.lyPuntuacion = lyPuntuacion;
    this.markerProgress = markerProgress;
    this.pantallaCarga = pantallaCarga;
    this.pantallaWelcome = pantallaWelcome;
    this.ratingbar = ratingbar;
    this.rotateleftButton = rotateleftButton;
    this.rotaterightButton = rotaterightButton;
    this.textoFiltro = textoFiltro;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root captured at bind time, the view to set as content when showing this layout.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // left to the explicit addView below; a true attachToParent with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths finish in bind, so an inflated layout that lacks a required ID fails the
    // same way as a view supplied by hand.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // On any failed lookup, the labeled block jumps straight to the error path; id is assigned
    // before each lookup, so after a break it still holds the ID that was not found.
    missingId: {
      // Lookups run in field order, so only the first missing view is reported: with both
      // btn_buscar and lista absent, the message names btn_buscar.
      id = R.id.adView;
      AdView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_buscar;
      ImageButton btnBuscar = rootView.findViewById(id);
      if (btnBuscar == null) {
        break missingId;
      }

      id = R.id.btn_cerrarGrande;
      TextView btnCerrarGrande = rootView.findViewById(id);
      if (btnCerrarGrande == null) {
        break missingId;
      }

      id = R.id.btnCloseApp;
      Button btnCloseApp = rootView.findViewById(id);
      if (btnCloseApp == null) {
        break missingId;
      }

      id = R.id.btnGetPermissions;
      Button btnGetPermissions = rootView.findViewById(id);
      if (btnGetPermissions == null) {
        break missingId;
      }

      id = R.id.btn_recordar_mas_tarde;
      Button btnRecordarMasTarde = rootView.findViewById(id);
      if (btnRecordarMasTarde == null) {
        break missingId;
      }

      id = R.id.contenedor_filtro;
      HorizontalScrollView contenedorFiltro = rootView.findViewById(id);
      if (contenedorFiltro == null) {
        break missingId;
      }

      id = R.id.crop_button;
      Button cropButton = rootView.findViewById(id);
      if (cropButton == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      CropImageView cropImageView = rootView.findViewById(id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.cropmenu;
      LinearLayout cropmenu = rootView.findViewById(id);
      if (cropmenu == null) {
        break missingId;
      }

      id = R.id.filtros;
      LinearLayout filtros = rootView.findViewById(id);
      if (filtros == null) {
        break missingId;
      }

      id = R.id.imagen_ampliada;
      PhotoView imagenAmpliada = rootView.findViewById(id);
      if (imagenAmpliada == null) {
        break missingId;
      }

      id = R.id.lista;
      ListView lista = rootView.findViewById(id);
      if (lista == null) {
        break missingId;
      }

      id = R.id.ly_datos;
      LinearLayout lyDatos = rootView.findViewById(id);
      if (lyDatos == null) {
        break missingId;
      }

      id = R.id.ly_imagen;
      RelativeLayout lyImagen = rootView.findViewById(id);
      if (lyImagen == null) {
        break missingId;
      }

      id = R.id.ly_puntuacion;
      RelativeLayout lyPuntuacion = rootView.findViewById(id);
      if (lyPuntuacion == null) {
        break missingId;
      }

      id = R.id.marker_progress;
      ProgressBar markerProgress = rootView.findViewById(id);
      if (markerProgress == null) {
        break missingId;
      }

      id = R.id.pantalla_carga;
      LinearLayout pantallaCarga = rootView.findViewById(id);
      if (pantallaCarga == null) {
        break missingId;
      }

      id = R.id.pantalla_welcome;
      LinearLayout pantallaWelcome = rootView.findViewById(id);
      if (pantallaWelcome == null) {
        break missingId;
      }

      id = R.id.ratingbar;
      RatingBar ratingbar = rootView.findViewById(id);
      if (ratingbar == null) {
        break missingId;
      }

      id = R.id.rotateleft_button;
      Button rotateleftButton = rootView.findViewById(id);
      if (rotateleftButton == null) {
        break missingId;
      }

      id = R.id.rotateright_button;
      Button rotaterightButton = rootView.findViewById(id);
      if (rotaterightButton == null) {
        break missingId;
      }

      id = R.id.texto_filtro;
      EditText textoFiltro = rootView.findViewById(id);
      if (textoFiltro == null) {
        break missingId;
      }

      // This line is reached only when every lookup returned a view, and the root cast to
      // RelativeLayout is the last check.
      return new ActivityMainBinding((RelativeLayout) rootView, adView, btnBuscar, btnCerrarGrande,
          btnCloseApp, btnGetPermissions, btnRecordarMasTarde, contenedorFiltro, cropButton,
          cropImageView, cropmenu, filtros, imagenAmpliada, lista, lyDatos, lyImagen, lyPuntuacion,
          markerProgress, pantallaCarga, pantallaWelcome, ratingbar, rotateleftButton,
          rotaterightButton, textoFiltro);
    }
    // Turns the numeric ID left by the failed lookup into its full resource name, in the form
    // package:type/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException is thrown, so callers need no try block, but a layout
    // missing a view fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
