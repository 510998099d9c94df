/*
 * Stand-in for the game's plugin API (not the game's code): the world the server runs.
 */
package net.risingworld.api;

public final class World {
	private static String name;

	private World() {
	}

	public static String getName() {
		return name;
	}

	/** Set by the server. */
	public static void setName(String name) {
		World.name = name;
	}
}
