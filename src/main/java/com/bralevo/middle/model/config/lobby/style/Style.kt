package com.bralevo.middle.model.config.lobby.style

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.commons.model.OrderedJSONObject
import com.bralevo.unified.commons.model.filter.Filter

/**
 * One styled element of the lobby config. Its child elements sit under "content", keyed "kind:name".
 */
open class Style {
    @SerializedName("element_id")
    var elementId: String? = null
    @SerializedName("hidden")
    var isHidden: Boolean = false
    @SerializedName("content")
    var content: OrderedJSONObject<Style> = OrderedJSONObject()

    fun getContentStyle(key: String): Style? = content[key]

    /** Action name (an [com.bralevo.unified.commons.menu.Action] constant) run when the element is tapped. */
    @SerializedName("action")
    var action: String? = null
    /** Image URL of an image element, or the URL (or URL id) an element opens. */
    @SerializedName("url")
    var url: String? = null
    /** I18N key of the element's text. */
    @SerializedName("text")
    var text: String? = null
    @SerializedName("text_color")
    var textColor: String? = null
    @SerializedName("text_size")
    private var fontSize: Float? = null
    @SerializedName("background_color")
    var backgroundColor: String? = null
    @SerializedName("background_pressed_color")
    var backgroundPressedColor: String? = null
    /** In dp. */
    @SerializedName("corner_radius")
    var cornerRadius: Int? = null
    @SerializedName("user_info_format")
    private var userInfoFormat: String? = null
    /** Who sees the element. */
    @SerializedName("filter")
    var filter: Filter? = null
    /** Navigation bar elements of a screen, in display order. */
    @SerializedName("navigation")
    var navigation: OrderedJSONObject<NavigationStyle>? = null

    /** The screen's sub header stays pinned under the header. */
    @SerializedName("sticky_sub_header")
    var isStickySubHeader: Boolean = false

    val isVisible: Boolean get() = !isHidden

    /** Text size in sp. */
    fun getTextSize(): Number? = fontSize

    /** Player text pattern of the header, e.g. "{firstName} {lastName}". */
    fun getUserInfoFormat(): String? = userInfoFormat

    /** Text colour of a pressed (or selected) label. */
    @SerializedName("label_color_pressed")
    var labelColorPressed: String? = null
    /** Background of a selected button (not read from the config: copied from another colour). */
    @Transient
    var buttonSelectedColor: String? = null

    constructor()

    /** A copy of [other]'s fields; its child styles are shared. */
    constructor(other: Style) {
        Style::class.java.declaredFields.filterNot { java.lang.reflect.Modifier.isStatic(it.modifiers) }.forEach {
            it.isAccessible = true
            it.set(this, it.get(other))
        }
    }

    /** Of a section reference: the key of the section's own style in the common styles. */
    @SerializedName("style_id")
    var styleId: String? = null
    /** Of a section reference: the section stays at the top while its list scrolls. */
    @SerializedName("is_sticky")
    var isSticky: Boolean = false
    @SerializedName("image_borders")
    private var imageBorders: Boolean = false

    /** A card's image fills the card's edge (no margins), framed by a border. */
    fun hasImageBorders(): Boolean = imageBorders

    /** What the element's [action] needs, e.g. the URL it opens. */
    @SerializedName("action_data")
    var actionData: com.bralevo.unified.commons.menu.ActionData? = null
}
