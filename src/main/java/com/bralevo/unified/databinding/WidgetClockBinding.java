/*
 * Wraps the clock widget layout, whose root is a FlexboxLayout, and does no child lookups: the one
 * named view is the root itself.
 */
package com.bralevo.unified.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.bralevo.unified.R;

public final class WidgetClockBinding implements ViewBinding {
   @NonNull
   public final FlexboxLayout rootView;

   @NonNull
   public final FlexboxLayout topClockLayout;

   public WidgetClockBinding(@NonNull FlexboxLayout rootView, @NonNull FlexboxLayout topClockLayout) {
     this.rootView = rootView;
     this.topClockLayout = topClockLayout;
   }

   @Override
   @NonNull
   public FlexboxLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static WidgetClockBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static WidgetClockBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToRoot) {
     View root = inflater.inflate(R.layout.widget_clock, parent, false);
     if (attachToRoot) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static WidgetClockBinding bind(@NonNull View rootView) {
     // Without this check a null root would pass both casts and yield a binding with null fields,
     // since casting null never throws.
     if (rootView == null) {
       throw new NullPointerException("rootView");
     }

     // topClockLayout is the root cast to FlexboxLayout, so both fields point to the same object;
     // a root of another type throws ClassCastException here.
     FlexboxLayout topClockLayout = (FlexboxLayout) rootView;
     return new WidgetClockBinding((FlexboxLayout) rootView, topClockLayout);
   }
}
