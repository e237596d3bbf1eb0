/*
 * Gives typed access to a layout whose root is a single TextView. inflate builds the view tree and
 * passes it to bind, and bind wraps an existing root, so the root and txtSpinner are the same
 * TextView.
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

public final class RawDrivingTimeSpinnerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtSpinner;

  private RawDrivingTimeSpinnerBinding(@NonNull TextView rootView, @NonNull TextView txtSpinner) {
    this.rootView = rootView;
    this.txtSpinner = txtSpinner;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RawDrivingTimeSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RawDrivingTimeSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters without attaching the view. The
    // addView below does the attaching, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.raw_driving_time_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RawDrivingTimeSpinnerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the spinner text, so no lookup is made. A root of any other type fails
    // here with ClassCastException.
    TextView txtSpinner = (TextView) rootView;

    return new RawDrivingTimeSpinnerBinding((TextView) rootView, txtSpinner);
  }
}
