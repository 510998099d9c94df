/*
 * Stand-in for the game's plugin API (not the game's code): where text sits in its element.
 */
package net.risingworld.api.ui.style;

public enum TextAnchor {
	MiddleCenter
}
