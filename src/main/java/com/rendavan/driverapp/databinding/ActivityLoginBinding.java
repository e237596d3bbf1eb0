/*
 * Wraps the login screen's inflated view tree and holds a typed reference to each view, so callers
 * need no lookups of their own. Both inflate overloads build the activity_login layout and hand
 * its root to bind. bind finds every required child by id in a fixed order and throws at the first
 * one that is absent. getRoot then returns that root for use as the screen's content view.
 */
package com.rendavan.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rendavan.driverapp.R;

public final class ActivityLoginBinding implements ViewBinding {
   public final TextView btnCreateAccount;
   public final Button btnLogin;
   public final EditText edtEmail;
   public final EditText edtPassword;
   public final TextView labelCopyrightLogin;
   public final ConstraintLayout loginLayout;
   public final ImageView logo;
   public final ProgressBar progressBarLogin;
   /**
    * Holds the same object as loginLayout, because bind passes the root view for both.
    */
   private final ConstraintLayout rootView;

   private ActivityLoginBinding(ConstraintLayout rootView, TextView btnCreateAccount, Button btnLogin, EditText edtEmail, EditText edtPassword, TextView labelCopyrightLogin, ConstraintLayout loginLayout, ImageView logo, ProgressBar progressBarLogin) {
      this.rootView = rootView;
      this.btnCreateAccount = btnCreateAccount;
      this.btnLogin = btnLogin;
      this.edtEmail = edtEmail;
      this.edtPassword = edtPassword;
      this.labelCopyrightLogin = labelCopyrightLogin;
      this.loginLayout = loginLayout;
      this.logo = logo;
      this.progressBarLogin = progressBarLogin;
   }

   /**
    * Sets id before each lookup, so when a lookup returns null the nested ifs fall through with id
    * still naming that view; for example, a layout without btnLogin leaves id at R.id.btnLogin and
    * the exception names it. The root must be a ConstraintLayout, or the cast throws
    * ClassCastException once the first five views are found.
    */
   public static ActivityLoginBinding bind(View rootView) {
      int id = R.id.btnCreateAccount;
      TextView btnCreateAccount = rootView.findViewById(id);
      if (btnCreateAccount != null) {
         id = R.id.btnLogin;
         Button btnLogin = rootView.findViewById(id);
         if (btnLogin != null) {
            id = R.id.edtEmail;
            EditText edtEmail = rootView.findViewById(id);
            if (edtEmail != null) {
               id = R.id.edtPassword;
               EditText edtPassword = rootView.findViewById(id);
               if (edtPassword != null) {
                  id = R.id.label_copyright_login;
                  TextView labelCopyrightLogin = rootView.findViewById(id);
                  if (labelCopyrightLogin != null) {
                     ConstraintLayout loginLayout = (ConstraintLayout)rootView;
                     id = R.id.logo;
                     ImageView logo = rootView.findViewById(id);
                     if (logo != null) {
                        id = R.id.progressBarLogin;
                        ProgressBar progressBarLogin = rootView.findViewById(id);
                        if (progressBarLogin != null) {
                           return new ActivityLoginBinding((ConstraintLayout)rootView, btnCreateAccount, btnLogin, edtEmail, edtPassword, labelCopyrightLogin, loginLayout, logo, progressBarLogin);
                        }
                     }
                  }
               }
            }
         }
      }

      // getResourceName turns the numeric id into its package:type/name form so the message can be
      // read.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static ActivityLoginBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing the parent without attaching lets the root take layout params from that parent,
      // while bind still receives the layout's own root.
      View root = inflater.inflate(R.layout.activity_login, parent, false);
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
