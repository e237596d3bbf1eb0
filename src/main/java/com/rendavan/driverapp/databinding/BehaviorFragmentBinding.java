/*
 * Holds typed references to the views of the behavior_fragment layout so callers reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * overloads, which both end in bind, or passes an already inflated root straight to bind. bind
 * looks up each required view by resource ID in a fixed order. At the first view not found it
 * throws a NullPointerException naming that ID; only when all are found does it call the private
 * constructor, so an instance never holds a null field. The included no-data card is wrapped in
 * its own nested binding rather than kept as a plain view.
 */
package com.rendavan.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rendavan.driverapp.R;
import com.rendavan.driverapp.Utilities.Layout.MyListView;
import com.github.mikephil.charting.charts.BarChart;

/**
 * Every field is final and set once by the private constructor, which only bind calls, so an
 * instance does not change after it is built.
 */
public final class BehaviorFragmentBinding implements ViewBinding {
  /**
   * The same ScrollView that was passed to bind; getRoot returns it, and
   * drivingBehaviorFragmentLayout refers to this very object.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout behaviorLayout;

  /**
   * Not looked up by ID: bind casts the root itself into this field, so it is identical to
   * rootView, and the layout's root must be a ScrollView.
   */
  @NonNull
  public final ScrollView drivingBehaviorFragmentLayout;

  @NonNull
  public final ConstraintLayout emptyBehaviorLayout;

  /**
   * A chart from the charting library; this class only keeps the reference and sets no data, axes
   * or style on it.
   */
  @NonNull
  public final BarChart graphBehavior;

  @NonNull
  public final TextView labelAvgConsumption;

  @NonNull
  public final TextView labelConsumption;

  @NonNull
  public final TextView labelDrivingTime;

  @NonNull
  public final TextView labelMileage;

  @NonNull
  public final TextView labelRecommendations;

  /**
   * A nested binding built from the included view, so the card's children are reached through this
   * object rather than through fields of this class.
   */
  @NonNull
  public final NoDataBehaviorCardViewBinding noDataInclude;

  @NonNull
  public final ProgressBar progressBarBehavior;

  /**
   * Typed as the app's MyListView, so the view with this ID must be that class or a subclass, or
   * the implicit cast in bind throws ClassCastException.
   */
  @NonNull
  public final MyListView recommendationListView;

  @NonNull
  public final Spinner spinnerView;

  @NonNull
  public final TextView textAvgConsumption;

  @NonNull
  public final TextView textAvgConsumptionUnits;

  @NonNull
  public final TextView textConsumption;

  @NonNull
  public final TextView textConsumptionUnits;

  @NonNull
  public final TextView textDrivingTime;

  @NonNull
  public final TextView textEndDate;

  @NonNull
  public final TextView textMileage;

  @NonNull
  public final TextView textMileageUnits;

