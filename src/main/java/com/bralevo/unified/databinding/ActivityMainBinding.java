/*
 * Binds the activity_main layout, whose root is a RelativeLayout, to ten required children: a
 * BottomNavigationView, three FrameLayouts, a LinearLayout, a Button, a DimmedView, a
 * DrawerLayout, a RecentlyDownloadedToast and a TimeStatusBarView. inflate creates the tree from
 * the layout and passes its root to bind, which resolves each child by id beneath that root in
 * field order. The binding is only built when all ten are found; otherwise bind stops at the first
 * missing id and throws a NullPointerException carrying that id's resource name.
 */
package com.bralevo.unified.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.bralevo.unified.R;
import com.bralevo.unified.recentlydownloaded.RecentlyDownloadedToast;
import com.bralevo.unified.view.DimmedView;
import com.bralevo.unified.view.TimeStatusBarView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout bottomNavigationContainer;

  @NonNull
  public final FrameLayout container;

  /**
   * Here content_layout is a LinearLayout, while the other layouts bind an id of the same name as
   * a FrameLayout; the lookup result is assigned to this type, so a view of another class under
   * this id in this layout would fail with ClassCastException.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Button debugButton;

  @NonNull
  public final DimmedView dimmedView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout popupContainer;

  @NonNull
  public final RecentlyDownloadedToast recentlyDownloadedToast;

  @NonNull
  public final TimeStatusBarView timeView;

  public ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull FrameLayout bottomNavigationContainer, @NonNull FrameLayout container,
      @NonNull LinearLayout contentLayout, @NonNull Button debugButton,
      @NonNull DimmedView dimmedView, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout popupContainer, @NonNull RecentlyDownloadedToast recentlyDownloadedToast,
      @NonNull TimeStatusBarView timeView) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.bottomNavigationContainer = bottomNavigationContainer;
    this.container = container;
    this.contentLayout = contentLayout;
    this.debugButton = debugButton;
    this.dimmedView = dimmedView;
    this.drawerLayout = drawerLayout;
    this.popupContainer = popupContainer;
    this.recentlyDownloadedToast = recentlyDownloadedToast;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's RelativeLayout root
    // for bind; a given parent only lends its LayoutParams, and addView then needs it non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The checks run in field order, so when several children are missing only the first is
      // reported; with both dimmed_view and popup_container absent, the error names dimmed_view.
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_container;
      FrameLayout bottomNavigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationContainer == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.debug_button;
      Button debugButton = ViewBindings.findChildViewById(rootView, id);
      if (debugButton == null) {
        break missingId;
      }

      id = R.id.dimmed_view;
      DimmedView dimmedView = ViewBindings.findChildViewById(rootView, id);
      if (dimmedView == null) {
        break missingId;
      }

      // This id and recentlyDownloadedToast use camelCase resource names, so a failure here
      // reports the entry as drawerLayout, not drawer_layout.
      id = R.id.drawerLayout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.popup_container;
      FrameLayout popupContainer = ViewBindings.findChildViewById(rootView, id);
      if (popupContainer == null) {
        break missingId;
      }

      id = R.id.recentlyDownloadedToast;
      RecentlyDownloadedToast recentlyDownloadedToast = ViewBindings.findChildViewById(rootView, id);
      if (recentlyDownloadedToast == null) {
        break missingId;
      }

      id = R.id.time_view;
      TimeStatusBarView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root passed to bind is not a RelativeLayout.
      return new ActivityMainBinding((RelativeLayout) rootView, bottomNavigation,
          bottomNavigationContainer, container, contentLayout, debugButton, dimmedView, drawerLayout,
          popupContainer, recentlyDownloadedToast, timeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
