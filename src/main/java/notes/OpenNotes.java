/*
 * Opens a player's notes menu: it reads a UI label and two lists stored as player attributes, then
 * hides and forgets the labels from any earlier listing. It then runs the player's stored count
 * query to work out the page total. The first page is filled with up to nine clickable note
 * labels, read from the table named by the SearchRsult attribute. Each new label is recorded in
 * both lists so later handlers can map a clicked label back to its note ID. These attributes must
 * be set before OpenMenu is called.
 */
package notes;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import net.risingworld.api.Plugin;
import net.risingworld.api.objects.Player;
import net.risingworld.api.ui.UILabel;
import net.risingworld.api.ui.style.TextAnchor;

public class OpenNotes extends Notes{
    public OpenNotes(Plugin plugin){
        // plugin is assigned through the class name, so it is static, and each new instance
        // replaces the value seen by all instances.
        OpenNotes.plugin =  plugin;
    }
    public void OpenMenu(Player player){
		UILabel NotesTextField = (UILabel) player.getAttribute("NotesTextField");
		ArrayList<UILabel> NotesSelectBottons = (ArrayList) player.getAttribute("NotesSelectBottons");
		ArrayList<String> NotesSelected = (ArrayList) player.getAttribute("NotesSelected");
		// Iterating over a copy lets the loop clear the original list without a
		// ConcurrentModificationException.
		ArrayList<UILabel> CopyNotesSelectBottons = new ArrayList<UILabel>(NotesSelectBottons);
		
				player.setMouseCursorVisible(true);
				NotesTextField.setVisible(true);
				for ( UILabel NotesSelect : CopyNotesSelectBottons) {
				if(NotesSelect == null) continue;
				NotesSelectBottons.clear();
				NotesSelected.clear();
				NotesSelect.setText("");
				NotesSelect.setVisible(false);
        }
			NotesTextField.setText("");
			player.setMouseCursorVisible(true);
			// Opening the menu always resets paging to page one.
			player.setAttribute("NotesPageNumber",1);

		{
                        int setRowPosition = 0;
			int Row = 0;
        		int limit = 9;
			String Search = (String) player.getAttribute("Search");
			String SearchRsult = (String) player.getAttribute("SearchRsult");
                        try ( ResultSet Result = NotesDataBaseAccess1.executeQuery(Search)){
				NotesTextField.setVisible(true);
				int db_count = Result.getInt(1);
                                // Ceiling division: 20 notes with a limit of 9 gives (20 + 8) / 9
                                // = 3 pages. With no notes page_max is 0, so the block below is
                                // skipped and no labels appear.
                                int page_max = (db_count + limit - 1) / limit;
                                int page_now = 1;
                                if (page_now <= page_max) {
                                        int start = (page_now - 1) * limit;
                                        NotesTextField.setText( "  Page " + Integer.toString(page_now) + " / " + Integer.toString(page_max) + "\n" + NotesTextField.getText() );

										// start is 0 on page one, so this fetches the nine highest
										// IDs first.
										ResultSet Result2  = NotesDataBaseAccess2.executeQuery("SELECT * FROM " + SearchRsult + " ORDER BY ID DESC LIMIT " + Integer.toString(start) + ", " + Integer.toString(limit));
										while( Result2.next() ) {
										Row++;
										// Labels are 50 high, so a step of 52 leaves a gap of 2;
										// row 1 sits at 130 and row 2 at 182.
										setRowPosition = (Row * 52) + 78;
										UILabel NotesSelect = new UILabel();
										NotesSelect.style.textAlign.set(TextAnchor.MiddleCenter);
										NotesSelect.setFontColor(9.0f, 9.0f, 9.0f, 1.0f);
										NotesSelect.setFontSize( 12.0f );
										NotesSelect.setBorder( 2.0f );
										NotesSelect.setBorderColor( 999 );
										NotesSelect.style.borderBottomColor.set(0.00f, 0.00f, 0.20f, 0.90f);
										NotesSelect.setBorderEdgeRadius( 5f , false );
										NotesSelect.setSize ( 250f , 50f , false );
										NotesSelect.style.borderBottomWidth.set(5.0f);
										NotesSelect.setBackgroundColor(0.10f, 0.10f, 0.10f, 0.90f);
										NotesSelect.setPosition ( 24.5f , setRowPosition , false );
										NotesSelect.hoverStyle.backgroundColor.set(0.20f, 0.20f, 0.20f, 0.90f);
										NotesSelect.hoverStyle.borderBottomWidth.set(5.0f);
										NotesSelect.hoverStyle.borderBottomColor.set(0.10f, 0.10f, 0.90f, 0.90f);
										NotesSelect.setClickable(true);
										NotesSelect.setText("<b>" + Result2.getString( "NoteHedding" ) + "</b>" + "\n" + Result2.getString( "NoteAbout" ) );
										NotesTextField.addChild(NotesSelect);
										NotesSelectBottons.add(NotesSelect);

										//Record label id and note ID so that Notes details can be obtained later.
										NotesSelected.add(NotesSelect.getID() + "," + Integer.toString(Result2.getInt( "ID" )));
										
										}
										Result2.close();
				 }
                        } catch (SQLException e) { e.printStackTrace(); }
		}
    }
}
