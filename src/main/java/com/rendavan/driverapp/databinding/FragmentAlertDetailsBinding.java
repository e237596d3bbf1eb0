/*
 * Holds typed references to the fifteen views of the fragment_alert_details layout, including
 * several app SectionLabel rows, a map button, a progress bar and an app ErrorMessage view.
 * Callers obtain an instance through inflate, which inflates detached and optionally adds the root
 * to a parent before calling bind, or by calling bind directly on an inflated root. bind checks
 * the views in alphabetical order of field name and stops at the first missing one, throwing a
 * NullPointerException with its resource name. Otherwise it passes every view to the private
 * constructor.
 */
package com.rendavan.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rendavan.driverapp.R;
import com.rendavan.driverapp.Utilities.ErrorMessage;
import com.rendavan.driverapp.Utilities.SectionLabel;
import com.google.android.material.button.MaterialButton;

public final class FragmentAlertDetailsBinding implements ViewBinding {
  /**
   * Not found by ID: it is the view passed to bind, which must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * SectionLabel is an app view class; each view with a SectionLabel field's ID must be that class
   * or a subclass, or the implicit cast in bind throws ClassCastException.
   */
  @NonNull
  public final SectionLabel alertSection;

  @NonNull
  public final MaterialButton btnShowOnMap;

  @NonNull
  public final SectionLabel descriptionSection;

  @NonNull
  public final SectionLabel driverSection;

  @NonNull
  public final SectionLabel endSection;

  @NonNull
  public final ConstraintLayout layoutAlarmDetails;

  @NonNull
  public final SectionLabel licenseSection;

  @NonNull
  public final LinearLayout linearLayoutInfoSection;

  @NonNull
  public final SectionLabel locationSection;

  @NonNull
  public final ProgressBar pbAlarmDetails;

  /**
   * Looked up as a single custom view; bind does not look up or bind anything inside it.
   */
  @NonNull
  public final ErrorMessage requestErrorAlarmDetails;

  @NonNull
  public final ScrollView scrollViewAlarmDetails;

  @NonNull
  public final ImageView startEndDividerTopNotes;

  @NonNull
  public final ConstraintLayout startEndLayout;

  @NonNull
  public final SectionLabel startSection;

