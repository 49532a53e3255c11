/*
 * Binds the fragment_main_screen_tabs layout: a RelativeLayout root whose eleven required children
 * are exposed as typed final fields. inflate creates the hierarchy and delegates to bind. bind
 * looks up the children in a fixed order, and the first id it cannot find turns into a
 * NullPointerException that names it, so every field of a returned binding is non-null. Unlike the
 * other main-screen bindings, it adds a coordinator, fragmentsContainer, categoryControlsView and
 * tabLayout and has no RecyclerView.
 */
package com.bralevo.unified.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.bralevo.unified.R;
import com.bralevo.unified.category.CategoryControlsView;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.header.SubHeaderView;
import com.bralevo.unified.main.sorting.SortingPanel;
import com.bralevo.unified.view.DimmedView;
import com.bralevo.unified.view.LobbyRegulationButton;
import com.bralevo.unified.view.tab.CustomTabLayout;

public final class FragmentMainScreenTabsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final DimmedView balancePopupDimmedView;

  @NonNull
  public final CategoryControlsView categoryControlsView;

  /**
   * Looked up by the id coordinator; if the view at that id is not a CoordinatorLayout, bind
   * throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FrameLayout fragmentsContainer;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final LobbyRegulationButton lobbyRegulationButton;

  @NonNull
  public final AppBarLayout mainAppbar;

  /**
   * Declared as View, so the lookup accepts any view class at screen_background.
   */
  @NonNull
  public final View screenBackground;

  @NonNull
  public final SortingPanel sortingPanel;

  @NonNull
  public final SubHeaderView subHeaderView;

  /**
   * The last field bind resolves, so a missing tabLayout is reported only when every other child
   * is present.
   */
  @NonNull
  public final CustomTabLayout tabLayout;

  /**
   * bind passes the arguments in the same order as its lookups; the constructor itself only
   * assigns them.
   */
  public FragmentMainScreenTabsBinding(@NonNull RelativeLayout rootView,
      @NonNull DimmedView balancePopupDimmedView,
      @NonNull CategoryControlsView categoryControlsView, @NonNull CoordinatorLayout coordinator,
      @NonNull FrameLayout fragmentsContainer, @NonNull HeaderView headerView,
      @NonNull LobbyRegulationButton lobbyRegulationButton, @NonNull AppBarLayout mainAppbar,
      @NonNull View screenBackground, @NonNull SortingPanel sortingPanel,
      @NonNull SubHeaderView subHeaderView, @NonNull CustomTabLayout tabLayout) {
    this.rootView = rootView;
    this.balancePopupDimmedView = balancePopupDimmedView;
    this.categoryControlsView = categoryControlsView;
    this.coordinator = coordinator;
    this.fragmentsContainer = fragmentsContainer;
    this.headerView = headerView;
    this.lobbyRegulationButton = lobbyRegulationButton;
    this.mainAppbar = mainAppbar;
    this.screenBackground = screenBackground;
    this.sortingPanel = sortingPanel;
    this.subHeaderView = subHeaderView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainScreenTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root receives no LayoutParams from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainScreenTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, so parent is used only for LayoutParams and attaching is
    // left to the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_main_screen_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainScreenTabsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    // Each failed check breaks to the code after this block, skipping the return, while id holds
    // the id that failed.
    missingId: {
      id = R.id.balance_popup_dimmed_view;
      // findChildViewById looks only among the descendants of rootView, so a view matching the id
      // on rootView itself does not count.
      DimmedView balancePopupDimmedView = ViewBindings.findChildViewById(rootView, id);
      if (balancePopupDimmedView == null) {
        break missingId;
      }

      // Ids in this layout mix camelCase and snake_case; each lookup must use the exact id name
      // declared in the layout.
      id = R.id.categoryControlsView;
      CategoryControlsView categoryControlsView = ViewBindings.findChildViewById(rootView, id);
      if (categoryControlsView == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.fragmentsContainer;
      FrameLayout fragmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentsContainer == null) {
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

      id = R.id.sorting_panel;
      SortingPanel sortingPanel = ViewBindings.findChildViewById(rootView, id);
      if (sortingPanel == null) {
        break missingId;
      }

      id = R.id.sub_header_view;
      SubHeaderView subHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root throws ClassCastException here after all
      // lookups have passed.
      return new FragmentMainScreenTabsBinding((RelativeLayout) rootView, balancePopupDimmedView,
          categoryControlsView, coordinator, fragmentsContainer, headerView, lobbyRegulationButton,
          mainAppbar, screenBackground, sortingPanel, subHeaderView, tabLayout);
    }
    // Example: with every other view present and tabLayout absent, id equals R.id.tabLayout and
    // the message reads "Missing required view with ID: " followed by package:id/tabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
