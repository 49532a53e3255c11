/*
 * Gives typed access to the change-password screen's views through final fields, so callers never
 * look them up by id themselves. A caller either inflates R.layout.fragment_change_password
 * through one of the inflate methods, which pass the new root to bind, or calls bind on a root it
 * already has. bind resolves twelve required children in a fixed order, throws on the first one
 * missing, and otherwise hands them with the root to the constructor. Because the fields are
 * final, a binding keeps the same view objects for its whole life.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralevo.unified.R;
import com.bralevo.unified.footer.FooterBarLayout;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.view.LoadingView;

/**
 * Instances normally come from bind. The public constructor also accepts views supplied by hand
 * and stores them without any null test.
 */
public final class FragmentChangePasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to RelativeLayout, so a root of any other
   * type fails with a ClassCastException before any field is set.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout controlsContainer;

  @NonNull
  public final FooterBarLayout footer;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final TextView loginErrorText;

  @NonNull
  public final TextView loginExplanationText;

  @NonNull
  public final LoadingView loginLoadingView;

  @NonNull
  public final ImageView loginLogo;

  @NonNull
  public final EditText newPasswordField;

  @NonNull
  public final EditText oldPasswordField;

  @NonNull
  public final EditText reEnterNewPasswordField;

  @NonNull
  public final View screenBackground;

  @NonNull
  public final AppCompatButton submitBtn;

  public FragmentChangePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout controlsContainer, @NonNull FooterBarLayout footer,
      @NonNull HeaderView headerView, @NonNull TextView loginErrorText,
      @NonNull TextView loginExplanationText, @NonNull LoadingView loginLoadingView,
      @NonNull ImageView loginLogo, @NonNull EditText newPasswordField,
      @NonNull EditText oldPasswordField, @NonNull EditText reEnterNewPasswordField,
      @NonNull View screenBackground, @NonNull AppCompatButton submitBtn) {
    this.rootView = rootView;
    this.controlsContainer = controlsContainer;
    this.footer = footer;
    this.headerView = headerView;
    this.loginErrorText = loginErrorText;
    this.loginExplanationText = loginExplanationText;
    this.loginLoadingView = loginLoadingView;
    this.loginLogo = loginLogo;
    this.newPasswordField = newPasswordField;
    this.oldPasswordField = oldPasswordField;
    this.reEnterNewPasswordField = reEnterNewPasswordField;
    this.screenBackground = screenBackground;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the root's own layout params. The caller attaches the
   * returned root itself.
   */
  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when a parent is given, so the parent only supplies
    // layout params. The inflater then returns the inflated root rather than the parent, which is
    // the view bind needs.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated root, provided it is a RelativeLayout with all twelve ids somewhere
   * below it.
   */
  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is set before each lookup, so after a break it holds the first missing id in this order.
    // Later views are never checked, so only one absence is reported.
    missingId: {
      id = R.id.controls_container;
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

      id = R.id.new_password_field;
      EditText newPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordField == null) {
        break missingId;
      }

      id = R.id.old_password_field;
      EditText oldPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordField == null) {
        break missingId;
      }

      id = R.id.re_enter_new_password_field;
      EditText reEnterNewPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (reEnterNewPasswordField == null) {
        break missingId;
      }

      id = R.id.screen_background;
      View screenBackground = ViewBindings.findChildViewById(rootView, id);
      if (screenBackground == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      AppCompatButton submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null.
      return new FragmentChangePasswordBinding((RelativeLayout) rootView, controlsContainer, footer,
          headerView, loginErrorText, loginExplanationText, loginLoadingView, loginLogo,
          newPasswordField, oldPasswordField, reEnterNewPasswordField, screenBackground, submitBtn);
    }
    // getResourceName gives the package:type/entry form. For example, a missing footer produces a
    // message ending in ":id/footer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
