/*
 * Binds the fragment_alert_details_map layout: a ConstraintLayout root holding a Google Maps
 * MapView, a progress bar and the app's ErrorMessage view. The inflate overloads inflate detached,
 * add the root to the parent only on request and then call bind. bind looks up the three views in
 * order, throws a NullPointerException naming the first missing ID and otherwise builds the
 * binding.
 */
package com.rendavan.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rendavan.driverapp.R;
import com.rendavan.driverapp.Utilities.ErrorMessage;
import com.google.android.gms.maps.MapView;

public final class FragmentAlertDetailsMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This class never forwards lifecycle calls such as onCreate or onResume to the map; whoever
   * holds the binding must do so for the map to render.
   */
  @NonNull
  public final MapView alertDetailsMapView;

  @NonNull
  public final ProgressBar pbAlertMapDetails;

  @NonNull
  public final ErrorMessage requestErrorAlertMapDetails;

  private FragmentAlertDetailsMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull MapView alertDetailsMapView, @NonNull ProgressBar pbAlertMapDetails,
      @NonNull ErrorMessage requestErrorAlertMapDetails) {
    this.rootView = rootView;
    this.alertDetailsMapView = alertDetailsMapView;
    this.pbAlertMapDetails = pbAlertMapDetails;
    this.requestErrorAlertMapDetails = requestErrorAlertMapDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertDetailsMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertDetailsMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind gets the layout root; attaching, when requested,
    // happens through addView just after.
    View root = inflater.inflate(R.layout.fragment_alert_details_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertDetailsMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This field is looked up by the underscore ID alert_details_map_view, the only ID here
      // whose form differs from its field name.
      id = R.id.alert_details_map_view;
      MapView alertDetailsMapView = rootView.findViewById(R.id.alert_details_map_view);
      if (alertDetailsMapView == null) {
        break missingId;
      }

      id = R.id.pbAlertMapDetails;
      ProgressBar pbAlertMapDetails = rootView.findViewById(R.id.pbAlertMapDetails);
      if (pbAlertMapDetails == null) {
        break missingId;
      }

      id = R.id.requestErrorAlertMapDetails;
      ErrorMessage requestErrorAlertMapDetails = rootView.findViewById(R.id.requestErrorAlertMapDetails);
      if (requestErrorAlertMapDetails == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only after all three lookups succeed.
      return new FragmentAlertDetailsMapBinding((ConstraintLayout) rootView, alertDetailsMapView,
          pbAlertMapDetails, requestErrorAlertMapDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If only requestErrorAlertMapDetails is missing, the first two lookups succeed, id ends as
    // R.id.requestErrorAlertMapDetails, and the exception message names that view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
