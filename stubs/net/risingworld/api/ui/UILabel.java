/*
 * Stand-in for the game's plugin API (not the game's code): a UI element showing text.
 */
package net.risingworld.api.ui;

import net.risingworld.api.ui.style.Font;

public class UILabel extends UIElement {
	private String text = "";

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setFont(Font font) {
	}

	public void setFontSize(float size) {
	}

	public void setFontColor(float r, float g, float b, float a) {
	}

	public void setRichTextEnabled(boolean enabled) {
	}
}
