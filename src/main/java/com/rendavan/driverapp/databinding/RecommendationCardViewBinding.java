/*
 * Binds the four text views of a layout with a ConstraintLayout root into public fields. bind
 * looks each one up by id in a fixed order and leaves the labelled block at the first one that is
 * missing, so only that view's id reaches the exception. inflate builds the tree first and then
 * delegates to bind.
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

public final class RecommendationCardViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelRecommendation;

  @NonNull
  public final TextView labelSituation;

  @NonNull
  public final TextView textRecommendation;

  @NonNull
  public final TextView textSituation;

  /**
   * Private, so an instance can only come from bind, which has already checked every view against
   * null.
   */
  private RecommendationCardViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView labelRecommendation, @NonNull TextView labelSituation,
      @NonNull TextView textRecommendation, @NonNull TextView textSituation) {
    this.rootView = rootView;
    this.labelRecommendation = labelRecommendation;
    this.labelSituation = labelSituation;
    this.textRecommendation = textRecommendation;
    this.textSituation = textSituation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendationCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendationCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument borrows the parent's layout parameters without attaching. The attach
    // happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.recommendation_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendationCardViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Lookups run in field order. If labelRecommendation is found but labelSituation is not, id
    // becomes R.id.labelSituation, the break skips the return, and the last two lookups never run.
    missingId: {
      // findViewById searches the root and its descendants. A view with this id that is not a
      // TextView fails at this assignment with ClassCastException rather than being reported as
      // missing.
      TextView labelRecommendation = rootView.findViewById(R.id.labelRecommendation);
      if (labelRecommendation == null) {
        id = R.id.labelRecommendation;
        break missingId;
      }

      TextView labelSituation = rootView.findViewById(R.id.labelSituation);
      if (labelSituation == null) {
        id = R.id.labelSituation;
        break missingId;
      }

      TextView textRecommendation = rootView.findViewById(R.id.textRecommendation);
      if (textRecommendation == null) {
        id = R.id.textRecommendation;
        break missingId;
      }

      TextView textSituation = rootView.findViewById(R.id.textSituation);
      if (textSituation == null) {
        id = R.id.textSituation;
        break missingId;
      }

      // The root must be a ConstraintLayout, and that is checked only here, after all four lookups
      // succeed.
      return new RecommendationCardViewBinding((ConstraintLayout) rootView, labelRecommendation,
          labelSituation, textRecommendation, textSituation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
