/*
 * Binds behavior_card_view: a title bar with title text, a BarChart from
 * com.github.mikephil.charting with its label and start and end date texts, a behavior layout, and
 * an empty layout holding a no-data card bound through NoDataBehaviorCardViewBinding. inflate
 * produces the root and calls bind. bind resolves the required children in a fixed order and stops
 * at the first missing one with a NullPointerException naming its id. Once every view is found,
 * the holder's fields are final and all refer into the one inflated tree.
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
import androidx.viewbinding.ViewBinding;

import com.rendavan.driverapp.R;
import com.github.mikephil.charting.charts.BarChart;

public final class BehaviorCardViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The cast root itself, so it duplicates getRoot.
   */
  @NonNull
  public final ConstraintLayout behaviorCardViewLayout;

  @NonNull
  public final ConstraintLayout behaviorLayout;

  @NonNull
  public final LinearLayout drivingTitleBar;

  @NonNull
  public final ConstraintLayout emptyBehaviorLayout;

  /**
   * Kept as the concrete BarChart type; because findViewById is generic, a view with this id of
   * another type would fail with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final BarChart graphBehavior;

  @NonNull
  public final TextView graphLabel;

  /**
   * A nested binding rather than a View, built from the view found under R.id.includeNoData.
   */
  @NonNull
  public final NoDataBehaviorCardViewBinding includeNoData;

  @NonNull
  public final TextView textDrivingTitle;

  @NonNull
  public final TextView textEndDate;

  @NonNull
  public final TextView textStartDate;

  private BehaviorCardViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout behaviorCardViewLayout,
      @NonNull ConstraintLayout behaviorLayout, @NonNull LinearLayout drivingTitleBar,
      @NonNull ConstraintLayout emptyBehaviorLayout, @NonNull BarChart graphBehavior,
      @NonNull TextView graphLabel, @NonNull NoDataBehaviorCardViewBinding includeNoData,
      @NonNull TextView textDrivingTitle, @NonNull TextView textEndDate,
      @NonNull TextView textStartDate) {
    this.rootView = rootView;
    this.behaviorCardViewLayout = behaviorCardViewLayout;
    this.behaviorLayout = behaviorLayout;
    this.drivingTitleBar = drivingTitleBar;
    this.emptyBehaviorLayout = emptyBehaviorLayout;
    this.graphBehavior = graphBehavior;
    this.graphLabel = graphLabel;
    this.includeNoData = includeNoData;
    this.textDrivingTitle = textDrivingTitle;
    this.textEndDate = textEndDate;
    this.textStartDate = textStartDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BehaviorCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BehaviorCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the inflated root rather than parent, while parent still
    // supplies layout params; addView attaches only when attachToParent is true.
    View root = inflater.inflate(R.layout.behavior_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BehaviorCardViewBinding bind(@NonNull View rootView) {
    // Set before every lookup so the failure path reports the id whose lookup returned null.
    int id;
    missingId: {
      // The root is cast, not looked up, so it has no null check; a root of another type throws
      // ClassCastException before any child is checked.
      ConstraintLayout behaviorCardViewLayout = (ConstraintLayout) rootView;

      id = R.id.behaviorLayout;
      ConstraintLayout behaviorLayout = rootView.findViewById(id);
      if (behaviorLayout == null) {
        break missingId;
      }

      id = R.id.drivingTitleBar;
      LinearLayout drivingTitleBar = rootView.findViewById(id);
      if (drivingTitleBar == null) {
        break missingId;
      }

      id = R.id.emptyBehaviorLayout;
      ConstraintLayout emptyBehaviorLayout = rootView.findViewById(id);
      if (emptyBehaviorLayout == null) {
        break missingId;
      }

      id = R.id.graphBehavior;
      BarChart graphBehavior = rootView.findViewById(id);
      if (graphBehavior == null) {
        break missingId;
      }

      id = R.id.graphLabel;
      TextView graphLabel = rootView.findViewById(id);
      if (graphLabel == null) {
        break missingId;
      }

      id = R.id.includeNoData;
      View includeNoData = rootView.findViewById(id);
      if (includeNoData == null) {
        break missingId;
      }
      // Reached only when the include exists; any failure inside
      // NoDataBehaviorCardViewBinding.bind comes from that call, not from this block.
      NoDataBehaviorCardViewBinding binding_includeNoData = NoDataBehaviorCardViewBinding.bind(includeNoData);

      id = R.id.textDrivingTitle;
      TextView textDrivingTitle = rootView.findViewById(id);
      if (textDrivingTitle == null) {
        break missingId;
      }

      id = R.id.textEndDate;
      TextView textEndDate = rootView.findViewById(id);
      if (textEndDate == null) {
        break missingId;
      }

      // Checked last, so a missing start date is reported only when every earlier view is present.
      id = R.id.textStartDate;
      TextView textStartDate = rootView.findViewById(id);
      if (textStartDate == null) {
        break missingId;
      }

      return new BehaviorCardViewBinding((ConstraintLayout) rootView, behaviorCardViewLayout,
          behaviorLayout, drivingTitleBar, emptyBehaviorLayout, graphBehavior, graphLabel,
          binding_includeNoData, textDrivingTitle, textEndDate, textStartDate);
    }
    // Example: if graphLabel is absent, the chart and layouts before it have passed, id is
    // R.id.graphLabel, the include and date texts are never looked up, and the message names
    // graphLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
