/*
 * Binds the settings screen layout. Its ConstraintLayout root holds a restore button, a
 * privacy-mode container, top and bottom text, and three parallel groups (last trip, recent
 * alerts, recent driving behaviour), each made of a container, a progress bar, a material switch
 * and a text view. bind makes sixteen lookups by id in field order and fails with the first absent
 * id. The root itself is also exposed as settingsFragmentLayout. inflate builds the tree and
 * delegates to bind, and getRoot returns that same root.
 */
package com.rendavan.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rendavan.driverapp.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRestore;

  /**
   * clLastTrip, lastTripProgressBar, lastTripSwitch and lastTripText form one of the three
   * four-view groups. The recent-alerts and recent-driving-behaviour groups repeat the same shape.
   */
  @NonNull
  public final ConstraintLayout clLastTrip;

  @NonNull
  public final ConstraintLayout clRecentAlerts;

  @NonNull
  public final ConstraintLayout clRecentDrivingBehaviour;

  @NonNull
  public final ProgressBar lastTripProgressBar;

  @NonNull
  public final SwitchMaterial lastTripSwitch;

  @NonNull
  public final TextView lastTripText;

  /**
   * A container found by its own lookup and not part of any of the three groups.
   */
  @NonNull
  public final ConstraintLayout privacyModeContent;

  @NonNull
  public final ProgressBar recentAlertsProgressBar;

  @NonNull
  public final SwitchMaterial recentAlertsSwitch;

  @NonNull
  public final TextView recentAlertsText;

  @NonNull
  public final ProgressBar recentDrivingBehaviourProgressBar;

  @NonNull
  public final SwitchMaterial recentDrivingBehaviourSwitch;

  @NonNull
  public final TextView recentDrivingBehaviourText;

  /**
   * This is the root itself, the same object getRoot returns, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout settingsFragmentLayout;

  @NonNull
  public final TextView settingsTextBottom;

  @NonNull
  public final TextView settingsTextTop;

  /**
   * Private, taking all seventeen views in field order. bind passes them by position, so
   * reordering parameters without reordering the call would quietly swap views of the same type,
   * such as the three switches or the three progress bars.
   */
  private SettingsFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnRestore,
      @NonNull ConstraintLayout clLastTrip, @NonNull ConstraintLayout clRecentAlerts,
      @NonNull ConstraintLayout clRecentDrivingBehaviour,
      @NonNull ProgressBar lastTripProgressBar, @NonNull SwitchMaterial lastTripSwitch,
      @NonNull TextView lastTripText, @NonNull ConstraintLayout privacyModeContent,
      @NonNull ProgressBar recentAlertsProgressBar, @NonNull SwitchMaterial recentAlertsSwitch,
      @NonNull TextView recentAlertsText,
      @NonNull ProgressBar recentDrivingBehaviourProgressBar,
      @NonNull SwitchMaterial recentDrivingBehaviourSwitch,
      @NonNull TextView recentDrivingBehaviourText,
      @NonNull ConstraintLayout settingsFragmentLayout, @NonNull TextView settingsTextBottom,
      @NonNull TextView settingsTextTop) {
    this.rootView = rootView;
    this.btnRestore = btnRestore;
    this.clLastTrip = clLastTrip;
    this.clRecentAlerts = clRecentAlerts;
    this.clRecentDrivingBehaviour = clRecentDrivingBehaviour;
    this.lastTripProgressBar = lastTripProgressBar;
    this.lastTripSwitch = lastTripSwitch;
    this.lastTripText = lastTripText;
    this.privacyModeContent = privacyModeContent;
    this.recentAlertsProgressBar = recentAlertsProgressBar;
    this.recentAlertsSwitch = recentAlertsSwitch;
    this.recentAlertsText = recentAlertsText;
    this.recentDrivingBehaviourProgressBar = recentDrivingBehaviourProgressBar;
    this.recentDrivingBehaviourSwitch = recentDrivingBehaviourSwitch;
    this.recentDrivingBehaviourText = recentDrivingBehaviourText;
    this.settingsFragmentLayout = settingsFragmentLayout;
    this.settingsTextBottom = settingsTextBottom;
    this.settingsTextTop = settingsTextTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still applies the parent's layout parameters but does not attach. The
    // addView below attaches the view and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Lookups follow field order. If the first nine succeed and recentAlertsSwitch is absent, id
    // is set to its id and the break skips everything after it, so only that view is named in the
    // exception.
    missingId: {
      Button btnRestore = rootView.findViewById(R.id.btnRestore);
      if (btnRestore == null) {
        id = R.id.btnRestore;
        break missingId;
      }

      // The three group containers are fetched as ConstraintLayout. A view with one of these ids
      // but of a different class fails at the assignment with ClassCastException and is never
      // reported as missing.
      ConstraintLayout clLastTrip = rootView.findViewById(R.id.clLastTrip);
      if (clLastTrip == null) {
        id = R.id.clLastTrip;
        break missingId;
      }

      ConstraintLayout clRecentAlerts = rootView.findViewById(R.id.clRecentAlerts);
      if (clRecentAlerts == null) {
        id = R.id.clRecentAlerts;
        break missingId;
      }

      ConstraintLayout clRecentDrivingBehaviour = rootView.findViewById(R.id.clRecentDrivingBehaviour);
      if (clRecentDrivingBehaviour == null) {
        id = R.id.clRecentDrivingBehaviour;
        break missingId;
      }

      ProgressBar lastTripProgressBar = rootView.findViewById(R.id.lastTripProgressBar);
      if (lastTripProgressBar == null) {
        id = R.id.lastTripProgressBar;
        break missingId;
      }

      // The switches are typed as SwitchMaterial, so a plain switch widget under this id would
      // fail here with ClassCastException.
      SwitchMaterial lastTripSwitch = rootView.findViewById(R.id.lastTripSwitch);
      if (lastTripSwitch == null) {
        id = R.id.lastTripSwitch;
        break missingId;
      }

      TextView lastTripText = rootView.findViewById(R.id.lastTripText);
      if (lastTripText == null) {
        id = R.id.lastTripText;
        break missingId;
      }

      ConstraintLayout privacyModeContent = rootView.findViewById(R.id.privacyModeContent);
      if (privacyModeContent == null) {
        id = R.id.privacyModeContent;
        break missingId;
      }

      ProgressBar recentAlertsProgressBar = rootView.findViewById(R.id.recentAlertsProgressBar);
      if (recentAlertsProgressBar == null) {
        id = R.id.recentAlertsProgressBar;
        break missingId;
      }

      SwitchMaterial recentAlertsSwitch = rootView.findViewById(R.id.recentAlertsSwitch);
      if (recentAlertsSwitch == null) {
        id = R.id.recentAlertsSwitch;
        break missingId;
      }

      TextView recentAlertsText = rootView.findViewById(R.id.recentAlertsText);
      if (recentAlertsText == null) {
        id = R.id.recentAlertsText;
        break missingId;
      }

      ProgressBar recentDrivingBehaviourProgressBar = rootView.findViewById(R.id.recentDrivingBehaviourProgressBar);
      if (recentDrivingBehaviourProgressBar == null) {
        id = R.id.recentDrivingBehaviourProgressBar;
        break missingId;
      }

      SwitchMaterial recentDrivingBehaviourSwitch = rootView.findViewById(R.id.recentDrivingBehaviourSwitch);
      if (recentDrivingBehaviourSwitch == null) {
        id = R.id.recentDrivingBehaviourSwitch;
        break missingId;
      }

      TextView recentDrivingBehaviourText = rootView.findViewById(R.id.recentDrivingBehaviourText);
      if (recentDrivingBehaviourText == null) {
        id = R.id.recentDrivingBehaviourText;
        break missingId;
      }

      // The root is taken by a cast, not a lookup. The cast runs only after the fourteen lookups
      // above succeed, and a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout settingsFragmentLayout = (ConstraintLayout) rootView;

      TextView settingsTextBottom = rootView.findViewById(R.id.settingsTextBottom);
      if (settingsTextBottom == null) {
        id = R.id.settingsTextBottom;
        break missingId;
      }

      // This is the last of the sixteen lookups. Reaching the return means every child exists with
      // the expected type.
      TextView settingsTextTop = rootView.findViewById(R.id.settingsTextTop);
      if (settingsTextTop == null) {
        id = R.id.settingsTextTop;
        break missingId;
      }

      // The arguments must match the constructor's parameter order exactly. The root appears
      // twice, once as rootView and once as settingsFragmentLayout.
      return new SettingsFragmentBinding((ConstraintLayout) rootView, btnRestore, clLastTrip,
          clRecentAlerts, clRecentDrivingBehaviour, lastTripProgressBar, lastTripSwitch,
          lastTripText, privacyModeContent, recentAlertsProgressBar, recentAlertsSwitch,
          recentAlertsText, recentDrivingBehaviourProgressBar, recentDrivingBehaviourSwitch,
          recentDrivingBehaviourText, settingsFragmentLayout, settingsTextBottom, settingsTextTop);
    }
    // The id of the first missing view becomes its resource name, so the message names one
    // specific layout entry even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
