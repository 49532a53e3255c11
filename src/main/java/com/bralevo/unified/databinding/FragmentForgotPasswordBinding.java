/*
 * Binds nineteen required views of the forgot-password screen to final fields. They fall into a
 * main group (username, email and date-of-birth fields with a next button and error text) and a
 * restore-username group with its own email and date-of-birth fields, send button and texts. Both
 * groups are resolved in one pass. The inflate methods inflate R.layout.fragment_forgot_password
 * and pass its root to bind, which looks up each id in a fixed order, throws naming the first
 * missing one, and otherwise builds the binding. A layout lacking either group cannot be bound at
 * all, because every view is required.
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
 * The constructor parameters follow field order. bind must pass its nineteen locals in that same
 * order, since several adjacent parameters share a type and a swap would not be caught by the
 * compiler.
 */
public final class FragmentForgotPasswordBinding implements ViewBinding {
  /**
   * Must be a RelativeLayout, because bind casts the view it receives. getRoot hands back this
   * object.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout controlsContainer;

  /**
   * Part of the main group. It is a different view from restoreUsernameDateOfBirthField, and the
   * two are found by separate ids.
   */
  @NonNull
  public final EditText dateOfBirthField;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText emailField;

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
  public final AppCompatButton nextBtn;

  /**
   * Holds the restore-username group's controls. It is looked up like every other view, so it must
   * exist in the layout even if the screen never shows it.
   */
  @NonNull
  public final LinearLayout restoreUsernameContainer;

  @NonNull
  public final EditText restoreUsernameDateOfBirthField;

  @NonNull
  public final EditText restoreUsernameEmailField;

  @NonNull
  public final TextView restoreUsernameErrorText;

  @NonNull
  public final TextView restoreUsernameExplanationText;

  @NonNull
  public final AppCompatButton restoreUsernameSendBtn;

  @NonNull
  public final View screenBackground;

  @NonNull
  public final EditText usernameField;

  /**
   * Stores each argument without checking for null. Going through bind is what ensures every field
   * refers to a real view.
   */
  public FragmentForgotPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout controlsContainer, @NonNull EditText dateOfBirthField,
      @NonNull View divider, @NonNull EditText emailField, @NonNull FooterBarLayout footer,
      @NonNull HeaderView headerView, @NonNull TextView loginErrorText,
      @NonNull TextView loginExplanationText, @NonNull LoadingView loginLoadingView,
      @NonNull ImageView loginLogo, @NonNull AppCompatButton nextBtn,
      @NonNull LinearLayout restoreUsernameContainer,
      @NonNull EditText restoreUsernameDateOfBirthField,
      @NonNull EditText restoreUsernameEmailField, @NonNull TextView restoreUsernameErrorText,
      @NonNull TextView restoreUsernameExplanationText,
      @NonNull AppCompatButton restoreUsernameSendBtn, @NonNull View screenBackground,
      @NonNull EditText usernameField) {
    this.rootView = rootView;
    this.controlsContainer = controlsContainer;
    this.dateOfBirthField = dateOfBirthField;
    this.divider = divider;
    this.emailField = emailField;
    this.footer = footer;
    this.headerView = headerView;
    this.loginErrorText = loginErrorText;
    this.loginExplanationText = loginExplanationText;
    this.loginLoadingView = loginLoadingView;
    this.loginLogo = loginLogo;
    this.nextBtn = nextBtn;
    this.restoreUsernameContainer = restoreUsernameContainer;
    this.restoreUsernameDateOfBirthField = restoreUsernameDateOfBirthField;
    this.restoreUsernameEmailField = restoreUsernameEmailField;
    this.restoreUsernameErrorText = restoreUsernameErrorText;
    this.restoreUsernameExplanationText = restoreUsernameExplanationText;
    this.restoreUsernameSendBtn = restoreUsernameSendBtn;
    this.screenBackground = screenBackground;
    this.usernameField = usernameField;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the layout are dropped and the
    // caller attaches the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the inflated root, which bind needs,
    // rather than the parent. Any parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    // With the flag set, parent cannot be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves views at any depth below rootView. The root may have been inflated elsewhere, as long
   * as it is a RelativeLayout carrying all nineteen ids.
   */
  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in field order and stop at the first miss. If only username_field were missing,
    // all eighteen earlier views would be found first, and then id would be left at
    // R.id.username_field for the message.
    missingId: {
      id = R.id.controls_container;
      LinearLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }

      id = R.id.date_of_birth_field;
      EditText dateOfBirthField = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirthField == null) {
        break missingId;
      }

      // Looked up as a plain View. Only its presence is checked, not its type.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.email_field;
      EditText emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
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

      id = R.id.next_btn;
      AppCompatButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.restore_username_container;
      LinearLayout restoreUsernameContainer = ViewBindings.findChildViewById(rootView, id);
      if (restoreUsernameContainer == null) {
        break missingId;
      }

      id = R.id.restore_username_date_of_birth_field;
      EditText restoreUsernameDateOfBirthField = ViewBindings.findChildViewById(rootView, id);
      if (restoreUsernameDateOfBirthField == null) {
        break missingId;
      }

      id = R.id.restore_username_email_field;
      EditText restoreUsernameEmailField = ViewBindings.findChildViewById(rootView, id);
      if (restoreUsernameEmailField == null) {
        break missingId;
      }

      id = R.id.restore_username_error_text;
      TextView restoreUsernameErrorText = ViewBindings.findChildViewById(rootView, id);
      if (restoreUsernameErrorText == null) {
        break missingId;
      }

      id = R.id.restore_username_explanation_text;
      TextView restoreUsernameExplanationText = ViewBindings.findChildViewById(rootView, id);
      if (restoreUsernameExplanationText == null) {
        break missingId;
      }

      id = R.id.restore_username_send_btn;
      AppCompatButton restoreUsernameSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (restoreUsernameSendBtn == null) {
        break missingId;
      }

      id = R.id.screen_background;
      View screenBackground = ViewBindings.findChildViewById(rootView, id);
      if (screenBackground == null) {
        break missingId;
      }

      id = R.id.username_field;
      EditText usernameField = ViewBindings.findChildViewById(rootView, id);
      if (usernameField == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view, so all nineteen arguments are non-null.
      return new FragmentForgotPasswordBinding((RelativeLayout) rootView, controlsContainer,
          dateOfBirthField, divider, emailField, footer, headerView, loginErrorText,
          loginExplanationText, loginLoadingView, loginLogo, nextBtn, restoreUsernameContainer,
          restoreUsernameDateOfBirthField, restoreUsernameEmailField, restoreUsernameErrorText,
          restoreUsernameExplanationText, restoreUsernameSendBtn, screenBackground, usernameField);
    }
    // getResourceName renders the id as package:type/entry. A missing next button, for example,
    // yields a message ending in ":id/next_btn".
    String missingId = rootView.getResources().getResourceName(id);
    // One exception names just the first absent view. Fixing that one and binding again may reveal
    // the next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
