/*
 * Stand-in for the game's plugin API (not the game's code): a player has connected.
 */
package net.risingworld.api.events.player;

import net.risingworld.api.objects.Player;

public class PlayerConnectEvent {
	private final Player player;

	public PlayerConnectEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
