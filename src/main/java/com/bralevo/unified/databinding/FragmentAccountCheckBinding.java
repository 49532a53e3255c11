/*
 * Binds the fragment_account_check layout to final fields: a RelativeLayout root with a header,
 * footer, logo, explanation text, a controls container, a background view, and yes and no buttons.
 * inflate produces the view tree and delegates to bind. bind checks the eight required children in
 * order and either returns an instance with all of them set or throws for the first one missing.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralevo.unified.R;
import com.bralevo.unified.footer.FooterBarLayout;
import com.bralevo.unified.header.HeaderView;

/**
 * Account check page
 */
public final class FragmentAccountCheckBinding implements ViewBinding {
  @NonNull public final RelativeLayout rootView;

  @NonNull public final LinearLayout controlsContainer;

  @NonNull public final FooterBarLayout footer;

  @NonNull public final HeaderView headerView;

  @NonNull public final TextView loginExplanationText;

  @NonNull public final ImageView loginLogo;

  @NonNull public final AppCompatButton noBtn;

  @NonNull public final View screenBackground;

  @NonNull public final AppCompatButton yesBtn;

  /**
   * Stores the views without any check. bind is the route that guarantees none are null.
   */
  public FragmentAccountCheckBinding(
      @NonNull RelativeLayout rootView,
      @NonNull LinearLayout controlsContainer,
      @NonNull FooterBarLayout footer,
      @NonNull HeaderView headerView,
      @NonNull TextView loginExplanationText,
      @NonNull ImageView loginLogo,
      @NonNull AppCompatButton noBtn,
      @NonNull View screenBackground,
      @NonNull AppCompatButton yesBtn) {
    this.rootView = rootView;
    this.controlsContainer = controlsContainer;
    this.footer = footer;
    this.headerView = headerView;
    this.loginExplanationText = loginExplanationText;
    this.loginLogo = loginLogo;
    this.noBtn = noBtn;
    this.screenBackground = screenBackground;
    this.yesBtn = yesBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so the parent only supplies layout params. The root is
   * added to the parent here only when attachToParent is true, then bound.
   */
  @NonNull
  public static FragmentAccountCheckBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_account_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountCheckBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when a lookup fails, id still names that view. For example,
    // if no_btn is present but screen_background is not, id is R.id.screen_background when the
    // exception is built.
    int id;
    missingId: {
      id = R.id.controls_container;
      // findChildViewById searches the views below rootView and returns null when the id is not
      // found there.
      LinearLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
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

      id = R.id.login_explanation_text;
      TextView loginExplanationText = ViewBindings.findChildViewById(rootView, id);
      if (loginExplanationText == null) {
        break missingId;
      }

      id = R.id.login_logo;
      ImageView loginLogo = ViewBindings.findChildViewById(rootView, id);
      if (loginLogo == null) {
        break missingId;
      }

      id = R.id.no_btn;
      AppCompatButton noBtn = ViewBindings.findChildViewById(rootView, id);
      if (noBtn == null) {
        break missingId;
      }

      id = R.id.screen_background;
      View screenBackground = ViewBindings.findChildViewById(rootView, id);
      if (screenBackground == null) {
        break missingId;
      }

      id = R.id.yes_btn;
      AppCompatButton yesBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesBtn == null) {
        break missingId;
      }

      // Reached only when all eight required views were found. The cast requires the layout's root
      // to be a RelativeLayout.
      return new FragmentAccountCheckBinding(
          (RelativeLayout) rootView,
          controlsContainer,
          footer,
          headerView,
          loginExplanationText,
          loginLogo,
          noBtn,
          screenBackground,
          yesBtn);
    }
    // Only reached through a break, so id is the first missing view, turned into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
