/*
 * Gson-read filter naming which user states may see an element.
 */
package com.bralevo.unified.commons.model.filter

import com.google.gson.annotations.SerializedName

class Filter {
    @SerializedName("allowed_user_state")
    val allowedUserState: Visibility? = null
}
