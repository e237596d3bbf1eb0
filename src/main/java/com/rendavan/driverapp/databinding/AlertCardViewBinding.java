/*
 * Holds typed references into the alert_card_view layout: a title bar and title text, a
 * RecyclerView for alerts, a details layout, and an empty-state layout with a nested binding for
 * its included no-data card. inflate produces the root and calls bind. bind walks the required ids
 * in a fixed order, checks each for null, and builds the holder only after all are found. The
 * first absent id stops the walk and is reported in a NullPointerException.
 */
package com.rendavan.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rendavan.driverapp.R;

public final class AlertCardViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout alertCardView;

  @NonNull
  public final ConstraintLayout alertDetailsLayout;

  @NonNull
  public final ConstraintLayout emptyAlertLayout;

  /**
   * A binding object rather than a View; it is built from the view found under R.id.noDataAlert,
   * and the card's inner views are reached through it.
   */
  @NonNull
  public final NoDataAlertCardViewBinding noDataAlert;

  @NonNull
  public final RecyclerView recyclerAlerts;

  @NonNull
  public final TextView textTitleAlert;

  @NonNull
  public final LinearLayout titleBar;

  private AlertCardViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alertCardView, @NonNull ConstraintLayout alertDetailsLayout,
      @NonNull ConstraintLayout emptyAlertLayout, @NonNull NoDataAlertCardViewBinding noDataAlert,
      @NonNull RecyclerView recyclerAlerts, @NonNull TextView textTitleAlert,
      @NonNull LinearLayout titleBar) {
    this.rootView = rootView;
    this.alertCardView = alertCardView;
    this.alertDetailsLayout = alertDetailsLayout;
    this.emptyAlertLayout = emptyAlertLayout;
    this.noDataAlert = noDataAlert;
    this.recyclerAlerts = recyclerAlerts;
    this.textTitleAlert = textTitleAlert;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching and makes it return the inflated root; parent still
    // supplies layout params, and addView attaches only when asked.
    View root = inflater.inflate(R.layout.alert_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertCardViewBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still names the view that failed.
    int id;
    missingId: {
      // alertCardView is the cast root, so it duplicates getRoot; a root of another type fails
      // here with ClassCastException before any lookup.
      ConstraintLayout alertCardView = (ConstraintLayout) rootView;

      id = R.id.alertDetailsLayout;
      ConstraintLayout alertDetailsLayout = rootView.findViewById(id);
      if (alertDetailsLayout == null) {
        break missingId;
      }

      id = R.id.emptyAlertLayout;
      ConstraintLayout emptyAlertLayout = rootView.findViewById(id);
      if (emptyAlertLayout == null) {
        break missingId;
      }

      id = R.id.noDataAlert;
      View noDataAlert = rootView.findViewById(id);
      if (noDataAlert == null) {
        break missingId;
      }
      // The include is null-checked first so a missing include is reported as R.id.noDataAlert;
      // any failure inside NoDataAlertCardViewBinding.bind comes from that call, not from this
      // block.
      NoDataAlertCardViewBinding binding_noDataAlert = NoDataAlertCardViewBinding.bind(noDataAlert);

      id = R.id.recyclerAlerts;
      RecyclerView recyclerAlerts = rootView.findViewById(id);
      if (recyclerAlerts == null) {
        break missingId;
      }

      id = R.id.textTitleAlert;
      TextView textTitleAlert = rootView.findViewById(id);
      if (textTitleAlert == null) {
        break missingId;
      }

      id = R.id.titleBar;
      LinearLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new AlertCardViewBinding((ConstraintLayout) rootView, alertCardView, alertDetailsLayout,
          emptyAlertLayout, binding_noDataAlert, recyclerAlerts, textTitleAlert, titleBar);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message, e.g.
    // package:id/titleBar when the title bar is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
