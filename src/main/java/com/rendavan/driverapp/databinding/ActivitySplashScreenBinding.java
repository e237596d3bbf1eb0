package com.rendavan.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rendavan.driverapp.R;

public final class ActivitySplashScreenBinding implements ViewBinding {
   public final ConstraintLayout coordinatorLayout;
   public final ImageView imgLogo;
   public final TextView labelCopyrightSplash;
   public final LinearLayout linearLayout;
   public final ProgressBar progressBar;
   /**
    * Holds the same object as coordinatorLayout.
    */
   private final ConstraintLayout rootView;

   private ActivitySplashScreenBinding(ConstraintLayout rootView, ConstraintLayout coordinatorLayout, ImageView imgLogo, TextView labelCopyrightSplash, LinearLayout linearLayout, ProgressBar progressBar) {
      this.rootView = rootView;
      this.coordinatorLayout = coordinatorLayout;
      this.imgLogo = imgLogo;
      this.labelCopyrightSplash = labelCopyrightSplash;
      this.linearLayout = linearLayout;
      this.progressBar = progressBar;
   }

   public static ActivitySplashScreenBinding bind(View rootView) {
      // The cast comes before any lookup, so a root of another type throws ClassCastException and
      // never reaches the missing-view message.
      ConstraintLayout coordinatorLayout = (ConstraintLayout)rootView;
      int id = R.id.imgLogo;
      ImageView imgLogo = rootView.findViewById(id);
      if (imgLogo != null) {
         id = R.id.label_copyright_splash;
         TextView labelCopyrightSplash = rootView.findViewById(id);
         if (labelCopyrightSplash != null) {
            id = R.id.linearLayout;
            LinearLayout linearLayout = rootView.findViewById(id);
            if (linearLayout != null) {
               id = R.id.progressBar;
               ProgressBar progressBar = rootView.findViewById(id);
               if (progressBar != null) {
                  return new ActivitySplashScreenBinding((ConstraintLayout)rootView, coordinatorLayout, imgLogo, labelCopyrightSplash, linearLayout, progressBar);
               }
            }
         }
      }

      // id still holds the lookup that came back null, so if only the progress bar is absent the
      // message carries R.id.progressBar's resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static ActivitySplashScreenBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ActivitySplashScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated with attachToParent false so the call returns the layout root rather than the
      // parent; addView does the attaching when asked.
      View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
