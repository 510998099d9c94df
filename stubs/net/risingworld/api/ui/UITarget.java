/*
 * Stand-in for the game's plugin API (not the game's code): the UI an element can be attached to.
 */
package net.risingworld.api.ui;

public enum UITarget {
	Inventory
}
