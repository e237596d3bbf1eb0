/*
 * Gives typed access to the error_message layout, a ConstraintLayout root with an icon ImageView
 * and a message TextView. Both inflate overloads inflate the layout detached, add it to the parent
 * only when asked, then call bind. bind checks the icon first and then the text, and throws a
 * NullPointerException with the missing view's resource name if either is absent.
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

public final class ErrorMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivErrorIcon;

  @NonNull
  public final TextView tvErrorMessage;

  private ErrorMessageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivErrorIcon,
      @NonNull TextView tvErrorMessage) {
    this.rootView = rootView;
    this.ivErrorIcon = ivErrorIcon;
    this.tvErrorMessage = tvErrorMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.error_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorMessageBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress; if the icon is missing, the message names ivErrorIcon and the
    // text view is never looked up.
    int id;
    missingId: {
      id = R.id.ivErrorIcon;
      ImageView ivErrorIcon = rootView.findViewById(R.id.ivErrorIcon);
      if (ivErrorIcon == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = rootView.findViewById(R.id.tvErrorMessage);
      if (tvErrorMessage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both children are found, so a wrong root
      // type shows up as ClassCastException rather than as a missing ID.
      return new ErrorMessageBinding((ConstraintLayout) rootView, ivErrorIcon, tvErrorMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
