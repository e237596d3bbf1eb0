/*
 * Holds typed references to the home_fragment layout: a scrolling root and three included cards
 * for the last trip, recent alerts and recent driving behavior. Both inflate methods inflate that
 * layout and end in bind, which can also be called on a view inflated elsewhere. bind finds each
 * card by id and passes the found view to that card's own binding class, so the three card fields
 * hold nested bindings rather than plain views. The first card that cannot be found ends binding
 * with a NullPointerException naming its id.
 */
package com.rendavan.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.rendavan.driverapp.R;

public final class HomeFragmentBinding implements ViewBinding {
  /**
   * Same object as homeFragmentLayout; only getRoot exposes it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NestedScrollView homeFragmentLayout;

  @NonNull
  public final TripCardViewBinding lastTrip;

  @NonNull
  public final AlertCardViewBinding recentAlerts;

  @NonNull
  public final BehaviorCardViewBinding recentDrivingBehavior;

  private HomeFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView homeFragmentLayout, @NonNull TripCardViewBinding lastTrip,
      @NonNull AlertCardViewBinding recentAlerts,
      @NonNull BehaviorCardViewBinding recentDrivingBehavior) {
    this.rootView = rootView;
    this.homeFragmentLayout = homeFragmentLayout;
    this.lastTrip = lastTrip;
    this.recentAlerts = recentAlerts;
    this.recentDrivingBehavior = recentDrivingBehavior;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only lends layout parameters;
    // attaching is done below by hand.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      NestedScrollView homeFragmentLayout = (NestedScrollView) rootView;

      id = R.id.last_trip;
      View lastTrip = rootView.findViewById(id);
      if (lastTrip == null) {
        break missingId;
      }
      TripCardViewBinding binding_lastTrip = TripCardViewBinding.bind(lastTrip);

      id = R.id.recentAlerts;
      View recentAlerts = rootView.findViewById(id);
      if (recentAlerts == null) {
        break missingId;
      }
      AlertCardViewBinding binding_recentAlerts = AlertCardViewBinding.bind(recentAlerts);

      id = R.id.recent_driving_behavior;
      View recentDrivingBehavior = rootView.findViewById(id);
      if (recentDrivingBehavior == null) {
        break missingId;
      }
      BehaviorCardViewBinding binding_recentDrivingBehavior = BehaviorCardViewBinding.bind(recentDrivingBehavior);

      return new HomeFragmentBinding((NestedScrollView) rootView, homeFragmentLayout,
          binding_lastTrip, binding_recentAlerts, binding_recentDrivingBehavior);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
