package com.bralevo.middle

import android.content.Context
import com.bralevo.game.GameLayer
import com.bralevo.game.GameWrapperFactory
import com.bralevo.middle.data.Repository
import com.bralevo.middle.geturls.GetUrls
import com.bralevo.middle.geturls.GetUrlsImpl
import com.bralevo.middle.network.Network
import com.bralevo.middle.settings.Settings
import com.bralevo.middle.ums.UmsService
import com.bralevo.middle.userservice.UserService
import com.bralevo.middle.userservice.UserServiceImpl
import com.bralevo.middle.webx.WebX
import com.bralevo.unified.commons.analytics.LogTracker
import com.bralevo.unified.commons.analytics.SimpleTracker
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.multiple.MultipleGamesPlatform
import com.bralevo.unified.multiple.PlatformLobby

/** The app's services below the screens; one per application. */
class MiddleLayer(context: Context) : IMiddleLayer {
    val repository = Repository(context)
    val settings = Settings(context)
    val network = Network(repository)
    val umsService = UmsService(network)
    val getUrls: GetUrls = GetUrlsImpl(repository, network)
    val webX = WebX(network)
    val userService: UserService = UserServiceImpl(repository, network, getUrls, settings)
    val analytics: SimpleTracker = LogTracker()
    val gameLayer = GameLayer(context)

    init {
        GameWrapperFactory.environmentName = repository.configs.licenseeEnvironmentConfig.environmentName
        MultipleGamesPlatform.lobby = PlatformLobby(repository, analytics)
        I18N.load(context)
    }

    /** The games the game details pager pages through. */
    val gameListHolderForNewGameDetails = GameListHolder()

    /** A game card of the details pager opens to its full description on a tap. */
    fun isNewGamesDetailsExpandable(): Boolean = repository.licenseeSettings.isNewGameDetailsExpandable
}
