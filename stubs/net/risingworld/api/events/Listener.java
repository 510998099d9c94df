/*
 * Stand-in for the game's plugin API (not the game's code): marks a class whose @EventMethod
 * methods the server calls.
 */
package net.risingworld.api.events;

public interface Listener {
}
