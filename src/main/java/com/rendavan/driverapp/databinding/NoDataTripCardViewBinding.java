/*
 * Holds typed references to the no_data_trip_card_view layout: an icon and a message inside a
 * ConstraintLayout root. inflate creates the root from that layout and passes it to bind, which
 * also serves views inflated elsewhere. bind finds iconTrip, reuses the root as noDataLayout, then
 * finds textNoDataTrip, throwing a NullPointerException that names the first id it cannot find.
 */
package com.rendavan.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rendavan.driverapp.R;

public final class NoDataTripCardViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconTrip;

  /**
   * Not a separate view: it holds the same root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout noDataLayout;

  @NonNull
  public final TextView textNoDataTrip;

  private NoDataTripCardViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconTrip,
      @NonNull ConstraintLayout noDataLayout, @NonNull TextView textNoDataTrip) {
    this.rootView = rootView;
    this.iconTrip = iconTrip;
    this.noDataLayout = noDataLayout;
    this.textNoDataTrip = textNoDataTrip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoDataTripCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoDataTripCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only contributes layout parameters.
    View root = inflater.inflate(R.layout.no_data_trip_card_view, parent, false);
    // Only a true flag touches parent directly, so parent must be non-null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoDataTripCardViewBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iconTrip;
      ImageView iconTrip = rootView.findViewById(id);
      if (iconTrip == null) {
        break missingId;
      }

      ConstraintLayout noDataLayout = (ConstraintLayout) rootView;

      id = R.id.textNoDataTrip;
      TextView textNoDataTrip = rootView.findViewById(id);
      if (textNoDataTrip == null) {
        break missingId;
      }

      return new NoDataTripCardViewBinding((ConstraintLayout) rootView, iconTrip, noDataLayout,
          textNoDataTrip);
    }
    // id still holds the last lookup tried, which is the one that failed; getResourceName renders
    // it as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
