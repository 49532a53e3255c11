/*
 * Connects the views of the fragment_game_manager_base layout to typed final fields so callers
 * reach them without their own lookups. Either inflate overload creates the layout and hands its
 * root to bind. bind looks up nine child IDs in alphabetical order of the field names and either
 * builds the binding or throws naming the first absent ID. The constructor only stores references,
 * so bind is where presence and type are checked; getRoot returns the inflated root, a
 * FrameLayout.
 */
package com.bralevo.unified.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.bralevo.unified.R;
import com.bralevo.unified.footer.FooterCoordinatorLayout;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.header.SubHeaderView;
import com.bralevo.unified.view.DimmedView;
import com.bralevo.unified.view.LoadingView;

public final class FragmentGameManagerBaseBinding implements ViewBinding {
  /**
   * Root of the inflated layout as cast in bind; getRoot returns this same object.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout appbarContent;

  @NonNull
  public final DimmedView balancePopupDimmedView;

  @NonNull
  public final FrameLayout containerFragment;

  @NonNull
  public final FooterCoordinatorLayout footerCoordinatorLayout;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final AppBarLayout mainAppbar;

  /**
   * Typed as plain View, so any view class carrying the screen_background ID passes the lookup in
   * bind.
   */
  @NonNull
  public final View screenBackground;

  @NonNull
  public final SubHeaderView subHeaderView;

  public FragmentGameManagerBaseBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout appbarContent, @NonNull DimmedView balancePopupDimmedView,
      @NonNull FrameLayout containerFragment, @NonNull FooterCoordinatorLayout footerCoordinatorLayout,
      @NonNull HeaderView headerView, @NonNull LoadingView loadingView,
      @NonNull AppBarLayout mainAppbar, @NonNull View screenBackground,
      @NonNull SubHeaderView subHeaderView) {
    this.rootView = rootView;
    this.appbarContent = appbarContent;
    this.balancePopupDimmedView = balancePopupDimmedView;
    this.containerFragment = containerFragment;
    this.footerCoordinatorLayout = footerCoordinatorLayout;
    this.headerView = headerView;
    this.loadingView = loadingView;
    this.mainAppbar = mainAppbar;
    this.screenBackground = screenBackground;
    this.subHeaderView = subHeaderView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameManagerBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameManagerBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because with true, inflate returns the parent
    // instead of the layout root and bind would search the wrong view. Passing parent still lets
    // the root get layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_game_manager_base, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a null parent here throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameManagerBaseBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.appbar_content;
      // findChildViewById is generic, so the declared type drives the cast: a view found with this
      // ID but of another class throws ClassCastException instead of reaching the missing-ID path.
      LinearLayout appbarContent = ViewBindings.findChildViewById(rootView, id);
      if (appbarContent == null) {
        break missingId;
      }

      id = R.id.balance_popup_dimmed_view;
      DimmedView balancePopupDimmedView = ViewBindings.findChildViewById(rootView, id);
      if (balancePopupDimmedView == null) {
        break missingId;
      }

      id = R.id.container_fragment;
      FrameLayout containerFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerFragment == null) {
        break missingId;
      }

      id = R.id.footer_coordinator_layout;
      FooterCoordinatorLayout footerCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.header_view;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.main_appbar;
      AppBarLayout mainAppbar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbar == null) {
        break missingId;
      }

      id = R.id.screen_background;
      View screenBackground = ViewBindings.findChildViewById(rootView, id);
      if (screenBackground == null) {
        break missingId;
      }

      id = R.id.sub_header_view;
      SubHeaderView subHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderView == null) {
        break missingId;
      }

      // The layout root itself must be a FrameLayout; any other root class throws
      // ClassCastException here.
      return new FragmentGameManagerBaseBinding((FrameLayout) rootView, appbarContent,
          balancePopupDimmedView, containerFragment, footerCoordinatorLayout, headerView,
          loadingView, mainAppbar, screenBackground, subHeaderView);
    }
    // Example: if the first four lookups succeed and header_view is absent, id holds
    // R.id.header_view and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
