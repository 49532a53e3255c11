/*
 * Binds the fragment_app_configure layout to its RelativeLayout root and five required children: a
 * header, sub header, app bar, background view and the layouts_list RecyclerView. inflate hands
 * the new tree to bind. bind looks the children up in order and throws, naming the first missing
 * id, rather than return a partly filled instance.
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
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.header.SubHeaderView;

public final class FragmentAppConfigureBinding implements ViewBinding {
  @NonNull public final RelativeLayout rootView;

  @NonNull public final HeaderView headerView;

  @NonNull public final RecyclerView layoutsList;

  @NonNull public final AppBarLayout mainAppbar;

  @NonNull public final View screenBackground;

  @NonNull public final SubHeaderView subHeaderView;

  /**
   * Assigns each argument unchanged. Only bind checks that the views exist.
   */
  public FragmentAppConfigureBinding(
      @NonNull RelativeLayout rootView,
      @NonNull HeaderView headerView,
      @NonNull RecyclerView layoutsList,
      @NonNull AppBarLayout mainAppbar,
      @NonNull View screenBackground,
      @NonNull SubHeaderView subHeaderView) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.layoutsList = layoutsList;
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
  public static FragmentAppConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only shapes the root's layout params, then
   * attaches the root manually when attachToParent is true.
   */
  @NonNull
  public static FragmentAppConfigureBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_app_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppConfigureBinding bind(@NonNull View rootView) {
    // id tracks the current lookup. If header_view is found but layouts_list is not, the block
    // exits with id equal to R.id.layouts_list, and the exception names it.
    int id;
    missingId: {
      id = R.id.header_view;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.layouts_list;
      RecyclerView layoutsList = ViewBindings.findChildViewById(rootView, id);
      if (layoutsList == null) {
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

      // Reached only when all five lookups succeeded. The cast requires the layout's root to be a
      // RelativeLayout.
      return new FragmentAppConfigureBinding(
          (RelativeLayout) rootView,
          headerView,
          layoutsList,
          mainAppbar,
          screenBackground,
          subHeaderView);
    }
    // getResourceName turns the failing id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
