/*
 * Gives typed, final references to the fourteen views of the promotion item layout, whose root is
 * a PromotionView. inflate builds the tree and calls bind. bind finds twelve required children and
 * one optional icon holder by id in a fixed order, then hands them to the constructor. A missing
 * required child makes bind throw. The icon holder alone may be absent and is then stored as null,
 * so code reading iconHolder must check it.
 */
package com.bralevo.unified.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralevo.unified.R;
import com.bralevo.unified.promotions.PromotionView;
import com.bralevo.unified.view.ProgressViewWithAnimation;

public final class ViewPromotionItemBinding implements ViewBinding {
   @NonNull
   public final PromotionView rootView;

   @NonNull
   public final ImageView arrowNext;

   @NonNull
   public final RelativeLayout detailedDescriptionArea;

   @NonNull
   public final View detailedDescriptionDivider;

   @NonNull
   public final View iconContainer;

   /**
    * The only field allowed to be null; bind sets it to null when the inflated layout has no view
    * with the icon holder id.
    */
   @Nullable
   public final FrameLayout iconHolder;

   @NonNull
   public final RelativeLayout moreInfoBtn;

   @NonNull
   public final View moreInfoDivider;

   @NonNull
   public final TextView moreInfoText;

   @NonNull
   public final ImageView placeholderBackground;

   @NonNull
   public final TextView promotionDetailedDescription;

   @NonNull
   public final TextView promotionName;

   @NonNull
   public final ProgressViewWithAnimation viewGameProgress;

   @NonNull
   public final ImageView viewPromotionIcon;

   /**
    * Stores arguments as given; only iconHolder is declared nullable, and bind ensures the rest
    * were found.
    */
   public ViewPromotionItemBinding(@NonNull PromotionView rootView, @NonNull ImageView arrowNext,
       @NonNull RelativeLayout detailedDescriptionArea,
       @NonNull View detailedDescriptionDivider, @NonNull View iconContainer,
       @Nullable FrameLayout iconHolder, @NonNull RelativeLayout moreInfoBtn,
       @NonNull View moreInfoDivider, @NonNull TextView moreInfoText,
       @NonNull ImageView placeholderBackground, @NonNull TextView promotionDetailedDescription,
       @NonNull TextView promotionName, @NonNull ProgressViewWithAnimation viewGameProgress,
       @NonNull ImageView viewPromotionIcon) {
     this.rootView = rootView;
     this.arrowNext = arrowNext;
     this.detailedDescriptionArea = detailedDescriptionArea;
     this.detailedDescriptionDivider = detailedDescriptionDivider;
     this.iconContainer = iconContainer;
     this.iconHolder = iconHolder;
     this.moreInfoBtn = moreInfoBtn;
     this.moreInfoDivider = moreInfoDivider;
     this.moreInfoText = moreInfoText;
     this.placeholderBackground = placeholderBackground;
     this.promotionDetailedDescription = promotionDetailedDescription;
     this.promotionName = promotionName;
     this.viewGameProgress = viewGameProgress;
     this.viewPromotionIcon = viewPromotionIcon;
   }

   @Override
   @NonNull
   public PromotionView getRoot() {
     return rootView;
   }

   @NonNull
   public static ViewPromotionItemBinding inflate(@NonNull LayoutInflater inflater) {
     // With no parent, the root's XML layout parameters are not resolved until the caller adds the
     // returned PromotionView to a container.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ViewPromotionItemBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToRoot) {
     // Inflating with attach set to false returns the new root rather than the parent, which is
     // what bind and the root cast need.
     View root = inflater.inflate(R.layout.view_promotion_item, parent, false);
     // attachToRoot set to true needs a non-null parent, as addView is called on it directly.
     if (attachToRoot) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ViewPromotionItemBinding bind(@NonNull View rootView) {
     // Each lookup records its id so that a missing view can be reported by name.
     int id;
     // Each failed required lookup leaves the block for the error path, and the first missing id
     // in order is reported: with both icon_container and more_info_btn absent, the message names
     // icon_container.
     missingId: {
       id = R.id.arrow_next;
       ImageView arrowNext = ViewBindings.findChildViewById(rootView, id);
       if (arrowNext == null) {
         break missingId;
       }

       id = R.id.detailed_description_area;
       RelativeLayout detailedDescriptionArea = ViewBindings.findChildViewById(rootView, id);
       if (detailedDescriptionArea == null) {
         break missingId;
       }

       id = R.id.detailed_description_divider;
       View detailedDescriptionDivider = ViewBindings.findChildViewById(rootView, id);
       if (detailedDescriptionDivider == null) {
         break missingId;
       }

       id = R.id.icon_container;
       View iconContainer = ViewBindings.findChildViewById(rootView, id);
       if (iconContainer == null) {
         break missingId;
       }

       // Unlike its neighbours, this lookup has no null check, so a layout without the icon holder
       // still binds. Since id is reassigned on the next step, an error message can never name the
       // icon holder.
       FrameLayout iconHolder = ViewBindings.findChildViewById(rootView, id = R.id.icon_holder);

       id = R.id.more_info_btn;
       RelativeLayout moreInfoBtn = ViewBindings.findChildViewById(rootView, id);
       if (moreInfoBtn == null) {
         break missingId;
       }

       id = R.id.more_info_divider;
       View moreInfoDivider = ViewBindings.findChildViewById(rootView, id);
       if (moreInfoDivider == null) {
         break missingId;
       }

       id = R.id.more_info_text;
       TextView moreInfoText = ViewBindings.findChildViewById(rootView, id);
       if (moreInfoText == null) {
         break missingId;
       }

       id = R.id.placeholder_background;
       ImageView placeholderBackground = ViewBindings.findChildViewById(rootView, id);
       if (placeholderBackground == null) {
         break missingId;
       }

       id = R.id.promotion_detailed_description;
       TextView promotionDetailedDescription = ViewBindings.findChildViewById(rootView, id);
       if (promotionDetailedDescription == null) {
         break missingId;
       }

       id = R.id.promotion_name;
       TextView promotionName = ViewBindings.findChildViewById(rootView, id);
       if (promotionName == null) {
         break missingId;
       }

       id = R.id.view_game_progress;
       ProgressViewWithAnimation viewGameProgress = ViewBindings.findChildViewById(rootView, id);
       if (viewGameProgress == null) {
         break missingId;
       }

       id = R.id.view_promotion_icon;
       ImageView viewPromotionIcon = ViewBindings.findChildViewById(rootView, id);
       if (viewPromotionIcon == null) {
         break missingId;
       }

       // The root is cast, not looked up, so the layout's top element must be a PromotionView or
       // this throws ClassCastException after all lookups succeed.
       return new ViewPromotionItemBinding((PromotionView) rootView, arrowNext,
           detailedDescriptionArea, detailedDescriptionDivider, iconContainer, iconHolder,
           moreInfoBtn, moreInfoDivider, moreInfoText, placeholderBackground,
           promotionDetailedDescription, promotionName, viewGameProgress, viewPromotionIcon);
     }
     // id holds the last required lookup that was tried, so the message names the child that was
     // missing.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
