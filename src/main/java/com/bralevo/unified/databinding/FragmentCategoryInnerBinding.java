/*
 * Exposes the views of the inner category layout as typed final fields. inflate builds
 * R.layout.fragment_category_inner and passes its root to bind. bind checks seven child ids in
 * order and either builds the binding or throws, naming the first missing id. It shares its ids
 * with the category screen binding but has no app bar content, controls view, footer or regulation
 * button.
 */
package com.bralevo.unified.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.bralevo.unified.R;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.header.SubHeaderView;
import com.bralevo.unified.view.DimmedView;

public final class FragmentCategoryInnerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final DimmedView balancePopupDimmedView;

  @NonNull
  public final RecyclerView gamesGrid;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final AppBarLayout mainAppbar;

  @NonNull
  public final TextView noGamesLabel;

  @NonNull
  public final View screenBackground;

  @NonNull
  public final SubHeaderView subHeaderView;

  /**
   * Stores the arguments unchecked; bind is what guarantees each view was found before calling
   * this.
   */
  public FragmentCategoryInnerBinding(@NonNull RelativeLayout rootView,
      @NonNull DimmedView balancePopupDimmedView, @NonNull RecyclerView gamesGrid,
      @NonNull HeaderView headerView, @NonNull AppBarLayout mainAppbar,
      @NonNull TextView noGamesLabel, @NonNull View screenBackground,
      @NonNull SubHeaderView subHeaderView) {
    this.rootView = rootView;
    this.balancePopupDimmedView = balancePopupDimmedView;
    this.gamesGrid = gamesGrid;
    this.headerView = headerView;
    this.mainAppbar = mainAppbar;
    this.noGamesLabel = noGamesLabel;
    this.screenBackground = screenBackground;
    this.subHeaderView = subHeaderView;
  }

  /**
   * Returns the stored root, typed as RelativeLayout rather than the plain View of the ViewBinding
   * interface.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryInnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root is returned detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the layout root is returned. Attaching happens through addView
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_category_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryInnerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // Example: if games_grid is absent, the dimmed view lookup succeeds, and id equals
    // R.id.games_grid at the break. That is the name reported, and the other five ids are never
    // checked.
    missingId: {
      id = R.id.balance_popup_dimmed_view;
      DimmedView balancePopupDimmedView = ViewBindings.findChildViewById(rootView, id);
      if (balancePopupDimmedView == null) {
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
      // Looked up as plain View, so any view class with this id passes; only absence fails.
      View screenBackground = ViewBindings.findChildViewById(rootView, id);
      if (screenBackground == null) {
        break missingId;
      }

      id = R.id.sub_header_view;
      SubHeaderView subHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderView == null) {
        break missingId;
      }

      // Runs only when all seven lookups succeeded. The cast throws ClassCastException unless the
      // root is a RelativeLayout.
      return new FragmentCategoryInnerBinding((RelativeLayout) rootView, balancePopupDimmedView,
          gamesGrid, headerView, mainAppbar, noGamesLabel, screenBackground, subHeaderView);
    }
    // Reached only via a break, so id names the first missing view, resolved to its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
