/*
 * Gives typed access to the views of the fragment_search layout, so callers can reach them without
 * searching the tree again. Either inflate overload builds the layout and passes its root to bind.
 * bind looks up each required child by id in a fixed order and passes them all to the constructor,
 * and it can also be called on a root that was inflated elsewhere. The constructor only stores its
 * arguments. If any required child is absent, bind throws a NullPointerException naming the first
 * missing id and builds nothing.
 */
package com.bralevo.unified.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.header.SubHeaderView;

public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it receives to RelativeLayout, so a root of any
   * other type fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout actionContainer;

  @NonNull
  public final Button backButton;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final AppBarLayout mainAppbar;

  @NonNull
  public final TextView noData;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View screenBackground;

  @NonNull
  public final Button searchClearButton;

  @NonNull
  public final FrameLayout searchClearButtonContainer;

  @NonNull
  public final RelativeLayout searchHeader;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final LinearLayout searchPanel;

  @NonNull
  public final EditText searchView;

  @NonNull
  public final SubHeaderView subHeaderView;

  /**
   * Assigns each argument to its field and does no lookup or null check. Only bind guarantees that
   * every argument was actually found under one root.
   */
  public FragmentSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout actionContainer, @NonNull Button backButton, @NonNull TextView cancel,
      @NonNull HeaderView headerView, @NonNull AppBarLayout mainAppbar, @NonNull TextView noData,
      @NonNull RecyclerView recyclerView, @NonNull View screenBackground,
      @NonNull Button searchClearButton, @NonNull FrameLayout searchClearButtonContainer,
      @NonNull RelativeLayout searchHeader, @NonNull ImageView searchIcon,
      @NonNull LinearLayout searchPanel, @NonNull EditText searchView,
      @NonNull SubHeaderView subHeaderView) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.backButton = backButton;
    this.cancel = cancel;
    this.headerView = headerView;
    this.mainAppbar = mainAppbar;
    this.noData = noData;
    this.recyclerView = recyclerView;
    this.screenBackground = screenBackground;
    this.searchClearButton = searchClearButton;
    this.searchClearButtonContainer = searchClearButtonContainer;
    this.searchHeader = searchHeader;
    this.searchIcon = searchIcon;
    this.searchPanel = searchPanel;
    this.searchView = searchView;
    this.subHeaderView = subHeaderView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view that bind received, so the whole tree can be attached or shown through this
    // one reference.
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the inflater has no parent to build the root's
    // layout params from, and the caller must add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it. Attach is always
    // false here, so inflate returns the layout's own root rather than the parent, and bind
    // receives that root.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so after a break id still holds the id that was not
    // found. The block's only normal exit is the return, so reaching the code after the block
    // always means a lookup failed.
    missingId: {
      id = R.id.action_container;
      // findChildViewById returns null when no descendant of rootView has this id, and that null
      // triggers the break.
      FrameLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      // For example, with no back_button in the layout, this break skips all later lookups and
      // leaves id equal to R.id.back_button for the message.
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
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

      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.screen_background;
      View screenBackground = ViewBindings.findChildViewById(rootView, id);
      if (screenBackground == null) {
        break missingId;
      }

      id = R.id.searchClearButton;
      Button searchClearButton = ViewBindings.findChildViewById(rootView, id);
      if (searchClearButton == null) {
        break missingId;
      }

      id = R.id.searchClearButtonContainer;
      FrameLayout searchClearButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchClearButtonContainer == null) {
        break missingId;
      }

      id = R.id.search_header;
      RelativeLayout searchHeader = ViewBindings.findChildViewById(rootView, id);
      if (searchHeader == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_panel;
      LinearLayout searchPanel = ViewBindings.findChildViewById(rootView, id);
      if (searchPanel == null) {
        break missingId;
      }

      id = R.id.searchView;
      EditText searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.sub_header_view;
      SubHeaderView subHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderView == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeeded. The cast to RelativeLayout is the one
      // check made on the root itself.
      return new FragmentSearchBinding((RelativeLayout) rootView, actionContainer, backButton,
          cancel, headerView, mainAppbar, noData, recyclerView, screenBackground, searchClearButton,
          searchClearButtonContainer, searchHeader, searchIcon, searchPanel, searchView,
          subHeaderView);
    }
    // Turns the numeric id into its resource name for a readable message. Java keeps labels in a
    // separate namespace, so this local can share the label's name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is "Missing required view with ID: " followed by the resource name of the first
    // view not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
