package com.veltevio.utils;

/**
 * Marker for the game activity; the engine side reads no member of it.
 */
public interface Constants {
}
