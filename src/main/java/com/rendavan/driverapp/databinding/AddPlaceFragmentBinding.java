/*
 * Wraps the add_place_fragment layout so callers get typed references to its button, text input,
 * progress bar, two text views and two layouts without repeated lookups. Either inflate overload
 * inflates the layout and hands the root to bind. bind can also be called on an already inflated
 * root; it resolves each child once and returns a holder with final fields. A missing child stops
 * construction with an exception naming that child's id.
 */
package com.rendavan.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.rendavan.driverapp.R;

public final class AddPlaceFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which is what ViewBinding requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final AppCompatEditText edAddPlace;

  @NonNull
  public final RelativeLayout innerLayout;

  /**
   * mainLayout is the root itself, not a child, so it and getRoot return the same object.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ProgressBar progressBarRegister;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvCharLeft;

  private AddPlaceFragmentBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSend,
      @NonNull AppCompatEditText edAddPlace, @NonNull RelativeLayout innerLayout,
      @NonNull RelativeLayout mainLayout, @NonNull ProgressBar progressBarRegister,
      @NonNull TextView tvBottom, @NonNull TextView tvCharLeft) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.edAddPlace = edAddPlace;
    this.innerLayout = innerLayout;
    this.mainLayout = mainLayout;
    this.progressBarRegister = progressBarRegister;
    this.tvBottom = tvBottom;
    this.tvCharLeft = tvCharLeft;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPlaceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has nothing to build layout params from, so layout_
    // attributes on the root of add_place_fragment are not applied until a later addView supplies
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPlaceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root rather than parent, while parent
    // still supplies layout params; attaching is done separately by addView only when requested.
    View root = inflater.inflate(R.layout.add_place_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPlaceFragmentBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so when a break leaves the block it names the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.btnSend;
      Button btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.edAddPlace;
      AppCompatEditText edAddPlace = rootView.findViewById(id);
      if (edAddPlace == null) {
        break missingId;
      }

      id = R.id.innerLayout;
      RelativeLayout innerLayout = rootView.findViewById(id);
      if (innerLayout == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it needs no null check; a root of another type fails
      // here with ClassCastException rather than the missing-view exception.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.progressBarRegister;
      ProgressBar progressBarRegister = rootView.findViewById(id);
      if (progressBarRegister == null) {
        break missingId;
      }

      id = R.id.tvBottom;
      TextView tvBottom = rootView.findViewById(id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tvCharLeft;
      TextView tvCharLeft = rootView.findViewById(id);
      if (tvCharLeft == null) {
        break missingId;
      }

      return new AddPlaceFragmentBinding((RelativeLayout) rootView, btnSend, edAddPlace,
          innerLayout, mainLayout, progressBarRegister, tvBottom, tvCharLeft);
    }
    // Example: if edAddPlace is absent, btnSend has passed and id was set to R.id.edAddPlace
    // before the break, so the message ends with that resource's package:id/edAddPlace name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
