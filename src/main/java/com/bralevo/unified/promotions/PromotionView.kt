/*
 * Shows one promotion as a list item. It styles its labels, arrow, progress bar and dividers from
 * the promotion's style, loads the promotion image with Glide over a placeholder, and passes taps
 * on to a PromotionsCallback. The view is created with newInstance, which triggers onFinishInflate
 * to look up the child views; update then binds a promotion, and onMeasure sizes the image area
 * from its width. For an OpenApp promotion whose app is missing, the view subscribes to
 * DownloadManager and relays each event through its Handler into onDownloadStateChanged, which
 * shows or hides the progress bar. Detaching from the window drops that subscription.
 */
package com.bralevo.unified.promotions

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.MarginLayoutParamsCompat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralevo.middle.downloadmanager.DownloadItem
import com.bralevo.middle.downloadmanager.DownloadManager
import com.bralevo.middle.downloadmanager.DownloadService
import com.bralevo.middle.lobby.model.promotions.PagePromotionInfo
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.ext.dpToPixels
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.utils.GlideImageProvider
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.Utils
import com.bralevo.unified.utils.extentions.ImageHandlerContainer
import com.bralevo.unified.utils.extentions.applyBasicStyle
import com.bralevo.unified.utils.extentions.applyStyle
import com.bralevo.unified.utils.extentions.setViewBackground
import com.bralevo.unified.view.ProgressViewWithAnimation
import java.util.Objects

