/*
 * Holds typed references to the fragment_main_screen_inner layout, which is a RelativeLayout root
 * with eight required children. inflate builds the hierarchy and passes it to bind. bind resolves
 * each child by id in a fixed order, then either returns a binding with every field set or throws
 * with the first missing id. Unlike FragmentMainScreenBinding, it requires sticky_header_container
 * and does not look up banner_list, footer_coordinator_layout or lobbyRegulationButton.
 */
package com.bralevo.unified.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.bralevo.unified.R;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.header.SubHeaderView;
import com.bralevo.unified.main.sorting.SortingPanel;
import com.bralevo.unified.view.DimmedView;

public final class FragmentMainScreenInnerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final DimmedView balancePopupDimmedView;

  @NonNull
  public final RecyclerView gamesList;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final AppBarLayout mainAppbar;

  /**
   * Plain View type, so any view class at screen_background is accepted.
   */
  @NonNull
  public final View screenBackground;

  @NonNull
  public final SortingPanel sortingPanel;

  /**
   * If a view at sticky_header_container is not a LinearLayout, the typed assignment in bind
   * throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final LinearLayout stickyHeaderContainer;

  @NonNull
  public final SubHeaderView subHeaderView;

  /**
   * The parameter order matches the lookup order in bind; the constructor itself checks nothing.
   */
  public FragmentMainScreenInnerBinding(@NonNull RelativeLayout rootView,
      @NonNull DimmedView balancePopupDimmedView, @NonNull RecyclerView gamesList,
      @NonNull HeaderView headerView, @NonNull AppBarLayout mainAppbar,
      @NonNull View screenBackground, @NonNull SortingPanel sortingPanel,
      @NonNull LinearLayout stickyHeaderContainer, @NonNull SubHeaderView subHeaderView) {
    this.rootView = rootView;
    this.balancePopupDimmedView = balancePopupDimmedView;
    this.gamesList = gamesList;
    this.headerView = headerView;
    this.mainAppbar = mainAppbar;
    this.screenBackground = screenBackground;
    this.sortingPanel = sortingPanel;
    this.stickyHeaderContainer = stickyHeaderContainer;
    this.subHeaderView = subHeaderView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainScreenInnerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes get no parent LayoutParams, and the view is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainScreenInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so parent only provides LayoutParams; attaching happens
    // through addView, and only a non-null parent can take it.
    View root = inflater.inflate(R.layout.fragment_main_screen_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainScreenInnerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    // The break statements jump past the return to the throw below, and id keeps the value set
    // just before the failed lookup.
    missingId: {
      id = R.id.balance_popup_dimmed_view;
      DimmedView balancePopupDimmedView = ViewBindings.findChildViewById(rootView, id);
      if (balancePopupDimmedView == null) {
        break missingId;
      }

      id = R.id.games_list;
      RecyclerView gamesList = ViewBindings.findChildViewById(rootView, id);
      if (gamesList == null) {
        break missingId;
      }

      id = R.id.header_view;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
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

      id = R.id.sticky_header_container;
      LinearLayout stickyHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickyHeaderContainer == null) {
        break missingId;
      }

      id = R.id.sub_header_view;
      SubHeaderView subHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderView == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root throws
      // ClassCastException after all eight lookups.
      return new FragmentMainScreenInnerBinding((RelativeLayout) rootView, balancePopupDimmedView,
          gamesList, headerView, mainAppbar, screenBackground, sortingPanel, stickyHeaderContainer,
          subHeaderView);
    }
    // Example: if the first six views are found and sticky_header_container is not, the message
    // ends with package:id/sticky_header_container, resolved from the current id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
