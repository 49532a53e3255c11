/*
 * Gives typed, final references to the twenty-three views of the storage bar layout, including
 * five guidelines, a group and four label and value text pairs, so callers reach them without id
 * searches. inflate builds the tree and calls bind. bind looks up twenty-one children by id in a
 * fixed order and takes the root itself as the storage bar container. It then passes everything to
 * the constructor in the same order as the fields. Any missing child makes bind throw rather than
 * return a partial binding.
 */
package com.bralevo.unified.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralevo.unified.R;
import com.bralevo.unified.view.MultipleProgressView;

public final class StorageBarBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final Group group3;

   @NonNull
   public final Guideline guideline0;

   @NonNull
   public final Guideline guideline1;

   @NonNull
   public final Guideline guideline2;

   @NonNull
   public final Guideline guideline3;

   @NonNull
   public final Guideline guideline4;

   @NonNull
   public final TextView installedGames;

   @NonNull
   public final MultipleProgressView multipleProgressView;

   @NonNull
   public final ImageView selectAll;

   /**
    * Points to the same ConstraintLayout object as rootView, since bind takes it from the root
    * instead of searching for it.
    */
   @NonNull
   public final ConstraintLayout storageBar;

   @NonNull
   public final TextView textView1;

   @NonNull
   public final TextView textView1Value;

   @NonNull
   public final TextView textView2;

   @NonNull
   public final TextView textView2Value;

   @NonNull
   public final TextView textView3;

   @NonNull
   public final TextView textView3Value;

   @NonNull
   public final TextView textView4;

   @NonNull
   public final TextView textView4Value;

   @NonNull
   public final View view1;

   @NonNull
   public final View view2;

   @NonNull
   public final View view3;

   @NonNull
   public final View view4;

   /**
    * Arguments are stored as given, with no checks; bind is the path that ensures each one was
    * found, so direct callers must supply matching views themselves.
    */
   public StorageBarBinding(@NonNull ConstraintLayout rootView, @NonNull Group group3,
       @NonNull Guideline guideline0, @NonNull Guideline guideline1, @NonNull Guideline guideline2,
       @NonNull Guideline guideline3, @NonNull Guideline guideline4,
       @NonNull TextView installedGames, @NonNull MultipleProgressView multipleProgressView,
       @NonNull ImageView selectAll, @NonNull ConstraintLayout storageBar,
       @NonNull TextView textView1, @NonNull TextView textView1Value, @NonNull TextView textView2,
       @NonNull TextView textView2Value, @NonNull TextView textView3,
       @NonNull TextView textView3Value, @NonNull TextView textView4,
       @NonNull TextView textView4Value, @NonNull View view1, @NonNull View view2,
       @NonNull View view3, @NonNull View view4) {
     this.rootView = rootView;
     this.group3 = group3;
     this.guideline0 = guideline0;
     this.guideline1 = guideline1;
     this.guideline2 = guideline2;
     this.guideline3 = guideline3;
     this.guideline4 = guideline4;
     this.installedGames = installedGames;
     this.multipleProgressView = multipleProgressView;
     this.selectAll = selectAll;
     this.storageBar = storageBar;
     this.textView1 = textView1;
     this.textView1Value = textView1Value;
     this.textView2 = textView2;
     this.textView2Value = textView2Value;
     this.textView3 = textView3;
     this.textView3Value = textView3Value;
     this.textView4 = textView4;
     this.textView4Value = textView4Value;
     this.view1 = view1;
     this.view2 = view2;
     this.view3 = view3;
     this.view4 = view4;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static StorageBarBinding inflate(@NonNull LayoutInflater inflater) {
     // Builds the layout with no parent; the caller must add the returned root to a container
     // itself, and the root's XML layout parameters are not applied against a parent until then.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static StorageBarBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToRoot) {
     // Attachment is never left to the inflater, so it returns the new root, and a given parent
     // only shapes the root's layout parameters.
     View root = inflater.inflate(R.layout.storage_bar, parent, false);
     // attachToRoot set to true needs a non-null parent, as addView is called on it directly.
     if (attachToRoot) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static StorageBarBinding bind(@NonNull View rootView) {
     // Each lookup records its id so that a missing view can be reported by name.
     int id;
     // Lookups run in a fixed order and the first failure leaves the block, so only the earliest
     // missing id is reported; with both guideline2 and textView3 absent, the message names
     // guideline2.
     missingId: {
       id = R.id.group3;
       Group group3 = ViewBindings.findChildViewById(rootView, id);
       if (group3 == null) {
         break missingId;
       }

       id = R.id.guideline0;
       Guideline guideline0 = ViewBindings.findChildViewById(rootView, id);
       if (guideline0 == null) {
         break missingId;
       }

       id = R.id.guideline1;
       Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
       if (guideline1 == null) {
         break missingId;
       }

       id = R.id.guideline2;
       Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
       if (guideline2 == null) {
         break missingId;
       }

       id = R.id.guideline3;
       Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
       if (guideline3 == null) {
         break missingId;
       }

       id = R.id.guideline4;
       Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
       if (guideline4 == null) {
         break missingId;
       }

       id = R.id.installed_games;
       TextView installedGames = ViewBindings.findChildViewById(rootView, id);
       if (installedGames == null) {
         break missingId;
       }

       id = R.id.multipleProgressView;
       // The lookup's generic result is narrowed to MultipleProgressView by this assignment, so a
       // view of another type under this id fails with a cast error rather than the missing-view
       // message.
       MultipleProgressView multipleProgressView = ViewBindings.findChildViewById(rootView, id);
       if (multipleProgressView == null) {
         break missingId;
       }

       id = R.id.select_all;
       ImageView selectAll = ViewBindings.findChildViewById(rootView, id);
       if (selectAll == null) {
         break missingId;
       }

       // The root is cast before the remaining lookups, so if it is not a ConstraintLayout a
       // ClassCastException surfaces here even when later children such as textView1 are missing.
       ConstraintLayout storageBar = (ConstraintLayout) rootView;

       id = R.id.textView1;
       TextView textView1 = ViewBindings.findChildViewById(rootView, id);
       if (textView1 == null) {
         break missingId;
       }

       id = R.id.textView1Value;
       TextView textView1Value = ViewBindings.findChildViewById(rootView, id);
       if (textView1Value == null) {
         break missingId;
       }

       id = R.id.textView2;
       TextView textView2 = ViewBindings.findChildViewById(rootView, id);
       if (textView2 == null) {
         break missingId;
       }

       id = R.id.textView2Value;
       TextView textView2Value = ViewBindings.findChildViewById(rootView, id);
       if (textView2Value == null) {
         break missingId;
       }

       id = R.id.textView3;
       TextView textView3 = ViewBindings.findChildViewById(rootView, id);
       if (textView3 == null) {
         break missingId;
       }

       id = R.id.textView3Value;
       TextView textView3Value = ViewBindings.findChildViewById(rootView, id);
       if (textView3Value == null) {
         break missingId;
       }

       id = R.id.textView4;
       TextView textView4 = ViewBindings.findChildViewById(rootView, id);
       if (textView4 == null) {
         break missingId;
       }

       id = R.id.textView4Value;
       TextView textView4Value = ViewBindings.findChildViewById(rootView, id);
       if (textView4Value == null) {
         break missingId;
       }

       id = R.id.view1;
       View view1 = ViewBindings.findChildViewById(rootView, id);
       if (view1 == null) {
         break missingId;
       }

       id = R.id.view2;
       View view2 = ViewBindings.findChildViewById(rootView, id);
       if (view2 == null) {
         break missingId;
       }

       id = R.id.view3;
       View view3 = ViewBindings.findChildViewById(rootView, id);
       if (view3 == null) {
         break missingId;
       }

       id = R.id.view4;
       View view4 = ViewBindings.findChildViewById(rootView, id);
       if (view4 == null) {
         break missingId;
       }

       // The root appears twice in the arguments, once as rootView and once as storageBar,
       // matching the constructor's parameter order.
       return new StorageBarBinding((ConstraintLayout) rootView, group3, guideline0, guideline1,
           guideline2, guideline3, guideline4, installedGames, multipleProgressView, selectAll,
           storageBar, textView1, textView1Value, textView2, textView2Value, textView3,
           textView3Value, textView4, textView4Value, view1, view2, view3, view4);
     }
     // id keeps the value from the last assignment before the break, so the message names the
     // lookup that failed.
     String missingId = rootView.getResources().getResourceName(id);
     // Missing views are reported as NullPointerException with the full resource name appended to
     // the fixed text.
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
