/*
 * Stand-in for the game's plugin API (not the game's code): a UI element of a player's screen.
 * Nothing is drawn: layout and look setters keep nothing, the styles hold what is set.
 */
package net.risingworld.api.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.risingworld.api.ui.style.Style;

public class UIElement {
	private static int lastID;

	private final int id = ++lastID;
	private UIElement parent;
	private final List<UIElement> children = new ArrayList<>();
	private boolean visible = true;
	public final Style style = new Style();
	public final Style hoverStyle = new Style();

	public int getID() {
		return id;
	}

	public void addChild(UIElement child) {
		child.removeFromParent();
		child.parent = this;
		children.add(child);
	}

	public void removeFromParent() {
		if (parent != null) {
			parent.children.remove(this);
			parent = null;
		}
	}

	public UIElement getParent() {
		return parent;
	}

	public List<UIElement> getChildren() {
		return Collections.unmodifiableList(children);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setClickable(boolean clickable) {
	}

	public void setPickable(boolean pickable) {
	}

	public void setSize(float width, float height, boolean relative) {
	}

	public void setPosition(float x, float y, boolean relative) {
	}

	public void setBorder(float width) {
	}

	public void setBorderEdgeRadius(float radius, boolean relative) {
	}

	public void setBorderColor(int rgba) {
	}

	public void setBackgroundColor(int rgba) {
	}

	public void setBackgroundColor(float r, float g, float b, float a) {
	}
}
