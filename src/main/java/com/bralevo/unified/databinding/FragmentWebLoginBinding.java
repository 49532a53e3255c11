/*
 * Gives typed, final references to the eleven views of the web login screen layout, found once so
 * callers skip repeated id searches. Either inflate overload builds the view tree and passes its
 * root to bind. bind looks up each required child by id in a fixed order and hands all of them to
 * the constructor. A binding never holds a partial set: if any lookup fails, bind throws before
 * any object is made. Each binding stays tied to the tree it was bound to, so a freshly inflated
 * tree needs a new binding.
 */
package com.bralevo.unified.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralevo.unified.R;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.view.LoadingView;

public final class FragmentWebLoginBinding implements ViewBinding {
   @NonNull
   public final RelativeLayout rootView;

   @NonNull
   public final View externalNavigationBack;

   @NonNull
   public final View externalNavigationForward;

   @NonNull
   public final HeaderView headerView;

   @NonNull
   public final FrameLayout loginWebViewContainer;

   @NonNull
   public final FrameLayout navPanel;

   @NonNull
   public final Button retry;

   @NonNull
   public final LinearLayout retryContainer;

   @NonNull
   public final TextView retryText;

   @NonNull
   public final View screenBackground;

   @NonNull
   public final LoadingView webLoginLoadingView;

   public FragmentWebLoginBinding(@NonNull RelativeLayout rootView, @NonNull View externalNavigationBack,
       @NonNull View externalNavigationForward, @NonNull HeaderView headerView,
       @NonNull FrameLayout loginWebViewContainer, @NonNull FrameLayout navPanel,
       @NonNull Button retry, @NonNull LinearLayout retryContainer, @NonNull TextView retryText,
       @NonNull View screenBackground, @NonNull LoadingView webLoginLoadingView) {
     this.rootView = rootView;
     this.externalNavigationBack = externalNavigationBack;
     this.externalNavigationForward = externalNavigationForward;
     this.headerView = headerView;
     this.loginWebViewContainer = loginWebViewContainer;
     this.navPanel = navPanel;
     this.retry = retry;
     this.retryContainer = retryContainer;
     this.retryText = retryText;
     this.screenBackground = screenBackground;
     this.webLoginLoadingView = webLoginLoadingView;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static FragmentWebLoginBinding inflate(@NonNull LayoutInflater inflater) {
     // With no parent, the root's layout parameters from the XML are not resolved against any
     // container, and the caller must add the returned root to a parent itself.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentWebLoginBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToRoot) {
     // The inflater is always told not to attach, so it returns the new layout root instead of the
     // parent; a given parent only supplies layout parameters for that root.
     View root = inflater.inflate(R.layout.fragment_web_login, parent, false);
     // Attaching is done here by hand, so attachToRoot set to true needs a non-null parent or
     // addView fails on null.
     if (attachToRoot) {
       parent.addView(root);
     }
     // bind gets the new root, not the parent, so its searches stay within the freshly inflated
     // tree.
     return bind(root);
   }

   @NonNull
   public static FragmentWebLoginBinding bind(@NonNull View rootView) {
     // Each lookup records its id so that a missing view can be reported by name.
     int id;
     // The labelled block gives every failed lookup one exit to the error path after it; the
     // return inside runs only when all ten children are found. The first missing id in this order
     // is the one reported: if both nav_panel and retry are absent, the message names nav_panel.
     missingId: {
       id = R.id.external_navigation_back;
       View externalNavigationBack = ViewBindings.findChildViewById(rootView, id);
       if (externalNavigationBack == null) {
         break missingId;
       }

       id = R.id.external_navigation_forward;
       View externalNavigationForward = ViewBindings.findChildViewById(rootView, id);
       if (externalNavigationForward == null) {
         break missingId;
       }

       id = R.id.header_view;
       HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
       if (headerView == null) {
         break missingId;
       }

       id = R.id.loginWebViewContainer;
       FrameLayout loginWebViewContainer = ViewBindings.findChildViewById(rootView, id);
       if (loginWebViewContainer == null) {
         break missingId;
       }

       id = R.id.nav_panel;
       FrameLayout navPanel = ViewBindings.findChildViewById(rootView, id);
       if (navPanel == null) {
         break missingId;
       }

       id = R.id.retry;
       Button retry = ViewBindings.findChildViewById(rootView, id);
       if (retry == null) {
         break missingId;
       }

       id = R.id.retryContainer;
       LinearLayout retryContainer = ViewBindings.findChildViewById(rootView, id);
       if (retryContainer == null) {
         break missingId;
       }

       id = R.id.retryText;
       TextView retryText = ViewBindings.findChildViewById(rootView, id);
       if (retryText == null) {
         break missingId;
       }

       id = R.id.screen_background;
       View screenBackground = ViewBindings.findChildViewById(rootView, id);
       if (screenBackground == null) {
         break missingId;
       }

       id = R.id.webLoginLoadingView;
       LoadingView webLoginLoadingView = ViewBindings.findChildViewById(rootView, id);
       if (webLoginLoadingView == null) {
         break missingId;
       }

       // The root is cast rather than looked up, so the layout's top element must be a
       // RelativeLayout or this throws ClassCastException after all lookups pass.
       return new FragmentWebLoginBinding((RelativeLayout) rootView, externalNavigationBack,
           externalNavigationForward, headerView, loginWebViewContainer, navPanel, retry,
           retryContainer, retryText, screenBackground, webLoginLoadingView);
     }
     // id still holds the value set just before the failing break, so getResourceName turns that
     // lookup's numeric id into a readable resource name for the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
