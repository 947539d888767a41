/*
 * Returns a new random version-4 UUID as a 36-character string on each call.
 */
package com.cocos.game.utils;

import java.util.UUID;

public class UniIdGenerator {
    public static String generateUUID() {
        return UUID.randomUUID().toString();
    }
}
