/*
 * Holds typed references to the no_data_behavior_card_view layout, an icon plus a message text in
 * a ConstraintLayout root. Both inflate methods inflate this layout without letting the inflater
 * attach it, and then call bind. bind looks up iconBehavior, takes the root itself as
 * noDataLayout, and then looks up textNoDataBehavior. The first id not found ends in a
 * NullPointerException carrying its resource name.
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

public final class NoDataBehaviorCardViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconBehavior;

  /**
   * Same object as rootView: bind stores the root here rather than finding a child.
   */
  @NonNull
  public final ConstraintLayout noDataLayout;

  @NonNull
  public final TextView textNoDataBehavior;

  private NoDataBehaviorCardViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconBehavior, @NonNull ConstraintLayout noDataLayout,
      @NonNull TextView textNoDataBehavior) {
    this.rootView = rootView;
    this.iconBehavior = iconBehavior;
    this.noDataLayout = noDataLayout;
    this.textNoDataBehavior = textNoDataBehavior;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoDataBehaviorCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout parameters are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoDataBehaviorCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_data_behavior_card_view, parent, false);
    // A true flag needs a non-null parent, since the view is added to it by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoDataBehaviorCardViewBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iconBehavior;
      ImageView iconBehavior = rootView.findViewById(id);
      if (iconBehavior == null) {
        break missingId;
      }

      // If iconBehavior was found but the root is not a ConstraintLayout, this cast throws
      // ClassCastException.
      ConstraintLayout noDataLayout = (ConstraintLayout) rootView;

      id = R.id.textNoDataBehavior;
      TextView textNoDataBehavior = rootView.findViewById(id);
      if (textNoDataBehavior == null) {
        break missingId;
      }

      return new NoDataBehaviorCardViewBinding((ConstraintLayout) rootView, iconBehavior,
          noDataLayout, textNoDataBehavior);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
