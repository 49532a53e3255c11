/*
 * Binds the fragment_login_popup layout, whose root must be a FrameLayout, to fifteen typed view
 * fields. The inflate overloads build the layout detached and pass its root to bind; bind can also
 * be called on an already inflated root. bind checks the IDs in alphabetical order of the field
 * names, builds the binding once all are found and otherwise throws naming only the first absent
 * ID. Several IDs match those used by FragmentLoginBinding, but this class looks them up in its
 * own layout and declares some with other types.
 */
package com.bralevo.unified.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.bralevo.unified.R;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.view.LoadingView;

public final class FragmentLoginPopupBinding implements ViewBinding {
  /**
   * Inflated root cast to FrameLayout in bind; getRoot returns it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout controlsContainer;

  /**
   * Plain View, so bind accepts any view class carrying the divider ID.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatButton forgotPasswordBtn;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final AppCompatButton joinNowBtn;

  @NonNull
  public final AppCompatTextView joinNowLabel;

  @NonNull
  public final AppCompatButton loginBtn;

  /**
   * AppCompatTextView here, where FragmentLoginBinding uses TextView for the same ID; the cast in
   * bind follows this declared type.
   */
  @NonNull
  public final AppCompatTextView loginErrorText;

  @NonNull
  public final LoadingView loginLoadingView;

  @NonNull
  public final AppCompatEditText passwordField;

  @NonNull
  public final TextInputLayout passwordLayout;

  /**
   * A FrameLayout distinct from rootView, found by popup_back_view among the root's descendants.
   */
  @NonNull
  public final FrameLayout popupBackView;

  @NonNull
  public final ImageView rememberMeCheckbox;

  @NonNull
  public final TextView tvRememberMe;

  @NonNull
  public final AppCompatEditText usernameField;

  /**
   * Stores the fifteen views and the root in field order without checking them; bind is the path
   * that verifies each was found.
   */
  public FragmentLoginPopupBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout controlsContainer, @NonNull View divider,
      @NonNull AppCompatButton forgotPasswordBtn, @NonNull HeaderView headerView,
      @NonNull AppCompatButton joinNowBtn, @NonNull AppCompatTextView joinNowLabel,
      @NonNull AppCompatButton loginBtn, @NonNull AppCompatTextView loginErrorText,
      @NonNull LoadingView loginLoadingView, @NonNull AppCompatEditText passwordField,
      @NonNull TextInputLayout passwordLayout, @NonNull FrameLayout popupBackView,
      @NonNull ImageView rememberMeCheckbox, @NonNull TextView tvRememberMe,
      @NonNull AppCompatEditText usernameField) {
    this.rootView = rootView;
    this.controlsContainer = controlsContainer;
    this.divider = divider;
    this.forgotPasswordBtn = forgotPasswordBtn;
    this.headerView = headerView;
    this.joinNowBtn = joinNowBtn;
    this.joinNowLabel = joinNowLabel;
    this.loginBtn = loginBtn;
    this.loginErrorText = loginErrorText;
    this.loginLoadingView = loginLoadingView;
    this.passwordField = passwordField;
    this.passwordLayout = passwordLayout;
    this.popupBackView = popupBackView;
    this.rememberMeCheckbox = rememberMeCheckbox;
    this.tvRememberMe = tvRememberMe;
    this.usernameField = usernameField;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_login_popup, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginPopupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.controls_container;
      // Lookups run in sequence, and any null jumps straight past the constructor call with id
      // still set to the failing ID.
      LinearLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      id = R.id.join_now_label;
      // AppCompatTextView is required for the join_now_label view; any other class makes the
      // generic lookup's cast throw ClassCastException.
      AppCompatTextView joinNowLabel = ViewBindings.findChildViewById(rootView, id);
      if (joinNowLabel == null) {
        break missingId;
      }

      id = R.id.login_btn;
      AppCompatButton loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.login_error_text;
      AppCompatTextView loginErrorText = ViewBindings.findChildViewById(rootView, id);
      if (loginErrorText == null) {
        break missingId;
      }

      id = R.id.login_loading_view;
      LoadingView loginLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (loginLoadingView == null) {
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

      id = R.id.popup_back_view;
      FrameLayout popupBackView = ViewBindings.findChildViewById(rootView, id);
      if (popupBackView == null) {
        break missingId;
      }

      id = R.id.remember_me_checkbox;
      ImageView rememberMeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (rememberMeCheckbox == null) {
        break missingId;
      }

      id = R.id.tv_remember_me;
      TextView tvRememberMe = ViewBindings.findChildViewById(rootView, id);
      if (tvRememberMe == null) {
        break missingId;
      }

      id = R.id.username_field;
      // AppCompatEditText here, whereas FragmentLoginBinding declares its username_field as plain
      // EditText.
      AppCompatEditText usernameField = ViewBindings.findChildViewById(rootView, id);
      if (usernameField == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentLoginPopupBinding((FrameLayout) rootView, controlsContainer, divider,
          forgotPasswordBtn, headerView, joinNowBtn, joinNowLabel, loginBtn, loginErrorText,
          loginLoadingView, passwordField, passwordLayout, popupBackView, rememberMeCheckbox,
          tvRememberMe, usernameField);
    }
    // Example: if every view up to login_loading_view is found but password_field is absent, id
    // holds R.id.password_field and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
