package notes;

import net.risingworld.api.Plugin;
import net.risingworld.api.World;
import net.risingworld.api.database.Database;

/**
 * Creates the Notes table, if it is not there yet, in the world's database file that
 * onPlayerConnect opens. Notes already stored stay.
 */
public class CreateDatabase {
	private final Plugin plugin;

	public CreateDatabase(Plugin plugin) {
		this.plugin = plugin;
	}

	public void createDatabaseStructure() {
		Database NotesDataBase = plugin.getSQLiteConnection(plugin.getPath() + "/" + World.getName() + "/database.db");

		// SQLite numbers the ID; the list orders by it, highest first.
		NotesDataBase.executeUpdate("CREATE TABLE IF NOT EXISTS `Notes` (ID INTEGER PRIMARY KEY AUTOINCREMENT, NoteHedding TEXT, NoteAbout TEXT, NoteText TEXT)");
		NotesDataBase.close();
	}
}
