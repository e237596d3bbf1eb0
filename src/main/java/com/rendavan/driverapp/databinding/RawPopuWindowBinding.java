/*
 * Wraps a layout with a RelativeLayout root and one required TextView, and fails at once with a
 * named error when that view is absent. Callers either inflate the layout, which then runs bind,
 * or hand an already inflated root to bind.
 */
package com.rendavan.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rendavan.driverapp.R;

public final class RawPopuWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textPoup;

  private RawPopuWindowBinding(@NonNull RelativeLayout rootView, @NonNull TextView textPoup) {
    this.rootView = rootView;
    this.textPoup = textPoup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RawPopuWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RawPopuWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The addView below attaches the view, and
    // with a null parent and attachToParent set to true it throws NullPointerException.
    View root = inflater.inflate(R.layout.raw_popu_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RawPopuWindowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      TextView textPoup = rootView.findViewById(R.id.textPoup);
      if (textPoup == null) {
        id = R.id.textPoup;
        break missingId;
      }

      return new RawPopuWindowBinding((RelativeLayout) rootView, textPoup);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // ends in id/textPoup rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
