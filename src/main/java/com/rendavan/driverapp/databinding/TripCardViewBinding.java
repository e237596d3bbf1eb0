/*
 * Binds the trip card layout. Its ConstraintLayout root holds a map thumbnail, source and
 * destination icons, start and end location and time text, date, distance, driving-time and title
 * text, two line images, a title bar, two inner ConstraintLayouts and an included no-data part.
 * bind looks each one up by id in field order and fails on the first absent one. The included view
 * is wrapped in a NoDataTripCardViewBinding as soon as it is found, so callers reach it through
 * includeNoData. inflate builds the tree and then delegates to bind.
 */
package com.rendavan.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rendavan.driverapp.R;
import com.google.android.gms.maps.MapView;

public final class TripCardViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView destinationIcon;

  @NonNull
  public final ConstraintLayout emptyTripLayout;

  /**
   * Holds a nested binding rather than a View. It is built by passing the included view to
   * NoDataTripCardViewBinding.bind.
   */
  @NonNull
  public final NoDataTripCardViewBinding includeNoData;

  @NonNull
  public final ImageView lineLeft;

  @NonNull
  public final ImageView lineRight;

  /**
   * The map view is only looked up here. This binding calls none of its lifecycle methods, so
   * whoever owns the card has to drive them.
   */
  @NonNull
  public final MapView mapThumbnail;

  @NonNull
  public final ImageView sourceIcon;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textDistance;

  @NonNull
  public final TextView textDrivingTime;

  @NonNull
  public final TextView textEndLocation;

  @NonNull
  public final TextView textEndTime;

  @NonNull
  public final TextView textStartLocation;

  @NonNull
  public final TextView textStartTime;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final ConstraintLayout tripDetailsLayout;

  /**
   * Private; the argument order in bind must match it. Many parameters share the TextView or
   * ImageView type, so a swapped pair would still compile and assign views to the wrong fields.
   */
  private TripCardViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView destinationIcon, @NonNull ConstraintLayout emptyTripLayout,
      @NonNull NoDataTripCardViewBinding includeNoData, @NonNull ImageView lineLeft,
      @NonNull ImageView lineRight, @NonNull MapView mapThumbnail, @NonNull ImageView sourceIcon,
      @NonNull TextView textDate, @NonNull TextView textDistance, @NonNull TextView textDrivingTime,
      @NonNull TextView textEndLocation, @NonNull TextView textEndTime,
      @NonNull TextView textStartLocation, @NonNull TextView textStartTime,
      @NonNull TextView textTitle, @NonNull LinearLayout titleBar,
      @NonNull ConstraintLayout tripDetailsLayout) {
    this.rootView = rootView;
    this.destinationIcon = destinationIcon;
    this.emptyTripLayout = emptyTripLayout;
    this.includeNoData = includeNoData;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.mapThumbnail = mapThumbnail;
    this.sourceIcon = sourceIcon;
    this.textDate = textDate;
    this.textDistance = textDistance;
    this.textDrivingTime = textDrivingTime;
    this.textEndLocation = textEndLocation;
    this.textEndTime = textEndTime;
    this.textStartLocation = textStartLocation;
    this.textStartTime = textStartTime;
    this.textTitle = textTitle;
    this.titleBar = titleBar;
    this.tripDetailsLayout = tripDetailsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the parent's layout parameters without attaching. The addView
    // below attaches the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.trip_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripCardViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Lookups run in field order. If destinationIcon and emptyTripLayout are found but
    // includeNoData is not, id becomes R.id.includeNoData, the exception names that view, and
    // lineLeft and everything after it are never searched.
    missingId: {
      ImageView destinationIcon = rootView.findViewById(R.id.destinationIcon);
      if (destinationIcon == null) {
        id = R.id.destinationIcon;
        break missingId;
      }

      ConstraintLayout emptyTripLayout = rootView.findViewById(R.id.emptyTripLayout);
      if (emptyTripLayout == null) {
        id = R.id.emptyTripLayout;
        break missingId;
      }

      // Fetched as a plain View, since only its presence is checked here. Typed access comes from
      // the nested binding built next.
      View includeNoData = rootView.findViewById(R.id.includeNoData);
      if (includeNoData == null) {
        id = R.id.includeNoData;
        break missingId;
      }
      // The nested bind runs before lineLeft and the later views are searched, so any exception it
      // raises surfaces ahead of a view missing further down the list.
      NoDataTripCardViewBinding binding_includeNoData = NoDataTripCardViewBinding.bind(includeNoData);

      ImageView lineLeft = rootView.findViewById(R.id.lineLeft);
      if (lineLeft == null) {
        id = R.id.lineLeft;
        break missingId;
      }

      ImageView lineRight = rootView.findViewById(R.id.lineRight);
      if (lineRight == null) {
        id = R.id.lineRight;
        break missingId;
      }

      // A view with this id that is not a MapView fails at this assignment with ClassCastException
      // instead of the missing-view error.
      MapView mapThumbnail = rootView.findViewById(R.id.mapThumbnail);
      if (mapThumbnail == null) {
        id = R.id.mapThumbnail;
        break missingId;
      }

      ImageView sourceIcon = rootView.findViewById(R.id.sourceIcon);
      if (sourceIcon == null) {
        id = R.id.sourceIcon;
        break missingId;
      }

      TextView textDate = rootView.findViewById(R.id.textDate);
      if (textDate == null) {
        id = R.id.textDate;
        break missingId;
      }

      TextView textDistance = rootView.findViewById(R.id.textDistance);
      if (textDistance == null) {
        id = R.id.textDistance;
        break missingId;
      }

      TextView textDrivingTime = rootView.findViewById(R.id.textDrivingTime);
      if (textDrivingTime == null) {
        id = R.id.textDrivingTime;
        break missingId;
      }

      TextView textEndLocation = rootView.findViewById(R.id.textEndLocation);
      if (textEndLocation == null) {
        id = R.id.textEndLocation;
        break missingId;
      }

      TextView textEndTime = rootView.findViewById(R.id.textEndTime);
      if (textEndTime == null) {
        id = R.id.textEndTime;
        break missingId;
      }

      TextView textStartLocation = rootView.findViewById(R.id.textStartLocation);
      if (textStartLocation == null) {
        id = R.id.textStartLocation;
        break missingId;
      }

      TextView textStartTime = rootView.findViewById(R.id.textStartTime);
      if (textStartTime == null) {
        id = R.id.textStartTime;
        break missingId;
      }

      TextView textTitle = rootView.findViewById(R.id.textTitle);
      if (textTitle == null) {
        id = R.id.textTitle;
        break missingId;
      }

      LinearLayout titleBar = rootView.findViewById(R.id.titleBar);
      if (titleBar == null) {
        id = R.id.titleBar;
        break missingId;
      }

      // This is the last of the seventeen lookups. Passing it means every child exists with the
      // expected type.
      ConstraintLayout tripDetailsLayout = rootView.findViewById(R.id.tripDetailsLayout);
      if (tripDetailsLayout == null) {
        id = R.id.tripDetailsLayout;
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup and the nested bind
      // have succeeded. Arguments follow the constructor's order, with the nested binding in place
      // of the raw included view.
      return new TripCardViewBinding((ConstraintLayout) rootView, destinationIcon, emptyTripLayout,
          binding_includeNoData, lineLeft, lineRight, mapThumbnail, sourceIcon, textDate,
          textDistance, textDrivingTime, textEndLocation, textEndTime, textStartLocation,
          textStartTime, textTitle, titleBar, tripDetailsLayout);
    }
    // The id held when the block was left becomes its resource name, so only the first absent view
    // is reported, even when several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
