/*
 * Handles every click a player makes in the notes menu. Each call to MenuControl reads the
 * player's stored UI elements and button IDs, compares the clicked element's ID with each button,
 * and runs the matching branch. Opening, searching and the Next and Back buttons all rebuild a
 * page of up to nine clickable note labels. They build it from a count query and a page query that
 * are kept as player attributes, so paging keeps the last search filter. Each label is recorded
 * with its note ID. Clicking one loads that note into the note panel and stores its ID, so the
 * Edit and Delete buttons, used afterwards, act on that row. Adding a note and showing the edit
 * panel are limited to admins.
 */
package notes;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import net.risingworld.api.Plugin;
import net.risingworld.api.events.player.ui.PlayerUIElementClickEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.ui.UILabel;
import net.risingworld.api.ui.UITextField;
import net.risingworld.api.ui.style.TextAnchor;

/**
 * Passes itself to OpenNotes as "this" when the menu has to be opened or reopened.
 */
class NotesMenuControl extends Notes {

	private final    Plugin plugin;
	
	
	public NotesMenuControl(Plugin plugin) {
		this.plugin = plugin;
	}
	
	// Doubles single quotes so player text stays inside SQL string literals
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * The checks below are separate ifs rather than an else-if chain, so each one runs on every
	 * click. A branch acts only when the clicked ID equals the button ID stored for this player.
	 */
	public void MenuControl(PlayerUIElementClickEvent event) throws SQLException {
		
        int eventID =  0;
		
		Player player    = event.getPlayer();
		
		if (event.getUIElement() != null) {
			
			eventID = event.getUIElement().getID();
			
			// All of these UI objects are fetched from player attributes, so the menu must have
			// been built for this player before any click arrives here.
			UILabel NotesTextField = (UILabel)player.getAttribute("NotesTextField");
			UILabel PostedNotesTextField = (UILabel)player.getAttribute("PostedNotesTextField");
			UILabel PostedNotesEditTextField = (UILabel)player.getAttribute("PostedNotesEditTextField");
			UILabel PostedNoteHeadding = (UILabel)player.getAttribute("PostedNoteHeadding");
			UILabel PostedNoteAbout = (UILabel)player.getAttribute("PostedNoteAbout");
			UILabel PostedNote = (UILabel)player.getAttribute("PostedNote");
			
			
			// Each int attribute is unboxed on the cast, so a button ID that was never stored on
			// the player makes this line throw before any branch runs.
			int OpenNotesMenuID = (int)player.getAttribute("OpenNotesMenuID");
			
			int NotesExitButtonID = (int)player.getAttribute("NotesExitButtonID");
			int NotesSettingsButtonID = (int)player.getAttribute("NotesSettingsButtonID");
			int PostedNotesExitButtonID = (int)player.getAttribute("PostedNotesExitButtonID");
			int NotesEditButtonID = (int)player.getAttribute("NotesEditButtonID");
			int NotesDeleteButtonID = (int)player.getAttribute("NotesDeleteButtonID");
			
			// These two lists are the same objects held in the player's attributes, so clearing or
			// adding to them here changes what later clicks see. They are kept parallel: one label
			// per entry.
			@SuppressWarnings("unchecked")
			ArrayList<UILabel> NotesSelectBottons= (ArrayList<UILabel>)player.getAttribute("NotesSelectBottons");
			@SuppressWarnings("unchecked")
			ArrayList<String> NotesSelected= (ArrayList<String>)player.getAttribute("NotesSelected");

			// A snapshot taken before any branch runs. The clearing loops iterate this copy while
			// they clear the real list, which would otherwise throw a
			// ConcurrentModificationException.
			ArrayList<UILabel> CopyNotesSelectBottons= new ArrayList<>(NotesSelectBottons);
			       	
			UITextField NotesID = (UITextField)player.getAttribute("NotesID");
			UITextField PostedNotesID = (UITextField)player.getAttribute("PostedNotesID");
			UITextField AboutPostedNotesID = (UITextField)player.getAttribute("AboutPostedNotesID");
			UITextField MainPostedNotesID = (UITextField)player.getAttribute("MainPostedNotesID");
						
			// Resets both stored queries to the unfiltered table, so the list opened next, and any
			// paging after it, covers all notes.
			if(event.getUIElement().getID() == OpenNotesMenuID ) {
				
				player.hideInventory();
				
				player.setAttribute("Search", "SELECT count(*) FROM `Notes`");
				player.setAttribute("SearchRsult","Notes");
				
				OpenNotes OpenNotes1 = new OpenNotes (this);
				OpenNotes1.OpenMenu(player);
							
			}

			// Only hides the list panel and the cursor. The labels and the recorded entries stay
			// as they are.
			if(event.getUIElement().getID() == NotesExitButtonID ) {

				NotesTextField.setVisible(false);
				player.setMouseCursorVisible(false);
				
			}
			
			// Admins get a fixed sample note inserted, and the menu reopened so the new row is
			// listed. Other players only get a message.
			if(event.getUIElement().getID() == NotesSettingsButtonID ) {

				if(player.isAdmin()) {
				
					player.sendYellMessage("Note added, Open it to edit it", 3f,true);
	
					NotesDataBaseAccess2.executeUpdate("INSERT INTO `Notes` (NoteHedding, NoteAbout, NoteText) VALUES ('This Is A Headding','Learn How To Add Notes','Click Edit to edit this note, Click save to save the edit, Click Delete to delete this note.')");

					OpenNotes OpenNotes1 = new OpenNotes (this);
					OpenNotes1.OpenMenu(player);
				} else {

					player.sendYellMessage("Sorry Only Admins Can Add Notes", 3f,true);
					
				}
			}	
			
			// Read here rather than with the other IDs, but it still fails the same way if the
			// attribute is missing.
			int NotesSearchButtonID = (int)player.getAttribute("NotesSearchButtonID");
			
			if(eventID == NotesSearchButtonID ) {

				NotesTextField.setText("");
				player.sendTextMessage("searched");
				// Hides the current page's labels and empties both lists, so old label IDs no
				// longer match a later click. The clear calls repeat for each label, but the first
				// one already empties the lists.
				for(UILabel NotesSelect: CopyNotesSelectBottons) {  
					if(NotesSelect != null) {
						
						NotesSelectBottons.clear();
						NotesSelected.clear();
						NotesSelect.setText("");
						NotesSelect.setVisible(false);
						
					}
				}
				
				// The field's text arrives in a callback, so the query attributes and the list are
				// only rebuilt once that text is received.
				NotesID.getCurrentText(player, NotesIDText -> {
	
					player.setAttribute("NotesIDText", NotesIDText);
					
					String SearchText = escapeSql(NotesIDText);
					
					// The count query matches the search text as a prefix, suffix or substring of
					// either the heading or the about text.
					player.setAttribute("Search", "SELECT count(*) FROM `Notes` WHERE NoteHedding LIKE '"+ SearchText+"%' OR NoteHedding LIKE '%"+ SearchText+"' OR NoteHedding LIKE '%"+ SearchText+"%' OR NoteAbout LIKE '"+ SearchText+"%' OR NoteAbout LIKE '%"+ SearchText+"' OR NoteAbout LIKE '%"+ SearchText+"%'");
					// Only the table name and WHERE clause are stored, because the page query
					// appends this after "SELECT * FROM". Next and Back reuse it, so paging stays
					// inside the search results.
					player.setAttribute("SearchRsult", "Notes WHERE NoteHedding LIKE '"+ SearchText+"%' OR NoteHedding LIKE '%"+ SearchText+"' OR NoteHedding LIKE '%"+ SearchText+"%' OR NoteAbout LIKE '"+ SearchText+"%' OR NoteAbout LIKE '%"+ SearchText+"' OR NoteAbout LIKE '%"+ SearchText+"%'");
					
					// A new search always starts again at page one.
					int PageNumber = 1;
					player.setAttribute("NotesPageNumber", PageNumber);
					NotesTextField.setText("");
		            
		            player.setMouseCursorVisible(true);
		    		
		    		// For the layout
		    		int setRowPosition = 0;
		    		int Row = 0;
		    		
		    		// Nine labels per page. With 52 units per row, this keeps the last label at
		    		// 546 (9*52+78).
		    		int limit = 9;
		            
		    		String Search = (String) player.getAttribute("Search");
		    		String SearchRsult = (String) player.getAttribute("SearchRsult");
		            // Check if we have any posts in the first place
		            try (ResultSet Result = NotesDataBaseAccess1.executeQuery(Search)) {
		            	
		            	NotesTextField.setVisible(true);
		            	
		            	// The count gives the page total on the next lines by rounding up. For
		            	// example, 20 notes give (20+8)/9 = 3 pages, and 0 notes give 0 pages.
		            	int db_count = Result.getInt(1);
		            	
		            	// Total number of pages
		            	int page_max = (db_count+ limit - 1) / limit;
		            	
		            	int page_now = PageNumber;
		            	
		            	// With no matching notes, page_max is 0 and page 1 fails this test. The
		            	// panel is then shown empty, with no page counter.
		            	if (page_now <= page_max) {
		            		
		            		// Calculate the first post that we need to show
		            		int start = (page_now - 1) * limit;
		            		
		            		//Page View Counter
		            		NotesTextField.setText("  Page "+Integer.toString(page_now)+" / "+Integer.toString(page_max)+"\n"+NotesTextField.getText());
		            		
		            		// Get only those post that we will show in this page.
		            		ResultSet Result2 = NotesDataBaseAccess2.executeQuery("SELECT * FROM "+SearchRsult+" ORDER BY ID DESC LIMIT "+Integer.toString(start)+", "+Integer.toString(limit));
		            		// Rows come newest ID first. On page 3 of 20 notes, start is 18, so
		            		// LIMIT 18, 9 returns the last 2 rows.
		            		while (Result2.next()) {
		            			
		            			Row ++;
		            			
		            			// Rows start at 1, so the first label sits at 130 and each next
		            			// one 52 lower. The labels are 50 high, which leaves a gap of 2.
		            			setRowPosition = (Row*52)+78;
		            			
		            			// Each row becomes a new clickable label that shows the heading in
		            			// bold over the about text.
		            			UILabel NotesSelect = new UILabel();
		        				NotesSelect.style.textAlign.set(TextAnchor.MiddleCenter);
		        				NotesSelect.setFontColor(9, 9, 9,1);
		            			NotesSelect.setFontSize(12);
		        				NotesSelect.setBorder(2);
		    	        		NotesSelect.setBorderColor(999);
		    	        		NotesSelect.style.borderBottomColor.set(0f, 0f, 0.2f, 0.9f);
		    	        		NotesSelect.setBorderEdgeRadius(5f,false);
		    	        		NotesSelect.setSize(250, 50, false);
		    	        		NotesSelect.setBackgroundColor(0.2f, 0.2f, 0.2f,0.9f);
			            		NotesSelect.setPosition(24.5f, setRowPosition, false);
			            		NotesSelect.style.borderBottomWidth.set(5f);
			            		NotesSelect.hoverStyle.backgroundColor.set(0.2f, 0.2f, 0.2f, 0.9f);
			            		NotesSelect.hoverStyle.borderBottomWidth.set(5f);
			            		NotesSelect.hoverStyle.borderBottomColor.set(0.1f, 0.1f, 0.9f, 0.9f);
		    	        		NotesSelect.setClickable(true);
			            		NotesSelect.setText("<b>"+Result2.getString("NoteHedding")+"</b>\n"+Result2.getString("NoteAbout"));
			            		// Added as a child of the list panel, so hiding that panel also
			            		// hides the labels.
			            		NotesTextField.addChild(NotesSelect);

			        			NotesSelectBottons.add(NotesSelect);
			        			// Records which note this new label stands for. The matching loop
			        			// further down uses this record to turn a label click into a note
			        			// lookup.
			        			NotesSelected.add(NotesSelect.getID()+","+Result2.getInt("ID"));
		        			
		            		}
		            		Result2.close();
		            	}
		            } catch (SQLException e) { e.printStackTrace(); }
				});
			}
			
			int NotesNextButtonID = (int)player.getAttribute("NotesNextButtonID");
			
			// Same rebuild as the search branch, but synchronous and with the stored filter. The
			// only difference is the page number, which is one higher.
			if(eventID == NotesNextButtonID ) {

				NotesTextField.setText("");
				for(UILabel NotesSelect: CopyNotesSelectBottons) {  
					if(NotesSelect != null) {
						
						NotesSelectBottons.clear();
						NotesSelected.clear();
						NotesSelect.setText("");
						NotesSelect.setVisible(false);
						
					}
				}
				
				// The stored page is raised before the count is known. The clamp below pulls it
				// back once page_max has been computed.
				int PageNumber = (int) player.getAttribute("NotesPageNumber");
				PageNumber = PageNumber+1;
				
				player.setAttribute("NotesPageNumber", PageNumber);
				NotesTextField.setText("");
	            
	            player.setMouseCursorVisible(true);
	    		
	    		// For the layout
	    		int setRowPosition = 0;
	    		int Row = 0;
	    		
	    		int limit = 9;
	            
	    		String Search = (String) player.getAttribute("Search");
	    		String SearchRsult = (String) player.getAttribute("SearchRsult");
	            // Check if we have any posts in the first place
	            try (ResultSet Result = NotesDataBaseAccess1.executeQuery(Search)) {
	            	
	            	NotesTextField.setVisible(true);
	            	
	            	// Same round-up as in the search branch: 10 notes give (10+8)/9 = 2 pages, so
	            	// a third Next shows page 2 again.
	            	int db_count = Result.getInt(1);
	            	
	            	// Total number of pages
	            	int page_max = (db_count+ limit - 1) / limit;
	            	
	            	// Next on the last page shows it again, as Back stops at page 1.
	            	if(PageNumber > page_max) { PageNumber = Math.max(page_max, 1); player.setAttribute("NotesPageNumber", PageNumber); }
	            	
	            	int page_now = PageNumber;
	            	
	            	// Only fails when page_max is 0. The clamp above has already set the page to 1
	            	// in that case, and the panel stays empty.
	            	if (page_now <= page_max) {
	            		
	            		// Calculate the first post that we need to show
	            		int start = (page_now - 1) * limit;
	            		
	            		//Page View Counter
	            		NotesTextField.setText("  Page "+Integer.toString(page_now)+" / "+Integer.toString(page_max)+"\n"+NotesTextField.getText());
	            		
	            		// Get only those post that we will show in this page.
	            		ResultSet Result2 = NotesDataBaseAccess2.executeQuery("SELECT * FROM "+SearchRsult+" ORDER BY ID DESC LIMIT "+Integer.toString(start)+", "+Integer.toString(limit));
	            		while (Result2.next()) {
	            			
	            			Row ++;
	            			
	            			setRowPosition = (Row*52)+78;
	            			
	            			UILabel NotesSelect = new UILabel();
	        				NotesSelect.style.textAlign.set(TextAnchor.MiddleCenter);
	        				NotesSelect.setFontColor(9, 9, 9,1);
	            			NotesSelect.setFontSize(12);
	        				NotesSelect.setBorder(2);
	    	        		NotesSelect.setBorderColor(999);
	    	        		NotesSelect.style.borderBottomColor.set(0f, 0f, 0.2f, 0.9f);
	    	        		NotesSelect.setBorderEdgeRadius(5f,false);
	    	        		NotesSelect.setSize(250, 50, false);
	    	        		NotesSelect.setBackgroundColor(0.2f, 0.2f, 0.2f,0.9f);
		            		NotesSelect.setPosition(24.5f, setRowPosition, false);
		            		NotesSelect.style.borderBottomWidth.set(5f);
		            		NotesSelect.hoverStyle.backgroundColor.set(0.2f, 0.2f, 0.2f, 0.9f);
		            		NotesSelect.hoverStyle.borderBottomWidth.set(5f);
		            		NotesSelect.hoverStyle.borderBottomColor.set(0.1f, 0.1f, 0.9f, 0.9f);
	    	        		NotesSelect.setClickable(true);
		            		NotesSelect.setText("<b>"+Result2.getString("NoteHedding")+"</b>\n"+Result2.getString("NoteAbout"));
		            		NotesTextField.addChild(NotesSelect);

		        			NotesSelectBottons.add(NotesSelect);
		        			NotesSelected.add(NotesSelect.getID()+","+Result2.getInt("ID"));
	        			
	            		}
	            		Result2.close();
	            	}
	            } catch (SQLException e) { e.printStackTrace(); }
			}

			int NotesBackButtonID = (int)player.getAttribute("NotesBackButtonID");
			
			// Same rebuild again, one page lower, with the stored filter.
			if(eventID == NotesBackButtonID ) {

				NotesTextField.setText("");
				for(UILabel NotesSelect: CopyNotesSelectBottons) {  
					if(NotesSelect != null) {
						
						NotesSelectBottons.clear();
						NotesSelected.clear();
						NotesSelect.setText("");
						NotesSelect.setVisible(false);
						
					}
				}
				
				int PageNumber = (int) player.getAttribute("NotesPageNumber");
				PageNumber = PageNumber-1;
				
				// Page 1 is the floor. Back on page 1 redraws page 1, and a stored page of 0 would
				// also become 1.
				if(PageNumber <= 1) { PageNumber = 1; }
				
				player.setAttribute("NotesPageNumber", PageNumber);
				NotesTextField.setText("");
	            
	            player.setMouseCursorVisible(true);
	    		
	    		// For the layout
	    		int setRowPosition = 0;
	    		int Row = 0;
	    		
	    		int limit = 9;
	            
	    		String Search = (String) player.getAttribute("Search");
	    		String SearchRsult = (String) player.getAttribute("SearchRsult");
	            // Check if we have any posts in the first place
	            try (ResultSet Result = NotesDataBaseAccess1.executeQuery(Search)) {
	            	
	            	NotesTextField.setVisible(true);
	            	
	            	int db_count = Result.getInt(1);
	            	
	            	// Total number of pages
	            	int page_max = (db_count+ limit - 1) / limit;
	            	
	            	int page_now = PageNumber;
	            	
	            	// The page is not clamped to page_max here, so if notes were removed and the
	            	// page now exceeds the total, the list stays empty.
	            	if (page_now <= page_max) {
	            		
	            		// Calculate the first post that we need to show
	            		int start = (page_now - 1) * limit;
	            		
	            		//Page View Counter
	            		NotesTextField.setText("  Page "+Integer.toString(page_now)+" / "+Integer.toString(page_max)+"\n"+NotesTextField.getText());
	            		
	            		// Get only those post that we will show in this page.
	            		ResultSet Result2 = NotesDataBaseAccess2.executeQuery("SELECT * FROM "+SearchRsult+" ORDER BY ID DESC LIMIT "+Integer.toString(start)+", "+Integer.toString(limit));
	            		while (Result2.next()) {
	            			
	            			Row ++;
	            			
	            			setRowPosition = (Row*52)+78;
	            			
	            			UILabel NotesSelect = new UILabel();
	        				NotesSelect.style.textAlign.set(TextAnchor.MiddleCenter);
	        				NotesSelect.setFontColor(9, 9, 9,1);
	            			NotesSelect.setFontSize(12);
	        				NotesSelect.setBorder(2);
	    	        		NotesSelect.setBorderColor(999);
	    	        		NotesSelect.style.borderBottomColor.set(0f, 0f, 0.2f, 0.9f);
	    	        		NotesSelect.setBorderEdgeRadius(5f,false);
	    	        		NotesSelect.setSize(250, 50, false);
	    	        		NotesSelect.setBackgroundColor(0.2f, 0.2f, 0.2f,0.9f);
		            		NotesSelect.setPosition(24.5f, setRowPosition, false);
		            		NotesSelect.style.borderBottomWidth.set(5f);
		            		NotesSelect.hoverStyle.backgroundColor.set(0.2f, 0.2f, 0.2f, 0.9f);
		            		NotesSelect.hoverStyle.borderBottomWidth.set(5f);
		            		NotesSelect.hoverStyle.borderBottomColor.set(0.1f, 0.1f, 0.9f, 0.9f);
	    	        		NotesSelect.setClickable(true);
		            		NotesSelect.setText("<b>"+Result2.getString("NoteHedding")+"</b>\n"+Result2.getString("NoteAbout"));
		            		NotesTextField.addChild(NotesSelect);

		        			NotesSelectBottons.add(NotesSelect);
		        			NotesSelected.add(NotesSelect.getID()+","+Result2.getInt("ID"));
	        			
	            		}
	            		Result2.close();
	            	}
	            } catch (SQLException e) { e.printStackTrace(); }
			}
			
		    // Runs on every click, after the paging branches. Entries added by Next or Back during
		    // this same call are already in the list.
		    for(String NotesSeleted: NotesSelected) {  
		    	if(NotesSeleted != null) {
		      		
		    		// Each entry is "labelID,noteID": only the label's ID is compared with the click, and
		    		// only the note's ID is opened.
		    		String[] LabelAndNoteID= NotesSeleted.split(",", 0);
		    		int LabelID = Integer.parseInt(LabelAndNoteID[0]);
		    		String NoteID = LabelAndNoteID[1];
					    		
					        // At most the label that was actually clicked matches. Any other entry
					        // just skips to the next one.
					        if (eventID == LabelID)
					        {
					        	// Loads the full row of the chosen note, including the body text
					        	// that the list labels do not show.
					        	try (ResultSet Result = NotesDataBaseAccess1.executeQuery("SELECT * FROM `Notes` WHERE ID = '"+NoteID+"'")) {
					        	
					            	if (Result.next()) {
					            		
					            		// The Edit and Delete branches read this ID on later
					            		// clicks, so a note must be opened before either button
					            		// can act.
					            		player.setAttribute("GotNoteID", Result.getInt("ID"));
					            		
					            		PostedNotesTextField.setVisible(true);
					            		
					            		// Admins get the edit panel next to the note. For everyone
					            		// else it is hidden, in case an admin view left it open.
					            		if(player.isAdmin()) {
					            		
					            			PostedNotesEditTextField.setVisible(true);
					            			
					            		} else {
					            		
					            			PostedNotesEditTextField.setVisible(false);
					            			
					            		}
					            		
					            		PostedNoteHeadding.setText(Result.getString("NoteHedding"));

					            		PostedNoteAbout.setText(Result.getString("NoteAbout"));
					            		
					            		String noteText = Result.getString("NoteText");
					            		
					                    // Wrap Note Text to fit in center with respact to maximum chars
					                    StringBuilder wrappedText = new StringBuilder();
					                    // Greedy word wrap at 55 characters. With a 50-character
					                    // line and a 6-letter word, 50+6+1 = 57 exceeds 55, so the
					                    // word starts a new line. A single word longer than 55
					                    // stays whole on its own line.
					                    String[] words = noteText.split(" ");
					                    StringBuilder line = new StringBuilder();
					                    int lineLength = 0;
					                    int maxChars = 55;
					                    
					                    for (String word : words) {
					                        int wordLength = word.length();
					                        // The first word of a line is always taken, whatever
					                        // its length. This is what keeps over-long words from
					                        // looping or being dropped.
					                        if (lineLength == 0) {
					                            line.append(word);
					                            lineLength = wordLength;
					                        } else if (lineLength + wordLength + 1 <= maxChars) {
					                            line.append(" ").append(word);
					                            lineLength += wordLength + 1;
					                        } else {
					                            wrappedText.append(line).append("\n");
					                            line = new StringBuilder(word);
					                            lineLength = wordLength;
					                        }
					                    }
					                    
					                    // The last line is still in the buffer and has no trailing
					                    // newline, so it is appended here.
					                    wrappedText.append(line);

					            		PostedNote.setText(wrappedText.toString());
					            		
					            		// Each callback stores whatever text the client sends back
					            		// as a player attribute. The setText calls after them fill
					            		// the edit fields with the stored note.
					            		PostedNotesID.getCurrentText(player, PostedNotesIDText -> {
								
											player.setAttribute("PostedNotesIDText", PostedNotesIDText);
											
										});
					            		PostedNotesID.setText(Result.getString("NoteHedding"));
					            		
					            		AboutPostedNotesID.getCurrentText(player, AboutPostedNotesIDText -> {
								
											player.setAttribute("AboutPostedNotesIDText", AboutPostedNotesIDText);
											
										});					            		
					            		AboutPostedNotesID.setText(Result.getString("NoteAbout"));
					            		
					            		MainPostedNotesID.getCurrentText(player, MainPostedNotesIDText -> {
								
											player.setAttribute("MainPostedNotesIDText", MainPostedNotesIDText);
											
										});				
					            		MainPostedNotesID.setText(Result.getString("NoteText"));
					            		
					            	}
					            	
					        	} catch (SQLException e) {
					        		e.printStackTrace();
								}
					        	
								// This page's labels are taken off the list panel before the panel
								// is hidden behind the opened note.
								for(UILabel NotesSelect: CopyNotesSelectBottons) {  
									if(NotesSelect != null) {

										NotesSelect.removeFromParent();
										
									}
								}
					            			
								// Close Notes Menu
								NotesTextField.setVisible(false);
					        }  
		    	}
		    }
		    
		    // Closes the note view and the edit panel together, and frees the mouse.
		    if(event.getUIElement().getID() == PostedNotesExitButtonID ) {
				
				PostedNotesTextField.setVisible(false);
				PostedNotesEditTextField.setVisible(false);
				player.setMouseCursorVisible(false);
	    		
			}
		    
		    // Rewrites the note opened last, but only if its row still exists.
		    if(event.getUIElement().getID() == NotesEditButtonID ) {
			    
		    	// Set when a note was opened. Without an opened note this attribute is absent and
		    	// the unboxing cast fails.
		    	int GotID = (int) player.getAttribute("GotNoteID");
		    	
		    	try (ResultSet Result = NotesDataBaseAccess1.executeQuery("SELECT * FROM `Notes` WHERE ID = '"+GotID+"'")) {
		        	
			    if (Result.next()) {
			    	
			    	// Each of the three fields is read in its own callback. Each callback updates
			    	// one column and the matching label on its own, so the three updates can
			    	// finish in any order.
			    	PostedNotesID.getCurrentText(player, PostedNotesIDText -> {
			
						player.setAttribute("PostedNotesIDText", PostedNotesIDText);
						PostedNoteHeadding.setText(PostedNotesIDText);
						
						NotesDataBaseAccess2.executeUpdate("UPDATE Notes SET NoteHedding = '"+escapeSql(PostedNotesIDText)+"' WHERE ID = '"+GotID+"'");
					});
					      
					AboutPostedNotesID.getCurrentText(player, AboutPostedNotesIDText -> {
			
						player.setAttribute("AboutPostedNotesIDText", AboutPostedNotesIDText);
						
						PostedNoteAbout.setText(AboutPostedNotesIDText);
						
						NotesDataBaseAccess3.executeUpdate("UPDATE Notes SET NoteAbout = '"+escapeSql(AboutPostedNotesIDText)+"' WHERE ID = '"+GotID+"'");
					});
						          		
					MainPostedNotesID.getCurrentText(player, MainPostedNotesIDText -> {
			
						player.setAttribute("MainPostedNotesIDText", MainPostedNotesIDText);
						
	                    // Wrap Note Text to fit in center with respact to maximum chars
	                    StringBuilder wrappedText = new StringBuilder();
	                    // Same 55-character wrap as when opening a note, so the edited text looks
	                    // the same as a freshly opened one.
	                    String[] words = MainPostedNotesIDText.split(" ");
	                    StringBuilder line = new StringBuilder();
	                    int lineLength = 0;
	                    int maxChars = 55;
	                    
	                    for (String word : words) {
	                        int wordLength = word.length();
	                        if (lineLength == 0) {
	                            line.append(word);
	                            lineLength = wordLength;
	                        } else if (lineLength + wordLength + 1 <= maxChars) {
	                            line.append(" ").append(word);
	                            lineLength += wordLength + 1;
	                        } else {
	                            wrappedText.append(line).append("\n");
	                            line = new StringBuilder(word);
	                            lineLength = wordLength;
	                        }
	                    }
	                    
	                    wrappedText.append(line);
	                    
	                    PostedNote.setText(wrappedText.toString());
						
						// The unwrapped text is what gets stored. Wrapping is applied only to the
						// shown label.
						NotesDataBaseAccess3.executeUpdate("UPDATE Notes SET NoteText = '"+escapeSql(MainPostedNotesIDText)+"' WHERE ID = '"+GotID+"'");
					});
					
					}
					
		    	} catch (SQLException e) {
		    		e.printStackTrace();
				}
				
			}
		    
		    // Deletes the note opened last, but only if its row still exists. The list panel is
		    // not rebuilt here.
		    if(event.getUIElement().getID() == NotesDeleteButtonID ) {
			    
		    	int GotID = (int) player.getAttribute("GotNoteID");
		    	
		    	try (ResultSet Result = NotesDataBaseAccess1.executeQuery("SELECT * FROM `Notes` WHERE ID = '"+GotID+"'")) {
		        	
			    if (Result.next()) {
			    	
					// The row lookup above is what keeps this delete and the message from running
					// for a note that is already gone.
					NotesDataBaseAccess2.executeUpdate("DELETE FROM `Notes` WHERE ID = '"+GotID+"'");
					
					PostedNotesTextField.setVisible(false);
					PostedNotesEditTextField.setVisible(false);
					player.setMouseCursorVisible(false);
					
					player.sendYellMessage("Note Deleted", 3f,true);
					
		    	  }
		    	  
		    	} catch (SQLException e) {
		    		e.printStackTrace();
				}     
		    }
		}
	}
}
