/*
 * Binds a layout whose ConstraintLayout root holds one required text view. The root is exposed
 * twice, through getRoot and as sectionLabelCell, and tvDetails is the only view that bind finds
 * by lookup.
 */
package com.rendavan.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rendavan.driverapp.R;

public final class SectionLabelCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout sectionLabelCell;

  @NonNull
  public final TextView tvDetails;

  private SectionLabelCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout sectionLabelCell, @NonNull TextView tvDetails) {
    this.rootView = rootView;
    this.sectionLabelCell = sectionLabelCell;
    this.tvDetails = tvDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionLabelCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionLabelCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the view detached while still using the parent's layout parameters.
    // addView attaches it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.section_label_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionLabelCellBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // The root doubles as the cell view, so it needs no lookup and can never be reported
      // missing. A root of another type fails here with ClassCastException, before tvDetails is
      // searched.
      ConstraintLayout sectionLabelCell = (ConstraintLayout) rootView;

      TextView tvDetails = rootView.findViewById(R.id.tvDetails);
      if (tvDetails == null) {
        id = R.id.tvDetails;
        break missingId;
      }

      return new SectionLabelCellBinding((ConstraintLayout) rootView, sectionLabelCell, tvDetails);
    }
    // The id recorded before the break is turned into its resource name, so the message names the
    // one view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
