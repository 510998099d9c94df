/*
 * Stand-in for the game's plugin API (not the game's code): a player has clicked a UI element.
 */
package net.risingworld.api.events.player.ui;

import net.risingworld.api.objects.Player;
import net.risingworld.api.ui.UIElement;

public class PlayerUIElementClickEvent {
	private final Player player;
	private final UIElement element;

	public PlayerUIElementClickEvent(Player player, UIElement element) {
		this.player = player;
		this.element = element;
	}

	public Player getPlayer() {
		return player;
	}

	public UIElement getUIElement() {
		return element;
	}
}
