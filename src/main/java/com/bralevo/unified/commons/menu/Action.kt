package com.bralevo.unified.commons.menu

/**
 * Menu, footer and promotion actions; the config names them by these constant names.
 */
enum class Action {
    None, Home, Login, OpenLogin, OpenAccount, OpenCashier, OpenChat, OpenMore, OpenMoreApps, OpenMyGames,
    OpenExternalAppsScreen, OpenPromotions, OpenSportsWrapper, OpenGameCategory, LaunchGame, OpenApp, OpenUrl,
    OpenUrlInBrowser, OpenExternalUrl, ProcessDeepLink, EvaluateWindowLocationHash, Switch, Share, Logout
}
