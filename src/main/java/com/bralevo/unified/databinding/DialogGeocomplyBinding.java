/*
 * Binds the dialog_geocomply layout to final fields: a LinearLayout root holding title,
 * description and error texts, a ProgressView, positive and negative buttons, and a
 * ConstraintLayout. inflate builds the tree and passes it to bind, which checks the seven required
 * children in order and throws for the first one that is absent. The one exception is
 * linearLayout3, which is looked up without a check. Its field may therefore be null, while every
 * other field is set.
 */
package com.bralevo.unified.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralevo.unified.R;
import com.bralevo.unified.view.ProgressView;

public final class DialogGeocomplyBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final AppCompatTextView descriptionTextView;

  @NonNull public final AppCompatTextView errorText;

  /**
   * The only field that can be null. Callers check it before use.
   */
  @Nullable public final LinearLayout linearLayout3;

  @NonNull public final AppCompatButton negativeButton;

  @NonNull public final AppCompatButton positiveButton;

  @NonNull public final ProgressView progressView;

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final AppCompatTextView titleTextView;

  public DialogGeocomplyBinding(
      @NonNull LinearLayout rootView,
      @NonNull AppCompatTextView descriptionTextView,
      @NonNull AppCompatTextView errorText,
      @Nullable LinearLayout linearLayout3,
      @NonNull AppCompatButton negativeButton,
      @NonNull AppCompatButton positiveButton,
      @NonNull ProgressView progressView,
      @NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.errorText = errorText;
    this.linearLayout3 = linearLayout3;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.progressView = progressView;
    this.rootLayout = rootLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGeocomplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only shapes the root's layout params, adds the
   * root to the parent only when attachToParent is true, then binds.
   */
  @NonNull
  public static DialogGeocomplyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_geocomply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGeocomplyBinding bind(@NonNull View rootView) {
    int id;
    // Any failed required lookup jumps out of this labeled block straight to the exception below,
    // with id still naming the missing view.
    missingId: {
      id = R.id.description_text_view;
      AppCompatTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.error_text;
      AppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // Optional: not present in every layout variant
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, R.id.linearLayout3);

      // The optional lookup just above passes its id directly and never breaks. So a null
      // linearLayout3 reaches the constructor as null, and a later failure still reports its own
      // id, because id is reassigned here.
      id = R.id.negativeButton;
      AppCompatButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      AppCompatButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // linearLayout3 is passed on whether or not it was found. All other arguments are non-null
      // at this point.
      return new DialogGeocomplyBinding(
          (LinearLayout) rootView,
          descriptionTextView,
          errorText,
          linearLayout3,
          negativeButton,
          positiveButton,
          progressView,
          rootLayout,
          titleTextView);
    }
    // Only reached through a break, so id is the first required view that was missing, and
    // getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
