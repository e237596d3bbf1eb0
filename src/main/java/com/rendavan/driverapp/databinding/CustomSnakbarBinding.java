/*
 * Binds the custom_snakbar layout, a RelativeLayout root holding an inner RelativeLayout, an
 * action Button and a text view, to typed fields. Callers inflate it through either inflate
 * overload or pass an existing root to bind. bind looks up the three children in order and throws
 * a NullPointerException naming the first missing ID, so a constructed instance has no null
 * fields.
 */
package com.rendavan.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.rendavan.driverapp.R;

public final class CustomSnakbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout relTop;

  @NonNull
  public final Button snackbarActionButton;

  @NonNull
  public final AppCompatTextView snackbarText;

  /**
   * Private and called only from bind, after all three children have been found.
   */
  private CustomSnakbarBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout relTop,
      @NonNull Button snackbarActionButton, @NonNull AppCompatTextView snackbarText) {
    this.rootView = rootView;
    this.relTop = relTop;
    this.snackbarActionButton = snackbarActionButton;
    this.snackbarText = snackbarText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSnakbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSnakbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root rather than the parent; attaching is
    // done separately with addView.
    View root = inflater.inflate(R.layout.custom_snakbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSnakbarBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path reports the view that was actually missing.
    int id;
    missingId: {
      id = R.id.relTop;
      RelativeLayout relTop = rootView.findViewById(R.id.relTop);
      if (relTop == null) {
        break missingId;
      }

      // The resource IDs here use underscores while the fields are camel-case, so the lookup uses
      // snackbar_action_button and snackbar_text.
      id = R.id.snackbar_action_button;
      Button snackbarActionButton = rootView.findViewById(R.id.snackbar_action_button);
      if (snackbarActionButton == null) {
        break missingId;
      }

      id = R.id.snackbar_text;
      AppCompatTextView snackbarText = rootView.findViewById(R.id.snackbar_text);
      if (snackbarText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new CustomSnakbarBinding((RelativeLayout) rootView, relTop, snackbarActionButton,
          snackbarText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
