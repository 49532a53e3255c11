package com.bralevo.unified.update

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N

/**
 * Asks the user to update the app from the store. With "is_force" the app cannot be used until
 * then: there is no later button and back does nothing.
 */
class UpdateActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update)
        val isForce = intent.getBooleanExtra(IS_FORCE, false)
        requireViewById<TextView>(R.id.update_message).text =
            I18N.get(if (isForce) "LOBBY_FORCE_UPDATE_MESSAGE" else "LOBBY_OPTIONAL_UPDATE_MESSAGE")
        requireViewById<Button>(R.id.update_button).apply {
            text = I18N.get("LOBBY_UPDATE_BUTTON")
            setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            }
        }
        requireViewById<Button>(R.id.later_button).apply {
            text = I18N.get("LOBBY_UPDATE_LATER_BUTTON")
            visibility = if (isForce) View.GONE else View.VISIBLE
            setOnClickListener { finish() }
        }
        // The callback is enabled only when forced. Otherwise back falls through to the default
        // handling, which finishes the activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(isForce) {
            override fun handleOnBackPressed() = Unit
        })
    }

    companion object {
        const val IS_FORCE = "is_force"
    }
}
