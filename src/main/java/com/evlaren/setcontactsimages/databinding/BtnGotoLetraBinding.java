/*
 * Wraps the btn_goto_letra layout, whose root LinearLayout is the only view it exposes; the
 * wrapper is made by inflating the layout or by binding an existing view.
 */
package com.evlaren.setcontactsimages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlaren.setcontactsimages.R;

/** @hide */

public final class BtnGotoLetraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private BtnGotoLetraBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtnGotoLetraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtnGotoLetraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.btn_goto_letra, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtnGotoLetraBinding bind(@NonNull View rootView) {
    // With no child IDs to look up, the only checks are this explicit null test and the
    // LinearLayout cast below, which throws ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BtnGotoLetraBinding((LinearLayout) rootView);
  }
}
