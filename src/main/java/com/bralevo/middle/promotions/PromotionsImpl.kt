/*
 * Turns the configured promotions into flows of banner items, promotion page items and a
 * category-filtered page state. Each flow runs the same path: content filter, a replayed update
 * trigger, segmentation by the user's ids, then per-item checks on action support and start and
 * end dates. Dates not yet reached are kept in pendingDates, and a background thread re-emits on
 * both update triggers once a minute after any of them passes, so the lists are rebuilt without
 * new config. The selected category is shared state, which getPromotionsState sets and reads.
 */
package com.bralevo.middle.promotions

import android.content.Context
import android.text.TextUtils
import com.bralevo.middle.data.Repository
import com.bralevo.middle.data.content.ContentFilter
import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.middle.geturls.GetUrls
import com.bralevo.middle.lobby.model.promotions.BannerInfo
import com.bralevo.middle.lobby.model.promotions.PagePromotionInfo
import com.bralevo.middle.lobby.model.promotions.PromotionItem
import com.bralevo.middle.model.config.lobby.CategoryContentRule
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.model.config.promotions.PromotionInfo
import com.bralevo.middle.model.config.promotions.PromotionType
import com.bralevo.middle.settings.Settings
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.corouatines.flowJust
import com.bralevo.unified.utils.corouatines.onNext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class PromotionsImpl(
    private val contentFilter: ContentFilter,
    private val repository: Repository,
    private val gamesRepository: GamesRepository,
    private val settings: Settings,
    private val getUrls: GetUrls,
    private val context: Context,
) : Promotions {
    companion object {
        /**
         * Category id that relatedToCategory matches with every promotion, whatever its own
         * categories list holds.
         */
        const val FILTER_KEY_ALL = "all"
        const val TAG = "Promotions"

        /**
         * canKeepItem drops a promotion whose action is not listed here, and drops some listed
         * actions when their actionData lacks required fields.
         */
        val PROMOTION_SUPPORTED_ACTIONS: List<Action> = listOf(
            Action.OpenGameCategory,
            Action.OpenUrl,
            Action.OpenUrlInBrowser,
            Action.OpenExternalUrl,
            Action.LaunchGame,
            Action.OpenApp,
            Action.ProcessDeepLink,
            Action.Login,
            Action.OpenLogin,
            Action.None,
            Action.OpenCashier
        )
    }

    override var promotionCache: DataContainer? = null

    /**
     * replay = 1 plus the first tryEmit give combine a value at once, since combine waits until
     * each source has emitted; each later emission from the refresher re-runs the whole banner
     * pipeline.
     */
    private val bannerUpdates = MutableSharedFlow<Unit>(replay = 1).apply { tryEmit(Unit) }

    /**
     * Same trigger as bannerUpdates, for the page flows that getPagePromotionById and
     * getPromotionsState share.
     */
    private val pagePromotionUpdates = MutableSharedFlow<Unit>(replay = 1).apply { tryEmit(Unit) }

    override var scrolledX = 0

    /**
     * Empty until getPromotionsState picks the first valid category; after that it keeps whatever
     * value was set.
     */
    override var categorySelected = ""

    /**
     * Non-null while a refresher thread runs; it is read and written only under this object's
     * monitor, so at most one thread exists.
     */
    private var refresherThread: Thread? = null
    // Concurrent: the flows' collectors and the refresher thread use it at once.
    private val pendingDates: MutableSet<Date> = ConcurrentHashMap.newKeySet()

    override fun getBannerPromotions(styleId: String): Flow<List<BannerInfo>> {
        // An unknown style id gives a flow that emits one empty list and never updates.
        val style = repository.styles[styleId] ?: return flowJust(emptyList())
        return getCombinedFlow(bannerUpdates)
            .map { promotions ->
                promotions.mapNotNull { promotion ->
                    getImageUrl(promotion, true)?.takeIf { isBannerWithImage(promotion) }?.let {
                        BannerInfo(toPromotionItem(promotion, it), style)
                    }
                }
            }
    }

    private fun getPagePromotions(): Flow<List<CategorisedPagePromotionInfo>> =
        getCombinedFlow(pagePromotionUpdates)
            .map { promotions ->
                promotions.mapNotNull { promotion ->
                    getContentStyle(promotion.id)?.let { style ->
                        getImageUrl(promotion, false)?.takeIf { isPageWithStyleAndImage(promotion) }?.let {
                            CategorisedPagePromotionInfo(
                                promotion.categories,
                                toPromotionItem(promotion, it),
                                style
                            )
                        }
                    }
                }
            }

    override fun getPagePromotionById(id: String): Flow<PagePromotionInfo> = getPagePromotions()
        .map { promotions -> promotions.firstOrNull { it.promotionItem.id == id } }
        .filterNotNull()

    override fun getPromotionsState(): Flow<PromotionsState> = getPagePromotions()
        .map { promotions ->
            val categories = if (promotions.isNotEmpty()) {
                // Example: categories "all" and "slots" (hideCategoryIfEmpty) with no promotion
                // tagged "slots" leave only "all" in the list.
                repository.filtersConfig.promotionsCategories
                    ?.filter { isValidCategory(it.value, promotions) }
                    ?.values
                    ?.toList()
                    ?: emptyList()
            } else {
                emptyList()
            }

            val hasCategories = categories.isNotEmpty()

            if (categorySelected.isEmpty() && hasCategories)
                // This side effect in map makes the first valid category the selection the first
                // time one is available.
                categorySelected = categories[0].id

            val filteredPromotions = if (hasCategories) {
                promotions.filter {
                    relatedToCategory(it, categorySelected)
                }
            } else {
                promotions
            }

            PromotionsState(filteredPromotions, categories)
        }

    override fun stopRefresher() {
        // The thread ends at its next wake-up after this, unless a later filterItem run adds dates
        // again.
        pendingDates.clear()
    }

    private fun getCombinedFlow(flowToCombine: MutableSharedFlow<Unit>): Flow<List<PromotionInfo>> =
        combine(flowToCombine, getFilteredPromotions()) { _, promotions -> promotions }
            .map { applySegmentation(it) }
            .map { promos -> promos.filter { filterItem(it) } }

    private fun relatedToCategory(info: CategorisedPagePromotionInfo, id: String): Boolean =
        id == FILTER_KEY_ALL || id in (info.categories ?: emptyList())

    private fun isValidCategory(
        it: CategoryContentRule,
        promotions: List<CategorisedPagePromotionInfo>
    ): Boolean =
        if (it.hideCategoryIfEmpty) promotions.any { promo -> relatedToCategory(promo, it.id) } else true

    private fun isBannerWithImage(promotion: PromotionInfo) =
        (promotion.type == PromotionType.BANNER_PAGE || promotion.type == PromotionType.BANNER)
                && getImageUrl(promotion, true) != null

    private fun isPageWithStyleAndImage(promotion: PromotionInfo) =
        (promotion.type == PromotionType.BANNER_PAGE || promotion.type == PromotionType.PAGE)
                && getContentStyle(promotion.id) != null
                && getImageUrl(promotion, false) != null

    private fun getFilteredPromotions() =
        contentFilter.filter(repository.promotionsConfig.promotions ?: emptyList())

    private fun getImageUrl(promotionInfo: PromotionInfo, isForBanner: Boolean): String? {
        return if (isForBanner) {
            if (AndroidUtils.isLandscape(context)) {
                promotionInfo.imageBannerLandscape ?: promotionInfo.imageBannerPortrait
            } else {
                promotionInfo.imageBannerPortrait
            }
        } else {
            promotionInfo.imagePromotionPage
        }
    }

    private fun toPromotionItem(promotionInfo: PromotionInfo, imageUrl: String) = PromotionItem(
        promotionInfo.id,
        promotionInfo.name,
        promotionInfo.description,
        imageUrl,
        promotionInfo.action,
        promotionInfo.actionData,
        promotionInfo.actionButtonText,
        promotionInfo.moreInfoText
    )

    /**
     * Walks the promotions screen style, then its cell styles, then the entry for this id; a null
     * at any step yields null.
     */
    fun getContentStyle(id: String): Style? =
        repository.commonStyles.getConfigStyle("screen_promotions:promotions")
            ?.getContentStyle("promotion_cell_styles:styles")
            ?.getContentStyle(id)

    private fun filterItem(promotion: PromotionInfo): Boolean {
        // filter out not supported actions
        if (!canKeepItem(promotion))
            return false

        val currentDate = Date()

        // Example: now 10:00, start 10:05, so 10:05 is stored and the item hidden; the first
        // refresher check after 10:05 triggers a rebuild, this branch removes 10:05 and the item
        // shows.
        parseDateAndApplyOffset(promotion.startDate)?.also {
            // start date is in future remove, but log for timer refresher
            if (it.after(currentDate)) {
                pendingDates.add(it)
                initRefresherIfNecessary()
                return false
            } else {
                pendingDates.remove(it)
            }
        }

        // Only reached when the start date is absent, unparseable or past, so a future-start
        // promotion adds no end date yet.
        parseDateAndApplyOffset(promotion.endDate)?.also {
            // end date is in past remove and remove from pending dates
            if (it.before(currentDate)) {
                pendingDates.remove(it)
                return false
            }
            // end date is in future wait till it will expire
            pendingDates.add(it)
            initRefresherIfNecessary()
        }

        return true
    }

    @Synchronized
    private fun initRefresherIfNecessary() {
        if (refresherThread != null) return
        refresherThread = Thread {
            while (true) {
                // The sleep comes before the first check, so changes are seen at most about a
                // minute late.
                Thread.sleep(TimeUnit.MINUTES.toMillis(1))
                // end the thread
                // Under the lock that starts a thread, so a date added meanwhile finds none running.
                synchronized(this) {
                    pendingDates.takeIf { it.isEmpty() }?.also {
                        refresherThread = null
                        Logger.d(TAG, "stopping timer")
                        return@Thread
                    }
                }
                // A date that has passed stays in the set until filterItem removes it, so
                // emissions repeat each minute until the pipeline runs again.
                Date().also {
                    Logger.d(TAG, "check if date $it is after any of $pendingDates")
                    // we find any of pending dates by current date criteria
                    pendingDates.find { date -> it.after(date) }
                        ?.also { _ ->
                            // and call refresh on our update flows
                            Logger.d(TAG, "yes, emitting data updates")
                            bannerUpdates.onNext(Unit)
                            pagePromotionUpdates.onNext(Unit)
                        }
                }
            }
        }.also { it.start() }
        Logger.d(TAG, "starting timer")
    }

    private fun canKeepItem(promotion: PromotionInfo): Boolean {
        // an item without action is always kept
        val action = promotion.action ?: return true

        var isSupportedAction = PROMOTION_SUPPORTED_ACTIONS.contains(action)

        if (action == Action.OpenGameCategory) {
            if (!settings.openCategoryFeatureSupported ||
                TextUtils.isEmpty(promotion.actionData?.categoryId) ||
                gamesRepository.getCategory(promotion.actionData?.categoryId!!) == null
            ) {
                isSupportedAction = false
            }
        }
        if (action == Action.LaunchGame) {
            if (TextUtils.isEmpty(promotion.actionData?.gameId) ||
                gamesRepository.getGame(promotion.actionData?.gameId!!) == null
            ) {
                isSupportedAction = false
            }
        }

        // URL actions need a non-empty url; OpenApp below also needs a package name.
        if (action == Action.OpenUrlInBrowser || action == Action.OpenUrl || action == Action.OpenExternalUrl) {
            if (TextUtils.isEmpty(promotion.actionData?.url)) {
                isSupportedAction = false
            }
        }
        if (action == Action.OpenApp) {
            if (TextUtils.isEmpty(promotion.actionData?.appPackageName) ||
                TextUtils.isEmpty(promotion.actionData?.url)
            ) {
                isSupportedAction = false
            }
        }
        return isSupportedAction
    }

    /**
     * Applies segmentation filter to the promotions list
     * @param promotions initial promotions
     * @return
     *
     * - The initial promotions list, if no promotion has a segmentation id
     * - Otherwise the promotions without segmentation id plus those whose segmentation id is in the server response
     */
    private suspend fun applySegmentation(promotions: List<PromotionInfo>): List<PromotionInfo> {
        // No segmented promotion means no request for segmentation ids.
        if (promotions.all { it.segmentationId.isNullOrEmpty() }) return promotions
        val segmentationIds = getPromotionsSegmentationIds()

        return promotions.filter { promotion ->
            promotion.segmentationId.isNullOrEmpty() ||
                    promotion.segmentationId in segmentationIds
        }
    }

    /**
     * Gets the promotion segmentation ids of the logged in user
     * @return A list of segmentation ids, empty if the user is logged out or the request fails
     */
    private suspend fun getPromotionsSegmentationIds(): List<String> {
        // Logged-out users get no ids, so every segmented promotion is hidden for them.
        val userInfo = repository.userInfo
        if (!userInfo.isLoggedIn)
            return emptyList()

        // A thrown error from the URL request or the mapping becomes an empty list, which hides
        // segmented promotions as logout does.
        return getUrls
            .runCatching {
                getUrlsByType(UrlType.PROMOTION_SEGMENTATION_IDS.id)
            }
            .mapCatching {
                // The url field of each returned entry is used as a segmentation id.
                it.map { url -> url.url }
            }
            .getOrDefault(emptyList())
    }

    private fun parseDateAndApplyOffset(date: String?): Date? {
        if (date == null) return null
        try {
            // Uses the configured format with the device locale; a parse error is printed and null
            // returned, and filterItem then ignores that bound.
            val formatter = SimpleDateFormat(repository.promotionsConfig.dateFormat, Locale.getDefault())
            return formatter.parse(date)?.let {
                Date(it.time)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Page promotion info plus the category ids that relatedToCategory tests against the selected
     * category.
     */
    class CategorisedPagePromotionInfo(
        val categories: List<String>? = null,
        promotionItem: PromotionItem,
        style: Style
    ) : PagePromotionInfo(promotionItem, style)
}
