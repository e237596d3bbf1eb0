/*
 * Binds the alert_item_section layout, one alert row with title, subtitle and time text, status
 * color and marker images, a divider and content layouts. bind looks up each required child by id
 * in order, aborting with a NullPointerException that names the first one missing; otherwise it
 * passes them all to the private constructor. The inflate overloads only produce the root view and
 * delegate to bind, so both entry points end in the same checks.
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

public final class AlertItemSectionBinding implements ViewBinding {
  /**
   * getRoot returns this field, and the public rootView field below holds the same
   * ConstraintLayout instance, because bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout constraintContent;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final LinearLayout linearLayoutInfoSection;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView statusColor;

  @NonNull
  public final ImageView statusMarker;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private AlertItemSectionBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout constraintContent, @NonNull ImageView divider,
      @NonNull LinearLayout linearLayoutInfoSection, @NonNull ConstraintLayout rootView,
      @NonNull ImageView statusColor, @NonNull ImageView statusMarker, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.constraintContent = constraintContent;
    this.divider = divider;
    this.linearLayoutInfoSection = linearLayoutInfoSection;
    this.rootView = rootView;
    this.statusColor = statusColor;
    this.statusMarker = statusMarker;
    this.tvSubtitle = tvSubtitle;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AlertItemSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertItemSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching and makes it return the inflated root; parent still
    // supplies layout params, and addView attaches only when attachToParent is true.
    View root = inflater.inflate(R.layout.alert_item_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertItemSectionBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so the failure path below always reports the lookup
    // that returned null.
    int id;
    missingId: {
      id = R.id.constraintContent;
      ConstraintLayout constraintContent = rootView.findViewById(id);
      if (constraintContent == null) {
        break missingId;
      }

      id = R.id.divider;
      ImageView divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.linearLayoutInfoSection;
      LinearLayout linearLayoutInfoSection = rootView.findViewById(id);
      if (linearLayoutInfoSection == null) {
        break missingId;
      }

      // The root is cast rather than found, so no null check applies; a root of another type
      // throws ClassCastException instead of the missing-view exception.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.statusColor;
      ImageView statusColor = rootView.findViewById(id);
      if (statusColor == null) {
        break missingId;
      }

      id = R.id.statusMarker;
      ImageView statusMarker = rootView.findViewById(id);
      if (statusMarker == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The first argument fills the private rootLayout and the local rootLayout fills the public
      // rootView; both refer to the one root view, so their order has no effect at run time.
      return new AlertItemSectionBinding((ConstraintLayout) rootView, constraintContent, divider,
          linearLayoutInfoSection, rootLayout, statusColor, statusMarker, tvSubtitle, tvTime, tvTitle);
    }
    // Example: if tvTime is absent, every lookup through tvSubtitle has passed, id is R.id.tvTime,
    // tvTitle is never looked up, and the message names tvTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
