/*
 * Stand-in for the game's plugin API (not the game's code): the fonts of UI text.
 */
package net.risingworld.api.ui.style;

public enum Font {
	Medieval
}
