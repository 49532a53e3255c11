/*
 * Wraps one inflated fragment_game_details view tree in an object whose final fields point
 * straight at its named child views, so callers can skip their own findViewById calls. Either
 * inflate method builds the tree from the layout resource and hands its root to bind. bind looks
 * up each child by id, checks the required ones for null, and passes them all to the constructor,
 * which only stores them. The result is built once and never changes; if a required view is
 * missing, bind throws instead of returning a partly filled object.
 */
package com.bralevo.unified.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.bralevo.unified.R;
import com.bralevo.unified.footer.FooterBarLayout;
import com.bralevo.unified.footer.FooterCoordinatorLayout;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.header.SubHeaderView;
import com.bralevo.unified.view.CustomButtonWithImageView;
import com.bralevo.unified.view.DimmedView;
import com.bralevo.unified.view.LobbyRegulationButton;
import com.bralevo.unified.view.ProgressViewWithAnimation;

/**
 * Every field is final and set only in the constructor, so an instance is a fixed snapshot of one
 * view tree. If the views are inflated again, a new instance must come from inflate or bind,
 * because an old instance keeps pointing at the old views.
 */
@SuppressWarnings("unused")
public final class FragmentGameDetailsBinding implements ViewBinding {
    /**
     * Holds the same object that was passed to bind, cast to RelativeLayout. bind does this cast
     * last, after all child lookups succeed, so a layout whose root has another class still passes
     * every id check and then fails with ClassCastException.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Found by id under the root and checked for null in bind, so it is never null on an instance
     * that bind returns; the shown code only stores it.
     */
    @NonNull
    public final DimmedView balancePopupDimmedView;

    /**
     * The first of four views with a shared name prefix: a TextView, a LinearLayout, a plain View
     * and a second TextView. jackpot, lines and rtp repeat the same four-field pattern further
     * down, and all sixteen fields are required by bind.
     */
    @NonNull
    public final TextView betPerLine;

    @NonNull
    public final LinearLayout betPerLineRow;

    @NonNull
    public final View betPerLineSeparator;

    @NonNull
    public final TextView betPerLineValue;

    /**
     * Marked nullable because bind looks it up but never checks the result, so it holds null when
     * the inflated layout has no view with this id. Any code that uses it must test for null
     * first.
     */
    @Nullable
    public final Guideline buttonsGuideline;

    /**
     * Another unchecked lookup, like buttonsGuideline: it is null whenever the inflated tree has
     * no view with this id, and bind still succeeds.
     */
    @Nullable
    public final LinearLayout detailsPopup;

    /**
     * Required, and the first lookup after the two unchecked ones. That order ensures the id
     * variable in bind always names a required view by the time any null check can fail.
     */
    @NonNull
    public final LinearLayout detailsTable;

    /**
     * One of three fields of type CustomButtonWithImageView, together with playDemoBtn and
     * playRealBtn. Each is a separate required lookup, so a layout that drops any one of them
     * makes bind throw.
     */
    @NonNull
    public final CustomButtonWithImageView downloadBtn;

    /**
     * Typed as FooterBarLayout. If the view with this id has another class, bind fails with
     * ClassCastException at the lookup, not with the missing-view exception.
     */
    @NonNull
    public final FooterBarLayout footer;

    /**
     * Required alongside footer. The two are separate ids looked up on their own, so a layout that
     * has one but not the other still fails in bind.
     */
    @NonNull
    public final FooterCoordinatorLayout footerCoordinatorLayout;

    /**
     * A plain TextView reference. Only the lookup, the null check and the stored reference come
     * from this code; any text comes from the layout or from callers.
     */
    @NonNull
    public final TextView gameDescription;

    @NonNull
    public final TextView gameDetailedTitle;

    @NonNull
    public final ImageView gameIcon;

    @NonNull
    public final RelativeLayout gameInfoContainer;

    @NonNull
    public final TextView gameInfoLabel;

    @NonNull
    public final TextView gameIsUnavailableLabel;

