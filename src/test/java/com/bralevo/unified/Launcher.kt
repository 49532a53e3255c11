package com.bralevo.unified

import com.bralevo.middle.data.Repository
import com.bralevo.unified.splashscreen.SplashScreenActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StandInServer

/**
 * The app's start command (README), not a test: surefire's default run does not pick this class.
 * Starts the stand-in backend, launches SplashScreenActivity, follows to the resumed activity and
 * prints its screen, then runs the commands read from standard input, printing the screen after each;
 * `server ...` lines make the stand-in backend push as the real one does by itself. The screen is a phone's
 * (Robolectric's default is smaller: a list's last rows, as More's Settings, were not laid out).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class Launcher {
    @Test
    fun run() {
        val server = StandInServer().start()
        System.setProperty(Repository.SERVER_URL_PROPERTY, server.url)
        val driver = ScreenDriver()
        driver.start(SplashScreenActivity::class.java, answerAgeAlert = false)
        println(driver.screen())
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> ")
            System.out.flush()
            val line = input.readLine() ?: break
            val screen = if (line.startsWith("server ")) server(server, line) ?: driver.run("screen") else driver.run(line) ?: break
            println(screen)
            if (driver.closed) break
        }
        server.shutdown()
    }

    /** Runs a `server` line: the stand-in does what the backend does by itself. Null when done, else a usage line. */
    private fun server(server: StandInServer, line: String): String? {
        val words = line.trim().split(" ", limit = 5)
        when (words.getOrNull(1)) {
            "balance" -> server.changeBalance(words[2], words[3].toLong())
            "reality" -> server.realityCheck(words[2], words[3])
            "event" -> server.push(words[2], words[3], Gson().fromJson(words.getOrElse(4) { "{}" }, JsonObject::class.java))
            "end" -> server.endSessions(words[2], words.drop(3).joinToString(" "))
            "drop" -> server.dropConnections()
            "maintenance" -> server.maintenance = words[2] == "on"
            else -> return "server: balance <user> <cents>, reality <user> <dialogId>, event <user> <type> <json>, end <user> <reason>, drop, maintenance on|off\n"
        }
        return null
    }
}
