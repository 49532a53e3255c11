/*
 * Maps eighteen child views of the fragment_login layout, plus its RelativeLayout root, onto typed
 * final fields. Callers get an instance from either inflate overload, which creates the layout
 * detached and calls bind, or by calling bind on a root they already have. bind looks up each ID
 * in alphabetical order of the field names and stops at the first absent one, so the error names
 * only that one even when several are missing. The fields are final and set once, so a binding
 * stays tied to the view tree it was built from.
 */
package com.bralevo.unified.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.bralevo.unified.R;
import com.bralevo.unified.footer.FooterBarLayout;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.view.LoadingView;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it is given to RelativeLayout and getRoot
   * returns it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout controlsContainer;

  @NonNull
  public final FooterBarLayout footer;

  @NonNull
  public final AppCompatButton forgotPasswordBtn;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final AppCompatButton joinNowBtn;

  @NonNull
  public final AppCompatButton loginBtn;

  @NonNull
  public final TextView loginErrorText;

  @NonNull
  public final TextView loginExplanationText;

  @NonNull
  public final LoadingView loginLoadingView;

  @NonNull
  public final ImageView loginLogo;

  @NonNull
  public final AppCompatButton loginViaFbButton;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final AppCompatEditText passwordField;

  @NonNull
  public final TextInputLayout passwordLayout;

  /**
   * Declared as ImageView, so bind accepts any ImageView subclass that carries the
   * remember_me_checkbox ID.
   */
  @NonNull
  public final ImageView rememberMeCheckbox;

  /**
   * Plain View type, so any view class with the screen_background ID satisfies the check.
   */
  @NonNull
  public final View screenBackground;

  @NonNull
  public final TextView tvRememberMe;

  /**
   * Declared as plain EditText, while passwordField is AppCompatEditText. bind casts each lookup
   * to its field's declared type, so changing a view class in the layout to one outside that type
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final EditText usernameField;

  /**
   * Takes the root plus the eighteen views in the same alphabetical order as the fields; nothing
   * is checked here, so only bind guarantees they were found.
   */
  public FragmentLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout controlsContainer, @NonNull FooterBarLayout footer,
      @NonNull AppCompatButton forgotPasswordBtn, @NonNull HeaderView headerView,
      @NonNull AppCompatButton joinNowBtn, @NonNull AppCompatButton loginBtn,
      @NonNull TextView loginErrorText, @NonNull TextView loginExplanationText,
      @NonNull LoadingView loginLoadingView, @NonNull ImageView loginLogo,
      @NonNull AppCompatButton loginViaFbButton, @NonNull NestedScrollView nestedScrollView,
      @NonNull AppCompatEditText passwordField, @NonNull TextInputLayout passwordLayout,
      @NonNull ImageView rememberMeCheckbox, @NonNull View screenBackground,
      @NonNull TextView tvRememberMe, @NonNull EditText usernameField) {
    this.rootView = rootView;
    this.controlsContainer = controlsContainer;
    this.footer = footer;
    this.forgotPasswordBtn = forgotPasswordBtn;
    this.headerView = headerView;
    this.joinNowBtn = joinNowBtn;
    this.loginBtn = loginBtn;
    this.loginErrorText = loginErrorText;
    this.loginExplanationText = loginExplanationText;
    this.loginLoadingView = loginLoadingView;
    this.loginLogo = loginLogo;
    this.loginViaFbButton = loginViaFbButton;
    this.nestedScrollView = nestedScrollView;
    this.passwordField = passwordField;
    this.passwordLayout = passwordLayout;
    this.rememberMeCheckbox = rememberMeCheckbox;
    this.screenBackground = screenBackground;
    this.tvRememberMe = tvRememberMe;
    this.usernameField = usernameField;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root that bind expects; with
    // attachToRoot true the parent would come back instead.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.controls_container;
      // Each lookup runs only after the previous one succeeded, so at most one absent ID is ever
      // reported per call.
      LinearLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }

      id = R.id.footer;
      FooterBarLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.forgot_password_btn;
      AppCompatButton forgotPasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordBtn == null) {
        break missingId;
      }

      id = R.id.header_view;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.join_now_btn;
      AppCompatButton joinNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (joinNowBtn == null) {
        break missingId;
      }

      id = R.id.login_btn;
      // The local's declared type fixes the cast inside the generic lookup; a non-AppCompatButton
      // view with login_btn throws ClassCastException here.
      AppCompatButton loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.login_error_text;
      TextView loginErrorText = ViewBindings.findChildViewById(rootView, id);
      if (loginErrorText == null) {
        break missingId;
      }

      id = R.id.login_explanation_text;
      TextView loginExplanationText = ViewBindings.findChildViewById(rootView, id);
      if (loginExplanationText == null) {
        break missingId;
      }

      id = R.id.login_loading_view;
      LoadingView loginLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (loginLoadingView == null) {
        break missingId;
      }

      id = R.id.login_logo;
      ImageView loginLogo = ViewBindings.findChildViewById(rootView, id);
      if (loginLogo == null) {
        break missingId;
      }

      id = R.id.login_via_fb_button;
      AppCompatButton loginViaFbButton = ViewBindings.findChildViewById(rootView, id);
      if (loginViaFbButton == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.password_field;
      AppCompatEditText passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.password_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.remember_me_checkbox;
      ImageView rememberMeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (rememberMeCheckbox == null) {
        break missingId;
      }

      id = R.id.screen_background;
      View screenBackground = ViewBindings.findChildViewById(rootView, id);
      if (screenBackground == null) {
        break missingId;
      }

      id = R.id.tv_remember_me;
      TextView tvRememberMe = ViewBindings.findChildViewById(rootView, id);
      if (tvRememberMe == null) {
        break missingId;
      }

      id = R.id.username_field;
      EditText usernameField = ViewBindings.findChildViewById(rootView, id);
      if (usernameField == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root class throws
      // ClassCastException.
      return new FragmentLoginBinding((RelativeLayout) rootView, controlsContainer, footer,
          forgotPasswordBtn, headerView, joinNowBtn, loginBtn, loginErrorText, loginExplanationText,
          loginLoadingView, loginLogo, loginViaFbButton, nestedScrollView, passwordField,
          passwordLayout, rememberMeCheckbox, screenBackground, tvRememberMe, usernameField);
    }
    // Example: with controls_container and footer present but forgot_password_btn absent, the
    // third check breaks with id equal to R.id.forgot_password_btn, so getResourceName supplies
    // that entry's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Every absent view raises NullPointerException, not a resources exception; the resource name
    // in the message is what tells callers which view failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
