/*
 * Binds the single background view of the time status bar layout, which is inflated straight into
 * a caller-supplied parent; that parent then serves as the binding's root.
 */
package com.bralevo.unified.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralevo.unified.R;

public final class ViewTimeStatusBarBinding implements ViewBinding {
   @NonNull
   public final View rootView;

   @NonNull
   public final LinearLayout timeStatusBarBackground;

   public ViewTimeStatusBarBinding(@NonNull View rootView,
       @NonNull LinearLayout timeStatusBarBackground) {
     this.rootView = rootView;
     this.timeStatusBarBackground = timeStatusBarBackground;
   }

   @Override
   @NonNull
   public View getRoot() {
     return rootView;
   }

   @NonNull
   public static ViewTimeStatusBarBinding inflate(@NonNull LayoutInflater inflater,
       @NonNull ViewGroup parent) {
     // Checked before inflating, since the layout can only be added into an existing container and
     // there is no overload without a parent.
     if (parent == null) {
       throw new NullPointerException("parent");
     }
     // The two-argument inflate attaches the layout's views to parent, so the lookup in bind
     // searches parent and getRoot returns parent rather than a new view.
     inflater.inflate(R.layout.view_time_status_bar, parent);
     return bind(parent);
   }

   @NonNull
   public static ViewTimeStatusBarBinding bind(@NonNull View rootView) {
     // The lookup records its id so that a missing view can be reported by name.
     int id;
     missingId: {
       LinearLayout timeStatusBarBackground = ViewBindings.findChildViewById(rootView, id = R.id.time_status_bar_background);
       if (timeStatusBarBackground == null) {
         break missingId;
       }

       return new ViewTimeStatusBarBinding(rootView, timeStatusBarBackground);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
