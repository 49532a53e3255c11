package com.bralevo.game

import com.bralevo.game.download.GameState
import com.bralevo.middle.model.config.GameContentConfig
import com.bralevo.unified.commons.analytics.LogTracker
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.multiple.MultipleGamesPlatform
import com.bralevo.unified.multiple.PlatformLobby
import com.google.gson.Gson
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.async
import kotlinx.coroutines.CoroutineStart
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.GameFiles

@RunWith(RobolectricTestRunner::class)
class ScratchDownloadTest {
    @Test
    fun download() {
        val files = listOf("platforms/test/platform.zip", "ngm1.zip", "platforms/games_info.zip")
        val server = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = GameFiles.answer(request, files)
            }
            start()
        }
        val json = """{"games":[{"id":"ngm1","name":"N","engine_type":3,"game_technology":"NGM"}],"resources_server_url":"${server.url("/resources").toString().trimEnd('/')}"}"""
        val content = Gson().fromJson(json, GameContentConfig::class.java)
        MultipleGamesPlatform.lobby = PlatformLobby({ content }, LogTracker())
        GameWrapperFactory.environmentName = "test"
        val ctx = RuntimeEnvironment.getApplication()
        val layer = GameLayer(ctx)
        val game = content.games!![0]
        assertEquals(GameState.Non, layer.getGameState(game))
        val events = runBlocking {
            val job = async(start = CoroutineStart.UNDISPATCHED) { layer.getGameDownloadProgressFlow(game).toList() }
            layer.downloadGame(game)
            job.await()
        }
        println(events)
        println(ctx.getDir("modulesdir_html", 0).walk().toList())
        assertEquals(GameState.Installed, layer.getGameState(game))
    }
}
