/*
 * Gson models of the promotions configuration: the promotions, the date pattern their start and
 * end dates are written in, and the style of the categories section. Each PromotionInfo carries
 * its texts, one image per placement, an action and its start and end dates.
 */
package com.bralevo.middle.model.config.promotions

import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.menu.ActionData

class PromotionsContent {
    /** SimpleDateFormat pattern of the promotions' start and end dates. */
    @SerializedName("date_format")
    val dateFormat: String = "yyyy-MM-dd HH:mm:ss"
    @SerializedName("promotions")
    val promotions: List<PromotionInfo>? = null
    @SerializedName("categories_section")
    val categoriesSection: Style? = null
}

/**
 * Gson reads these by constant name, so the JSON must say e.g. "BANNER"; an unknown name gives a
 * null type.
 */
enum class PromotionType { BANNER_PAGE, BANNER, PAGE }

class PromotionInfo {
    /**
     * Gson keeps the empty default when the JSON has no id.
     */
    @SerializedName("id")
    val id: String = ""
    @SerializedName("name")
    val name: String? = null
    @SerializedName("description")
    val description: String? = null
    @SerializedName("type")
    val type: PromotionType? = null
    @SerializedName("categories")
    val categories: List<String>? = null
    /**
     * Banners have landscape and portrait images; the promotions page card has its own image.
     */
    @SerializedName("image_banner_landscape")
    val imageBannerLandscape: String? = null
    @SerializedName("image_banner_portrait")
    val imageBannerPortrait: String? = null
    @SerializedName("image_promotion_page")
    val imagePromotionPage: String? = null
    @SerializedName("action")
    val action: Action? = null
    @SerializedName("action_data")
    val actionData: ActionData? = null
    @SerializedName("action_button_text")
    val actionButtonText: String? = null
    @SerializedName("more_info_text")
    val moreInfoText: String? = null
    /**
     * Both are text in the dateFormat pattern, not timestamps.
     */
    @SerializedName("start_date")
    val startDate: String? = null
    @SerializedName("end_date")
    val endDate: String? = null
    @SerializedName("segmentation_id")
    val segmentationId: String? = null
}
