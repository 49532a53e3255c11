/*
 * Binds the fragment_about layout to final references to its RelativeLayout root and fourteen
 * required child views. These include the header and sub header, app bar, scroll view, footer and
 * its coordinator, a loading view, a dimmed view and three text views. Both inflate overloads end
 * in bind, which resolves the children one at a time in a fixed order. If any child is absent,
 * bind throws a NullPointerException naming that child's resource, so a returned instance always
 * has every field set.
 */
package com.bralevo.unified.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.bralevo.unified.R;
import com.bralevo.unified.footer.FooterBarLayout;
import com.bralevo.unified.footer.FooterCoordinatorLayout;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.header.SubHeaderView;
import com.bralevo.unified.view.DimmedView;
import com.bralevo.unified.view.LoadingView;
import com.bralevo.unified.view.LobbyRegulationButton;

/**
 * About page
 */
public final class FragmentAboutBinding implements ViewBinding {
  /**
   * Set from the view given to bind after a cast to RelativeLayout, so the layout's root must be
   * that type.
   */
  @NonNull public final RelativeLayout rootView;

  @NonNull public final DimmedView balancePopupDimmedView;

  @NonNull public final View clickableArea;

  @NonNull public final TextView componentsVersion;

  @NonNull public final TextView date;

  @NonNull public final FooterBarLayout footer;

  @NonNull public final FooterCoordinatorLayout footerCoordinatorLayout;

  @NonNull public final HeaderView headerView;

  @NonNull public final LobbyRegulationButton lobbyRegulationButton;

  @NonNull public final LoadingView loginLoadingView;

  @NonNull public final AppBarLayout mainAppbar;

  @NonNull public final View screenBackground;

  @NonNull public final NestedScrollView scrollView;

  @NonNull public final SubHeaderView subHeaderView;

  @NonNull public final TextView versionNumber;

  /**
   * Assigns each argument unchanged. Only bind verifies that the views exist, so direct callers
   * must supply real views.
   */
  public FragmentAboutBinding(
      @NonNull RelativeLayout rootView,
      @NonNull DimmedView balancePopupDimmedView,
      @NonNull View clickableArea,
      @NonNull TextView componentsVersion,
      @NonNull TextView date,
      @NonNull FooterBarLayout footer,
      @NonNull FooterCoordinatorLayout footerCoordinatorLayout,
      @NonNull HeaderView headerView,
      @NonNull LobbyRegulationButton lobbyRegulationButton,
      @NonNull LoadingView loginLoadingView,
      @NonNull AppBarLayout mainAppbar,
      @NonNull View screenBackground,
      @NonNull NestedScrollView scrollView,
      @NonNull SubHeaderView subHeaderView,
      @NonNull TextView versionNumber) {
    this.rootView = rootView;
    this.balancePopupDimmedView = balancePopupDimmedView;
    this.clickableArea = clickableArea;
    this.componentsVersion = componentsVersion;
    this.date = date;
    this.footer = footer;
    this.footerCoordinatorLayout = footerCoordinatorLayout;
    this.headerView = headerView;
    this.lobbyRegulationButton = lobbyRegulationButton;
    this.loginLoadingView = loginLoadingView;
    this.mainAppbar = mainAppbar;
    this.screenBackground = screenBackground;
    this.scrollView = scrollView;
    this.subHeaderView = subHeaderView;
    this.versionNumber = versionNumber;
  }

  /**
   * Returns the view passed to bind, not any of the children held in the other fields.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent-derived layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root, because attachToRoot is false. The parent only supplies
   * layout params, and the root is added to it here only when attachToParent is true.
   */
  @NonNull
  public static FragmentAboutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. For example, if componentsVersion is found but date
    // is not, the block exits with id equal to R.id.date, and the exception names date.
    int id;
    missingId: {
      id = R.id.balance_popup_dimmed_view;
      // Each lookup searches only below rootView. If an id appears more than once, the first match
      // found while walking the children in order is used.
      DimmedView balancePopupDimmedView = ViewBindings.findChildViewById(rootView, id);
      if (balancePopupDimmedView == null) {
        break missingId;
      }

      id = R.id.clickable_area;
      View clickableArea = ViewBindings.findChildViewById(rootView, id);
      if (clickableArea == null) {
        break missingId;
      }

      id = R.id.componentsVersion;
      TextView componentsVersion = ViewBindings.findChildViewById(rootView, id);
      if (componentsVersion == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // The footer and its coordinator are separate ids, so either one missing fails the bind on
      // its own.
      id = R.id.footer;
      FooterBarLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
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

      id = R.id.lobbyRegulationButton;
      LobbyRegulationButton lobbyRegulationButton = ViewBindings.findChildViewById(rootView, id);
      if (lobbyRegulationButton == null) {
        break missingId;
      }

      id = R.id.login_loading_view;
      LoadingView loginLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (loginLoadingView == null) {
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

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sub_header_view;
      SubHeaderView subHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderView == null) {
        break missingId;
      }

      id = R.id.version_number;
      TextView versionNumber = ViewBindings.findChildViewById(rootView, id);
      if (versionNumber == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded, so no argument here is null.
      return new FragmentAboutBinding(
          (RelativeLayout) rootView,
          balancePopupDimmedView,
          clickableArea,
          componentsVersion,
          date,
          footer,
          footerCoordinatorLayout,
          headerView,
          lobbyRegulationButton,
          loginLoadingView,
          mainAppbar,
          screenBackground,
          scrollView,
          subHeaderView,
          versionNumber);
    }
    // getResourceName gives the full package:type/entry name of the failing id, so the message
    // identifies the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
