/*
 * Binds a layout with a ConstraintLayout root that holds two image views and two text views. bind
 * looks them up in a fixed order (divider, icon, content, label) and exits the labelled block at
 * the first absent one, so only that view's id is reported. inflate builds the tree first and then
 * calls bind.
 */
package com.rendavan.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rendavan.driverapp.R;

public final class SectionLabelCellFmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dividerSection;

  @NonNull
  public final ImageView ivIconLabel;

  @NonNull
  public final TextView tvSectionContent;

  @NonNull
  public final TextView tvSectionLabel;

  /**
   * Private, so instances come only from bind, which has checked every view against null before
   * calling it.
   */
  private SectionLabelCellFmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dividerSection, @NonNull ImageView ivIconLabel,
      @NonNull TextView tvSectionContent, @NonNull TextView tvSectionLabel) {
    this.rootView = rootView;
    this.dividerSection = dividerSection;
    this.ivIconLabel = ivIconLabel;
    this.tvSectionContent = tvSectionContent;
    this.tvSectionLabel = tvSectionLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionLabelCellFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionLabelCellFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the parent's layout parameters without attaching. Attaching is
    // left to addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.section_label_cell_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionLabelCellFmBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Each lookup is cast to the declared field type. A view with the right id but a different
      // class throws ClassCastException here instead of the missing-view error.
      ImageView dividerSection = rootView.findViewById(R.id.dividerSection);
      if (dividerSection == null) {
        id = R.id.dividerSection;
        break missingId;
      }

      ImageView ivIconLabel = rootView.findViewById(R.id.ivIconLabel);
      if (ivIconLabel == null) {
        id = R.id.ivIconLabel;
        break missingId;
      }

      TextView tvSectionContent = rootView.findViewById(R.id.tvSectionContent);
      if (tvSectionContent == null) {
        id = R.id.tvSectionContent;
        break missingId;
      }

      TextView tvSectionLabel = rootView.findViewById(R.id.tvSectionLabel);
      // Suppose the first three views exist and tvSectionLabel does not. Then id becomes
      // R.id.tvSectionLabel and the message names only that view.
      if (tvSectionLabel == null) {
        id = R.id.tvSectionLabel;
        break missingId;
      }

      return new SectionLabelCellFmBinding((ConstraintLayout) rootView, dividerSection, ivIconLabel,
          tvSectionContent, tvSectionLabel);
    }
    // The numeric id becomes its full resource name here, so the exception points at a layout
    // entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
