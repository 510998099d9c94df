/*
 * Stand-in for the game's plugin API (not the game's code): a field the player types into.
 */
package net.risingworld.api.ui;

import java.util.function.Consumer;

import net.risingworld.api.objects.Player;

public class UITextField extends UIElement {
	private String text = "";
	private int maxCharacters = Integer.MAX_VALUE;

	/** What the field holds: set here, or typed by the player. */
	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setMaxCharacters(int maxCharacters) {
		this.maxCharacters = maxCharacters;
	}

	public int getMaxCharacters() {
		return maxCharacters;
	}

	public void setMultiLine(boolean multiLine) {
	}

	/** The player's client answers later, after the running handler has returned. */
	public void getCurrentText(Player player, Consumer<String> callback) {
		player.queueReply(() -> callback.accept(text));
	}
}
