package com.bralevo.unified

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.html.protocols.MessageHandler
import com.bralevo.unified.splashscreen.SplashScreenActivity
import com.bralevo.middle.data.Repository
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Drives the app under Robolectric as the launcher does: starts an activity, follows the
 * activities it starts and finishes, prints the visible texts with their view ids and runs the
 * commands tap, type, back, wait and screen. As a test's rule it closes the screens after the test (a window left
 * open could still be laid out after the app is torn down).
 */
class ScreenDriver : ExternalResource() {
    private val stack = ArrayDeque<ActivityController<out Activity>>()

    val activity: Activity get() = stack.last().get()

    val closed: Boolean get() = stack.isEmpty()

    /** Intents for other apps (browser, dialer, share) sent since the last screen. */
    private val outside = mutableListOf<String>()

    /** Starts [activityClass]; a fresh start's age alert, GDPR and user policy are confirmed as a user would, unless not [answerAgeAlert]. */
    @JvmOverloads
    fun start(activityClass: Class<out Activity>, intent: Intent? = null, answerAgeAlert: Boolean = true): Activity {
        stack.addLast(Robolectric.buildActivity(activityClass, intent).setup())
        follow()
        if (answerAgeAlert && find(I18N.get("LOBBY_AGE_VERIFICATION_MESSAGE")) != null) repeat(3) { run("tap button1") }
        return activity
    }

    /**
     * Runs the main looper for at least [ms] milliseconds, then opens every activity started
     * meanwhile and closes every finished one, until nothing changes.
     */
    fun follow(ms: Long = 300): Activity? {
        idle(ms)
        while (true) {
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (started != null) {
                // Intents for other apps (browser, custom tab, store, chooser) are not followed.
                val className = started.component?.className
                if (className == null) { outside += "${started.action} ${started.dataString.orEmpty()}"; continue }
                stack.lastOrNull()?.takeIf { !it.get().isFinishing }?.pause()?.stop()
                @Suppress("UNCHECKED_CAST")
                val activityClass = Class.forName(className) as Class<Activity>
                stack.addLast(Robolectric.buildActivity(activityClass, started).setup())
                idle(ms)
                continue
            }
            val finished = stack.firstOrNull { it.get().isFinishing } ?: break
            val wasTop = finished === stack.last()
            val result = shadowOf(finished.get()).run { resultCode to resultIntent }
            finished.pause().stop().destroy()
            stack.remove(finished)
            if (stack.isEmpty()) break
            // The activity below gets the result when it started the finished one for a result.
            if (wasTop) runCatching { shadowOf(stack.last().get()).receiveResult(finished.get().intent, result.first, result.second) }
            if (wasTop) stack.last().restart().resume()
            idle(ms)
        }
        return stack.lastOrNull()?.get()
    }

    /** Follows the app until [condition] holds, for at most ten seconds. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out:\n${screen()}" }
            follow(20)
        }
    }

    /** Types the user's name and password (the stand-in's "<user>-secret" unless given) into the login screen and taps its button. */
    fun login(user: String, password: String = "$user-secret") = listOf("type username_field $user", "type password_field $password", "tap login_btn").forEach { run(it) }

    /** Closes the app's screens: the top one is paused first, every one is destroyed (its window goes with it). */
    fun close() {
        stack.removeLastOrNull()?.pause()?.stop()?.destroy()
        stack.reversed().forEach { it.destroy() }
        stack.clear()
    }

    override fun after() = close()

    fun pause() = stack.last().pause()

    fun resume() = stack.last().resume()

    fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    /** The screen's window and its showing dialogs, each once: Robolectric lists a dialog again each time it is shown (as on its screen's restart). */
    private fun roots(): List<View> = listOf(activity.window.decorView) +
        ShadowDialog.getShownDialogs().filter(Dialog::isShowing).distinct().map { it.window!!.decorView }

    private fun visibleViews(): List<View> = roots().flatMap { walk(it) }

