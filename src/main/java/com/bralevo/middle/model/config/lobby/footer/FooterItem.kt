/*
 * Holds one lobby footer node as read by Gson from JSON, with its display content, action, filter
 * and nested child items.
 */
package com.bralevo.middle.model.config.lobby.footer

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.menu.ActionData
import com.bralevo.unified.commons.model.filter.Filter

/**
 * Every property is declared non-null, yet Gson can leave a field null when its JSON key is
 * absent.
 */
class FooterItem(
    @SerializedName("type")
    val type: String,
    @SerializedName("element_id")
    val id: String,
    @SerializedName("text")
    val text: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("action")
    val action: Action,
    @SerializedName("action_data")
    val actionData: ActionData,
    @SerializedName("filter")
    val filter: Filter,
    @SerializedName("content")
    val childrenList: List<FooterItem>
)
