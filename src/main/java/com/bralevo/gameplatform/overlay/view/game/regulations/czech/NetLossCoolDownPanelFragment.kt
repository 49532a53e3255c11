/*
 * Shows a styled top panel with the lifetime net loss and cool-down time, both supplied as text by
 * NetLossCoolDownViewModel. onCreate reads the panel style from the lobby's game UI config and
 * gets the view model through NLCDViewModelFactory, which needs the hosting activity to be a
 * GameContextProvider. onCreateView inflates an empty container, and init fills it with the panel
 * layout, styles each child from keyed style segments and binds observers that write the texts. A
 * configuration change runs init again so the panel is rebuilt for the new configuration.
 */
package com.bralevo.gameplatform.overlay.view.game.regulations.czech

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bralevo.gameplatform.component.GameContextProvider
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.utils.extentions.applyBasicStyle
import com.bralevo.unified.utils.extentions.applyStyle

class NetLossCoolDownPanelFragment : Fragment() {
    lateinit var topPanelViewModel: NetLossCoolDownViewModel
    private var style: Style? = null
    /**
     * Resolved through the hosting activity's application on each access, so it is usable only
     * while the fragment is attached.
     */
    val middleLayer: MiddleLayer get() = (activity?.application as LobbyApplication).middleLayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        style = middleLayer.lobbyRepository.gameUiConfig.netLossCoolDownPanel
        // Scoped to this fragment: the factory runs only when no instance is stored yet, so later
        // init calls reuse the same view model.
        topPanelViewModel = ViewModelProviders.of(
                this,
                NLCDViewModelFactory(middleLayer, activity as GameContextProvider)
        ).get(NetLossCoolDownViewModel::class.java)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.top_panel_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        init(view as ViewGroup)
    }

    fun init(root: ViewGroup) {
        // Clears the previous panel so that a repeated init does not stack a second copy.
        root.removeAllViews()
         // With attachToRoot true the call returns root, so the lookups below search the fresh
         // panel; without an activity nothing is built.
         activity?.layoutInflater?.inflate(R.layout.czech_regulation_top_panel, root, true)?.apply {
            this.findViewById<View>(R.id.czech_panel_container).applyBasicStyle(style)
            // Each segment is found through nested map keys; a missing style or key passes null to
            // applyStyle.
            this.findViewById<TextView>(R.id.warning_message).applyStyle(style?.content?.get("panel_segment:segment_text")
                    ?.content?.get("label:key"))
            this.findViewById<TextView>(R.id.lifetime_netloss).applyStyle(style?.content?.get("panel_segment:segment_netloss")
                    ?.content?.get("label:key"))
            // The icon and the label of a segment share one segment entry and differ only in the
            // inner key.
            this.findViewById<ImageView>(R.id.net_loss_icon).applyStyle(style?.content?.get("panel_segment:segment_netloss")
                    ?.content?.get("imageview:icon"))
            this.findViewById<TextView>(R.id.cool_down_time).applyStyle(style?.content?.get("panel_segment:segment_cooldown")
                    ?.content?.get("label:key"))
            this.findViewById<ImageView>(R.id.cool_down_timer_icon).applyStyle(style?.content?.get("panel_segment:segment_cooldown")
                    ?.content?.get("imageview:icon"))
            // Observers are tied to the fragment's lifecycle, not the view's, and stop with the
            // fragment; a repeated init replaces the ones of the panel it rebuilds.
            topPanelViewModel.coolDownTimerLiveData.removeObservers(this@NetLossCoolDownPanelFragment)
            topPanelViewModel.netLoss.removeObservers(this@NetLossCoolDownPanelFragment)
            topPanelViewModel.coolDownTimerLiveData.observe(this@NetLossCoolDownPanelFragment, Observer {
               this.findViewById<TextView>(R.id.cool_down_time).text = it
            })
            topPanelViewModel.netLoss.observe(this@NetLossCoolDownPanelFragment, Observer {
                this.findViewById<TextView>(R.id.lifetime_netloss).text = it
            })

        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs only once a view exists and rebuilds inside the FrameLayout with id container; if
        // none is found, the panel stays as it was.
        view?.let{ root ->
            root.findViewById<FrameLayout>(R.id.container)?.let { init(it) }
        }
    }

    companion object {
        /**
         * Each call adds a fresh instance rather than replacing one, and commit only schedules the
         * transaction.
         */
        fun show(@IdRes containerId: Int, fragmentManager: FragmentManager) {
            val fragment = NetLossCoolDownPanelFragment()
            fragmentManager.beginTransaction()
                    .add(containerId, fragment)
                    .commit()
        }
    }
}
