package com.bralevo.unified.commons.webkit

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.webkit.PermissionRequest
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bralevo.unified.commons.dialogs.CommonDialogs

/**
 * A web page's request for the camera or the microphone: granted when the app holds the matching
 * Android permission, after asking the player for it when it does not; a refusal denies the page
 * and tells the player.
 */
class WebviewPermissionHandler(private val commonDialogs: CommonDialogs) {

    private var pending: PermissionRequest? = null
    private var fragmentManager: FragmentManager? = null

    fun handleWebviewPermissionRequest(request: PermissionRequest, fragment: Fragment) {
        val missing = request.resources.mapNotNull { PERMISSIONS[it] }
            .filter { ContextCompat.checkSelfPermission(fragment.requireContext(), it) != PERMISSION_GRANTED }
        if (missing.isEmpty()) {
            request.grant(request.resources)
            return
        }
        pending = request
        fragmentManager = fragment.parentFragmentManager
        @Suppress("DEPRECATION")
        fragment.requestPermissions(missing.toTypedArray(), REQUEST_CODE)
    }

    fun handlePermissionRequestResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val request = pending?.takeIf { requestCode == REQUEST_CODE } ?: return
        pending = null
        if (grantResults.isNotEmpty() && grantResults.all { it == PERMISSION_GRANTED }) {
            request.grant(request.resources)
        } else {
            request.deny()
            fragmentManager?.let(commonDialogs::showWebPermissionDeniedDialog)
        }
    }

    /**
     * Supplies the context permission requests of a web page are asked from.
     */
    interface ContextProvider {
        fun getContext(): Context
    }

    private companion object {
        const val REQUEST_CODE = 71
        val PERMISSIONS = mapOf(
            PermissionRequest.RESOURCE_VIDEO_CAPTURE to Manifest.permission.CAMERA,
            PermissionRequest.RESOURCE_AUDIO_CAPTURE to Manifest.permission.RECORD_AUDIO,
        )
    }
}
