package com.bralevo.unified.utils.corouatines

// Function form of uiScopeNonCancelable, for callers written against a getter.
fun getUiScopeNonCancelable() = uiScopeNonCancelable