    /**
     * Unchecked in bind, so it is null when the layout has no such view. The lookup of the
     * required game_title id that follows resets the id variable before the next null check.
     */
    @Nullable
    public final ImageView gamePreviewBg;

    @NonNull
    public final TextView gameTitle;

    /**
     * Required custom view; subHeaderView is a separate required field with its own id, so both
     * must be present for bind to return.
     */
    @NonNull
    public final HeaderView headerView;

    @NonNull
    public final FrameLayout iconButtonLayout;

    /**
     * Declared as CardView, so the view with icon_container must be a CardView or a subclass of
     * it, or the lookup fails with ClassCastException.
     */
    @NonNull
    public final CardView iconContainer;

    @NonNull
    public final ImageView iconFavourite;

    /**
     * Starts the jackpot group of four fields, following the same TextView, LinearLayout, View,
     * TextView pattern as the betPerLine fields.
     */
    @NonNull
    public final TextView jackpot;

    @NonNull
    public final LinearLayout jackpotRow;

    @NonNull
    public final View jackpotSeparator;

    @NonNull
    public final TextView jackpotValue;

    /**
     * Starts the lines group, which again holds a TextView, a LinearLayout, a View and a TextView,
     * each checked separately in bind.
     */
    @NonNull
    public final TextView lines;

    @NonNull
    public final LinearLayout linesRow;

    @NonNull
    public final View linesSeparator;

    @NonNull
    public final TextView linesValue;

    /**
     * Required custom button type; it is found by the id lobbyRegulationButton, whose name matches
     * the field exactly.
     */
    @NonNull
    public final LobbyRegulationButton lobbyRegulationButton;

    /**
     * Material AppBarLayout found under the root. It is required, so a layout without main_appbar
     * fails bind with that id in the exception message.
     */
    @NonNull
    public final AppBarLayout mainAppbar;

    @NonNull
    public final ImageView placeholderBackground;

    @NonNull
    public final CustomButtonWithImageView playDemoBtn;

    @NonNull
    public final CustomButtonWithImageView playRealBtn;

    /**
     * Required view of type ProgressViewWithAnimation; the shown code only holds the reference and
     * changes none of its state.
     */
    @NonNull
    public final ProgressViewWithAnimation progress;

    /**
     * Declared as a plain View even though other container fields use concrete layout types, so
     * callers get only the View API here unless they cast it themselves.
     */
    @NonNull
    public final View rlButtonsContainer;

    /**
     * The fourth and last unchecked lookup, so it may be null. The required rtp lookup right after
     * it overwrites the id variable before the next check.
     */
    @Nullable
    public final RelativeLayout rlGameDetailsContainer;

    /**
     * Starts the rtp group, the last of the four groups with the TextView, LinearLayout, View,
     * TextView pattern. Its separator uses the id rtp_separator, while the other groups use ids
     * such as betPerLineSeparator.
     */
    @NonNull
    public final TextView rtp;

    @NonNull
    public final LinearLayout rtpRow;

    @NonNull
    public final View rtpSeparator;

    @NonNull
    public final TextView rtpValue;

    /**
     * A plain View reference that is required by bind; nothing beyond View is assumed about its
     * class.
     */
    @NonNull
    public final View screenBackground;

    /**
     * Nothing in this code sets an adapter or a layout manager, and a RecyclerView shows no items
     * until a caller does.
     */
    @NonNull
    public final RecyclerView screenshotsList;

    /**
     * Required NestedScrollView; like the other fields, it is found anywhere under the root, not
     * only among the root's direct children.
     */
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * The last lookup in bind. Only when it succeeds has every required view been found, and only
     * then is the object created.
     */
    @NonNull
    public final SubHeaderView subHeaderView;

