/*
 * Plugin entry point. On enable it has CreateDatabase build the database structure, then registers
 * itself for events. Each connecting player receives the shared connections, two new empty lists
 * and a freshly built menu. Every UI click is handed to a new NotesMenuControl. onDisable closes
 * whichever connections were opened.
 */
package notes;

import java.sql.SQLException;
import java.util.ArrayList;

import net.risingworld.api.Plugin;
import net.risingworld.api.World;
import net.risingworld.api.database.Database;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.PlayerConnectEvent;
import net.risingworld.api.events.player.ui.PlayerUIElementClickEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.ui.UILabel;

public class Notes extends Plugin implements Listener {
	/**
	 * Static, so subclasses such as CreateMenu share one set; null means the connection is not
	 * open yet.
	 */
	protected static Database NotesDataBaseAccess1;
	protected static Database NotesDataBaseAccess2;
	protected static Database NotesDataBaseAccess3;
	/**
	 * Set by CreateMenu's constructor, which onPlayerConnect calls with this instance.
	 */
	protected static Plugin plugin;


	@Override
	public void onEnable() {

		CreateDatabase CreateDataBase1 = new CreateDatabase(this);
		// Runs before the listener is registered, so createDatabaseStructure finishes before any
		// event reaches this class.
		CreateDataBase1.createDatabaseStructure();

		registerEventListener(this);
	}

	@EventMethod
	public void onPlayerConnect(PlayerConnectEvent event) throws SQLException {

		Player player = event.getPlayer();

		// All three connections open the same file in the world's folder. The first connect opens
		// them, every player shares them through the static fields and the player's attributes,
		// and onDisable closes them.
		String WorldName = World.getName();

		//establish first database connection
		if (NotesDataBaseAccess1 == null) NotesDataBaseAccess1 = this.getSQLiteConnection(this.getPath() + "/" + WorldName + "/database.db");
		player.setAttribute("NotesDataBaseAccess1", NotesDataBaseAccess1);

		//establish second database connection
		if (NotesDataBaseAccess2 == null) NotesDataBaseAccess2 = this.getSQLiteConnection(this.getPath() + "/" + WorldName + "/database.db");
		player.setAttribute("NotesDataBaseAccess2", NotesDataBaseAccess2);

		//establish third database connection
		if (NotesDataBaseAccess3 == null) NotesDataBaseAccess3 = this.getSQLiteConnection(this.getPath() + "/" + WorldName + "/database.db");
		player.setAttribute("NotesDataBaseAccess3", NotesDataBaseAccess3);

		// New lists are created on every connect, so a player who reconnects starts with empty
		// ones.
		ArrayList<UILabel> NotesSelectBottons = new ArrayList<>();
		ArrayList<String> NotesSelected = new ArrayList<>();

		player.setAttribute("NotesSelectBottons", NotesSelectBottons);
		player.setAttribute("NotesSelected", NotesSelected);


		CreateMenu Menu = new CreateMenu(this);
		Menu.Menu(event);
	}

	@EventMethod
	public void onPlayerUIEClick(PlayerUIElementClickEvent event) throws SQLException {

		// No controller survives between clicks, so any state must live in player attributes or
		// static fields.
		NotesMenuControl NotesMenuControl = new NotesMenuControl(this);
		NotesMenuControl.MenuControl(event);
	}

	@Override
	public void onDisable() {
		for (Database NotesDataBaseAccess : new Database[] {NotesDataBaseAccess1, NotesDataBaseAccess2, NotesDataBaseAccess3}) {
			if (NotesDataBaseAccess != null) NotesDataBaseAccess.close();
		}
		// Resetting to null lets a later onPlayerConnect open fresh connections instead of reusing
		// closed ones.
		NotesDataBaseAccess1 = NotesDataBaseAccess2 = NotesDataBaseAccess3 = null;
	}

}
