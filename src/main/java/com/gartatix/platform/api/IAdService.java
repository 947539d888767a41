/*
 * Declares no methods; VivoPlatformService returns an empty anonymous implementation of it.
 */
package com.gartatix.platform.api;

public interface IAdService {
}
