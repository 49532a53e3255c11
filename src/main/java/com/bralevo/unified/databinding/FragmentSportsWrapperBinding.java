/*
 * Gives typed access to the views of the fragment_sports_wrapper layout. This includes a group of
 * external-page containers, a loading view, a clock widget from the nativeclient package, and a
 * RecyclerView for wrapper buttons. Both inflate overloads build the layout and pass the root to
 * bind. bind finds fourteen required children by id, in a fixed order, and passes them to the
 * constructor, which only stores them. If a child is missing, bind stops at the first gap and
 * throws a NullPointerException naming that id.
 */
package com.bralevo.unified.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.bralevo.nativeclient.view.ClockWidget;
import com.bralevo.unified.R;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.header.SubHeaderView;
import com.bralevo.unified.view.DimmedView;
import com.bralevo.unified.view.LoadingView;
import com.bralevo.unified.view.LobbyRegulationButton;

public final class FragmentSportsWrapperBinding implements ViewBinding {
  /**
   * bind casts its argument to this type, so the layout's root must be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final DimmedView balancePopupDimmedView;

  /**
   * The type comes from the nativeclient package rather than this module's view package. It is
   * found by id like every other child.
   */
  @NonNull
  public final ClockWidget clockWidget;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * This container and the three views after it are all required. Unlike the other fields, it is a
   * RelativeLayout that is not the root.
   */
  @NonNull
  public final RelativeLayout externalPageContainer;

  @NonNull
  public final LoadingView externalPageLoadingView;

  @NonNull
  public final FrameLayout externalPagePopupWebViewContainer;

  @NonNull
  public final FrameLayout externalPageWebViewContainer;

  @NonNull
  public final LinearLayout headerLayout;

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

  @NonNull
  public final RecyclerView wrapperButtonsRecyclerView;

  /**
   * Assigns each argument to its field with no lookup or null check. The fields hold exactly what
   * the caller passes in.
   */
  public FragmentSportsWrapperBinding(@NonNull RelativeLayout rootView,
      @NonNull DimmedView balancePopupDimmedView, @NonNull ClockWidget clockWidget,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RelativeLayout externalPageContainer,
      @NonNull LoadingView externalPageLoadingView,
      @NonNull FrameLayout externalPagePopupWebViewContainer,
      @NonNull FrameLayout externalPageWebViewContainer, @NonNull LinearLayout headerLayout,
      @NonNull HeaderView headerView, @NonNull LobbyRegulationButton lobbyRegulationButton,
      @NonNull AppBarLayout mainAppbar, @NonNull View screenBackground,
      @NonNull SubHeaderView subHeaderView, @NonNull RecyclerView wrapperButtonsRecyclerView) {
    this.rootView = rootView;
    this.balancePopupDimmedView = balancePopupDimmedView;
    this.clockWidget = clockWidget;
    this.coordinatorLayout = coordinatorLayout;
    this.externalPageContainer = externalPageContainer;
    this.externalPageLoadingView = externalPageLoadingView;
    this.externalPagePopupWebViewContainer = externalPagePopupWebViewContainer;
    this.externalPageWebViewContainer = externalPageWebViewContainer;
    this.headerLayout = headerLayout;
    this.headerView = headerView;
    this.lobbyRegulationButton = lobbyRegulationButton;
    this.mainAppbar = mainAppbar;
    this.screenBackground = screenBackground;
    this.subHeaderView = subHeaderView;
    this.wrapperButtonsRecyclerView = wrapperButtonsRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportsWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach. The caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportsWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only so the inflater can build layout params for the root. Attach stays
    // false so that inflate returns the layout root for bind.
    View root = inflater.inflate(R.layout.fragment_sports_wrapper, parent, false);
    // Calls addView on parent directly, so a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportsWrapperBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so when a lookup fails, the code after this block reads the
    // id that caused it. That code is reached only through a break.
    missingId: {
      id = R.id.balance_popup_dimmed_view;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the id.
      DimmedView balancePopupDimmedView = ViewBindings.findChildViewById(rootView, id);
      if (balancePopupDimmedView == null) {
        break missingId;
      }

      // For example, if clock_widget is absent, this break skips the remaining twelve lookups, and
      // the message names clock_widget.
      id = R.id.clock_widget;
      ClockWidget clockWidget = ViewBindings.findChildViewById(rootView, id);
      if (clockWidget == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      // The four external-page lookups use camel-case ids, unlike the snake-case ids around them.
      // Each must match its layout id exactly.
      id = R.id.externalPageContainer;
      RelativeLayout externalPageContainer = ViewBindings.findChildViewById(rootView, id);
      if (externalPageContainer == null) {
        break missingId;
      }

      id = R.id.externalPageLoadingView;
      LoadingView externalPageLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (externalPageLoadingView == null) {
        break missingId;
      }

      id = R.id.externalPagePopupWebViewContainer;
      FrameLayout externalPagePopupWebViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (externalPagePopupWebViewContainer == null) {
        break missingId;
      }

      id = R.id.externalPageWebViewContainer;
      FrameLayout externalPageWebViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (externalPageWebViewContainer == null) {
        break missingId;
      }

      // A LinearLayout found under header_layout. It is separate from headerView and mainAppbar,
      // which are looked up next.
      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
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

      // Last lookup. If it fails, id is R.id.wrapperButtonsRecyclerView when the exception is
      // built.
      id = R.id.wrapperButtonsRecyclerView;
      RecyclerView wrapperButtonsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (wrapperButtonsRecyclerView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view. The root cast is the one check
      // made on rootView itself.
      return new FragmentSportsWrapperBinding((RelativeLayout) rootView, balancePopupDimmedView,
          clockWidget, coordinatorLayout, externalPageContainer, externalPageLoadingView,
          externalPagePopupWebViewContainer, externalPageWebViewContainer, headerLayout, headerView,
          lobbyRegulationButton, mainAppbar, screenBackground, subHeaderView,
          wrapperButtonsRecyclerView);
    }
    // Resolves the failing id to its resource name. The local may share the label's name because
    // Java keeps labels in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
