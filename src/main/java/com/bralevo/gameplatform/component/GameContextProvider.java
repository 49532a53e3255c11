package com.bralevo.gameplatform.component;

/**
 * Gives the running game's context. Java, so that Kotlin callers may read it as the property
 * {@code gameContext} and call {@code getGameContext()} alike.
 */
public interface GameContextProvider {
    GameContext getGameContext();
}