    private fun walk(view: View): List<View> = if (!view.isShown) emptyList() else
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { walk(g.getChildAt(it)) } } ?: emptyList())

    private fun idName(view: View): String =
        if (view.id == View.NO_ID) "" else runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("")

    /** One line per visible text (or clickable view with an id): kind, id and text. */
    fun screen(): String = buildString {
        appendLine("== ${activity.javaClass.simpleName}")
        outside.forEach { appendLine("  [outside] $it") }
        outside.clear()
        visibleViews().forEach { view ->
            if (view is WebView) appendLine("  [page] ${idName(view).ifEmpty { "-" }} \"${view.url.orEmpty()}\"")
            val text = (view as? TextView)?.text?.toString().orEmpty()
            val id = idName(view)
            if (text.isBlank() && !(view.isClickable && id.isNotEmpty())) return@forEach
            val kind = when (view) { is EditText -> "edit"; is Button -> "button"; is TextView -> "text"; else -> "view" }
            appendLine("  [$kind] ${if (id.isEmpty()) "-" else id} \"$text\"${if (view.isSelected) " (selected)" else ""}${if ((view as? CompoundButton)?.isChecked == true) " (on)" else ""}")
        }
    }

    /**
     * Finds the [n]-th visible view by id name, else by its text (exact, then contained unless [exact]; case ignored),
     * each in the shown dialogs first, topmost first, then in the screen, as a user taps what is on top.
     */
    fun find(target: String, n: Int = 1, exact: Boolean = false): View? {
        val roots = roots().asReversed().map { walk(it) }
        fun first(match: (View) -> Boolean) = roots.firstNotNullOfOrNull { it.filter(match).getOrNull(n - 1) }
        return first { idName(it) == target }
            ?: first { (it as? TextView)?.text?.toString().equals(target, true) }
            ?: first { !exact && (it as? TextView)?.text?.contains(target, true) == true }
    }

    /** The switch of the settings row whose text is [row]. */
    fun switchOf(row: String): SwitchCompat = (find(row)!!.parent as View).findViewById(R.id.switcher)

    /** The page on top: the last visible WebView of the screen or of a dialog over it. */
    private fun page(): WebView? = visibleViews().filterIsInstance<WebView>().lastOrNull()

    /**
     * Hands [url] (relative to the page's) to the page as a tap on a link in it: its client first, else the page loads it,
     * and a redirect of the stand-in goes to the client again, as in a browser.
     */
    private fun link(link: String): Boolean {
        val page = page() ?: return false
        val url = shadowOf(page).lastLoadedUrl?.let { runCatching { java.net.URI(it).resolve(link).toString() }.getOrNull() } ?: link
        val request = object : WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        if (!page.webViewClient.shouldOverrideUrlLoading(page, request)) {
            page.loadUrl(url)
            redirect(url)?.let(::link)
        }
        return true
    }

    /** Where the stand-in (no other server) redirects [url] to, if it does. */
    private fun redirect(url: String): String? = url.takeIf { it.startsWith(System.getProperty(Repository.SERVER_URL_PROPERTY) ?: return null) }?.let {
        OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(it).build()).execute().use { r -> r.header("Location").takeIf { r.isRedirect } }
    }

    /** Posts [json] to the game page's message handler as its script would, off the main thread. */
    private fun message(json: String): Boolean {
        val handler = page()?.let { shadowOf(it).getJavascriptInterface(MessageHandler.JS_NAME) } as? MessageHandler ?: return false
        Thread { handler.postMessage(json) }.apply { start() }.join()
        return true
    }

    /** The view a tap line names: its text or id; only when none is the whole argument does a number ending it take the n-th match. */
    private fun tapTarget(line: String): View? {
        val words = line.trim().split(" ").drop(1)
        val n = words.takeIf { it.size > 1 }?.last()?.toIntOrNull()?.takeIf { find(words.joinToString(" "), exact = true) == null }
        return if (n != null) find(words.dropLast(1).joinToString(" "), n) else find(words.joinToString(" "))
    }

    /** The link in [view]'s text whose text holds [target] (case ignored). */
    private fun linkIn(view: View, target: String): ClickableSpan? {
        val text = (view as? TextView)?.text as? Spanned ?: return null
        return text.getSpans(0, text.length, ClickableSpan::class.java)
            .firstOrNull { text.substring(text.getSpanStart(it), text.getSpanEnd(it)).contains(target, true) }
    }

    /** Runs one command line and returns the screen after it, or null for quit. */
    fun run(line: String): String? {
        val parts = line.trim().split(" ", limit = 3)
        when (parts[0]) {
            "quit" -> return null
            // A link in a text is tapped itself; a label the view it is for; a text inside a row or a bar item through its nearest clickable parent.
            "tap" -> tapTarget(line)?.let { v -> linkIn(v, parts.drop(1).joinToString(" "))?.onClick(v)
                ?: (generateSequence(v.rootView.findViewById(v.labelFor) ?: v) { it.parent as? View }.firstOrNull { it.isClickable } ?: v).performClick() } ?: return "no view ${parts.getOrNull(1)}\n"
            "type" -> (find(parts[1]) as? EditText)?.setText(parts.getOrElse(2) { "" }) ?: return "no field ${parts[1]}\n"
            // Back closes a cancelable dialog on top, else goes to the activity.
            "link" -> if (!link(parts.drop(1).joinToString(" "))) return "no page\n"
            "message" -> if (!message(line.trim().substringAfter(' '))) return "no game page\n"
            "back" -> ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && shadowOf(it).isCancelable }?.cancel() ?: activity.onBackPressed()
            "wait" -> idle(parts[1].toLong())
            // The app started again (as from its icon): its screens close, its settings stay.
            "start" -> {
                close()
                start(SplashScreenActivity::class.java, answerAgeAlert = false)
            }
            "screen", "" -> Unit
            else -> return "commands: tap <id|text> [n], type <id> <text>, link <url>, message <json>, back, wait <ms>, start, screen, quit\n"
        }
        return if (follow() == null) "== (the app closed)\n" else screen()
    }
}
