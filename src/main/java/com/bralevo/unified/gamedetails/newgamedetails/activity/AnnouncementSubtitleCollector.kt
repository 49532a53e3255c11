/*
 * Each jackpot string collected from the flow rebuilds this holder's subtitle, which is then
 * passed to bindUpdateSubtitle. The subtitle starts with the localized game type. Lines, jackpot
 * and bet per line follow, each joined by " • " and added only when it has a value.
 */
package com.bralevo.unified.gamedetails.newgamedetails.activity

import com.bralevo.unified.commons.localization.I18N
import kotlinx.coroutines.flow.FlowCollector

internal class AnnouncementSubtitleCollector(
        private val activity: NewGameDetailsActivity,
        private val holder: NewGameDetailsAdapter.GameViewHolder
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        with(holder) {
            val descriptionBuilder = StringBuilder(
                    activity.middleLayer.gamesRepository.getLocalizedGameType(mGameInfo)
            )

            // The lines part is added only when the lines text parses as an Int, so a non-numeric
            // value leaves it out.
            if (mGameInfo.lines.toIntOrNull() != null) {
                descriptionBuilder.append(" • " + mGameInfo.lines + " " + I18N.get("LOBBY_GAMEINFO_LINES"))
            }

            // A blank emitted value leaves out the jackpot part, but the subtitle is still rebuilt
            // and rebound.
            if (value.isNotBlank()) {
                descriptionBuilder.append(" • " + I18N.get("LOBBY_GAMEINFO_JACKPOT") + ": $value")
            }

            activity.middleLayer.gameLayer
                    .buildGameBetPerLineString(mGameInfo.betPerLine, mGameInfo.formattedBetPerLine)
                    .also { betPerLineDescription ->
                if (betPerLineDescription.isNotBlank()) {
                    descriptionBuilder.append(
                            " • " + I18N.get("LOBBY_GAMEINFO_BETPERLINE") + ": $betPerLineDescription"
                    )
                }
            }

            bindUpdateSubtitle(descriptionBuilder.toString())
        }
    }

}
