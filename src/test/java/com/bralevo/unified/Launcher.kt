package com.bralevo.unified

import com.bralevo.middle.data.Repository
import com.bralevo.unified.splashscreen.SplashScreenActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer

/**
 * The app's start command (README), not a test: surefire's default run does not pick this class.
 * Starts the stand-in backend, launches SplashScreenActivity, follows to the resumed activity and
 * prints its screen, then runs the commands read from standard input, printing the screen after each.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun run() {
        val server = StandInServer().start()
        System.setProperty(Repository.SERVER_URL_PROPERTY, server.url)
        val driver = ScreenDriver()
        driver.start(SplashScreenActivity::class.java)
        println(driver.screen())
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> ")
            System.out.flush()
            val screen = driver.run(input.readLine() ?: break) ?: break
            println(screen)
            if (driver.closed) break
        }
        server.shutdown()
    }
}
