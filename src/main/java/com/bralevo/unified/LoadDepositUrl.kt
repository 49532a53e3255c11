/*
 * A private suspend extension that asks the middle layer for the URL of the given type.
 */
package com.bralevo.unified

import com.bralevo.unified.commons.UrlType

private suspend fun BaseActivity.loadDepositUrl(type: UrlType): String = middleLayer.getUrls.getUrl(type)
