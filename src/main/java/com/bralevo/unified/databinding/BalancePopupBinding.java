/*
 * Binds the balance_popup layout to final, typed references to its RelativeLayout root and eleven
 * required child views. Callers either call inflate, which builds the view tree and then delegates
 * to bind, or pass an already inflated view straight to bind. bind looks up each child by id in a
 * fixed order. It then either returns an instance with every field set or throws, naming the first
 * id it could not find, so a returned instance never holds a null view.
 */
package com.bralevo.unified.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralevo.unified.R;

public final class BalancePopupBinding implements ViewBinding {
  /**
   * The view handed to bind. bind casts it to RelativeLayout, so a layout whose root is another
   * type fails there with a ClassCastException.
   */
  @NonNull public final RelativeLayout rootView;

  @NonNull public final Button btnBalances;

  @NonNull public final Button btnBonuses;

  @NonNull public final LinearLayout footerLayout;

  @NonNull public final TextView headerAmount;

  @NonNull public final View headerBalanceBackground;

  @NonNull public final ImageView headerIcon;

  @NonNull public final TextView headerLabel;

  @NonNull public final ConstraintLayout labelSort;

  @NonNull public final View paddingStart;

  /**
   * A ConstraintLayout child found under the id root. It is a different view from rootView, and
   * getRoot returns rootView, not this one.
   */
  @NonNull public final ConstraintLayout root;

  @NonNull public final RecyclerView rvBalances;

  /**
   * Stores the views as given, without checks. bind is the path that confirms each view exists
   * before calling this constructor.
   */
  public BalancePopupBinding(
      @NonNull RelativeLayout rootView,
      @NonNull Button btnBalances,
      @NonNull Button btnBonuses,
      @NonNull LinearLayout footerLayout,
      @NonNull TextView headerAmount,
      @NonNull View headerBalanceBackground,
      @NonNull ImageView headerIcon,
      @NonNull TextView headerLabel,
      @NonNull ConstraintLayout labelSort,
      @NonNull View paddingStart,
      @NonNull ConstraintLayout root,
      @NonNull RecyclerView rvBalances) {
    this.rootView = rootView;
    this.btnBalances = btnBalances;
    this.btnBonuses = btnBonuses;
    this.footerLayout = footerLayout;
    this.headerAmount = headerAmount;
    this.headerBalanceBackground = headerBalanceBackground;
    this.headerIcon = headerIcon;
    this.headerLabel = headerLabel;
    this.labelSort = labelSort;
    this.paddingStart = paddingStart;
    this.root = root;
    this.rvBalances = rvBalances;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalancePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot set to false, so the parent is used only to build the root's
   * layout params. The root is then added to the parent here, only when attachToParent is true.
   * Either way the tree goes through the same bind checks.
   */
  @NonNull
  public static BalancePopupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.balance_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalancePopupBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still holds the id that failed. For
    // example, if btn_balances is found but btn_bonuses is not, the block exits at the second
    // check with id equal to R.id.btn_bonuses, and the exception names that view.
    int id;
    missingId: {
      id = R.id.btn_balances;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches.
      Button btnBalances = ViewBindings.findChildViewById(rootView, id);
      if (btnBalances == null) {
        break missingId;
      }

      id = R.id.btn_bonuses;
      Button btnBonuses = ViewBindings.findChildViewById(rootView, id);
      if (btnBonuses == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.header_amount;
      TextView headerAmount = ViewBindings.findChildViewById(rootView, id);
      if (headerAmount == null) {
        break missingId;
      }

      id = R.id.header_balance_background;
      View headerBalanceBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBalanceBackground == null) {
        break missingId;
      }

      id = R.id.header_icon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.header_label;
      TextView headerLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerLabel == null) {
        break missingId;
      }

      id = R.id.label_sort;
      ConstraintLayout labelSort = ViewBindings.findChildViewById(rootView, id);
      if (labelSort == null) {
        break missingId;
      }

      id = R.id.padding_start;
      View paddingStart = ViewBindings.findChildViewById(rootView, id);
      if (paddingStart == null) {
        break missingId;
      }

      id = R.id.root;
      ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.rv_balances;
      RecyclerView rvBalances = ViewBindings.findChildViewById(rootView, id);
      if (rvBalances == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view.
      return new BalancePopupBinding(
          (RelativeLayout) rootView,
          btnBalances,
          btnBonuses,
          footerLayout,
          headerAmount,
          headerBalanceBackground,
          headerIcon,
          headerLabel,
          labelSort,
          paddingStart,
          root,
          rvBalances);
    }
    // getResourceName returns the full package:type/entry name of the failing id, so the message
    // points at the exact view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
