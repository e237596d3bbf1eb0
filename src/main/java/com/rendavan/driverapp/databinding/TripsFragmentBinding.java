/*
 * Holds typed references to the trips screen: a RecyclerView, a progress bar, a nested binding for
 * the included no-data card, and the root itself. inflate builds R.layout.trips_fragment and
 * passes the root to bind, which looks up each id in order and throws with the first missing id's
 * name. The card's view is wrapped by handing it to NoDataTripCardViewBinding.bind.
 */
package com.rendavan.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rendavan.driverapp.R;

public final class TripsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView mainRecycler;

  /**
   * This is another binding, not a View; bind builds it from the view with id no_data_view.
   */
  @NonNull
  public final NoDataTripCardViewBinding noDataView;

  @NonNull
  public final ProgressBar pbTrips;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root, so it can
   * never be the reported missing view.
   */
  @NonNull
  public final ConstraintLayout tripsFragmentLayout;

  private TripsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView mainRecycler, @NonNull NoDataTripCardViewBinding noDataView,
      @NonNull ProgressBar pbTrips, @NonNull ConstraintLayout tripsFragmentLayout) {
    this.rootView = rootView;
    this.mainRecycler = mainRecycler;
    this.noDataView = noDataView;
    this.pbTrips = pbTrips;
    this.tripsFragmentLayout = tripsFragmentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trips_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripsFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Field names are camel case forms of snake_case ids here: mainRecycler comes from
      // main_recycler and noDataView from no_data_view.
      id = R.id.main_recycler;
      RecyclerView mainRecycler = rootView.findViewById(id);
      if (mainRecycler == null) {
        break missingId;
      }

      id = R.id.no_data_view;
      View noDataView = rootView.findViewById(id);
      if (noDataView == null) {
        break missingId;
      }
      // The view is passed on only after its own null check, so NoDataTripCardViewBinding.bind
      // never receives null.
      NoDataTripCardViewBinding binding_noDataView = NoDataTripCardViewBinding.bind(noDataView);

      id = R.id.pbTrips;
      ProgressBar pbTrips = rootView.findViewById(id);
      if (pbTrips == null) {
        break missingId;
      }

      // This cast runs before the constructor, so a root that is not a ConstraintLayout fails here
      // with ClassCastException after all three lookups have succeeded.
      ConstraintLayout tripsFragmentLayout = (ConstraintLayout) rootView;

      return new TripsFragmentBinding((ConstraintLayout) rootView, mainRecycler, binding_noDataView,
          pbTrips, tripsFragmentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
