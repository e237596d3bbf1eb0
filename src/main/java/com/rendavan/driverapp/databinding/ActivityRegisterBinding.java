/*
 * Binds the registration screen's views: fields for email, a code, a password and its
 * confirmation, plus close and register buttons. The inflate overloads build activity_register and
 * pass its root to bind. bind looks up nine children by id in a fixed order and throws at the
 * first one missing. Only after all nine are found is the root cast to ConstraintLayout and stored
 * both as registerLayout and as the root that getRoot returns.
 */
package com.rendavan.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rendavan.driverapp.R;

public final class ActivityRegisterBinding implements ViewBinding {
   public final ImageButton btnClose;
   public final Button btnRegister;
   public final EditText edtCode;
   public final EditText edtConfirmPassword;
   public final EditText edtEmail;
   public final EditText edtPasswordRegister;
   public final TextView info;
   public final ImageView logo;
   public final ProgressBar progressBarRegister;
   public final ConstraintLayout registerLayout;
   /**
    * Holds the same object as registerLayout.
    */
   private final ConstraintLayout rootView;

   private ActivityRegisterBinding(ConstraintLayout rootView, ImageButton btnClose, Button btnRegister, EditText edtCode, EditText edtConfirmPassword, EditText edtEmail, EditText edtPasswordRegister, TextView info, ImageView logo, ProgressBar progressBarRegister, ConstraintLayout registerLayout) {
      this.rootView = rootView;
      this.btnClose = btnClose;
      this.btnRegister = btnRegister;
      this.edtCode = edtCode;
      this.edtConfirmPassword = edtConfirmPassword;
      this.edtEmail = edtEmail;
      this.edtPasswordRegister = edtPasswordRegister;
      this.info = info;
      this.logo = logo;
      this.progressBarRegister = progressBarRegister;
      this.registerLayout = registerLayout;
   }

   /**
    * Each view that is found lets control step one level deeper, and a null ends the nesting. The
    * method therefore either returns a binding with no null fields or throws.
    */
   public static ActivityRegisterBinding bind(View rootView) {
      int id = R.id.btnClose;
      ImageButton btnClose = rootView.findViewById(id);
      if (btnClose != null) {
         id = R.id.btnRegister;
         Button btnRegister = rootView.findViewById(id);
         if (btnRegister != null) {
            id = R.id.edtCode;
            EditText edtCode = rootView.findViewById(id);
            if (edtCode != null) {
               id = R.id.edtConfirmPassword;
               EditText edtConfirmPassword = rootView.findViewById(id);
               if (edtConfirmPassword != null) {
                  id = R.id.edtEmail;
                  EditText edtEmail = rootView.findViewById(id);
                  if (edtEmail != null) {
                     id = R.id.edtPasswordRegister;
                     EditText edtPasswordRegister = rootView.findViewById(id);
                     if (edtPasswordRegister != null) {
                        id = R.id.info;
                        TextView info = rootView.findViewById(id);
                        if (info != null) {
                           id = R.id.logo;
                           ImageView logo = rootView.findViewById(id);
                           if (logo != null) {
                              id = R.id.progressBarRegister;
                              ProgressBar progressBarRegister = rootView.findViewById(id);
                              if (progressBarRegister != null) {
                                 // The cast comes after all nine lookups, so a missing child is
                                 // reported first. A root of the wrong type raises
                                 // ClassCastException only when every child exists.
                                 ConstraintLayout registerLayout = (ConstraintLayout)rootView;
                                 return new ActivityRegisterBinding((ConstraintLayout)rootView, btnClose, btnRegister, edtCode, edtConfirmPassword, edtEmail, edtPasswordRegister, info, logo, progressBarRegister, registerLayout);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // id holds the last id tried, which is the missing one; with edtCode absent, the two lookups
      // before it succeed and the message names edtCode.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static ActivityRegisterBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ActivityRegisterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // addView handles attachToParent instead of the inflater, so bind always gets the layout
      // root itself while the parent still supplies layout params.
      View root = inflater.inflate(R.layout.activity_register, parent, false);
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
