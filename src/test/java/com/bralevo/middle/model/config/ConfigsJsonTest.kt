/*
 * Parses a Configs object and several lobby style models from JSON with Gson, then checks that
 * keys of the form "kind:name" are read, that content order follows the JSON, and how footer
 * children and actions map. The GradientStyle copy constructor must give the copy its own maps
 * with equal contents.
 */
package com.bralevo.middle.model.config

import com.bralevo.middle.model.config.lobby.footer.FooterItemType
import com.bralevo.middle.model.config.lobby.style.GradientStyle
import com.bralevo.middle.model.config.lobby.style.NavigationStyle
import com.bralevo.unified.commons.menu.Action
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** J38: configuration models read from JSON. */
class ConfigsJsonTest {
    private val gson = Gson()

    @Test
    fun readsConfigsAndLobbyModels() {
        // Keys carry a "kind:" prefix, as in "label:title", and the lookups below use the whole
        // prefixed key.
        val configs = gson.fromJson("""{"regulation_type": "NL",
            "Lobby_Layout": {"banner": {"element_id": "top", "content": {"label:title": {"hidden": true}}}},
            "Lobby_Common": {"screen_promotions:promotions": {"content": {"b": {}, "a": {}}}},
            "Licensee_Settings": {"web_login_enabled": true, "message_types": {"logged_in": ["bonus"]}},
            "Lobby_Footer": {"footer_content": [{"type": "flex_group", "element_id": "f",
                "content": [{"type": "button", "action": "OpenUrl", "action_data": {"url": "https://x"}}]}]}
            }""", Configs::class.java)
        assertEquals("NL", configs.regulationType)
        val banner = configs.lobbyLayout["banner"]!!
        assertEquals("top", banner.elementId)
        assertTrue(banner.getContentStyle("label:title")!!.isHidden)
        // The order follows the JSON, b before a, not sorted order.
        assertEquals(listOf("b", "a"), configs.lobbyCommon.getConfigStyle("screen_promotions:promotions")!!.content.order)
        assertTrue(configs.licenseeSettings.isWebLoginEnabled)
        assertEquals(listOf("bonus"), configs.licenseeSettings.messageTypes!!.loggedInTypes)
        val child = configs.lobbyFooter!!.footerItemList[0].childrenList[0]
        // A child whose JSON type is "button" is expected to read as FOOTER_ITEM_TYPE_IMAGE.
        assertEquals(FooterItemType.FOOTER_ITEM_TYPE_IMAGE, child.type)
        assertEquals(Action.OpenUrl, child.action)
        assertEquals("https://x", child.actionData.url)

        // "kind:name" alternates, and the copy constructor's own maps
        val gradient = gson.fromJson("""{"color:gradient_start_color": "#000000",
            "colors:colors_": {"c1": "#111111"}, "numbers:locations_": {"c1": 0.5}}""", GradientStyle::class.java)
        val copy = GradientStyle(gradient)
        assertEquals("#000000", copy.gradientStartColor)
        // The JSON number 0.5 comes back as a Float in the positions map.
        assertEquals(0.5f, copy.gradientPositions!!["c1"])
        // Equal but distinct maps, so a change to the copy's colors does not reach the original.
        assertNotSame(gradient.gradientColors, copy.gradientColors)
        assertEquals(gradient.gradientColors, copy.gradientColors)
        // Prefixed and plain keys can be read on the same model.
        val navigation = gson.fromJson("""{"string:navigation_position": "left", "element_id": "menu"}""", NavigationStyle::class.java)
        assertEquals("left" to "menu", navigation.navigationPosition to navigation.elementId)
    }
}
