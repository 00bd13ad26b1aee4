/*
 * Gives typed access to the views of the layout_consent screen, including two LinearLayout
 * sections and several buttons. Inflation through either inflate overload ends in bind. bind
 * resolves each required child by ID and throws a NullPointerException naming the first one that
 * is absent. Only after every lookup succeeds does it call the private constructor.
 */
package com.evlaren.setcontactsimages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlaren.setcontactsimages.R;

/** @hide */
@SuppressWarnings("ALL")
public final class LayoutConsentBinding implements ViewBinding {
  /**
   * Root of the layout; bind's cast requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and set once from the lookup in bind; its declared type must match
   * the layout's view, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button consentBack;

  @NonNull
  public final Button consentBtnPolicyAdmob;

  @NonNull
  public final Button consentBtnPolicySelf;

  @NonNull
  public final Button consentBuyNoAds;

  @NonNull
  public final Button consentClose;

  @NonNull
  public final ImageView consentFondoContab;

  @NonNull
  public final LinearLayout consentParte1;

  @NonNull
  public final LinearLayout consentParte2;

  @NonNull
  public final Button consentnone;

  @NonNull
  public final Button consentok;

  @NonNull
  public final TextView textView;

  /**
   * Being private, the constructor is reached only after all eleven child lookups in bind have
   * succeeded.
   */
  private LayoutConsentBinding(@NonNull RelativeLayout rootView, @NonNull Button consentBack,
      @NonNull Button consentBtnPolicyAdmob, @NonNull Button consentBtnPolicySelf,
      @NonNull Button consentBuyNoAds, @NonNull Button consentClose,
      @NonNull ImageView consentFondoContab, @NonNull LinearLayout consentParte1,
      @NonNull LinearLayout consentParte2, @NonNull Button consentnone, @NonNull Button consentok,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.consentBack = consentBack;
    this.consentBtnPolicyAdmob = consentBtnPolicyAdmob;
    this.consentBtnPolicySelf = consentBtnPolicySelf;
    this.consentBuyNoAds = consentBuyNoAds;
    this.consentClose = consentClose;
    this.consentFondoContab = consentFondoContab;
    this.consentParte1 = consentParte1;
    this.consentParte2 = consentParte2;
    this.consentnone = consentnone;
    this.consentok = consentok;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConsentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the explicit addView rather than by the inflater, so a true flag with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConsentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so breaking out of this block leaves it set to the first
    // ID that returned null.
    missingId: {
      // Order matters only for error reporting: with both consent_close and textView missing,
      // consent_close is the one named.
      id = R.id.consent_back;
      Button consentBack = rootView.findViewById(id);
      if (consentBack == null) {
        break missingId;
      }

      id = R.id.consent_btn_policy_admob;
      Button consentBtnPolicyAdmob = rootView.findViewById(id);
      if (consentBtnPolicyAdmob == null) {
        break missingId;
      }

      id = R.id.consent_btn_policy_self;
      Button consentBtnPolicySelf = rootView.findViewById(id);
      if (consentBtnPolicySelf == null) {
        break missingId;
      }

      id = R.id.consent_buy_no_ads;
      Button consentBuyNoAds = rootView.findViewById(id);
      if (consentBuyNoAds == null) {
        break missingId;
      }

      id = R.id.consent_close;
      Button consentClose = rootView.findViewById(id);
      if (consentClose == null) {
        break missingId;
      }

      id = R.id.consent_fondo_contab;
      ImageView consentFondoContab = rootView.findViewById(id);
      if (consentFondoContab == null) {
        break missingId;
      }

      id = R.id.consent_parte1;
      LinearLayout consentParte1 = rootView.findViewById(id);
      if (consentParte1 == null) {
        break missingId;
      }

      id = R.id.consent_parte2;
      LinearLayout consentParte2 = rootView.findViewById(id);
      if (consentParte2 == null) {
        break missingId;
      }

      id = R.id.consentnone;
      Button consentnone = rootView.findViewById(id);
      if (consentnone == null) {
        break missingId;
      }

      id = R.id.consentok;
      Button consentok = rootView.findViewById(id);
      if (consentok == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // All lookups have succeeded; the root cast here throws ClassCastException if the layout's
      // root is not a RelativeLayout.
      return new LayoutConsentBinding((RelativeLayout) rootView, consentBack, consentBtnPolicyAdmob,
          consentBtnPolicySelf, consentBuyNoAds, consentClose, consentFondoContab, consentParte1,
          consentParte2, consentnone, consentok, textView);
    }
    // getResourceName converts the failing numeric ID into a readable package:type/entry name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
