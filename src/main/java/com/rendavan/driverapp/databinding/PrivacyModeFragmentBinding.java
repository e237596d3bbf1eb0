/*
 * Holds typed references to the privacy_mode_fragment layout: a content layout, top and bottom
 * texts, a SwitchMaterial toggle and a ProgressBar, all under a ConstraintLayout root. Both
 * inflate methods inflate that layout and pass the root to bind, which can also bind a view
 * inflated elsewhere. bind looks up privacyModeContent and reuses the root as
 * privacyModeFragmentLayout. It then looks up the progress bar, switch, bottom text and top text
 * in that order. The first id not found stops binding with a NullPointerException naming it, so no
 * partial binding is returned.
 */
package com.rendavan.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rendavan.driverapp.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class PrivacyModeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout privacyModeContent;

  /**
   * Not a child view: bind stores the root here, so it equals what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout privacyModeFragmentLayout;

  @NonNull
  public final ProgressBar privacyModeProgressBar;

  @NonNull
  public final SwitchMaterial privacyModeSwitch;

  @NonNull
  public final TextView privacyModeTextBottom;

  @NonNull
  public final TextView privacyModeTextTop;

  private PrivacyModeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout privacyModeContent,
      @NonNull ConstraintLayout privacyModeFragmentLayout,
      @NonNull ProgressBar privacyModeProgressBar, @NonNull SwitchMaterial privacyModeSwitch,
      @NonNull TextView privacyModeTextBottom, @NonNull TextView privacyModeTextTop) {
    this.rootView = rootView;
    this.privacyModeContent = privacyModeContent;
    this.privacyModeFragmentLayout = privacyModeFragmentLayout;
    this.privacyModeProgressBar = privacyModeProgressBar;
    this.privacyModeSwitch = privacyModeSwitch;
    this.privacyModeTextBottom = privacyModeTextBottom;
    this.privacyModeTextTop = privacyModeTextTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyModeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyModeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent, if given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.privacy_mode_fragment, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyModeFragmentBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.privacyModeContent;
      ConstraintLayout privacyModeContent = rootView.findViewById(id);
      if (privacyModeContent == null) {
        break missingId;
      }

      // This cast comes after the first lookup, so a non-ConstraintLayout root throws
      // ClassCastException only when privacyModeContent exists.
      ConstraintLayout privacyModeFragmentLayout = (ConstraintLayout) rootView;

      id = R.id.privacyModeProgressBar;
      ProgressBar privacyModeProgressBar = rootView.findViewById(id);
      if (privacyModeProgressBar == null) {
        break missingId;
      }

      id = R.id.privacyModeSwitch;
      // The switch comes from the material components library; a view with this id of any other
      // class fails the implicit cast with ClassCastException.
      SwitchMaterial privacyModeSwitch = rootView.findViewById(id);
      if (privacyModeSwitch == null) {
        break missingId;
      }

      id = R.id.privacyModeTextBottom;
      TextView privacyModeTextBottom = rootView.findViewById(id);
      if (privacyModeTextBottom == null) {
        break missingId;
      }

      id = R.id.privacyModeTextTop;
      TextView privacyModeTextTop = rootView.findViewById(id);
      if (privacyModeTextTop == null) {
        break missingId;
      }

      return new PrivacyModeFragmentBinding((ConstraintLayout) rootView, privacyModeContent,
          privacyModeFragmentLayout, privacyModeProgressBar, privacyModeSwitch,
          privacyModeTextBottom, privacyModeTextTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
