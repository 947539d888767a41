/*
 * Declares no methods; PlatformDefaults keeps an empty anonymous implementation of it as
 * GAME_SERVICE.
 */
package com.gartatix.platform.api;

public interface IGameService {
}
