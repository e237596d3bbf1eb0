/*
 * Holds typed references to the notification_icon layout: an icon image and a counter text with a
 * FrameLayout container, all under a ConstraintLayout root. The inflate methods inflate this
 * layout and call bind, which looks up the counter, its container and the icon by id in that
 * order. A missing view ends binding with a NullPointerException naming the first id not found.
 * The root is cast to ConstraintLayout only once all three are present.
 */
package com.rendavan.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rendavan.driverapp.R;

public final class NotificationIconBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts the root to that type when building the binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView notificationCounter;

  @NonNull
  public final FrameLayout notificationCounterContainer;

  @NonNull
  public final ImageView notificationIcon;

  private NotificationIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView notificationCounter,
      @NonNull FrameLayout notificationCounterContainer, @NonNull ImageView notificationIcon) {
    this.rootView = rootView;
    this.notificationCounter = notificationCounter;
    this.notificationCounterContainer = notificationCounterContainer;
    this.notificationIcon = notificationIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationIconBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no container layout parameters, and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_icon, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationIconBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.notificationCounter;
      // The assignment type works as a cast, so a view with this id that is not a TextView throws
      // ClassCastException.
      TextView notificationCounter = rootView.findViewById(id);
      if (notificationCounter == null) {
        break missingId;
      }

      id = R.id.notificationCounterContainer;
      FrameLayout notificationCounterContainer = rootView.findViewById(id);
      if (notificationCounterContainer == null) {
        break missingId;
      }

      id = R.id.notificationIcon;
      ImageView notificationIcon = rootView.findViewById(id);
      if (notificationIcon == null) {
        break missingId;
      }

      return new NotificationIconBinding((ConstraintLayout) rootView, notificationCounter,
          notificationCounterContainer, notificationIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
