/*
 * Binds the fragment_open_more layout, whose root RelativeLayout also serves as the moreContainer
 * field, and exposes the menu list, header parts, app bar, footer and background as final fields.
 * inflate creates the tree and passes its root to bind. bind looks up seven children by ID in a
 * fixed order. The first ID not found ends the lookups and is named in a NullPointerException;
 * otherwise one new wrapper is built around the same root.
 */
package com.bralevo.unified.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.bralevo.unified.R;
import com.bralevo.unified.footer.FooterCoordinatorLayout;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.header.SubHeaderView;
import com.bralevo.unified.view.LobbyRegulationButton;

public final class FragmentOpenMoreBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FooterCoordinatorLayout footerCoordinatorLayout;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final LobbyRegulationButton lobbyRegulationButton;

  @NonNull
  public final AppBarLayout mainAppbar;

  @NonNull
  public final RecyclerView menuRecyclerView;

  /**
   * Same object as rootView, since bind fills both from the root view, so changes made through
   * either field affect one view.
   */
  @NonNull
  public final RelativeLayout moreContainer;

  @NonNull
  public final View screenBackground;

  @NonNull
  public final SubHeaderView subHeaderView;

  /**
   * Takes rootView and moreContainer separately and does not check that they match; only the bind
   * path ties them to the same root.
   */
  public FragmentOpenMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull FooterCoordinatorLayout footerCoordinatorLayout, @NonNull HeaderView headerView,
      @NonNull LobbyRegulationButton lobbyRegulationButton, @NonNull AppBarLayout mainAppbar,
      @NonNull RecyclerView menuRecyclerView, @NonNull RelativeLayout moreContainer,
      @NonNull View screenBackground, @NonNull SubHeaderView subHeaderView) {
    this.rootView = rootView;
    this.footerCoordinatorLayout = footerCoordinatorLayout;
    this.headerView = headerView;
    this.lobbyRegulationButton = lobbyRegulationButton;
    this.mainAppbar = mainAppbar;
    this.menuRecyclerView = menuRecyclerView;
    this.moreContainer = moreContainer;
    this.screenBackground = screenBackground;
    this.subHeaderView = subHeaderView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent only for layout params and does not attach; attaching happens below
    // when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_open_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception below.
    int id;
    missingId: {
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

      id = R.id.menuRecyclerView;
      RecyclerView menuRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (menuRecyclerView == null) {
        break missingId;
      }

      // No lookup is done for moreContainer; the root is taken as is, so this step cannot break
      // out, and a root that is not a RelativeLayout throws ClassCastException here, after the
      // earlier lookups have passed.
      RelativeLayout moreContainer = (RelativeLayout) rootView;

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

      // The same root is passed twice, once as rootView and once as moreContainer.
      return new FragmentOpenMoreBinding((RelativeLayout) rootView, footerCoordinatorLayout,
          headerView, lobbyRegulationButton, mainAppbar, menuRecyclerView, moreContainer,
          screenBackground, subHeaderView);
    }
    // id still holds the last value set before the break, and getResourceName turns it into the
    // qualified name used in the message, such as "<package>:id/menuRecyclerView" when the menu
    // list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
