/*
 * Holds typed references to the views of the trip details layout, so callers reach them as fields
 * instead of repeating id lookups. Both inflate overloads inflate R.layout.trip_details_fragment
 * and pass the resulting root to bind, which is also the entry point for a view that is already
 * inflated. bind looks up each id under the root in a fixed order, stops at the first one it
 * cannot find and throws with that id's resource name. Only when all are present does it call the
 * private constructor, so a finished instance never holds a null field. The root must be a
 * ConstraintLayout, because bind casts it.
 */
package com.rendavan.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rendavan.driverapp.R;
import com.google.android.gms.maps.MapView;

/**
 * Every reference is final and assigned once in the private constructor, and bind is the only code
 * here that calls that constructor.
 */
public final class TripDetailsFragmentBinding implements ViewBinding {
  /**
   * The top view passed to bind, kept private and exposed through getRoot, which returns it typed
   * as ConstraintLayout rather than View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field below, this is found by an id of the same name under the root in bind
   * and is non-null once the binding exists.
   */
  @NonNull
  public final ConstraintLayout constraintDistance;

  @NonNull
  public final ConstraintLayout constraintEnd;

  @NonNull
  public final ConstraintLayout constraintFuel;

  @NonNull
  public final ConstraintLayout constraintSpeed;

  @NonNull
  public final ConstraintLayout constraintStart;

  @NonNull
  public final ConstraintLayout constraintTime;

  /**
   * Fields are declared in alphabetical order, which is also the order bind looks them up, so when
   * several views are absent the exception names the first one in this order.
   */
  @NonNull
  public final ImageView imageDestination;

  @NonNull
  public final ImageView imageDistance;

  @NonNull
  public final ImageView imageFuel;

  @NonNull
  public final ImageView imageSource;

  @NonNull
  public final ImageView imageSpeed;

  @NonNull
  public final ImageView imageTime;

  @NonNull
  public final TextView labelAvrFuel;

  @NonNull
  public final TextView labelAvrSpeed;

  @NonNull
  public final TextView labelDistance;

  @NonNull
  public final TextView labelDrivingTime;

  @NonNull
  public final TextView labelDuration;

  @NonNull
  public final TextView labelEnd;

  @NonNull
  public final TextView labelIdleTime;

  @NonNull
  public final TextView labelSpentFuel;

  @NonNull
  public final TextView labelStart;

  @NonNull
  public final TextView labelStopTime;

  @NonNull
  public final TextView labelTopRpm;

  @NonNull
  public final TextView labelTopSpeed;

  /**
   * Only the reference is kept here; nothing in this class forwards lifecycle calls to the
   * MapView, which the Maps SDK requires its host to do.
   */
  @NonNull
  public final MapView mapView;

  /**
   * Required like every other field: a layout without this id makes bind throw rather than leaving
   * the field null.
   */
  @NonNull
  public final ProgressBar pbTripDetails;

  @NonNull
  public final TextView textAvrFuel;

  @NonNull
  public final TextView textAvrFuelUnits;

  @NonNull
  public final TextView textAvrSpeed;

  @NonNull
  public final TextView textAvrSpeedUnits;

  @NonNull
  public final TextView textDistance;

  @NonNull
  public final TextView textDistanceUnits;

  @NonNull
  public final TextView textDrivingTime;

  @NonNull
  public final TextView textDurationTime;

  @NonNull
  public final TextView textEndLocation;

  @NonNull
  public final TextView textEndTime;

  @NonNull
  public final TextView textIdleTime;

  @NonNull
  public final TextView textSpentFuel;

  @NonNull
  public final TextView textSpentFuelUnits;

  @NonNull
  public final TextView textStartLocation;

  @NonNull
  public final TextView textStartTime;

  @NonNull
  public final TextView textStopTime;

  @NonNull
  public final TextView textTopRpm;

  @NonNull
  public final TextView textTopRpmUnits;

  @NonNull
  public final TextView textTopSpeed;

  @NonNull
  public final TextView textTopSpeedUnits;

  /**
   * This is a ScrollView found by id beneath the ConstraintLayout root, so a successful bind makes
   * it and rootView different objects, unlike TripsFragmentBinding, where the layout-named field
   * is the root itself.
   */
  @NonNull
  public final ScrollView tripDetailsFragmentLayout;

