/*
 * Collects the fifteen required views of the external-page screen into final fields for direct
 * use. The inflate methods build R.layout.fragment_external_page and pass its root to bind, and
 * bind can also be called on a root inflated elsewhere. bind resolves each id in a fixed order
 * below the root and stops at the first miss, turning that id into a readable name for the thrown
 * exception. On success, all views go to the constructor together with the root cast to
 * RelativeLayout. The binding itself holds no state beyond these references.
 */
package com.bralevo.unified.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.bralevo.nativeclient.view.ClockWidget;
import com.bralevo.unified.R;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.header.SubHeaderView;
import com.bralevo.unified.view.DimmedView;
import com.bralevo.unified.view.LoadingView;
import com.bralevo.unified.view.LobbyRegulationButton;

/**
 * Each field matches one id looked up in bind. Adding a view means adding a field, a constructor
 * parameter and a lookup step, and the constructor call in bind must list the arguments in
 * parameter order.
 */
public final class FragmentExternalPageBinding implements ViewBinding {
  /**
   * The cast in bind requires the layout's root to be a RelativeLayout; getRoot returns this same
   * object.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final DimmedView balancePopupDimmedView;

  @NonNull
  public final ClockWidget clockWidget;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Typed as plain View, like externalNavigationForward and screenBackground, so only View members
   * are reachable without a cast.
   */
  @NonNull
  public final View externalNavigationBack;

  @NonNull
  public final View externalNavigationForward;

  @NonNull
  public final LoadingView externalPageLoadingView;

  @NonNull
  public final FrameLayout externalPageNavPanel;

  @NonNull
  public final FrameLayout externalPagePopupWebViewContainer;

  @NonNull
  public final FrameLayout externalPageWebViewContainer;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final LobbyRegulationButton lobbyRegulationButton;

  @NonNull
  public final AppBarLayout mainAppbar;

  @NonNull
  public final View screenBackground;

  @NonNull
  public final SubHeaderView subHeaderView;

  public FragmentExternalPageBinding(@NonNull RelativeLayout rootView,
      @NonNull DimmedView balancePopupDimmedView, @NonNull ClockWidget clockWidget,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull View externalNavigationBack,
      @NonNull View externalNavigationForward, @NonNull LoadingView externalPageLoadingView,
      @NonNull FrameLayout externalPageNavPanel,
      @NonNull FrameLayout externalPagePopupWebViewContainer,
      @NonNull FrameLayout externalPageWebViewContainer, @NonNull LinearLayout headerLayout,
      @NonNull HeaderView headerView, @NonNull LobbyRegulationButton lobbyRegulationButton,
      @NonNull AppBarLayout mainAppbar, @NonNull View screenBackground,
      @NonNull SubHeaderView subHeaderView) {
    this.rootView = rootView;
    this.balancePopupDimmedView = balancePopupDimmedView;
    this.clockWidget = clockWidget;
    this.coordinatorLayout = coordinatorLayout;
    this.externalNavigationBack = externalNavigationBack;
    this.externalNavigationForward = externalNavigationForward;
    this.externalPageLoadingView = externalPageLoadingView;
    this.externalPageNavPanel = externalPageNavPanel;
    this.externalPagePopupWebViewContainer = externalPagePopupWebViewContainer;
    this.externalPageWebViewContainer = externalPageWebViewContainer;
    this.headerLayout = headerLayout;
    this.headerView = headerView;
    this.lobbyRegulationButton = lobbyRegulationButton;
    this.mainAppbar = mainAppbar;
    this.screenBackground = screenBackground;
    this.subHeaderView = subHeaderView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExternalPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent to supply layout params. Adding it to a container is
    // left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExternalPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value the inflated root, not the parent. The
    // parent still provides layout params, and attachment happens separately below.
    View root = inflater.inflate(R.layout.fragment_external_page, parent, false);
    // When this flag is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the views below rootView at any depth, so ids may be
   * nested inside other containers.
   */
  @NonNull
  public static FragmentExternalPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The break carries the failing id out of the block. If, say, both clock_widget and
    // main_appbar were absent, id would hold R.id.clock_widget, because that lookup comes first,
    // and main_appbar would never be checked.
    missingId: {
      id = R.id.balance_popup_dimmed_view;
      DimmedView balancePopupDimmedView = ViewBindings.findChildViewById(rootView, id);
      if (balancePopupDimmedView == null) {
        break missingId;
      }

      id = R.id.clock_widget;
      ClockWidget clockWidget = ViewBindings.findChildViewById(rootView, id);
      if (clockWidget == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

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

      // These ids mix camelCase and snake_case names. Each must match the layout's id exactly, or
      // the lookup returns null and bind throws.
      id = R.id.externalPageLoadingView;
      LoadingView externalPageLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (externalPageLoadingView == null) {
        break missingId;
      }

      id = R.id.external_page_nav_panel;
      FrameLayout externalPageNavPanel = ViewBindings.findChildViewById(rootView, id);
      if (externalPageNavPanel == null) {
        break missingId;
      }

      id = R.id.externalPagePopupWebViewContainer;
      FrameLayout externalPagePopupWebViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (externalPagePopupWebViewContainer == null) {
        break missingId;
      }

      id = R.id.externalPageWebViewContainer;
      FrameLayout externalPageWebViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (externalPageWebViewContainer == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.header_view;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.lobbyRegulationButton;
      LobbyRegulationButton lobbyRegulationButton = ViewBindings.findChildViewById(rootView, id);
      if (lobbyRegulationButton == null) {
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

      // Only reached when all fifteen lookups succeeded, so no constructor argument is null.
      return new FragmentExternalPageBinding((RelativeLayout) rootView, balancePopupDimmedView,
          clockWidget, coordinatorLayout, externalNavigationBack, externalNavigationForward,
          externalPageLoadingView, externalPageNavPanel, externalPagePopupWebViewContainer,
          externalPageWebViewContainer, headerLayout, headerView, lobbyRegulationButton,
          mainAppbar, screenBackground, subHeaderView);
    }
    // getResourceName turns the int id into package:type/entry form; a missing sub_header_view
    // gives a name ending in ":id/sub_header_view".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here surfaces a layout that lacks a required view at bind time rather than at the
    // first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
