package com.bralevo.gameplatform.component;

/** Gives the game screen's current game (Java, so callers may read it as gameContext or call getGameContext()). */
public interface GameContextProvider {
    GameContext getGameContext();
}
