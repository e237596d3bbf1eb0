/*
 * Holds typed references to the views of the main screen, whose root must itself be a
 * DrawerLayout. The inflate overloads build activity_main and pass the root to bind. bind casts
 * the root and then looks up six child views by id, throwing on the first one missing. getRoot
 * returns that same drawer for use as the content view.
 */
package com.rendavan.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.rendavan.driverapp.R;
import com.google.android.material.navigation.NavigationView;

public final class ActivityMainBinding implements ViewBinding {
   public final DrawerLayout drawerLayout;
   public final LinearLayout layoutPrivacyModeTab;
   public final FrameLayout linearLayoutContent;
   public final NavigationView navView;
   public final TextView textAppVersion;
   public final TextView textViewPrivacyModeTab;
   public final Toolbar toolbar;
   /**
    * Holds the same instance as drawerLayout, because bind passes the root view as both.
    */
   private final DrawerLayout rootView;

   private ActivityMainBinding(DrawerLayout rootView, DrawerLayout drawerLayout, LinearLayout layoutPrivacyModeTab, FrameLayout linearLayoutContent, NavigationView navView, TextView textAppVersion, TextView textViewPrivacyModeTab, Toolbar toolbar) {
      this.rootView = rootView;
      this.drawerLayout = drawerLayout;
      this.layoutPrivacyModeTab = layoutPrivacyModeTab;
      this.linearLayoutContent = linearLayoutContent;
      this.navView = navView;
      this.textAppVersion = textAppVersion;
      this.textViewPrivacyModeTab = textViewPrivacyModeTab;
      this.toolbar = toolbar;
   }

   public static ActivityMainBinding bind(View rootView) {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than with the missing-view message.
      DrawerLayout drawerLayout = (DrawerLayout)rootView;
      int id = R.id.layoutPrivacyModeTab;
      LinearLayout layoutPrivacyModeTab = rootView.findViewById(id);
      if (layoutPrivacyModeTab != null) {
         id = R.id.linear_layout_content;
         FrameLayout linearLayoutContent = rootView.findViewById(id);
         if (linearLayoutContent != null) {
            id = R.id.nav_view;
            NavigationView navView = rootView.findViewById(id);
            if (navView != null) {
               id = R.id.textAppVersion;
               TextView textAppVersion = rootView.findViewById(id);
               if (textAppVersion != null) {
                  id = R.id.textViewPrivacyModeTab;
                  TextView textViewPrivacyModeTab = rootView.findViewById(id);
                  if (textViewPrivacyModeTab != null) {
                     id = R.id.toolbar;
                     Toolbar toolbar = rootView.findViewById(id);
                     if (toolbar != null) {
                        return new ActivityMainBinding((DrawerLayout)rootView, drawerLayout, layoutPrivacyModeTab, linearLayoutContent, navView, textAppVersion, textViewPrivacyModeTab, toolbar);
                     }
                  }
               }
            }
         }
      }

      // Reached only when a lookup returned null. id still holds that lookup's id, for example
      // R.id.nav_view if the navigation view is absent, so the message names the view that broke
      // the chain.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static ActivityMainBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The parent is passed only so the root gets layout params suited to it; the addView below
      // does any attaching. The one-argument overload passes a null parent with attachToParent
      // false.
      View root = inflater.inflate(R.layout.activity_main, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public DrawerLayout getRoot() {
      return this.rootView;
   }
}
