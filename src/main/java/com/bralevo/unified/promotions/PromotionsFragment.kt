/*
 * Hosts the promotions screen. On view creation it builds a sectioned recycler list under a
 * collapsing app bar and links the footer layout to both. Each showPromotions call from the
 * presenter adds or refreshes the category filter, promotion, error and footer sections. Item
 * clicks travel through one callback object to the presenter, which is created with this view, the
 * navigator and the lifecycle scope. The first state shown plays a rise-up layout animation, and
 * every state resets the scroll to the top.
 */
package com.bralevo.unified.promotions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.bralevo.middle.lobby.model.promotions.PagePromotionInfo
import com.bralevo.middle.model.config.lobby.CategoryContentRule
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.promotions.PromotionsState
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.footer.FooterCoordinatorLayout
import com.bralevo.unified.footer.FooterWithErrorCoordinatorLayout
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.inappsearch.ErrorSection
import com.bralevo.unified.main.footer.FooterSection
import com.bralevo.unified.main.sorting.FiltersByCategorySection
import com.bralevo.unified.main.sorting.scrollToTopWithStickySection
import com.bralevo.unified.recycler.InvisibleItemLayouter
import com.bralevo.unified.recycler.SectionableRecyclerAdapter
import com.bralevo.unified.recycler.stickyheaders.TopSnappedStickyGridLayoutManager
import com.bralevo.unified.utils.extentions.applyBackground