    /**
     * Takes the root plus 47 child views in the same order as the fields. Nullability annotations
     * are not checked at run time, so the constructor accepts whatever it is given; the promise
     * that required fields are non-null comes from bind alone.
     */
    public FragmentGameDetailsBinding(@NonNull RelativeLayout rootView,
            @NonNull DimmedView balancePopupDimmedView, @NonNull TextView betPerLine,
            @NonNull LinearLayout betPerLineRow, @NonNull View betPerLineSeparator,
            @NonNull TextView betPerLineValue, @Nullable Guideline buttonsGuideline,
            @Nullable LinearLayout detailsPopup, @NonNull LinearLayout detailsTable,
            @NonNull CustomButtonWithImageView downloadBtn, @NonNull FooterBarLayout footer,
            @NonNull FooterCoordinatorLayout footerCoordinatorLayout,
            @NonNull TextView gameDescription, @NonNull TextView gameDetailedTitle,
            @NonNull ImageView gameIcon, @NonNull RelativeLayout gameInfoContainer,
            @NonNull TextView gameInfoLabel, @NonNull TextView gameIsUnavailableLabel,
            @Nullable ImageView gamePreviewBg, @NonNull TextView gameTitle,
            @NonNull HeaderView headerView, @NonNull FrameLayout iconButtonLayout,
            @NonNull CardView iconContainer, @NonNull ImageView iconFavourite,
            @NonNull TextView jackpot, @NonNull LinearLayout jackpotRow,
            @NonNull View jackpotSeparator, @NonNull TextView jackpotValue, @NonNull TextView lines,
            @NonNull LinearLayout linesRow, @NonNull View linesSeparator,
            @NonNull TextView linesValue, @NonNull LobbyRegulationButton lobbyRegulationButton,
            @NonNull AppBarLayout mainAppbar, @NonNull ImageView placeholderBackground,
            @NonNull CustomButtonWithImageView playDemoBtn,
            @NonNull CustomButtonWithImageView playRealBtn, @NonNull ProgressViewWithAnimation progress,
            @NonNull View rlButtonsContainer, @Nullable RelativeLayout rlGameDetailsContainer,
            @NonNull TextView rtp, @NonNull LinearLayout rtpRow, @NonNull View rtpSeparator,
            @NonNull TextView rtpValue, @NonNull View screenBackground,
            @NonNull RecyclerView screenshotsList, @NonNull NestedScrollView scrollView,
            @NonNull SubHeaderView subHeaderView) {
        // Each argument is copied to the field with the same name, with no checks and no copying
        // of views, so the fields share the live view objects.
        this.rootView = rootView;
        this.balancePopupDimmedView = balancePopupDimmedView;
        this.betPerLine = betPerLine;
        this.betPerLineRow = betPerLineRow;
        this.betPerLineSeparator = betPerLineSeparator;
        this.betPerLineValue = betPerLineValue;
        // The four nullable fields are stored as given, so a null from an unchecked lookup in bind
        // reaches the field unchanged.
        this.buttonsGuideline = buttonsGuideline;
        this.detailsPopup = detailsPopup;
        this.detailsTable = detailsTable;
        this.downloadBtn = downloadBtn;
        this.footer = footer;
        this.footerCoordinatorLayout = footerCoordinatorLayout;
        this.gameDescription = gameDescription;
        this.gameDetailedTitle = gameDetailedTitle;
        this.gameIcon = gameIcon;
        this.gameInfoContainer = gameInfoContainer;
        this.gameInfoLabel = gameInfoLabel;
        this.gameIsUnavailableLabel = gameIsUnavailableLabel;
        this.gamePreviewBg = gamePreviewBg;
        this.gameTitle = gameTitle;
        this.headerView = headerView;
        this.iconButtonLayout = iconButtonLayout;
        this.iconContainer = iconContainer;
        this.iconFavourite = iconFavourite;
        this.jackpot = jackpot;
        this.jackpotRow = jackpotRow;
        this.jackpotSeparator = jackpotSeparator;
        this.jackpotValue = jackpotValue;
        this.lines = lines;
        this.linesRow = linesRow;
        this.linesSeparator = linesSeparator;
        this.linesValue = linesValue;
        this.lobbyRegulationButton = lobbyRegulationButton;
        this.mainAppbar = mainAppbar;
        this.placeholderBackground = placeholderBackground;
        this.playDemoBtn = playDemoBtn;
        this.playRealBtn = playRealBtn;
        this.progress = progress;
        this.rlButtonsContainer = rlButtonsContainer;
        this.rlGameDetailsContainer = rlGameDetailsContainer;
        this.rtp = rtp;
        this.rtpRow = rtpRow;
        this.rtpSeparator = rtpSeparator;
        this.rtpValue = rtpValue;
        this.screenBackground = screenBackground;
        this.screenshotsList = screenshotsList;
        this.scrollView = scrollView;
        this.subHeaderView = subHeaderView;
    }