  /**
   * Performs no checks of its own; the non-null guarantee rests on bind having already rejected
   * every null lookup, so the constructor stays private and reachable only through bind.
   */
  private TripDetailsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintDistance, @NonNull ConstraintLayout constraintEnd,
      @NonNull ConstraintLayout constraintFuel, @NonNull ConstraintLayout constraintSpeed,
      @NonNull ConstraintLayout constraintStart, @NonNull ConstraintLayout constraintTime,
      @NonNull ImageView imageDestination, @NonNull ImageView imageDistance,
      @NonNull ImageView imageFuel, @NonNull ImageView imageSource, @NonNull ImageView imageSpeed,
      @NonNull ImageView imageTime, @NonNull TextView labelAvrFuel, @NonNull TextView labelAvrSpeed,
      @NonNull TextView labelDistance, @NonNull TextView labelDrivingTime,
      @NonNull TextView labelDuration, @NonNull TextView labelEnd, @NonNull TextView labelIdleTime,
      @NonNull TextView labelSpentFuel, @NonNull TextView labelStart,
      @NonNull TextView labelStopTime, @NonNull TextView labelTopRpm,
      @NonNull TextView labelTopSpeed, @NonNull MapView mapView,
      @NonNull ProgressBar pbTripDetails, @NonNull TextView textAvrFuel,
      @NonNull TextView textAvrFuelUnits, @NonNull TextView textAvrSpeed,
      @NonNull TextView textAvrSpeedUnits, @NonNull TextView textDistance,
      @NonNull TextView textDistanceUnits, @NonNull TextView textDrivingTime,
      @NonNull TextView textDurationTime, @NonNull TextView textEndLocation,
      @NonNull TextView textEndTime, @NonNull TextView textIdleTime,
      @NonNull TextView textSpentFuel, @NonNull TextView textSpentFuelUnits,
      @NonNull TextView textStartLocation, @NonNull TextView textStartTime,
      @NonNull TextView textStopTime, @NonNull TextView textTopRpm,
      @NonNull TextView textTopRpmUnits, @NonNull TextView textTopSpeed,
      @NonNull TextView textTopSpeedUnits, @NonNull ScrollView tripDetailsFragmentLayout) {
    // Each parameter is stored unchanged in the field of the same name; the argument order in bind
    // must match this list exactly, since many neighbouring parameters share a type and a swap
    // would still compile.
    this.rootView = rootView;
    this.constraintDistance = constraintDistance;
    this.constraintEnd = constraintEnd;
    this.constraintFuel = constraintFuel;
    this.constraintSpeed = constraintSpeed;
    this.constraintStart = constraintStart;
    this.constraintTime = constraintTime;
    this.imageDestination = imageDestination;
    this.imageDistance = imageDistance;
    this.imageFuel = imageFuel;
    this.imageSource = imageSource;
    this.imageSpeed = imageSpeed;
    this.imageTime = imageTime;
    this.labelAvrFuel = labelAvrFuel;
    this.labelAvrSpeed = labelAvrSpeed;
    this.labelDistance = labelDistance;
    this.labelDrivingTime = labelDrivingTime;
    this.labelDuration = labelDuration;
    this.labelEnd = labelEnd;
    this.labelIdleTime = labelIdleTime;
    this.labelSpentFuel = labelSpentFuel;
    this.labelStart = labelStart;
    this.labelStopTime = labelStopTime;
    this.labelTopRpm = labelTopRpm;
    this.labelTopSpeed = labelTopSpeed;
    this.mapView = mapView;
    this.pbTripDetails = pbTripDetails;
    this.textAvrFuel = textAvrFuel;
    this.textAvrFuelUnits = textAvrFuelUnits;
    this.textAvrSpeed = textAvrSpeed;
    this.textAvrSpeedUnits = textAvrSpeedUnits;
    this.textDistance = textDistance;
    this.textDistanceUnits = textDistanceUnits;
    this.textDrivingTime = textDrivingTime;
    this.textDurationTime = textDurationTime;
    this.textEndLocation = textEndLocation;
    this.textEndTime = textEndTime;
    this.textIdleTime = textIdleTime;
    this.textSpentFuel = textSpentFuel;
    this.textSpentFuelUnits = textSpentFuelUnits;
    this.textStartLocation = textStartLocation;
    this.textStartTime = textStartTime;
    this.textStopTime = textStopTime;
    this.textTopRpm = textTopRpm;
    this.textTopRpmUnits = textTopRpmUnits;
    this.textTopSpeed = textTopSpeed;
    this.textTopSpeedUnits = textTopSpeedUnits;
    this.tripDetailsFragmentLayout = tripDetailsFragmentLayout;
  }

  /**
   * Returns the same object that was passed to bind; after inflate with attachToParent true, that
   * object is already a child of the parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes get no LayoutParams from a parent, and the
   * view stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static TripDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only with attachToParent false, because the true branch calls
   * parent.addView.
   */
  @NonNull
  public static TripDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflater.inflate returns the layout's own root
    // instead of the parent; a non-null parent is still used to build the root's LayoutParams, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.trip_details_fragment, parent, false);
    // Attaching happens before bind, so if bind then throws, the inflated view stays in the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the inflated root follows the same path as binding a view obtained elsewhere.
    return bind(root);
  }

  /**
   * Each lookup is findViewById on rootView, which searches the root and all its descendants and
   * returns the first match, so each id should occur once in that subtree for the intended view to
   * be bound.
   */
  @NonNull
  public static TripDetailsFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    // The labelled block is left either by a break, with id still naming the lookup that failed,
    // or by the return at its end, so the code after the block runs only on failure.
    missingId: {
      // id is assigned before each lookup instead of passing R.id values straight to findViewById,
      // so that after a break it still holds the id of the view that was not found.
      id = R.id.constraintDistance;
      ConstraintLayout constraintDistance = rootView.findViewById(id);
      if (constraintDistance == null) {
        break missingId;
      }

      id = R.id.constraintEnd;
      ConstraintLayout constraintEnd = rootView.findViewById(id);
      if (constraintEnd == null) {
        break missingId;
      }

      id = R.id.constraintFuel;
      ConstraintLayout constraintFuel = rootView.findViewById(id);
      if (constraintFuel == null) {
        break missingId;
      }

      id = R.id.constraintSpeed;
      ConstraintLayout constraintSpeed = rootView.findViewById(id);
      if (constraintSpeed == null) {
        break missingId;
      }

      id = R.id.constraintStart;
      ConstraintLayout constraintStart = rootView.findViewById(id);
      if (constraintStart == null) {
        break missingId;
      }

      id = R.id.constraintTime;
      ConstraintLayout constraintTime = rootView.findViewById(id);
      if (constraintTime == null) {
        break missingId;
      }

      id = R.id.imageDestination;
      ImageView imageDestination = rootView.findViewById(id);
      if (imageDestination == null) {
        break missingId;
      }

      id = R.id.imageDistance;
      ImageView imageDistance = rootView.findViewById(id);
      if (imageDistance == null) {
        break missingId;
      }

      id = R.id.imageFuel;
      ImageView imageFuel = rootView.findViewById(id);
      if (imageFuel == null) {
        break missingId;
      }

      id = R.id.imageSource;
      ImageView imageSource = rootView.findViewById(id);
      if (imageSource == null) {
        break missingId;
      }

      id = R.id.imageSpeed;
      ImageView imageSpeed = rootView.findViewById(id);
      if (imageSpeed == null) {
        break missingId;
      }

      id = R.id.imageTime;
      ImageView imageTime = rootView.findViewById(id);
      if (imageTime == null) {
        break missingId;
      }

      id = R.id.labelAvrFuel;
      TextView labelAvrFuel = rootView.findViewById(id);
      if (labelAvrFuel == null) {
        break missingId;
      }

      id = R.id.labelAvrSpeed;
      TextView labelAvrSpeed = rootView.findViewById(id);
      if (labelAvrSpeed == null) {
        break missingId;
      }

      id = R.id.labelDistance;
      TextView labelDistance = rootView.findViewById(id);
      if (labelDistance == null) {
        break missingId;
      }

      id = R.id.labelDrivingTime;
      TextView labelDrivingTime = rootView.findViewById(id);
      if (labelDrivingTime == null) {
        break missingId;
      }

      id = R.id.labelDuration;
      TextView labelDuration = rootView.findViewById(id);
      if (labelDuration == null) {
        break missingId;
      }

      id = R.id.labelEnd;
      TextView labelEnd = rootView.findViewById(id);
      if (labelEnd == null) {
        break missingId;
      }

      id = R.id.labelIdleTime;
      TextView labelIdleTime = rootView.findViewById(id);
      if (labelIdleTime == null) {
        break missingId;
      }

      id = R.id.labelSpentFuel;
      TextView labelSpentFuel = rootView.findViewById(id);
      if (labelSpentFuel == null) {
        break missingId;
      }

      id = R.id.labelStart;
      TextView labelStart = rootView.findViewById(id);
      if (labelStart == null) {
        break missingId;
      }

      id = R.id.labelStopTime;
      TextView labelStopTime = rootView.findViewById(id);
      if (labelStopTime == null) {
        break missingId;
      }

      id = R.id.labelTopRpm;
      TextView labelTopRpm = rootView.findViewById(id);
      if (labelTopRpm == null) {
        break missingId;
      }

      id = R.id.labelTopSpeed;
      TextView labelTopSpeed = rootView.findViewById(id);
      if (labelTopSpeed == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.pbTripDetails;
      ProgressBar pbTripDetails = rootView.findViewById(id);
      if (pbTripDetails == null) {
        break missingId;
      }

      id = R.id.textAvrFuel;
      TextView textAvrFuel = rootView.findViewById(id);
      if (textAvrFuel == null) {
        break missingId;
      }

      id = R.id.textAvrFuelUnits;
      TextView textAvrFuelUnits = rootView.findViewById(id);
      if (textAvrFuelUnits == null) {
        break missingId;
      }

      id = R.id.textAvrSpeed;
      TextView textAvrSpeed = rootView.findViewById(id);
      if (textAvrSpeed == null) {
        break missingId;
      }

      id = R.id.textAvrSpeedUnits;
      TextView textAvrSpeedUnits = rootView.findViewById(id);
      if (textAvrSpeedUnits == null) {
        break missingId;
      }

      id = R.id.textDistance;
      TextView textDistance = rootView.findViewById(id);
      if (textDistance == null) {
        break missingId;
      }

      id = R.id.textDistanceUnits;
      TextView textDistanceUnits = rootView.findViewById(id);
      if (textDistanceUnits == null) {
        break missingId;
      }

      id = R.id.textDrivingTime;
      TextView textDrivingTime = rootView.findViewById(id);
      if (textDrivingTime == null) {
        break missingId;
      }

      id = R.id.textDurationTime;
      TextView textDurationTime = rootView.findViewById(id);
      if (textDurationTime == null) {
        break missingId;
      }

      id = R.id.textEndLocation;
      TextView textEndLocation = rootView.findViewById(id);
      if (textEndLocation == null) {
        break missingId;
      }

      id = R.id.textEndTime;
      TextView textEndTime = rootView.findViewById(id);
      if (textEndTime == null) {
        break missingId;
      }

      id = R.id.textIdleTime;
      TextView textIdleTime = rootView.findViewById(id);
      if (textIdleTime == null) {
        break missingId;
      }

      id = R.id.textSpentFuel;
      TextView textSpentFuel = rootView.findViewById(id);
      if (textSpentFuel == null) {
        break missingId;
      }

      id = R.id.textSpentFuelUnits;
      TextView textSpentFuelUnits = rootView.findViewById(id);
      if (textSpentFuelUnits == null) {
        break missingId;
      }

      id = R.id.textStartLocation;
      TextView textStartLocation = rootView.findViewById(id);
      if (textStartLocation == null) {
        break missingId;
      }

      id = R.id.textStartTime;
      TextView textStartTime = rootView.findViewById(id);
      if (textStartTime == null) {
        break missingId;
      }

      id = R.id.textStopTime;
      TextView textStopTime = rootView.findViewById(id);
      if (textStopTime == null) {
        break missingId;
      }

      id = R.id.textTopRpm;
      TextView textTopRpm = rootView.findViewById(id);
      if (textTopRpm == null) {
        break missingId;
      }

      id = R.id.textTopRpmUnits;
      TextView textTopRpmUnits = rootView.findViewById(id);
      if (textTopRpmUnits == null) {
        break missingId;
      }

      id = R.id.textTopSpeed;
      TextView textTopSpeed = rootView.findViewById(id);
      if (textTopSpeed == null) {
        break missingId;
      }

      id = R.id.textTopSpeedUnits;
      TextView textTopSpeedUnits = rootView.findViewById(id);
      if (textTopSpeedUnits == null) {
        break missingId;
      }

      // This lookup comes last, so a missing ScrollView is reported only when every earlier view
      // was found.
      id = R.id.tripDetailsFragmentLayout;
      ScrollView tripDetailsFragmentLayout = rootView.findViewById(id);
      if (tripDetailsFragmentLayout == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all lookups succeed, so a root of another
      // type passes every lookup and then fails here with ClassCastException instead of the
      // missing-view exception.
      return new TripDetailsFragmentBinding((ConstraintLayout) rootView, constraintDistance,
          constraintEnd, constraintFuel, constraintSpeed, constraintStart, constraintTime,
          imageDestination, imageDistance, imageFuel, imageSource, imageSpeed, imageTime,
          labelAvrFuel, labelAvrSpeed, labelDistance, labelDrivingTime, labelDuration, labelEnd,
          labelIdleTime, labelSpentFuel, labelStart, labelStopTime, labelTopRpm, labelTopSpeed,
          mapView, pbTripDetails, textAvrFuel, textAvrFuelUnits, textAvrSpeed, textAvrSpeedUnits,
          textDistance, textDistanceUnits, textDrivingTime, textDurationTime, textEndLocation,
          textEndTime, textIdleTime, textSpentFuel, textSpentFuelUnits, textStartLocation,
          textStartTime, textStopTime, textTopRpm, textTopRpmUnits, textTopSpeed, textTopSpeedUnits,
          tripDetailsFragmentLayout);
    }
    // For example, if the layout lacked imageFuel, the break leaves id equal to R.id.imageFuel,
    // getResourceName turns it into a name of the form package:id/imageFuel, and the message is
    // "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so callers never receive a partial binding; a caller
    // that must tolerate a missing view has to catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
