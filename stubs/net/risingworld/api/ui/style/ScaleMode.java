/*
 * Stand-in for the game's plugin API (not the game's code): how a background image fills its element.
 */
package net.risingworld.api.ui.style;

public enum ScaleMode {
	StretchToFill
}
