/*
 * Holds typed references to the item_progress layout, which pairs a progress bar with an error
 * area made of a message, a retry button and a tap hint. The inflate methods inflate that layout
 * and hand the root to bind, and bind can also take a view inflated elsewhere. bind casts the root
 * to ConstraintLayout and then looks up six child views by id in a fixed order. It stops at the
 * first missing one with a NullPointerException that names it.
 */
package com.rendavan.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rendavan.driverapp.R;

public final class ItemProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child: bind stores the root ConstraintLayout itself here, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout frameLayoutProgress;

  @NonNull
  public final LinearLayout linearLayoutProgress;

  @NonNull
  public final LinearLayout loadmoreErrorlayout;

  @NonNull
  public final TextView loadmoreErrortxt;

  @NonNull
  public final ProgressBar loadmoreProgress;

  @NonNull
  public final ImageButton loadmoreRetry;

  @NonNull
  public final TextView loadmoreTaptxt;

  private ItemProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameLayoutProgress, @NonNull LinearLayout linearLayoutProgress,
      @NonNull LinearLayout loadmoreErrorlayout, @NonNull TextView loadmoreErrortxt,
      @NonNull ProgressBar loadmoreProgress, @NonNull ImageButton loadmoreRetry,
      @NonNull TextView loadmoreTaptxt) {
    this.rootView = rootView;
    this.frameLayoutProgress = frameLayoutProgress;
    this.linearLayoutProgress = linearLayoutProgress;
    this.loadmoreErrorlayout = loadmoreErrorlayout;
    this.loadmoreErrortxt = loadmoreErrortxt;
    this.loadmoreProgress = loadmoreProgress;
    this.loadmoreRetry = loadmoreRetry;
    this.loadmoreTaptxt = loadmoreTaptxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater never attaches the view; parent, if present, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.item_progress, parent, false);
    // A true flag needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgressBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      // If the root is not a ConstraintLayout, this cast throws ClassCastException before any id
      // is checked.
      ConstraintLayout frameLayoutProgress = (ConstraintLayout) rootView;

      // Lookups run in this order, so when several views are absent only the first one is
      // reported: linearLayoutProgress before loadmore_errorlayout, and so on.
      id = R.id.linearLayoutProgress;
      LinearLayout linearLayoutProgress = rootView.findViewById(id);
      if (linearLayoutProgress == null) {
        break missingId;
      }

      id = R.id.loadmore_errorlayout;
      LinearLayout loadmoreErrorlayout = rootView.findViewById(id);
      if (loadmoreErrorlayout == null) {
        break missingId;
      }

      id = R.id.loadmore_errortxt;
      TextView loadmoreErrortxt = rootView.findViewById(id);
      if (loadmoreErrortxt == null) {
        break missingId;
      }

      id = R.id.loadmore_progress;
      ProgressBar loadmoreProgress = rootView.findViewById(id);
      if (loadmoreProgress == null) {
        break missingId;
      }

      id = R.id.loadmore_retry;
      ImageButton loadmoreRetry = rootView.findViewById(id);
      if (loadmoreRetry == null) {
        break missingId;
      }

      id = R.id.loadmore_taptxt;
      TextView loadmoreTaptxt = rootView.findViewById(id);
      if (loadmoreTaptxt == null) {
        break missingId;
      }

      return new ItemProgressBinding((ConstraintLayout) rootView, frameLayoutProgress,
          linearLayoutProgress, loadmoreErrorlayout, loadmoreErrortxt, loadmoreProgress,
          loadmoreRetry, loadmoreTaptxt);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
