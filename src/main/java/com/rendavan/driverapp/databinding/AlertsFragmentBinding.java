/*
 * Binds alerts_fragment, whose root is a SwipeRefreshLayout holding a RecyclerView of alerts, a
 * progress bar and an included no-data card. inflate produces the root and calls bind. bind checks
 * each required child, wraps the include in a NoDataAlertCardViewBinding, and builds a holder with
 * final fields, or throws naming the first missing id.
 */
package com.rendavan.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.rendavan.driverapp.R;

public final class AlertsFragmentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView alertsListRv;

  /**
   * The cast root, so it is the same object getRoot returns.
   */
  @NonNull
  public final SwipeRefreshLayout alertsSwipeRefreshLayout;

  @NonNull
  public final NoDataAlertCardViewBinding noDataView;

  @NonNull
  public final ProgressBar pbAlerts;

  private AlertsFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView alertsListRv,
      @NonNull SwipeRefreshLayout alertsSwipeRefreshLayout,
      @NonNull NoDataAlertCardViewBinding noDataView, @NonNull ProgressBar pbAlerts) {
    this.rootView = rootView;
    this.alertsListRv = alertsListRv;
    this.alertsSwipeRefreshLayout = alertsSwipeRefreshLayout;
    this.noDataView = noDataView;
    this.pbAlerts = pbAlerts;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the inflated root, not parent; attaching happens only
    // through addView when requested.
    View root = inflater.inflate(R.layout.alerts_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alertsListRv;
      RecyclerView alertsListRv = rootView.findViewById(id);
      if (alertsListRv == null) {
        break missingId;
      }

      SwipeRefreshLayout alertsSwipeRefreshLayout = (SwipeRefreshLayout) rootView;

      // The lookup uses the layout id no_data_view, while the field keeps the name noDataView.
      id = R.id.no_data_view;
      View noDataView = rootView.findViewById(id);
      if (noDataView == null) {
        break missingId;
      }
      // Runs only after the include was found; any failure inside this call comes from
      // NoDataAlertCardViewBinding, not from this block.
      NoDataAlertCardViewBinding binding_noDataView = NoDataAlertCardViewBinding.bind(noDataView);

      id = R.id.pbAlerts;
      ProgressBar pbAlerts = rootView.findViewById(id);
      if (pbAlerts == null) {
        break missingId;
      }

      return new AlertsFragmentBinding((SwipeRefreshLayout) rootView, alertsListRv,
          alertsSwipeRefreshLayout, binding_noDataView, pbAlerts);
    }
    // Example: if pbAlerts is absent, alertsListRv and the include have passed, id is
    // R.id.pbAlerts, and the message names pbAlerts.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
