/*
 * Binds the fragment_promotions_more_info layout and holds its promotion frame, scroll view,
 * dimmed overlay, header, sub-header, app bar, footer bar and background as final fields. inflate
 * creates the tree and hands its root to bind. bind resolves nine children by ID in a fixed order
 * before casting the root to RelativeLayout. Both promotionView and noPromotionsView are required,
 * so the layout must contain both. Any ID not found ends the lookups with a NullPointerException
 * naming it.
 */
package com.bralevo.unified.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.bralevo.unified.R;
import com.bralevo.unified.footer.FooterBarLayout;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.header.SubHeaderView;
import com.bralevo.unified.view.DimmedView;
import com.bralevo.unified.view.LobbyRegulationButton;

public final class FragmentPromotionsMoreInfoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final DimmedView balancePopupDimmedView;

  /**
   * Found under R.id.footer as a FooterBarLayout, not under footer_coordinator_layout like the
   * footers of the other bindings here.
   */
  @NonNull
  public final FooterBarLayout footer;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final LobbyRegulationButton lobbyRegulationButton;

  @NonNull
  public final AppBarLayout mainAppbar;

  @NonNull
  public final NestedScrollView noPromotionsView;

  @NonNull
  public final FrameLayout promotionView;

  @NonNull
  public final View screenBackground;

  @NonNull
  public final SubHeaderView subHeaderView;

  public FragmentPromotionsMoreInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull DimmedView balancePopupDimmedView, @NonNull FooterBarLayout footer,
      @NonNull HeaderView headerView, @NonNull LobbyRegulationButton lobbyRegulationButton,
      @NonNull AppBarLayout mainAppbar, @NonNull NestedScrollView noPromotionsView,
      @NonNull FrameLayout promotionView, @NonNull View screenBackground,
      @NonNull SubHeaderView subHeaderView) {
    this.rootView = rootView;
    this.balancePopupDimmedView = balancePopupDimmedView;
    this.footer = footer;
    this.headerView = headerView;
    this.lobbyRegulationButton = lobbyRegulationButton;
    this.mainAppbar = mainAppbar;
    this.noPromotionsView = noPromotionsView;
    this.promotionView = promotionView;
    this.screenBackground = screenBackground;
    this.subHeaderView = subHeaderView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root is built without layout params from a container and stays detached until
   * the caller adds it.
   */
  @NonNull
  public static FragmentPromotionsMoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromotionsMoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while passing false yields layout params from that parent
    // without attaching; the manual attach below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_promotions_more_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromotionsMoreInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception below.
    int id;
    // Checks run in alphabetical order of the IDs, and that order decides which one is named: with
    // no_promotions_view and promotion_view both absent, the error names no_promotions_view.
    missingId: {
      id = R.id.balance_popup_dimmed_view;
      DimmedView balancePopupDimmedView = ViewBindings.findChildViewById(rootView, id);
      if (balancePopupDimmedView == null) {
        break missingId;
      }

      id = R.id.footer;
      FooterBarLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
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

      id = R.id.no_promotions_view;
      NestedScrollView noPromotionsView = ViewBindings.findChildViewById(rootView, id);
      if (noPromotionsView == null) {
        break missingId;
      }

      id = R.id.promotion_view;
      FrameLayout promotionView = ViewBindings.findChildViewById(rootView, id);
      if (promotionView == null) {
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

      // Reached only when all nine lookups succeeded; the root cast to RelativeLayout is the last
      // check.
      return new FragmentPromotionsMoreInfoBinding((RelativeLayout) rootView,
          balancePopupDimmedView, footer, headerView, lobbyRegulationButton, mainAppbar,
          noPromotionsView, promotionView, screenBackground, subHeaderView);
    }
    // getResourceName maps the held ID back to its full resource name, so a missing footer bar
    // gives "Missing required view with ID: <package>:id/footer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
