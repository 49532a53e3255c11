package com.bralevo.game.web

import com.bralevo.middle.model.config.CommandMappingConfig
import com.bralevo.unified.commons.webkit.Htcmd

/**
 * Turns a URL a web page opens into the app command it stands for: an "htcmd:" URL names its
 * command itself ("htcmd:logout", "htcmd://openDeposit?..."); another URL stands for the command the
 * configuration's web callbacks map a part of it to.
 */
class Html5HtcmdConfigUrlAdapter(private val config: CommandMappingConfig) {

    fun toHtcmd(url: String): Htcmd? {
        if (url.startsWith(SCHEME)) return Htcmd(url.removePrefix(SCHEME).removePrefix("//").substringBefore('?'), url)
        return config.commands.entries.firstOrNull { url.contains(it.key) }?.let { Htcmd(it.value, url) }
    }

    private companion object {
        const val SCHEME = "htcmd:"
    }
}