class PromotionsFragment : HeaderFragment<PromotionsContract.Presenter, PromotionsContract.Navigator>(),
    PromotionsContract.View {

    /**
     * One instance is shared by every PromotionSection this fragment creates, so item clicks from
     * any row reach the presenter.
     */
    private val callback = object : PromotionsCallback {
        override fun onBannerClicked(promotionInfo: PagePromotionInfo) =
            presenter!!.onBannerClicked(promotionInfo)


        override fun onMoreInfoClicked(url: String) =
            presenter!!.onMoreInfoClicked(url)
    }

    private lateinit var adapter: SectionableRecyclerAdapter
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var promotionsList: RecyclerView
    private lateinit var footerCoordinatorLayout: FooterCoordinatorLayout

    /**
     * Resolved on first use from the style keyed by configType, and null when no such style
     * exists; a null leaves the empty-state label config null as well.
     */
    private val pageConfigs: Style? by lazy { middle.lobbyRepository.commonStyles.getConfigStyle(configType) }

    override val screenName: String get() {
        return SCREEN_NAME
    }

    override val configType: String
        get() = STYLE_CONFIG_TYPE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_promotions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appBarLayout = view.findViewById(R.id.main_appbar)
        promotionsList = view.findViewById(R.id.promotions_list)

        headerView.setTitleWithMode(I18N["LOBBY_PROMOTIONS_SCREEN_TITLE"])

        initList()

        // The background view is looked up as optional, so a missing view skips the styling.
        findViewById<View>(R.id.screen_background)
            ?.applyBackground(pageConfigs)

        // Ties the footer layout to the app bar and the list. The cast turns the offset off only
        // when the footer is the error-capable variant.
        footerCoordinatorLayout = requireViewById(R.id.footer_coordinator_layout)
        footerCoordinatorLayout.setDependency(appBarLayout)
        footerCoordinatorLayout.setDependantChildView(promotionsList)
        (footerCoordinatorLayout as? FooterWithErrorCoordinatorLayout)?.setUseOffset(false)

        // Start again from an empty adapter
        adapter.clearSections()
        // Calls initList again, which replaces the adapter and layout manager with new ones, so
        // the list starts empty and gets its sections only through showPromotions.
        initList()
    }

    /**
     * Creates a fresh adapter and a one-column sticky-header grid layout manager bound to it, then
     * attaches both to the list; the adapter field can be used only after this has run.
     */
    private fun initList() {
        val layoutManager = InvisibleItemLayouter()
        adapter = SectionableRecyclerAdapter(layoutManager, null)
        promotionsList.layoutManager = TopSnappedStickyGridLayoutManager(context, 1, adapter)
        promotionsList.adapter = adapter
    }

    /**
     * Expands the app bar with animation as well as scrolling the list, so a collapsed header does
     * not cover the top section.
     */
    override fun scrollContentUp() {
        appBarLayout.setExpanded(true, true)
        promotionsList.scrollToTopWithStickySection()
    }

    /**
     * Sections are added in the order category filters, promotions, error, footer. The promotion
     * and error sections found afterwards are given the new data, so a repeated call updates
     * whatever the adapter already holds.
     */
    override fun showPromotions(promotionsState: PromotionsState) {
        addCategories(promotionsState.categories)
        adapter.addIfDoNotExist(
            PromotionSection(
                requireContext(),
                promotionsState.promos.toMutableList(),
                callback
            )
        )

        val hasNoPromotions = promotionsState.categories.isEmpty()
        // Example: with at least one promo the message is null. With no promos and no categories
        // it is the no-promotions text. With no promos but one or more categories it is the
        // no-data text.
        val emptyMessage =
            if (promotionsState.promos.isNotEmpty()) {
                null
            } else {
                val message = if (hasNoPromotions) "LOBBY_PROMOTIONS_SCREEN_NO_PROMOTIONS_TEXT"
                else "LOBBY_PROMOTION_NO_DATA"
                I18N[message]
            }

        // Reads the label style nested inside the no-promotions placeholder style; if either
        // lookup is absent, config stays null.
        val config = pageConfigs?.getContentStyle(CONFIG_PLACEHOLDER_NO_PROMOTIONS)
            ?.getContentStyle(CONFIG_LABEL_NO_PROMOTIONS)

        adapter.addIfDoNotExist(ErrorSection(context, emptyMessage, config))

        // findSection may give null or another type, so only a matching PromotionSection receives
        // the new list.
        adapter.findSection(PromotionSection::class).let {
            if (it is PromotionSection) {
                it.setData(promotionsState.promos)
            }
        }

        adapter.findSection(ErrorSection::class).let {
            if (it is ErrorSection) {
                it.setData(emptyMessage)
            }
        }

        // The lambda treats a null answer from isFooterAllowedByConfigs as allowed.
        adapter.addIfDoNotExist(FooterSection(context) { isFooterAllowedByConfigs() ?: true })

        // setNotFirstShown runs first, so later states skip the animation and appear without the
        // rise-up effect.
        if (isFirstShown) {
            setNotFirstShown()
            promotionsList.layoutAnimation =
                AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_rise_up)
            promotionsList.scheduleLayoutAnimation()
        }

        scrollContentUp()
    }


    /**
     * The category filter section is added only when every check passes: the category list is not
     * empty, a categories section with a style id is configured, that style resolves and is not
     * hidden, and it has a category_button config. Any failure skips the section without notice.
     * The sticky flag from config decides whether the section pins to the top.
     */
    private fun addCategories(categories: List<CategoryContentRule>) {
        if (categories.isEmpty()) return

        // These styles come from middle.repository, while pageConfigs comes from
        // middle.lobbyRepository.
        middle.repository.promotionsConfig.categoriesSection?.let { categorySectionStyle ->
            val filterStyle = categorySectionStyle.styleId ?: return@let
            val sectionStyle = middle.repository.commonStyles.getConfigStyle(filterStyle) ?: return@let
            if (sectionStyle.isHidden) return@let
            sectionStyle.content["button:category_button"]?.let { buttonConfig ->
                adapter.addIfDoNotExist(
                    FiltersByCategorySection(
                        context, middle, sectionStyle,
                        buttonConfig, pageConfigs, presenter, categories, presenter?.scrollContainer
                    ), categorySectionStyle.isSticky
                )
            }
        }
    }

    /**
     * lifecycleScope ties the presenter's coroutines to this fragment's lifecycle and cancels them
     * when the lifecycle is destroyed.
     */
    override fun createPresenter(savedInstanceState: Bundle?): PromotionsContract.Presenter =
        PromotionsPresenter(this, navigator, middle, lifecycleScope)

    override val action: Action get() = Action.OpenPromotions

    class Builder : HeaderFragment.Builder<PromotionsFragment>() {
        override fun createFragment(): PromotionsFragment {
            return PromotionsFragment()
        }
    }

    companion object {
        private const val SCREEN_NAME = "promotions"
        /**
         * Expands to screen_promotions:promotions, which configType returns for style lookups.
         */
        @LobbyCommonStyles.ConfigType
        const val STYLE_CONFIG_TYPE = "screen_$SCREEN_NAME:promotions"
        const val CONFIG_PLACEHOLDER_NO_PROMOTIONS = "placeholder_no_promotions:no_promotions_placeholder"
        const val CONFIG_LABEL_NO_PROMOTIONS = "label:empty_page_explanation_text"

        /**
         * Builds the screen with the menu enabled and search disabled.
         */
        fun newInstance(): PromotionsFragment {
            return Builder()
                .withMenu()
                .noSearch()
                .build()
        }
    }
}
