/*
 * Drives the Notes plugin end to end through the console server, as a player would. Each test gets
 * a new temporary plugin folder holding the background image, and a server that enables the plugin
 * there. The console output is captured, and run empties it before each command, so a call returns
 * only what that command printed. Helpers read the show listing for each element's ID, class and
 * text, then click or type by that ID, so tests depend on the exact text the plugin puts on labels
 * and fields. Notes are written and checked straight in the world's SQLite file, so a test can
 * seed rows before anyone connects.
 */
package notes;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.ConsoleServer;

/** Drives the plugin as the game does: the console server loads it, players connect, click and type. */
class NotesTest {
	/**
	 * Matches one show line: indentation, the element's ID, its class's simple name, then its text
	 * if it has any; "  12 UILabel <b> Help </b>" gives 12, UILabel and "<b> Help </b>".
	 * Continuation lines of wrapped text start with "|", not digits, so they never match.
	 */
	private static final Pattern SHOWN = Pattern.compile("\\s*(\\d+) (\\w+) ?(.*)");

	/**
	 * JUnit makes a new empty folder for each test, so no note or database file carries over from
	 * one test to the next.
	 */
	@TempDir
	Path folder;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private ConsoleServer server;

	@BeforeEach
	void start() throws Exception {
		Files.createDirectories(folder.resolve("Assets"));
		// REPLACE_EXISTING lets start run a second time on the same folder, as the restart test
		// does.
		Files.copy(Path.of("src/main/plugin/Assets/NoteBackGround.jpg"), folder.resolve("Assets/NoteBackGround.jpg"),
				StandardCopyOption.REPLACE_EXISTING);
		// With the world named TestWorld, the plugin's database sits at TestWorld/database.db
		// under the folder, the same file database() opens.
		server = new ConsoleServer(folder.toFile(), "TestWorld", new PrintStream(output, true, UTF_8));
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	/** What the console prints for the line. */
	private String run(String line) {
		// Without the reset, the returned string would also hold the output of earlier commands.
		output.reset();
		server.command(line);
		return output.toString(UTF_8);
	}

	private String show(String player) {
		return run("show " + player);
	}

	/** The ID of the player's first shown element of the kind whose text starts with the text. */
	private int id(String player, String kind, String text) {
		// Lines are scanned top down, so when several elements match, the first one show prints
		// wins. Show prints only visible elements, so hidden ones are never found.
		for (String line : show(player).split("\n")) {
			Matcher shown = SHOWN.matcher(line);
			if (shown.matches() && shown.group(2).equals(kind) && shown.group(3).startsWith(text)) {
				return Integer.parseInt(shown.group(1));
			}
		}
		// Calls show again to put the player's current screen into the failure message.
		throw new AssertionError(player + " is shown no " + kind + " " + text + ":\n" + show(player));
	}

	private String click(String player, String labelText) {
		return run("click " + player + " " + id(player, "UILabel", labelText));
	}

	private void type(String player, String fieldText, String text) {
		run("type " + player + " " + id(player, "UITextField", fieldText) + " " + text);
	}

	private Connection database() throws SQLException {
		return DriverManager.getConnection("jdbc:sqlite:" + folder.resolve("TestWorld/database.db"));
	}

	/** Stores a note under the ID, or under the next ID where it is null. */
	private void store(Integer id, String heading, String about, String text) throws SQLException {
		// A null ID lets SQLite's AUTOINCREMENT pick the next number, while a given ID stores the
		// row under exactly that ID; the Rules tests use this to give a note the same number as a
		// button.
		try (Connection database = database();
				PreparedStatement insert = database.prepareStatement(
						"INSERT INTO Notes (ID, NoteHedding, NoteAbout, NoteText) VALUES (?, ?, ?, ?)")) {
			insert.setObject(1, id);
			insert.setString(2, heading);
			insert.setString(3, about);
			insert.setString(4, text);
			insert.executeUpdate();
		}
	}

	/** Stores Note 1 to Note count, Note 1 oldest. */
	private void storeNotes(int count) throws SQLException {
		// Inserted one by one, so Note n gets a higher ID than Note n−1, and the newest-first list
		// shows Note count on top.
		for (int number = 1; number <= count; number++) {
			store(null, "Note " + number, "About " + number, "Text " + number);
		}
	}

	/** Each stored note as heading|about|text, oldest first. */
	private List<String> stored() throws SQLException {
		List<String> notes = new ArrayList<>();
		try (Connection database = database();
				ResultSet result = database.createStatement().executeQuery("SELECT * FROM Notes ORDER BY ID")) {
			while (result.next()) {
				notes.add(result.getString("NoteHedding") + "|" + result.getString("NoteAbout") + "|" + result.getString("NoteText"));
			}
		}
		return notes;
	}

	/** The headings of the list's shown rows, top first. */
	private List<String> rows(String player) {
		List<String> rows = new ArrayList<>();
		// The text must start with a non-space right after "<b>", so padded buttons such as "<b>
		// Help </b>" are skipped and only row labels such as "<b>Note 10</b>" count.
		Matcher row = Pattern.compile("UILabel <b>(\\S[^<]*)</b>").matcher(show(player));
		while (row.find()) {
			rows.add(row.group(1));
		}
		return rows;
	}

	private void openList(String player) {
		click(player, "<b> Help </b>");
	}

	private void openNote(String player, String heading) {
		openList(player);
		click(player, "<b>" + heading + "</b>");
	}

	@Nested
	class Jobs {
		@Test
		void enableCreatesTheTableAndRegistersTheListenerAndARestartKeepsTheNotesAndReleasesTheFile() throws Exception {
			List<String> columns = new ArrayList<>();
			try (Connection database = database();
					ResultSet result = database.createStatement().executeQuery("PRAGMA table_info(Notes)")) {
				while (result.next()) {
					columns.add(result.getString("name"));
				}
			}
			assertEquals(List.of("ID", "NoteHedding", "NoteAbout", "NoteText"), columns);
			storeNotes(1);
			run("connect ann");
			// A second connect under the same name replaces the player in the server's map and
			// fires the connect event again; the file must still be released on stop afterwards.
			run("connect ann");
			server.stop();
			// SQLite deletes the write-ahead log when the file's last connection closes.
			assertFalse(Files.exists(folder.resolve("TestWorld/database.db-wal")));

			// Builds a new server on the same folder, as a restart would; the chat line and the
			// one row show that the table and its note survived.
			start();
			assertTrue(run("connect ann").contains("ann (chat): NotesID: Search"));
			openList("ann");
			assertEquals(List.of("Note 1"), rows("ann"));
		}

		@Test
		void connectShowsTheHelpButtonAndHidesThePanels() {
			run("connect ann admin");
			String shown = show("ann");
			assertTrue(shown.contains("UILabel <b> Help </b>"), shown);
			// Show prints one status line and then one line per visible element, so three lines
			// leave room for only two elements, one of them the Help label; every panel is hidden.
			assertEquals(3, shown.split("\n").length, shown);
		}

		@Test
		void helpShowsTheFirstNineNotesNewestFirst() throws Exception {
			storeNotes(10);
			run("connect ann");
			openList("ann");
			// Ten notes at nine rows a page make two pages; the tenth row, Note 1, falls on page
			// 2.
			assertTrue(show("ann").contains("Page 1 / 2"));
			assertEquals(List.of("Note 10", "Note 9", "Note 8", "Note 7", "Note 6", "Note 5", "Note 4", "Note 3", "Note 2"), rows("ann"));
			// The about text is the row label's second line, which show prints indented after "|".
			assertTrue(show("ann").contains("<b>Note 10</b>\n    | About 10"));
		}

		@Test
		void theListsXClosesTheList() {
			run("connect ann");
			openList("ann");
			click("ann", "<b> X </b>");
			assertEquals(3, show("ann").split("\n").length);
			assertTrue(show("ann").startsWith("ann: cursor hidden"));
		}

		@Test
		void anAdminAddsANoteAndSeesItFirst() throws Exception {
			storeNotes(1);
			run("connect ann admin");
			openList("ann");
			// The added note gets the highest ID, so it heads the list above Note 1.
			assertTrue(click("ann", "<b> < Add Note > </b>").contains("ann (yell): Note added, Open it to edit it"));
			assertEquals(2, stored().size());
			assertEquals(List.of("This Is A Headding", "Note 1"), rows("ann"));
		}

		@Test
		void searchShowsTheNotesWhoseHeadingOrAboutHoldTheTextEvenWithAnApostrophe() throws Exception {
			store(null, "Bob's boat", "Sailing", "");
			store(null, "Fishing", "Bob's rods", "");
			store(null, "Bobs", "No apostrophe", "");
			run("connect ann");
			openList("ann");
			type("ann", "Search", "Bob's");
			click("ann", "<b> Search </b>");
			assertTrue(show("ann").contains("Page 1 / 1"));
			// Only the first two notes hold "Bob's" in their heading or about, and "Bobs" has no
			// apostrophe, so the quote is matched as typed. Newest first puts Fishing, stored
			// second, above Bob's boat.
			assertEquals(List.of("Fishing", "Bob's boat"), rows("ann"));
		}

		@Test
		void nextShowsTheFollowingNotesOfTheSearch() throws Exception {
			storeNotes(10);
			store(null, "Other", "Not searched", "");
			run("connect ann");
			openList("ann");
			type("ann", "Search", "Note");
			click("ann", "<b> Search </b>");
			click("ann", "<b> Next > </b>");
			// "Note" matches the ten Note rows but not Other, whose about is "Not searched", so
			// there are two pages; page 2 holds only the oldest match, showing that Next pages
			// through the search and not through all notes.
			assertTrue(show("ann").contains("Page 2 / 2"));
			assertEquals(List.of("Note 1"), rows("ann"));
		}

		@Test
		void backShowsThePreviousNotesAndStopsAtPageOne() throws Exception {
			storeNotes(10);
			run("connect ann");
			openList("ann");
			click("ann", "<b> Next > </b>");
			click("ann", "<b> < Back </b>");
			assertTrue(show("ann").contains("Page 1 / 2"));
			click("ann", "<b> < Back </b>");
			// A second Back on page 1 leaves the list on page 1 with its nine rows.
			assertTrue(show("ann").contains("Page 1 / 2"));
			assertEquals(9, rows("ann").size());
			assertEquals("Note 10", rows("ann").get(0));
		}

		@Test
		void aClickOnARowOpensItsNoteWrappedAt55AndTheEditPanelForAnAdmin() throws Exception {
			// The first 55 characters end at "char,", so the note's label breaks there, and the
			// next line starts at "a line." without the space.
			String text = "This note text runs on for longer than fifty-five char, a line.";
			store(null, "First", "About first", text);
			store(null, "Second", "About second", "");
			run("connect ann admin");
			openNote("ann", "First");
			String shown = show("ann");
			// No "Page" line means the list is hidden once a note opens.
			assertFalse(shown.contains("Page"), shown);
			assertTrue(shown.contains("UILabel First\n"), shown);
			assertTrue(shown.contains("UILabel About first\n"), shown);
			assertTrue(shown.contains("UILabel This note text runs on for longer than fifty-five char,\n    | a line.\n"), shown);
			// The edit fields hold the heading and the whole text unwrapped, ready to be typed
			// over.
			assertTrue(shown.contains("UITextField First\n") && shown.contains("UITextField " + text + "\n"), shown);
			assertTrue(shown.contains("UILabel <b> Edit </b>"), shown);
		}

		@Test
		void theNotesXClosesTheNoteAndEditPanels() throws Exception {
			storeNotes(1);
			run("connect ann admin");
			openNote("ann", "Note 1");
			click("ann", "<b> X </b>");
			assertEquals(3, show("ann").split("\n").length);
		}

		@Test
		void anAdminsEditIsStoredAndShownAsTyped() throws Exception {
			storeNotes(1);
			run("connect ann admin");
			openNote("ann", "Note 1");
			type("ann", "Note 1", "Ann's heading");
			type("ann", "About 1", "Ann's about");
			type("ann", "Text 1", "Ann's text is long enough to be wrapped at fifty-fives, a line.");
			click("ann", "<b> Edit </b>");
			// Each apostrophe is stored as typed. The edited text's first 55 characters end at
			// "fifty-fives,", so it wraps there like a stored note.
			assertEquals(List.of("Ann's heading|Ann's about|Ann's text is long enough to be wrapped at fifty-fives, a line."), stored());
			String shown = show("ann");
			assertTrue(shown.contains("UILabel Ann's heading\n"), shown);
			assertTrue(shown.contains("UILabel Ann's about\n"), shown);
			assertTrue(shown.contains("UILabel Ann's text is long enough to be wrapped at fifty-fives,\n    | a line.\n"), shown);
		}

		@Test
		void anAdminDeletesTheOpenNote() throws Exception {
			storeNotes(2);
			run("connect ann admin");
			openNote("ann", "Note 1");
			assertTrue(click("ann", "<b> Delete </b>").contains("ann (yell): Note Deleted"));
			assertEquals(List.of("Note 2|About 2|Text 2"), stored());
			// Deleting also closes the note, leaving the same three lines as after connect.
			assertEquals(3, show("ann").split("\n").length);
		}
	}

	@Nested
	class Rules {
		@Test
		void aPlayerWhoIsNoAdminAddsNothingAndIsShownNoEditPanel() throws Exception {
			storeNotes(1);
			run("connect bob");
			openList("bob");
			assertTrue(click("bob", "<b> < Add Note > </b>").contains("bob (yell): Sorry Only Admins Can Add Notes"));
			assertEquals(1, stored().size());
			click("bob", "<b>Note 1</b>");
			String shown = show("bob");
			assertTrue(shown.contains("UILabel Note 1\n"), shown);
			// With no UITextField and no Edit label shown, a player who is no admin gets the note
			// but not the edit panel.
			assertFalse(shown.contains("Edit") || shown.contains("UITextField"), shown);
		}

		@Test
		void helpAndNextShowTheListWhenANoteHasTheButtonsID() throws Exception {
			run("connect ann");
			int help = id("ann", "UILabel", "<b> Help </b>");
			// UI element IDs and note IDs are both plain integers, so this note shares its number
			// with the Help label; the click must still open the list and not that note.
			store(help, "Help's namesake", "", "");
			openList("ann");
			assertEquals(List.of("Help's namesake"), rows("ann"));

			int next = id("ann", "UILabel", "<b> Next > </b>");
			store(next, "Next's namesake", "", "");
			// These nine notes are newer than both namesakes and fill page 1, so page 2 must show
			// the namesakes and the Next click must page rather than open Next's namesake.
			for (int id = next + 1; id <= next + 9; id++) {
				store(id, "Newer", "", "");
			}
			openList("ann");
			click("ann", "<b> Next > </b>");
			assertEquals(List.of("Next's namesake", "Help's namesake"), rows("ann"));
		}
	}
}
