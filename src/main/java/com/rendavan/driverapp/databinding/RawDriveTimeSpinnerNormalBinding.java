/*
 * Wraps the raw_drive_time_spinner_normal layout, whose root is itself a single TextView, so the
 * binding needs no id lookups. inflate creates that view and passes it to bind, which checks for
 * null, casts it to TextView and stores it as both the root and txtSpinner.
 */
package com.rendavan.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rendavan.driverapp.R;

public final class RawDriveTimeSpinnerNormalBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, since the layout's root is the text view.
   */
  @NonNull
  public final TextView txtSpinner;

  private RawDriveTimeSpinnerNormalBinding(@NonNull TextView rootView,
      @NonNull TextView txtSpinner) {
    this.rootView = rootView;
    this.txtSpinner = txtSpinner;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RawDriveTimeSpinnerNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RawDriveTimeSpinnerNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.raw_drive_time_spinner_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RawDriveTimeSpinnerNormalBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a binding holding null fields would be
    // returned instead of failing here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView txtSpinner = (TextView) rootView;

    return new RawDriveTimeSpinnerNormalBinding((TextView) rootView, txtSpinner);
  }
}
