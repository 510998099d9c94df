/*
 * Stand-in for the game's plugin API (not the game's code): the style properties a plugin sets
 * on a UI element. Each holds what is set on it; nothing is drawn.
 */
package net.risingworld.api.ui.style;

public class Style {
	public final Property backgroundColor = new Property();
	public final Property backgroundImage = new Property();
	public final Property backgroundImageScaleMode = new Property();
	public final Property borderBottomColor = new Property();
	public final Property borderBottomWidth = new Property();
	public final Property color = new Property();
	public final Property textAlign = new Property();

	public static class Property {
		private Object value;

		public void set(Object value) {
			this.value = value;
		}

		public void set(float value) {
			this.value = value;
		}

		public void set(float r, float g, float b, float a) {
			this.value = new float[] { r, g, b, a };
		}
	}
}
