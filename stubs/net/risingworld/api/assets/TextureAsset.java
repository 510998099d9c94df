/*
 * Stand-in for the game's plugin API (not the game's code): an image read from a file.
 */
package net.risingworld.api.assets;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class TextureAsset {
	private final byte[] data;

	private TextureAsset(byte[] data) {
		this.data = data;
	}

	/** A missing file is an error. */
	public static TextureAsset loadFromFile(String path) {
		try {
			return new TextureAsset(Files.readAllBytes(Path.of(path)));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
