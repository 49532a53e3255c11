/*
 * Binds one card of the game details pager. The constructor looks up every view once from the
 * MotionLayout root, so each property is a direct reference for the card's lifetime. Every
 * property is non-null, so a missing id fails at construction with a null-pointer error rather
 * than on first use. The views cover the card and its image, the favourite and collapse controls,
 * the title, subtitle and scrolling description, the play, real-money and demo buttons, and the
 * progress, installing, waiting, dots, pause and cancel views.
 */
package com.bralevo.unified.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.viewbinding.ViewBinding
import com.bralevo.unified.R
import com.bralevo.unified.view.LockableScrollView
import com.bralevo.unified.view.ProgressViewWithAnimation
import com.google.android.material.imageview.ShapeableImageView

/** View binding of fragment_new_game_details_item, one card of the game details pager. */
class FragmentNewGameDetailsItemBinding private constructor(val motionLayout: MotionLayout) : ViewBinding {
    val gameCardView: CardView = motionLayout.findViewById(R.id.gameCardView)
    val gameBackgroundView: View = motionLayout.findViewById(R.id.gameBackgroundView)
    val transparentBackgroundView: View = motionLayout.findViewById(R.id.transparentBackgroundView)
    val gameImageView: ShapeableImageView = motionLayout.findViewById(R.id.gameImageView)
    /**
     * The favourite icon sits inside its own container view, so the tap area and the icon are
     * referenced separately.
     */
    val gameFavouriteImageContainerView: View = motionLayout.findViewById(R.id.gameFavouriteImageContainerView)
    val gameFavouriteImageView: ImageView = motionLayout.findViewById(R.id.gameFavouriteImageView)
    val collapseImageView: ImageView = motionLayout.findViewById(R.id.collapseImageView)
    val gameTitleTextView: TextView = motionLayout.findViewById(R.id.gameTitleTextView)
    val gameSubtitleTextView: TextView = motionLayout.findViewById(R.id.gameSubtitleTextView)
    val gameDescriptionScrollView: LockableScrollView = motionLayout.findViewById(R.id.gameDescriptionScrollView)
    val gameDescriptionTextView: TextView = motionLayout.findViewById(R.id.gameDescriptionTextView)
    val playButtonView: Button = motionLayout.findViewById(R.id.playButtonView)
    val playForRealButtonView: Button = motionLayout.findViewById(R.id.playForRealButtonView)
    val demoButtonView: Button = motionLayout.findViewById(R.id.demoButtonView)
    val progressView: ProgressViewWithAnimation = motionLayout.findViewById(R.id.progressView)
    val installingView: TextView = motionLayout.findViewById(R.id.installingView)
    val waitingToInstallView: TextView = motionLayout.findViewById(R.id.waitingToInstallView)
    val dotsView: TextView = motionLayout.findViewById(R.id.dotsView)
    val pauseButtonView: Button = motionLayout.findViewById(R.id.pauseButtonView)
    val cancelButtonView: Button = motionLayout.findViewById(R.id.cancelButtonView)

    override fun getRoot(): MotionLayout = motionLayout

    companion object {
        /**
         * Inflates with no parent and attachToRoot false, so the caller must add the MotionLayout
         * to a container. The cast fails unless the layout's root element is a MotionLayout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = FragmentNewGameDetailsItemBinding(
            inflater.inflate(R.layout.fragment_new_game_details_item, null, false) as MotionLayout
        )
    }
}
