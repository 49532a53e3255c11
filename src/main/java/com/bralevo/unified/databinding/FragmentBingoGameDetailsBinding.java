/*
 * Holds typed references to the views of the bingo game details layout, so callers need no
 * findViewById calls or casts of their own. Either inflate overload builds the tree from
 * R.layout.fragment_bingo_game_details and passes its root to bind. bind resolves fifteen child
 * ids in a fixed order and calls the constructor only after every one is found. Otherwise it
 * throws, naming the first id it could not find, so bind never returns a partly filled binding.
 */
package com.bralevo.unified.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.bralevo.unified.R;
import com.bralevo.unified.bingo.BingoClosableContainer;
import com.bralevo.unified.bingo.BingoJackpotView;
import com.bralevo.unified.footer.FooterCoordinatorLayout;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.header.SubHeaderView;
import com.bralevo.unified.view.LoadingView;

public final class FragmentBingoGameDetailsBinding implements ViewBinding {
  /**
   * When the binding comes from bind, this is the very view that was passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout featuresContainer;

  @NonNull
  public final FooterCoordinatorLayout footerCoordinatorLayout;

  @NonNull
  public final RelativeLayout gameInfoContainer;

  @NonNull
  public final ImageView gameInfoIcon;

  @NonNull
  public final TextView gameTimer;

  @NonNull
  public final TextView gameTitleSecond;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final BingoClosableContainer jackpotContainer;

  @NonNull
  public final BingoJackpotView jackpotView;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final AppBarLayout mainAppbar;

  @NonNull
  public final RelativeLayout rlGameDetailsContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SubHeaderView subHeaderView;

  @NonNull
  public final TextView text;

  public FragmentBingoGameDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout featuresContainer,
      @NonNull FooterCoordinatorLayout footerCoordinatorLayout,
      @NonNull RelativeLayout gameInfoContainer, @NonNull ImageView gameInfoIcon,
      @NonNull TextView gameTimer, @NonNull TextView gameTitleSecond,
      @NonNull HeaderView headerView, @NonNull BingoClosableContainer jackpotContainer,
      @NonNull BingoJackpotView jackpotView, @NonNull LoadingView loading,
      @NonNull AppBarLayout mainAppbar, @NonNull RelativeLayout rlGameDetailsContainer,
      @NonNull NestedScrollView scrollView, @NonNull SubHeaderView subHeaderView,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.featuresContainer = featuresContainer;
    this.footerCoordinatorLayout = footerCoordinatorLayout;
    this.gameInfoContainer = gameInfoContainer;
    this.gameInfoIcon = gameInfoIcon;
    this.gameTimer = gameTimer;
    this.gameTitleSecond = gameTitleSecond;
    this.headerView = headerView;
    this.jackpotContainer = jackpotContainer;
    this.jackpotView = jackpotView;
    this.loading = loading;
    this.mainAppbar = mainAppbar;
    this.rlGameDetailsContainer = rlGameDetailsContainer;
    this.scrollView = scrollView;
    this.subHeaderView = subHeaderView;
    this.text = text;
  }

  /**
   * Returns the stored root, narrowed from the View type that ViewBinding declares to
   * RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and false. The root gets no layout
   * params from a parent, and the caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentBingoGameDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBingoGameDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, and the parent only supplies layout params. Attaching, when asked, is done by the
    // addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bingo_game_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBingoGameDetailsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // Example: if game_timer is absent, the first four lookups succeed. id still holds
    // R.id.game_timer when the break runs, so that is the id named in the exception. The order of
    // lookups decides which id is reported when several are missing.
    missingId: {
      id = R.id.features_container;
      // findChildViewById is generic, so a view found under this id but of another class fails
      // with ClassCastException at this assignment instead of giving null.
      LinearLayout featuresContainer = ViewBindings.findChildViewById(rootView, id);
      if (featuresContainer == null) {
        break missingId;
      }

      id = R.id.footer_coordinator_layout;
      FooterCoordinatorLayout footerCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.game_info_container;
      RelativeLayout gameInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (gameInfoContainer == null) {
        break missingId;
      }

      id = R.id.game_info_icon;
      ImageView gameInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameInfoIcon == null) {
        break missingId;
      }

      id = R.id.game_timer;
      TextView gameTimer = ViewBindings.findChildViewById(rootView, id);
      if (gameTimer == null) {
        break missingId;
      }

      id = R.id.game_title_second;
      TextView gameTitleSecond = ViewBindings.findChildViewById(rootView, id);
      if (gameTitleSecond == null) {
        break missingId;
      }

      id = R.id.header_view;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.jackpot_container;
      BingoClosableContainer jackpotContainer = ViewBindings.findChildViewById(rootView, id);
      if (jackpotContainer == null) {
        break missingId;
      }

      id = R.id.jackpot_view;
      BingoJackpotView jackpotView = ViewBindings.findChildViewById(rootView, id);
      if (jackpotView == null) {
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

      id = R.id.rl_game_details_container;
      RelativeLayout rlGameDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlGameDetailsContainer == null) {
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

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view. The cast requires the root itself
      // to be a RelativeLayout; any other root type throws ClassCastException here.
      return new FragmentBingoGameDetailsBinding((RelativeLayout) rootView, featuresContainer,
          footerCoordinatorLayout, gameInfoContainer, gameInfoIcon, gameTimer, gameTitleSecond,
          headerView, jackpotContainer, jackpotView, loading, mainAppbar, rlGameDetailsContainer,
          scrollView, subHeaderView, text);
    }
    // Reached only through a break, so id holds the first missing view's id. getResourceName turns
    // it into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
