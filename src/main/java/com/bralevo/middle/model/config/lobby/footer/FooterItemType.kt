/*
 * Gathers string constants for footer item kinds, kept in the companion of a marker annotation.
 */
package com.bralevo.middle.model.config.lobby.footer

/**
 * SOURCE retention means the annotation leaves no trace in compiled classes, so only the companion
 * constants exist at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class FooterItemType {
    companion object {
        const val FOOTER_ITEM_TYPE_LABEL                  = "label"
        /**
         * The image kind maps to the value "button", not "image".
         */
        const val FOOTER_ITEM_TYPE_IMAGE                  = "button"
        const val FOOTER_ITEM_TYPE_SPACE                  = "footer_element:empty_space"
        const val FOOTER_ITEM_TYPE_SEPARATOR              = "footer_element:separator_view"
        const val FOOTER_ITEM_TYPE_FLEX_CONTAINER         = "footer_element:flex"
        const val FOOTER_ITEM_TYPE_PAGER_CONTAINER        = "footer_element:pager"
        const val FOOTER_ITEM_TYPE_SIMPLE_CONTAINER       = "footer_element:simple"
        const val FOOTER_ITEM_TYPE_FLEX_GROUP             = "flex_group"
        const val FOOTER_ITEM_TYPE_PAGER_GROUP            = "pager_group"
    }
}
