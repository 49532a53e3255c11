/*
 * Hosts the debug window dialog fragment in a plain AppCompatActivity. It checks that the static
 * show() adds nothing and that a directly added window has its layout. It checks that the window's
 * maintenance_url view starts MaintenanceActivity with a text extra and finishes the host. It also
 * checks that the scope dialog is still on the host's fragment manager after the window is gone.
 */
package com.bralevo.unified.debug

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bralevo.unified.R
import com.bralevo.unified.dialogs.scope.ScopeDialogFragment
import com.bralevo.unified.maintenance.MaintenanceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J45: the debug window builds with its layout (its show() stays disabled); its maintenance button opens the maintenance page; its scope dialog outlives it. */
@RunWith(RobolectricTestRunner::class)
class DebugWindowTest {

    @Test
    fun debugWindowBuildsWithItsLayout() {
        val host = Robolectric.setupActivity(AppCompatActivity::class.java)
        DebugWindow.show(host.supportFragmentManager)
        host.supportFragmentManager.executePendingTransactions()
        assertTrue(host.supportFragmentManager.fragments.isEmpty())

        val window = DebugWindow()
        // commitNow attaches the window synchronously, so requireView works on the next line.
        host.supportFragmentManager.beginTransaction().add(window, "debug").commitNow()
        val view = window.requireView()
        assertTrue(view.findViewById<TextView>(R.id.scope).text.startsWith("Last scope: "))

        view.findViewById<TextView>(R.id.maintenance_url).performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(MaintenanceActivity::class.java.name, started.component?.className)
        assertEquals("https://google.com", started.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(host.isFinishing)

        // the scope dialog is the host's, so it stays when the window closes
        val second = DebugWindow().also { host.supportFragmentManager.beginTransaction().add(it, "debug2").commitNow() }
        second.requireView().findViewById<View>(R.id.scope_dialog).performClick()
        // Polls up to 100 times, sleeping 20 ms and draining the main looper each time, until the
        // second window has left the manager; this takes about two seconds at most.
        repeat(100) { if (second.isAdded) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        assertTrue(host.supportFragmentManager.findFragmentByTag("ScopeDialogFragment") is ScopeDialogFragment)
    }
}
