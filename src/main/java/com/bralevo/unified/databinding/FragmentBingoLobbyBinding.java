/*
 * Gives typed access to the views of the bingo lobby layout, whose root is a ConstraintLayout. The
 * inflate overloads inflate R.layout.fragment_bingo_lobby and pass the root to bind. bind looks up
 * ten child ids in order and builds the binding only if all are present; otherwise it throws,
 * naming the first missing id. The fields are assigned once in the constructor and never change
 * after that.
 */
package com.bralevo.unified.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.bralevo.unified.R;
import com.bralevo.unified.footer.FooterBarLayout;
import com.bralevo.unified.footer.FooterCoordinatorLayout;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.header.SubHeaderView;
import com.bralevo.unified.view.LoadingView;

public final class FragmentBingoLobbyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView categoriesList;

  @NonNull
  public final AppCompatTextView errorMessage;

  @NonNull
  public final RelativeLayout errorState;

  @NonNull
  public final FooterCoordinatorLayout footerCoordinatorLayout;

  @NonNull
  public final FooterBarLayout footerView;

  @NonNull
  public final RecyclerView gamesList;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final AppBarLayout mainAppbar;

  @NonNull
  public final SubHeaderView subHeaderView;

  /**
   * Assigns the arguments without checks. bind is the path that makes sure each one was found in
   * the layout before this runs.
   */
  public FragmentBingoLobbyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView categoriesList, @NonNull AppCompatTextView errorMessage,
      @NonNull RelativeLayout errorState,
      @NonNull FooterCoordinatorLayout footerCoordinatorLayout,
      @NonNull FooterBarLayout footerView, @NonNull RecyclerView gamesList,
      @NonNull HeaderView headerView, @NonNull LoadingView loading,
      @NonNull AppBarLayout mainAppbar, @NonNull SubHeaderView subHeaderView) {
    this.rootView = rootView;
    this.categoriesList = categoriesList;
    this.errorMessage = errorMessage;
    this.errorState = errorState;
    this.footerCoordinatorLayout = footerCoordinatorLayout;
    this.footerView = footerView;
    this.gamesList = gamesList;
    this.headerView = headerView;
    this.loading = loading;
    this.mainAppbar = mainAppbar;
    this.subHeaderView = subHeaderView;
  }

  /**
   * Returns the stored root typed as ConstraintLayout instead of the plain View of the ViewBinding
   * interface.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBingoLobbyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root stays detached and gets no parent layout params;
    // the caller adds getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBingoLobbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in every case, so the returned view is the layout root. Attaching,
    // when asked, is done by addView next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bingo_lobby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBingoLobbyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // Example: with categories_list and errorMessage present but error_state missing, id equals
    // R.id.error_state at the break. That name then ends up in the exception, and the later seven
    // ids are never looked up.
    missingId: {
      id = R.id.categories_list;
      // The generic lookup casts at this assignment, so a view of another class under this id
      // throws ClassCastException rather than being treated as missing.
      RecyclerView categoriesList = ViewBindings.findChildViewById(rootView, id);
      if (categoriesList == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      AppCompatTextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.error_state;
      RelativeLayout errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }

      id = R.id.footer_coordinator_layout;
      FooterCoordinatorLayout footerCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.footer_view;
      FooterBarLayout footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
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

      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.main_appbar;
      AppBarLayout mainAppbar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbar == null) {
        break missingId;
      }

      id = R.id.sub_header_view;
      SubHeaderView subHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderView == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed. The cast needs a ConstraintLayout root and throws
      // ClassCastException for any other type.
      return new FragmentBingoLobbyBinding((ConstraintLayout) rootView, categoriesList,
          errorMessage, errorState, footerCoordinatorLayout, footerView, gamesList, headerView,
          loading, mainAppbar, subHeaderView);
    }
    // Reached only via a break, so id is the first missing view's id, resolved to its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
