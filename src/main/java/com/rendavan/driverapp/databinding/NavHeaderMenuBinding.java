/*
 * Holds typed references to the nav_header_menu layout: a driver block with a round
 * CircleImageView photo and a name, plus licence-plate and vehicle views. The inflate methods
 * inflate that layout and pass its root to bind, and bind also accepts a view inflated elsewhere.
 * Unlike bindings whose root doubles as a field, here all nine fields come from findViewById on
 * the root, checked one by one in declaration order. The first id that finds nothing stops binding
 * with a NullPointerException naming that id, so a partly bound header is never returned.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class NavHeaderMenuBinding implements ViewBinding {
  /**
   * Reached only through getRoot, and typed as ConstraintLayout because bind casts the view to
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintDriver;

  @NonNull
  public final ConstraintLayout constraintInnerLicenses;

  @NonNull
  public final ConstraintLayout constraintLicenses;

  @NonNull
  public final CircleImageView imageDriver;

  @NonNull
  public final ImageView imageVehicle;

  @NonNull
  public final TextView textDriverName;

  @NonNull
  public final TextView textLicensePlate;

  @NonNull
  public final TextView textLicensePlateAsset;

  @NonNull
  public final TextView tvVehicle;

  private NavHeaderMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintDriver,
      @NonNull ConstraintLayout constraintInnerLicenses,
      @NonNull ConstraintLayout constraintLicenses, @NonNull CircleImageView imageDriver,
      @NonNull ImageView imageVehicle, @NonNull TextView textDriverName,
      @NonNull TextView textLicensePlate, @NonNull TextView textLicensePlateAsset,
      @NonNull TextView tvVehicle) {
    this.rootView = rootView;
    this.constraintDriver = constraintDriver;
    this.constraintInnerLicenses = constraintInnerLicenses;
    this.constraintLicenses = constraintLicenses;
    this.imageDriver = imageDriver;
    this.imageVehicle = imageVehicle;
    this.textDriverName = textDriverName;
    this.textLicensePlate = textLicensePlate;
    this.textLicensePlateAsset = textLicensePlateAsset;
    this.tvVehicle = tvVehicle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout parameters and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the view; parent, when present, only provides layout
    // parameters.
    View root = inflater.inflate(R.layout.nav_header_menu, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMenuBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.constraintDriver;
      // findViewById searches the root and all its descendants, so these views may sit at any
      // depth inside the header.
      ConstraintLayout constraintDriver = rootView.findViewById(id);
      if (constraintDriver == null) {
        break missingId;
      }

      id = R.id.constraintInnerLicenses;
      ConstraintLayout constraintInnerLicenses = rootView.findViewById(id);
      if (constraintInnerLicenses == null) {
        break missingId;
      }

      id = R.id.constraintLicenses;
      ConstraintLayout constraintLicenses = rootView.findViewById(id);
      if (constraintLicenses == null) {
        break missingId;
      }

      id = R.id.imageDriver;
      // The declared type at each assignment acts as a cast, so a view with the right id but
      // another class throws ClassCastException here.
      CircleImageView imageDriver = rootView.findViewById(id);
      if (imageDriver == null) {
        break missingId;
      }

      id = R.id.imageVehicle;
      ImageView imageVehicle = rootView.findViewById(id);
      if (imageVehicle == null) {
        break missingId;
      }

      id = R.id.textDriverName;
      TextView textDriverName = rootView.findViewById(id);
      if (textDriverName == null) {
        break missingId;
      }

      id = R.id.textLicensePlate;
      TextView textLicensePlate = rootView.findViewById(id);
      if (textLicensePlate == null) {
        break missingId;
      }

      id = R.id.textLicensePlateAsset;
      TextView textLicensePlateAsset = rootView.findViewById(id);
      if (textLicensePlateAsset == null) {
        break missingId;
      }

      id = R.id.tvVehicle;
      TextView tvVehicle = rootView.findViewById(id);
      if (tvVehicle == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root of the wrong type surfaces as
      // ClassCastException only when every id was found.
      return new NavHeaderMenuBinding((ConstraintLayout) rootView, constraintDriver,
          constraintInnerLicenses, constraintLicenses, imageDriver, imageVehicle, textDriverName,
          textLicensePlate, textLicensePlateAsset, tvVehicle);
    }
    // getResourceName gives the package:type/entry name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
