/*
 * Wraps the inflated fragment_my_games layout and hands out its views as final fields, so callers
 * reach them without their own lookups. inflate builds the view tree and passes its root to bind.
 * bind looks up eight children by ID in a fixed order and then casts the root to RelativeLayout.
 * The first child it cannot find stops the lookups and raises a NullPointerException that names
 * that ID. Nothing is kept between calls, so each bind returns a new wrapper around the tree it
 * was given.
 */
package com.bralevo.unified.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.bralevo.unified.R;
import com.bralevo.unified.footer.FooterCoordinatorLayout;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.header.SubHeaderView;
import com.bralevo.unified.view.LobbyRegulationButton;
import com.bralevo.unified.view.tab.SafeTabLayout;

public final class FragmentMyGamesBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FooterCoordinatorLayout footerCoordinatorLayout;

  @NonNull
  public final SafeTabLayout gameFragmentContainerTabLayout;

  @NonNull
  public final ViewPager gameFragmentContainerViewPager;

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

  public FragmentMyGamesBinding(@NonNull RelativeLayout rootView,
      @NonNull FooterCoordinatorLayout footerCoordinatorLayout,
      @NonNull SafeTabLayout gameFragmentContainerTabLayout,
      @NonNull ViewPager gameFragmentContainerViewPager, @NonNull HeaderView headerView,
      @NonNull LobbyRegulationButton lobbyRegulationButton, @NonNull AppBarLayout mainAppbar,
      @NonNull View screenBackground, @NonNull SubHeaderView subHeaderView) {
    this.rootView = rootView;
    this.footerCoordinatorLayout = footerCoordinatorLayout;
    this.gameFragmentContainerTabLayout = gameFragmentContainerTabLayout;
    this.gameFragmentContainerViewPager = gameFragmentContainerViewPager;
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

  /**
   * With no parent, the root gets no layout params from a container and is left detached until the
   * caller adds it.
   */
  @NonNull
  public static FragmentMyGamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing the inflater the parent but false lets it build layout params from that parent while
    // attaching is done by hand below; with attachToParent true, a null parent fails at addView
    // with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_my_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view still throws with the new root already added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMyGamesBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception below.
    int id;
    // Each break leaves this block with id still holding the ID that was not found, skipping the
    // return so control reaches the throw; a complete tree returns from inside the block and never
    // reaches the code after it.
    missingId: {
      id = R.id.footer_coordinator_layout;
      FooterCoordinatorLayout footerCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.game_fragment_container_tab_layout;
      SafeTabLayout gameFragmentContainerTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameFragmentContainerTabLayout == null) {
        break missingId;
      }

      id = R.id.game_fragment_container_view_pager;
      ViewPager gameFragmentContainerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (gameFragmentContainerViewPager == null) {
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

      // Casting the root only here means a missing child is reported before a wrong root type.
      return new FragmentMyGamesBinding((RelativeLayout) rootView, footerCoordinatorLayout,
          gameFragmentContainerTabLayout, gameFragmentContainerViewPager, headerView,
          lobbyRegulationButton, mainAppbar, screenBackground, subHeaderView);
    }
    // If the tab layout is absent, the block breaks with id set to
    // R.id.game_fragment_container_tab_layout and the message reads "Missing required view with
    // ID: <package>:id/game_fragment_container_tab_layout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