  @NonNull
  public final TextView textStartDate;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument; the parameter order must match the call at the end of bind when views are added or
   * removed.
   */
  private BehaviorFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout behaviorLayout, @NonNull ScrollView drivingBehaviorFragmentLayout,
      @NonNull ConstraintLayout emptyBehaviorLayout, @NonNull BarChart graphBehavior,
      @NonNull TextView labelAvgConsumption, @NonNull TextView labelConsumption,
      @NonNull TextView labelDrivingTime, @NonNull TextView labelMileage,
      @NonNull TextView labelRecommendations,
      @NonNull NoDataBehaviorCardViewBinding noDataInclude,
      @NonNull ProgressBar progressBarBehavior,
      @NonNull MyListView recommendationListView, @NonNull Spinner spinnerView,
      @NonNull TextView textAvgConsumption, @NonNull TextView textAvgConsumptionUnits,
      @NonNull TextView textConsumption, @NonNull TextView textConsumptionUnits,
      @NonNull TextView textDrivingTime, @NonNull TextView textEndDate,
      @NonNull TextView textMileage, @NonNull TextView textMileageUnits,
      @NonNull TextView textStartDate) {
    this.rootView = rootView;
    this.behaviorLayout = behaviorLayout;
    this.drivingBehaviorFragmentLayout = drivingBehaviorFragmentLayout;
    this.emptyBehaviorLayout = emptyBehaviorLayout;
    this.graphBehavior = graphBehavior;
    this.labelAvgConsumption = labelAvgConsumption;
    this.labelConsumption = labelConsumption;
    this.labelDrivingTime = labelDrivingTime;
    this.labelMileage = labelMileage;
    this.labelRecommendations = labelRecommendations;
    this.noDataInclude = noDataInclude;
    this.progressBarBehavior = progressBarBehavior;
    this.recommendationListView = recommendationListView;
    this.spinnerView = spinnerView;
    this.textAvgConsumption = textAvgConsumption;
    this.textAvgConsumptionUnits = textAvgConsumptionUnits;
    this.textConsumption = textConsumption;
    this.textConsumptionUnits = textConsumptionUnits;
    this.textDrivingTime = textDrivingTime;
    this.textEndDate = textEndDate;
    this.textMileage = textMileage;
    this.textMileageUnits = textMileageUnits;
    this.textStartDate = textStartDate;
  }

  /**
   * Fulfils the ViewBinding contract by returning the root that bind received.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent given, the root's parent-dependent layout parameters are not resolved during
   * inflation.
   */
  @NonNull
  public static BehaviorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the attach branch in the three-argument overload is never
    // taken.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BehaviorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root itself; with true it
    // would return the parent, and bind would then search and cast the wrong view. The parent is
    // still used to resolve the root's layout parameters.
    View root = inflater.inflate(R.layout.behavior_fragment, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BehaviorFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID being checked; each step sets it before its lookup so that after a break it
    // names exactly the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path after it; the
    // block can only be left normally through its final return.
    missingId: {
      id = R.id.behaviorLayout;
      // findViewById searches the root and all its descendants and returns the first match, or
      // null when none has this ID.
      ConstraintLayout behaviorLayout = rootView.findViewById(R.id.behaviorLayout);
      if (behaviorLayout == null) {
        break missingId;
      }

      // No lookup here: this field is the root itself, cast to ScrollView; if the root is another
      // type the cast throws ClassCastException before any later view is checked.
      ScrollView drivingBehaviorFragmentLayout = (ScrollView) rootView;

      id = R.id.emptyBehaviorLayout;
      ConstraintLayout emptyBehaviorLayout = rootView.findViewById(R.id.emptyBehaviorLayout);
      if (emptyBehaviorLayout == null) {
        break missingId;
      }

      id = R.id.graphBehavior;
      BarChart graphBehavior = rootView.findViewById(R.id.graphBehavior);
      if (graphBehavior == null) {
        break missingId;
      }

      id = R.id.labelAvgConsumption;
      TextView labelAvgConsumption = rootView.findViewById(R.id.labelAvgConsumption);
      if (labelAvgConsumption == null) {
        break missingId;
      }

      id = R.id.labelConsumption;
      TextView labelConsumption = rootView.findViewById(R.id.labelConsumption);
      if (labelConsumption == null) {
        break missingId;
      }

      id = R.id.labelDrivingTime;
      TextView labelDrivingTime = rootView.findViewById(R.id.labelDrivingTime);
      if (labelDrivingTime == null) {
        break missingId;
      }

      id = R.id.labelMileage;
      TextView labelMileage = rootView.findViewById(R.id.labelMileage);
      if (labelMileage == null) {
        break missingId;
      }

      id = R.id.labelRecommendations;
      TextView labelRecommendations = rootView.findViewById(R.id.labelRecommendations);
      if (labelRecommendations == null) {
        break missingId;
      }

      // The include is first checked as a plain View, so a missing include is reported under
      // noDataInclude's own ID; only after that is it handed to the nested binding's bind.
      id = R.id.noDataInclude;
      View noDataInclude = rootView.findViewById(R.id.noDataInclude);
      if (noDataInclude == null) {
        break missingId;
      }
      NoDataBehaviorCardViewBinding binding_noDataInclude = NoDataBehaviorCardViewBinding.bind(noDataInclude);

      id = R.id.progressBarBehavior;
      ProgressBar progressBarBehavior = rootView.findViewById(R.id.progressBarBehavior);
      if (progressBarBehavior == null) {
        break missingId;
      }

      id = R.id.recommendationListView;
      MyListView recommendationListView = rootView.findViewById(R.id.recommendationListView);
      if (recommendationListView == null) {
        break missingId;
      }

      id = R.id.spinnerView;
      Spinner spinnerView = rootView.findViewById(R.id.spinnerView);
      if (spinnerView == null) {
        break missingId;
      }

      id = R.id.textAvgConsumption;
      TextView textAvgConsumption = rootView.findViewById(R.id.textAvgConsumption);
      if (textAvgConsumption == null) {
        break missingId;
      }

      id = R.id.textAvgConsumptionUnits;
      TextView textAvgConsumptionUnits = rootView.findViewById(R.id.textAvgConsumptionUnits);
      if (textAvgConsumptionUnits == null) {
        break missingId;
      }

      id = R.id.textConsumption;
      TextView textConsumption = rootView.findViewById(R.id.textConsumption);
      if (textConsumption == null) {
        break missingId;
      }

      id = R.id.textConsumptionUnits;
      TextView textConsumptionUnits = rootView.findViewById(R.id.textConsumptionUnits);
      if (textConsumptionUnits == null) {
        break missingId;
      }

      id = R.id.textDrivingTime;
      TextView textDrivingTime = rootView.findViewById(R.id.textDrivingTime);
      if (textDrivingTime == null) {
        break missingId;
      }

      id = R.id.textEndDate;
      TextView textEndDate = rootView.findViewById(R.id.textEndDate);
      if (textEndDate == null) {
        break missingId;
      }

      id = R.id.textMileage;
      TextView textMileage = rootView.findViewById(R.id.textMileage);
      if (textMileage == null) {
        break missingId;
      }

      id = R.id.textMileageUnits;
      TextView textMileageUnits = rootView.findViewById(R.id.textMileageUnits);
      if (textMileageUnits == null) {
        break missingId;
      }

      id = R.id.textStartDate;
      TextView textStartDate = rootView.findViewById(R.id.textStartDate);
      if (textStartDate == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast to ScrollView again for
      // rootView, the same object already stored in drivingBehaviorFragmentLayout.
      return new BehaviorFragmentBinding((ScrollView) rootView, behaviorLayout,
          drivingBehaviorFragmentLayout, emptyBehaviorLayout, graphBehavior, labelAvgConsumption,
          labelConsumption, labelDrivingTime, labelMileage, labelRecommendations,
          binding_noDataInclude, progressBarBehavior, recommendationListView, spinnerView,
          textAvgConsumption, textAvgConsumptionUnits, textConsumption, textConsumptionUnits,
          textDrivingTime, textEndDate, textMileage, textMileageUnits, textStartDate);
    }
    // getResourceName gives the full "package:id/name" form, e.g.
    // "com.rendavan.driverapp:id/textStartDate", so the message points at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if textMileage is absent the block is left there, id holds R.id.textMileage,
    // and the message ends with that view's full name; textMileageUnits and textStartDate are
    // never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
