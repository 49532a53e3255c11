/*
 * Names the two footer setup kinds as string constants in an annotation companion.
 */
package com.bralevo.middle.model.config.lobby.footer

@Retention(AnnotationRetention.SOURCE)
annotation class FooterType {
    companion object {
        const val FOOTER_TYPE_DEFAULT = "footer_default"
        const val FOOTER_TYPE_SEPARATE_CONFIG = "footer_separate_config"
    }
}
