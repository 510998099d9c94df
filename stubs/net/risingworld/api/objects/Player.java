/*
 * Stand-in for the game's plugin API (not the game's code): a connected player. The console
 * server sets the name and admin flag, and prints the player's messages.
 */
package net.risingworld.api.objects;

import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import net.risingworld.api.ui.UIElement;
import net.risingworld.api.ui.UITarget;

public class Player {
	private final String name;
	private final boolean admin;
	private final PrintStream out;
	private final Map<String, Object> attributes = new HashMap<>();
	private final List<UIElement> uiElements = new ArrayList<>();
	private final Queue<Runnable> replies = new ArrayDeque<>();
	private boolean mouseCursorVisible;
	private boolean inventoryVisible = true;

	public Player(String name, boolean admin, PrintStream out) {
		this.name = name;
		this.admin = admin;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public boolean isAdmin() {
		return admin;
	}

	public void setAttribute(String key, Object value) {
		attributes.put(key, value);
	}

	public Object getAttribute(String key) {
		return attributes.get(key);
	}

	public void setMouseCursorVisible(boolean visible) {
		mouseCursorVisible = visible;
	}

	public boolean isMouseCursorVisible() {
		return mouseCursorVisible;
	}

	public void hideInventory() {
		inventoryVisible = false;
	}

	public boolean isInventoryVisible() {
		return inventoryVisible;
	}

	/**
	 * The element leaves its parent and sits on the screen itself. It and its children, also those
	 * added later, become this player's.
	 */
	public void addUIElement(UIElement element) {
		element.removeFromParent();
		uiElements.add(element);
	}

	public void addUIElement(UIElement element, UITarget target) {
		addUIElement(element);
	}

	public List<UIElement> getUIElements() {
		return uiElements;
	}

	public void sendTextMessage(String text) {
		out.println(name + " (chat): " + text);
	}

	public void sendYellMessage(String text, float duration, boolean fade) {
		out.println(name + " (yell): " + text);
	}

	/** A reply of the player's game client; the server runs it after the event's handlers. */
	public void queueReply(Runnable reply) {
		replies.add(reply);
	}

	public Runnable nextReply() {
		return replies.poll();
	}
}