class PromotionView : LinearLayout {
    /**
     * Stays null until setCallback is called; while it is null, every tap is ignored.
     */
    private var callback: PromotionsCallback? = null
    /**
     * Set only by update, so taps before the first update do nothing.
     */
    private var pagePromotionInfo: PagePromotionInfo? = null
    private var iconContainer: View? = null
    private var iconBackground: ImageView? = null
    private var icon: ImageView? = null
    private var nameText: TextView? = null
    private var detailedDescription: TextView? = null
    private var morInfoText: TextView? = null
    private var nextArrow: ImageView? = null
    private var progressView: ProgressViewWithAnimation? = null
    /**
     * The download this view currently follows; listener events for any other item are dropped by
     * comparing against it with ==.
     */
    internal var downloadItem: DownloadItem? = null
    /**
     * The no-argument Handler binds to the Looper of the thread that built the view, so download
     * events are posted back to that thread before they touch child views.
     */
    internal var handler = Handler()
    private  var detailedDescriptionArea:View? = null
    private  var detailedDescriptionDivider: View? = null
    private  var moreInfoDivider:View? = null
    private  var moreInfoBtn:View? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * After detaching, no download events arrive; only the next update call subscribes again, so
     * reattaching alone does not resume progress updates.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        DownloadManager.get().removeListener(downloadServiceListener)
    }

    fun setCallback(callback: PromotionsCallback) {
        this.callback = callback
    }

    /**
     * Set on the icon in onFinishInflate; needs both a bound promotion and a callback.
     */
    var clickListener: OnClickListener = OnClickListener {
        if (pagePromotionInfo != null && callback != null) {
            callback!!.onBannerClicked(pagePromotionInfo!!)
        }
    }

    /**
     * A missing or empty moreInfoUrl falls back to the banner action, so a promotion whose
     * actionData has no URL behaves as if its image was tapped.
     */
    var onMoreClickListener: OnClickListener = OnClickListener {
        if (pagePromotionInfo != null) {
            if (pagePromotionInfo!!.promotionItem.actionData?.moreInfoUrl.isNullOrEmpty()) {
                if (callback != null) {
                    callback!!.onBannerClicked(pagePromotionInfo!!)
                }
            } else {
                if (callback != null) {
                    callback!!.onMoreInfoClicked(pagePromotionInfo!!.promotionItem.actionData!!.moreInfoUrl!!)
                }
            }
        }
    }

    /**
     * The manager reports every download it handles, so each event is first matched against this
     * view's item and only then posted to the handler.
     */
    private var downloadServiceListener = object : DownloadService.DownloadServiceListener {
        override fun onFailed(downloadItem: DownloadItem, e: Exception?) {
            Logger.d("onFailed ${downloadItem.id} ${Objects.toString(e)}")
            if (downloadItem == this@PromotionView.downloadItem) {
                handler.post { onDownloadStateChanged(downloadItem.state) }
            }
        }

        override fun onProgress(downloadItem: DownloadItem) {
            Logger.d("onProgress ${downloadItem.id}")
            if (downloadItem == this@PromotionView.downloadItem) {
                handler.post { progressView!!.setProgress(downloadItem.progressPercentage) }
            }
        }

        override fun stateChanged(downloadItem: DownloadItem) {
            Logger.d("stateChanged ${downloadItem.id}  ${Objects.toString(downloadItem.state)}")
            if (downloadItem == this@PromotionView.downloadItem) {
                handler.post { onDownloadStateChanged(downloadItem.state) }
            }
        }
    }

    /**
     * Progress is read from downloadItem, not from state, so downloadItem must be set before this
     * runs. Downloaded fires the banner action and hides the bar, Downloading and Paused show the
     * bar at the current percentage, and any other state hides it.
     */
    fun onDownloadStateChanged(state: DownloadItem.State) {
        val progress = downloadItem!!.progressPercentage
        Logger.d("Download state changed: ${Objects.toString(state)}")
        when (state) {
            DownloadItem.State.Downloaded -> {
                if (pagePromotionInfo != null && callback != null) {
                    callback!!.onBannerClicked(pagePromotionInfo!!)
                }
                switchToDefault()
            }
            DownloadItem.State.Downloading -> {
                switchToDownloading()
                progressView!!.setProgress(progress)
            }
            DownloadItem.State.Paused -> {
                switchToPaused()
                progressView!!.setProgress(progress)
            }
            // A queued item counts as paused only while Wi-Fi is connected; without Wi-Fi it shows
            // as default, with no bar.
            DownloadItem.State.InQueue -> if (AndroidUtils.hasWiFiConnection(context)) {
                switchToPaused()
                progressView!!.setProgress(progress)
            } else {
                switchToDefault()
            }
            else -> switchToDefault()
        }
    }

    /**
     * Requires the inflated layout to contain every id below, since the non-null assertions
     * elsewhere assume these lookups succeeded.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        progressView = findViewById(R.id.view_game_progress)
        iconContainer = findViewById(R.id.icon_container)
        icon = findViewById(R.id.view_promotion_icon)
        iconBackground = findViewById(R.id.placeholder_background)
        icon!!.setOnClickListener(clickListener)
        nameText = findViewById(R.id.promotion_name)
        detailedDescription = findViewById(R.id.promotion_detailed_description)
        morInfoText = findViewById(R.id.more_info_text)
        detailedDescriptionDivider = findViewById(R.id.detailed_description_divider)
        moreInfoDivider = findViewById(R.id.more_info_divider)
        detailedDescriptionArea = findViewById(R.id.detailed_description_area)
        moreInfoBtn = findViewById(R.id.more_info_btn)
        moreInfoBtn!!.setOnClickListener(onMoreClickListener)
        nextArrow = findViewById<View>(R.id.arrow_next) as ImageView
    }

    /**
     * Measures twice: the first pass gives the icon's width, heights are then set from it, and the
     * second pass applies them. For example, a measured width of 270 px with 10 px start and end
     * padding gives (270 + 20) / 3.375 = 85.9, truncated to 85 px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Icon height follows its full width at a fixed aspect ratio
        val adjustedHeight = ((icon!!.measuredWidth + icon!!.paddingStart + icon!!.paddingEnd) / ICON_RATIO).toInt()
        val style = pagePromotionInfo?.style
        if (style != null && style.hasImageBorders()!!) {
            val isLandscape = AndroidUtils.isLandscape(context)
            // With image borders in landscape, the container and placeholder fill the row's height
            // and only the icon takes the computed height.
            if (isLandscape) {
                iconContainer!!.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                iconBackground!!.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                icon!!.layoutParams.height = adjustedHeight
            } else {
                iconContainer!!.layoutParams.height = adjustedHeight
            }
        } else {
            iconContainer!!.layoutParams.height = adjustedHeight
        }
        // Without this second pass, the heights set above would take effect only on a later
        // layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * The four switch methods only toggle the progress bar: default and downloaded hide it,
     * downloading and paused show it.
     */
    fun switchToDefault() {
        progressView!!.visibility = GONE
    }

    fun switchToDownloaded() {
        progressView!!.visibility = GONE
    }

    fun switchToDownloading() {
        progressView!!.visibility = VISIBLE
    }

    fun switchToPaused() {
        progressView!!.visibility = VISIBLE
    }

    /**
     * Must run after onFinishInflate. Order: styles, placeholder, border margins, image load,
     * texts, then download tracking.
     */
    fun update(pagePromotionInfo: PagePromotionInfo) {
        this.pagePromotionInfo = pagePromotionInfo
        val promotionItem = pagePromotionInfo.promotionItem
        val promotionStyle = pagePromotionInfo.style
        val container = promotionStyle.getContentStyle(PROMOTION_CONTAINER)
        applyBasicStyle(container)
        nameText?.applyStyle(promotionStyle.getContentStyle(PROMOTION_NAME_ID))
        detailedDescription?.applyStyle(promotionStyle.getContentStyle(PROMOTION_DESCRIPTION_ID))
        morInfoText?.applyStyle(promotionStyle.getContentStyle(MORE_INFO_ID))
        nextArrow?.applyStyle(promotionStyle.getContentStyle(NEXT_ARROW_ID))
        // The progress bar style takes its corner radius from a dimension resource, overriding
        // whatever the style carried.
        val progressStyle = promotionStyle.getContentStyle("loading_bar:progress_game_item_download")
        if (progressStyle != null) {
            progressStyle.cornerRadius = resources.getDimensionPixelOffset(R.dimen.promotion_screen_view_icon_conner_radius)
            progressView!!.applyStyle(progressStyle)
        }
        // One separator style colours both dividers alike.
        val descriptionDividersStyle = promotionStyle.getContentStyle("separator:separator_")
        if (descriptionDividersStyle != null) {
            val bgColor = descriptionDividersStyle.backgroundColor
            detailedDescriptionDivider!!.setViewBackground(bgColor)
            moreInfoDivider!!.setViewBackground(bgColor)
        }

        // The cast assumes the application object is a LobbyApplication.
        val middleLayer = (context.applicationContext as LobbyApplication).middleLayer
        AndroidUtils.setPlaceholder(iconBackground!!, middleLayer.repository.configs.layoutInfo.placeholderImage)
        iconBackground?.setViewBackground(middleLayer.repository.configs.layoutInfo.placeholderBgColor)

        // Comparing with true treats a null result as no borders.
        val isFullImageStyle = promotionStyle.hasImageBorders() == true
        if (isFullImageStyle) {
            // Zeroing margins lets the image reach the item's edges: the top and start margins
            // always, the bottom one in landscape, the end one in portrait. The border then comes
            // from equal padding on icon and placeholder.
            val layoutParams = iconContainer!!.layoutParams as MarginLayoutParams
            layoutParams.topMargin = 0
            MarginLayoutParamsCompat.setMarginStart(layoutParams, 0)
            if (AndroidUtils.isLandscape(context)) {
                layoutParams.bottomMargin = 0
            } else {
                MarginLayoutParamsCompat.setMarginEnd(layoutParams, 0)
            }
            val iconBorder = resources.getDimensionPixelSize(R.dimen.promotion_screen_item_image_border)
            icon!!.setPadding(iconBorder, iconBorder, iconBorder, iconBorder)
            iconBackground!!.setPadding(iconBorder, iconBorder, iconBorder, iconBorder)
            requestLayout()
        }
        if (icon != null) {
            GlideImageProvider.ImageLoaderBuilder
                .forView(icon!!)
                .path(Uri.parse(ImageHandlerContainer.instance?.resolveImageUrlNoDpi(promotionItem.image)))
                .apply {
                    // The container's corner radius is taken as dp and converted to pixels, e.g.
                    // 8.0 becomes 8 dp; with no container style, no radius is set.
                    container?.cornerRadius?.toInt()?.let { radius = context.dpToPixels(it) }
                }
                .listener(object : RequestListener<Drawable> {
                    // Returning false lets Glide handle the failure as usual; the placeholder
                    // stays visible.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>?, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    // The placeholder is hidden once the image is ready; returning false still
                    // lets Glide put the drawable into the icon.
                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable?>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        iconBackground?.visibility = GONE
                        return false
                    }
                })
                .build()
        }
        // Keeps the icon drawn above the placeholder background that shares its parent.
        icon!!.bringToFront()
        nameText!!.text = I18N.get(promotionItem.name)
        val description = I18N.get(promotionItem.description)
        // A null or blank translation hides the whole description area rather than showing an
        // empty label.
        if (description.isNullOrBlank()) {
            detailedDescriptionArea?.visibility = GONE
        } else {
            detailedDescriptionArea?.visibility = VISIBLE
            detailedDescription!!.text = I18N.get(promotionItem.description)
        }
        morInfoText!!.text = I18N.get("LOBBY_PROMOTIONS_SCREEN_MORE_INFO")
        // The more-info button appears only when the style defines a more-info label.
        if (promotionStyle.getContentStyle(MORE_INFO_ID) == null) {
            moreInfoBtn!!.visibility = GONE
        } else {
            moreInfoBtn!!.visibility = VISIBLE
        }
        // For OpenApp promotions, an installed app or a finished download needs no progress bar;
        // otherwise this view follows the download's progress and shows its current state at once.
        // An earlier promotion's download, and its updates still posted, no longer reach this view.
        downloadItem = null
        handler.removeCallbacksAndMessages(null)
        if (promotionItem.action == Action.OpenApp) {
            // OpenApp promotions must carry actionData with a package name, or the assertions
            // throw.
            val appInstalled = AndroidUtils.isInstalled(context, promotionItem.actionData!!.appPackageName!!)
            if (appInstalled) {
                switchToDownloaded()
            } else {
                downloadItem = Utils.getDownloadItemForPromotions(context, promotionItem)
                // An already finished download skips subscribing, so no banner action fires for it
                // from here.
                if (downloadItem!!.state == DownloadItem.State.Downloaded) {
                    switchToDownloaded()
                } else {
                    // Subscribing before showing the current state means later changes reach
                    // onDownloadStateChanged through the handler.
                    DownloadManager.get().addListener(downloadServiceListener)
                    onDownloadStateChanged(downloadItem!!.state)
                }
            }
        } else {
            switchToDefault()
        }
        invalidate()
    }

    companion object {
        /**
         * Width-to-height ratio of the image area used in onMeasure.
         */
        const val ICON_RATIO = 3.375F
        const val PROMOTION_CONTAINER = "view:promotion_container"
        const val PROMOTION_NAME_ID = "label:promotion_name"
        const val PROMOTION_DESCRIPTION_ID = "label:promotion_description"
        const val MORE_INFO_ID = "label:more_info"
        const val NEXT_ARROW_ID = "imageview:next_arrow"
        const val DESCRIPTION_DIVIDER_ID = "description_divider"

        /**
         * Inflates without attaching to parent, so the caller adds the view; the layout's root
         * must be a PromotionView or the cast throws.
         */
        fun newInstance(context: Context, parent: ViewGroup): PromotionView {
            return LayoutInflater
                .from(context)
                .inflate(R.layout.view_promotion_item, parent, false) as PromotionView
        }
    }
}
