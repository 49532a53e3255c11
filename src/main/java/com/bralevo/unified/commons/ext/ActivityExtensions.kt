package com.bralevo.unified.commons.ext

import androidx.activity.ComponentActivity

/** Back as the system back button does it: the registered callbacks first, else the activity's own. */
fun ComponentActivity.onDispatcherBackPressed() = onBackPressedDispatcher.onBackPressed()
