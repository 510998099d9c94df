/*
 * Stand-in for the game's plugin API (not the game's code): the base class of a plugin. The
 * console server in stubs/server sets the folder, calls onEnable and onDisable, and calls the
 * recorded listeners.
 */
package net.risingworld.api;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.sqlite.SQLiteConfig;

import net.risingworld.api.database.Database;
import net.risingworld.api.events.Listener;

public abstract class Plugin {
	private String path;
	private final List<Listener> eventListeners = new ArrayList<>();

	public abstract void onEnable();

	public abstract void onDisable();

	/** The plugin's folder. */
	public String getPath() {
		return path;
	}

	/** Set by the server when it loads the plugin. */
	public void setPath(String path) {
		this.path = path;
	}

	public void registerEventListener(Listener listener) {
		eventListeners.add(listener);
	}

	/** Read by the server, which calls these listeners' event methods. */
	public List<Listener> getEventListeners() {
		return eventListeners;
	}

	/** Opens the SQLite file, making its folder. */
	public Database getSQLiteConnection(String file) {
		new File(file).getAbsoluteFile().getParentFile().mkdirs();
		SQLiteConfig config = new SQLiteConfig();
		// In WAL mode one connection can write while another's ResultSet is still open.
		config.setJournalMode(SQLiteConfig.JournalMode.WAL);
		try {
			return new Database(config.createConnection("jdbc:sqlite:" + file));
		} catch (SQLException e) {
			throw new IllegalStateException("Cannot open " + file, e);
		}
	}
}