    /**
     * Implements the single method of the ViewBinding interface by returning the stored root,
     * which is the object bind received, so calling it again gives the same view each time.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching. Without a parent, LayoutInflater ignores the root
     * element's layout params, so the caller must supply them when it adds the root to a
     * container.
     */
    @NonNull
    public static FragmentGameDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so the parent.addView branch in the
        // three-argument method is never reached from here.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is called on
     * it. With false, parent may be null, and it is used only to create layout params for the
     * root.
     */
    @NonNull
    public static FragmentGameDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot set to false even when the caller wants attaching. With true,
        // LayoutInflater returns the parent instead of the new root, and bind would then search
        // from the wrong view.
        View root = inflater.inflate(R.layout.fragment_game_details, parent, false);
        // Attaching by hand after inflating keeps the root element's layout params, which inflate
        // built from the parent, and still lets bind receive the inflated root itself.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any exception from bind leaves the root already added to parent when attachToParent was
        // true, because the addView call comes first.
        return bind(root);
    }

    /**
     * Builds the object from a view tree inflated elsewhere. Each child is found with
     * ViewBindings.findChildViewById, which searches the root's child views and their descendants
     * and returns the first match. Lookups run in field order, and any required miss jumps to the
     * throw at the end; if several required views are missing, only the first in this order is
     * reported.
     */
    @NonNull
    public static FragmentGameDetailsBinding bind(@NonNull View rootView) {
        // Always holds the id of the most recent lookup. The throw at the end uses it to name the
        // view that was missing, so every lookup must assign id before calling findChildViewById.
        int id;
        // If rootView is not a ViewGroup, findChildViewById finds nothing, so this first lookup
        // returns null and the exception names balance_popup_dimmed_view.
        id = R.id.balance_popup_dimmed_view;
        DimmedView balancePopupDimmedView = ViewBindings.findChildViewById(rootView, id);
        // Each required view opens one more nested if; a null result skips every inner block and
        // falls through to the code after the nesting.
        if (balancePopupDimmedView != null) {
            id = R.id.bet_per_line;
            TextView betPerLine = ViewBindings.findChildViewById(rootView, id);
            if (betPerLine != null) {
                id = R.id.bet_per_line_row;
                LinearLayout betPerLineRow = ViewBindings.findChildViewById(rootView, id);
                if (betPerLineRow != null) {
                    id = R.id.betPerLineSeparator;
                    View betPerLineSeparator = ViewBindings.findChildViewById(rootView, id);
                    if (betPerLineSeparator != null) {
                        id = R.id.bet_per_line_value;
                        TextView betPerLineValue = ViewBindings.findChildViewById(rootView, id);
                        if (betPerLineValue != null) {
                            // buttonsGuideline and detailsPopup are looked up with no null check.
                            // A null here is kept and passed to the constructor as it is.
                            id = R.id.buttonsGuideline;
                            Guideline buttonsGuideline = ViewBindings.findChildViewById(rootView, id);
                            id = R.id.details_popup;
                            LinearLayout detailsPopup = ViewBindings.findChildViewById(rootView, id);
                            id = R.id.details_table;
                            LinearLayout detailsTable = ViewBindings.findChildViewById(rootView, id);
                            // If detailsTable is null, id still holds R.id.details_table, not the
                            // earlier unchecked ids, because id is reassigned just before this
                            // lookup. The message then names details_table, for example
                            // "com.bralevo.unified:id/details_table".
                            if (detailsTable != null) {
                                id = R.id.download_btn;
                                CustomButtonWithImageView downloadBtn = ViewBindings.findChildViewById(rootView, id);
                                if (downloadBtn != null) {
                                    id = R.id.footer;
                                    FooterBarLayout footer = ViewBindings.findChildViewById(rootView, id);
                                    if (footer != null) {
                                        id = R.id.footer_coordinator_layout;
                                        FooterCoordinatorLayout footerCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
                                        if (footerCoordinatorLayout != null) {
                                            id = R.id.game_description;
                                            TextView gameDescription = ViewBindings.findChildViewById(rootView, id);
                                            if (gameDescription != null) {
                                                id = R.id.game_detailed_title;
                                                TextView gameDetailedTitle = ViewBindings.findChildViewById(rootView, id);
                                                if (gameDetailedTitle != null) {
                                                    id = R.id.game_icon;
                                                    ImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
                                                    if (gameIcon != null) {
                                                        id = R.id.game_info_container;
                                                        RelativeLayout gameInfoContainer = ViewBindings.findChildViewById(rootView, id);
                                                        if (gameInfoContainer != null) {
                                                            id = R.id.gameInfoLabel;
                                                            TextView gameInfoLabel = ViewBindings.findChildViewById(rootView, id);
                                                            if (gameInfoLabel != null) {
                                                                id = R.id.gameIsUnavailableLabel;
                                                                TextView gameIsUnavailableLabel = ViewBindings.findChildViewById(rootView, id);
                                                                if (gameIsUnavailableLabel != null) {
                                                                    // Unchecked like buttonsGuideline. The next
                                                                    // statement sets id to game_title before any null
                                                                    // check, so a missing game_preview_bg is never
                                                                    // reported.
                                                                    id = R.id.game_preview_bg;
                                                                    ImageView gamePreviewBg = ViewBindings.findChildViewById(rootView, id);
                                                                    id = R.id.game_title;
                                                                    TextView gameTitle = ViewBindings.findChildViewById(rootView, id);
                                                                    // The generic return type of findChildViewById is
                                                                    // cast to each declared local type when assigned. A
                                                                    // view with the right id but the wrong class throws
                                                                    // ClassCastException rather than failing this null
                                                                    // check.
                                                                    if (gameTitle != null) {
                                                                        id = R.id.header_view;
                                                                        HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
                                                                        if (headerView != null) {
                                                                            id = R.id.icon_button_layout;
                                                                            FrameLayout iconButtonLayout = ViewBindings.findChildViewById(rootView, id);
                                                                            if (iconButtonLayout != null) {
                                                                                id = R.id.icon_container;
                                                                                CardView iconContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                if (iconContainer != null) {
                                                                                    id = R.id.icon_favourite;
                                                                                    ImageView iconFavourite = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (iconFavourite != null) {
                                                                                        id = R.id.jackpot;
                                                                                        TextView jackpot = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (jackpot != null) {
                                                                                            id = R.id.jackpot_row;
                                                                                            LinearLayout jackpotRow = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (jackpotRow != null) {
                                                                                                id = R.id.jackpotSeparator;
                                                                                                View jackpotSeparator = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (jackpotSeparator != null) {
                                                                                                    id = R.id.jackpot_value;
                                                                                                    TextView jackpotValue = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (jackpotValue != null) {
                                                                                                        id = R.id.lines;
                                                                                                        TextView lines = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (lines != null) {
                                                                                                            id = R.id.lines_row;
                                                                                                            LinearLayout linesRow = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (linesRow != null) {
                                                                                                                id = R.id.linesSeparator;
                                                                                                                View linesSeparator = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (linesSeparator != null) {
                                                                                                                    id = R.id.lines_value;
                                                                                                                    TextView linesValue = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (linesValue != null) {
                                                                                                                        id = R.id.lobbyRegulationButton;
                                                                                                                        LobbyRegulationButton lobbyRegulationButton = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (lobbyRegulationButton != null) {
                                                                                                                            id = R.id.main_appbar;
                                                                                                                            AppBarLayout mainAppbar = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (mainAppbar != null) {
                                                                                                                                id = R.id.placeholder_background;
                                                                                                                                ImageView placeholderBackground = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (placeholderBackground != null) {
                                                                                                                                    id = R.id.play_demo_btn;
                                                                                                                                    CustomButtonWithImageView playDemoBtn = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (playDemoBtn != null) {
                                                                                                                                        id = R.id.play_real_btn;
                                                                                                                                        CustomButtonWithImageView playRealBtn = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (playRealBtn != null) {
                                                                                                                                            id = R.id.progress;
                                                                                                                                            ProgressViewWithAnimation progress = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (progress != null) {
                                                                                                                                                id = R.id.rl_buttons_container;
                                                                                                                                                View rlButtonsContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (rlButtonsContainer != null) {
                                                                                                                                                    // The last unchecked lookup; its null is kept, and
                                                                                                                                                    // the required rtp lookup follows straight away.
                                                                                                                                                    id = R.id.rl_game_details_container;
                                                                                                                                                    RelativeLayout rlGameDetailsContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    id = R.id.rtp;
                                                                                                                                                    TextView rtp = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (rtp != null) {
                                                                                                                                                        id = R.id.rtp_row;
                                                                                                                                                        LinearLayout rtpRow = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (rtpRow != null) {
                                                                                                                                                            id = R.id.rtp_separator;
                                                                                                                                                            View rtpSeparator = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (rtpSeparator != null) {
                                                                                                                                                                id = R.id.rtp_value;
                                                                                                                                                                TextView rtpValue = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (rtpValue != null) {
                                                                                                                                                                    id = R.id.screen_background;
                                                                                                                                                                    View screenBackground = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (screenBackground != null) {
                                                                                                                                                                        id = R.id.screenshots_list;
                                                                                                                                                                        RecyclerView screenshotsList = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if (screenshotsList != null) {
                                                                                                                                                                            id = R.id.scroll_view;
                                                                                                                                                                            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if (scrollView != null) {
                                                                                                                                                                                id = R.id.sub_header_view;
                                                                                                                                                                                SubHeaderView subHeaderView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                if (subHeaderView != null) {
                                                                                                                                                                                    // This is the only return path, reached only when
                                                                                                                                                                                    // all 43 required lookups are non-null. The
                                                                                                                                                                                    // RelativeLayout cast happens here, after every
                                                                                                                                                                                    // child has been found.
                                                                                                                                                                                    return new FragmentGameDetailsBinding((RelativeLayout) rootView,
                                                                                                                                                                                            balancePopupDimmedView, betPerLine, betPerLineRow, betPerLineSeparator, betPerLineValue,
                                                                                                                                                                                            buttonsGuideline, detailsPopup, detailsTable, downloadBtn, footer, footerCoordinatorLayout,
                                                                                                                                                                                            gameDescription, gameDetailedTitle, gameIcon, gameInfoContainer, gameInfoLabel,
                                                                                                                                                                                            gameIsUnavailableLabel, gamePreviewBg, gameTitle, headerView, iconButtonLayout,
                                                                                                                                                                                            iconContainer, iconFavourite, jackpot, jackpotRow, jackpotSeparator, jackpotValue,
                                                                                                                                                                                            lines, linesRow, linesSeparator, linesValue, lobbyRegulationButton, mainAppbar,
                                                                                                                                                                                            placeholderBackground, playDemoBtn, playRealBtn, progress, rlButtonsContainer,
                                                                                                                                                                                            rlGameDetailsContainer, rtp, rtpRow, rtpSeparator, rtpValue,
                                                                                                                                                                                            screenBackground, screenshotsList, scrollView, subHeaderView);
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Control reaches this line only when some required lookup returned null and its if block
        // was skipped. getResourceName turns the numeric id into the package:type/entry form, for
        // example "com.bralevo.unified:id/footer".
        String missingId = rootView.getResources().getResourceName(id);
        // bind signals the missing view with a NullPointerException whose message names the id,
        // and never returns null. Callers that want to survive a layout without a required view
        // must catch this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
