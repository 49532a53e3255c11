/*
 * Binds the category screen layout to typed fields. inflate builds R.layout.fragment_category and
 * passes its root to bind. bind resolves eleven child ids one after another and throws on the
 * first one it cannot find. Only when all are found does bind call the constructor, which stores
 * the RelativeLayout root and each child in final fields.
 */
package com.bralevo.unified.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.bralevo.unified.R;
import com.bralevo.unified.category.CategoryControlsView;
import com.bralevo.unified.footer.FooterCoordinatorLayout;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.header.SubHeaderView;
import com.bralevo.unified.view.DimmedView;
import com.bralevo.unified.view.LobbyRegulationButton;

public final class FragmentCategoryBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout appbarContent;

  @NonNull
  public final DimmedView balancePopupDimmedView;

  @NonNull
  public final CategoryControlsView categoryControlsView;

  @NonNull
  public final FooterCoordinatorLayout footerCoordinatorLayout;

  @NonNull
  public final RecyclerView gamesGrid;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final LobbyRegulationButton lobbyRegulationButton;

  @NonNull
  public final AppBarLayout mainAppbar;

  @NonNull
  public final TextView noGamesLabel;

  /**
   * Typed as plain View, so any view class carrying the screen_background id is accepted; code
   * needing a particular subclass has to cast it.
   */
  @NonNull
  public final View screenBackground;

  @NonNull
  public final SubHeaderView subHeaderView;

  /**
   * Stores the views without checking them. Only bind proves that each one exists in the inflated
   * tree.
   */
  public FragmentCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout appbarContent, @NonNull DimmedView balancePopupDimmedView,
      @NonNull CategoryControlsView categoryControlsView,
      @NonNull FooterCoordinatorLayout footerCoordinatorLayout, @NonNull RecyclerView gamesGrid,
      @NonNull HeaderView headerView, @NonNull LobbyRegulationButton lobbyRegulationButton,
      @NonNull AppBarLayout mainAppbar, @NonNull TextView noGamesLabel,
      @NonNull View screenBackground, @NonNull SubHeaderView subHeaderView) {
    this.rootView = rootView;
    this.appbarContent = appbarContent;
    this.balancePopupDimmedView = balancePopupDimmedView;
    this.categoryControlsView = categoryControlsView;
    this.footerCoordinatorLayout = footerCoordinatorLayout;
    this.gamesGrid = gamesGrid;
    this.headerView = headerView;
    this.lobbyRegulationButton = lobbyRegulationButton;
    this.mainAppbar = mainAppbar;
    this.noGamesLabel = noGamesLabel;
    this.screenBackground = screenBackground;
    this.subHeaderView = subHeaderView;
  }

  /**
   * Returns the stored root as a RelativeLayout, narrowing the View type that ViewBinding
   * declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller owns placing getRoot into a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root itself comes back. A true attachToParent
    // then adds it with addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // Example: if only noGamesLabel is missing, the first eight lookups succeed and id is
    // R.id.noGamesLabel at the break. The remaining two ids are never looked up.
    missingId: {
      id = R.id.appbar_content;
      LinearLayout appbarContent = ViewBindings.findChildViewById(rootView, id);
      if (appbarContent == null) {
        break missingId;
      }

      id = R.id.balance_popup_dimmed_view;
      DimmedView balancePopupDimmedView = ViewBindings.findChildViewById(rootView, id);
      if (balancePopupDimmedView == null) {
        break missingId;
      }

      id = R.id.categoryControlsView;
      CategoryControlsView categoryControlsView = ViewBindings.findChildViewById(rootView, id);
      if (categoryControlsView == null) {
        break missingId;
      }

      id = R.id.footer_coordinator_layout;
      FooterCoordinatorLayout footerCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.games_grid;
      RecyclerView gamesGrid = ViewBindings.findChildViewById(rootView, id);
      if (gamesGrid == null) {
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

      id = R.id.noGamesLabel;
      TextView noGamesLabel = ViewBindings.findChildViewById(rootView, id);
      if (noGamesLabel == null) {
        break missingId;
      }

      id = R.id.screen_background;
      // The target type is View, so unlike the other lookups this one cannot fail on a class
      // mismatch; only a missing id stops it.
      View screenBackground = ViewBindings.findChildViewById(rootView, id);
      if (screenBackground == null) {
        break missingId;
      }

      id = R.id.sub_header_view;
      SubHeaderView subHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The root must be a RelativeLayout or this
      // cast throws ClassCastException.
      return new FragmentCategoryBinding((RelativeLayout) rootView, appbarContent,
          balancePopupDimmedView, categoryControlsView, footerCoordinatorLayout, gamesGrid,
          headerView, lobbyRegulationButton, mainAppbar, noGamesLabel, screenBackground,
          subHeaderView);
    }
    // Reached only through a break, so id is the first missing id, turned into its resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