  /**
   * Parameters follow bind's lookup order with the root first; adding a view means keeping this
   * signature, the field assignments and the final call in bind in step.
   */
  private FragmentAlertDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SectionLabel alertSection, @NonNull MaterialButton btnShowOnMap,
      @NonNull SectionLabel descriptionSection, @NonNull SectionLabel driverSection,
      @NonNull SectionLabel endSection, @NonNull ConstraintLayout layoutAlarmDetails,
      @NonNull SectionLabel licenseSection, @NonNull LinearLayout linearLayoutInfoSection,
      @NonNull SectionLabel locationSection, @NonNull ProgressBar pbAlarmDetails,
      @NonNull ErrorMessage requestErrorAlarmDetails, @NonNull ScrollView scrollViewAlarmDetails,
      @NonNull ImageView startEndDividerTopNotes, @NonNull ConstraintLayout startEndLayout,
      @NonNull SectionLabel startSection) {
    this.rootView = rootView;
    this.alertSection = alertSection;
    this.btnShowOnMap = btnShowOnMap;
    this.descriptionSection = descriptionSection;
    this.driverSection = driverSection;
    this.endSection = endSection;
    this.layoutAlarmDetails = layoutAlarmDetails;
    this.licenseSection = licenseSection;
    this.linearLayoutInfoSection = linearLayoutInfoSection;
    this.locationSection = locationSection;
    this.pbAlarmDetails = pbAlarmDetails;
    this.requestErrorAlarmDetails = requestErrorAlarmDetails;
    this.scrollViewAlarmDetails = scrollViewAlarmDetails;
    this.startEndDividerTopNotes = startEndDividerTopNotes;
    this.startEndLayout = startEndLayout;
    this.startSection = startSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the root's layout parameters be resolved
    // against it while still returning the root itself for bind.
    View root = inflater.inflate(R.layout.fragment_alert_details, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertDetailsBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, after a break, it holds the ID of the one view that
    // was not found.
    int id;
    missingId: {
      // Only the first missing ID is ever reported; once that view is restored, a later missing
      // one surfaces on the next bind.
      id = R.id.alertSection;
      SectionLabel alertSection = rootView.findViewById(R.id.alertSection);
      if (alertSection == null) {
        break missingId;
      }

      id = R.id.btnShowOnMap;
      MaterialButton btnShowOnMap = rootView.findViewById(R.id.btnShowOnMap);
      if (btnShowOnMap == null) {
        break missingId;
      }

      id = R.id.descriptionSection;
      SectionLabel descriptionSection = rootView.findViewById(R.id.descriptionSection);
      if (descriptionSection == null) {
        break missingId;
      }

      id = R.id.driverSection;
      SectionLabel driverSection = rootView.findViewById(R.id.driverSection);
      if (driverSection == null) {
        break missingId;
      }

      id = R.id.endSection;
      SectionLabel endSection = rootView.findViewById(R.id.endSection);
      if (endSection == null) {
        break missingId;
      }

      id = R.id.layoutAlarmDetails;
      ConstraintLayout layoutAlarmDetails = rootView.findViewById(R.id.layoutAlarmDetails);
      if (layoutAlarmDetails == null) {
        break missingId;
      }

      id = R.id.licenseSection;
      SectionLabel licenseSection = rootView.findViewById(R.id.licenseSection);
      if (licenseSection == null) {
        break missingId;
      }

      id = R.id.linearLayoutInfoSection;
      LinearLayout linearLayoutInfoSection = rootView.findViewById(R.id.linearLayoutInfoSection);
      if (linearLayoutInfoSection == null) {
        break missingId;
      }

      id = R.id.locationSection;
      SectionLabel locationSection = rootView.findViewById(R.id.locationSection);
      if (locationSection == null) {
        break missingId;
      }

      id = R.id.pbAlarmDetails;
      ProgressBar pbAlarmDetails = rootView.findViewById(R.id.pbAlarmDetails);
      if (pbAlarmDetails == null) {
        break missingId;
      }

      // Typed as the app's ErrorMessage view, so the view with this ID must be that class or a
      // subclass.
      id = R.id.requestErrorAlarmDetails;
      ErrorMessage requestErrorAlarmDetails = rootView.findViewById(R.id.requestErrorAlarmDetails);
      if (requestErrorAlarmDetails == null) {
        break missingId;
      }

      id = R.id.scrollViewAlarmDetails;
      ScrollView scrollViewAlarmDetails = rootView.findViewById(R.id.scrollViewAlarmDetails);
      if (scrollViewAlarmDetails == null) {
        break missingId;
      }

      id = R.id.startEndDividerTopNotes;
      ImageView startEndDividerTopNotes = rootView.findViewById(R.id.startEndDividerTopNotes);
      if (startEndDividerTopNotes == null) {
        break missingId;
      }

      id = R.id.startEndLayout;
      ConstraintLayout startEndLayout = rootView.findViewById(R.id.startEndLayout);
      if (startEndLayout == null) {
        break missingId;
      }

      id = R.id.startSection;
      SectionLabel startSection = rootView.findViewById(R.id.startSection);
      if (startSection == null) {
        break missingId;
      }

      // Reached only if all fifteen lookups succeeded; the root is cast to ConstraintLayout here,
      // last, so a wrong root type is reported only after every child was found.
      return new FragmentAlertDetailsBinding((ConstraintLayout) rootView, alertSection, btnShowOnMap,
          descriptionSection, driverSection, endSection, layoutAlarmDetails, licenseSection,
          linearLayoutInfoSection, locationSection, pbAlarmDetails, requestErrorAlarmDetails,
          scrollViewAlarmDetails, startEndDividerTopNotes, startEndLayout, startSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if btnShowOnMap is absent, id holds R.id.btnShowOnMap when the block is left;
    // alertSection has already been found, and none of the thirteen later views is looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
