/*
 * Gives the Context.getAppLangLocale extension a plain top-level function form, taking the context
 * as an argument.
 */
package com.bralevo.unified.utils

import android.content.Context
import java.util.Locale

fun getAppLangLocale(context: Context): Locale = context.getAppLangLocale()
