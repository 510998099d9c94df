/*
 * Builds the notes interface for one connecting player. It creates a small panel shown with the
 * inventory that holds a Help label, plus three panels that start hidden: one for searching and
 * paging notes, one for reading a posted note, and one for editing or deleting a note. Most
 * elements are stored on the player as attributes under their variable name. Buttons and text
 * fields also store their element ID under that name followed by "ID". The Help label is kept only
 * by its ID. These string keys are the only handle other code gets on the elements, so renaming
 * one breaks any lookup that still uses the old string. In the size and position calls, false
 * gives pixels and true gives percentages of the screen.
 */
package notes;

import java.sql.SQLException;

import net.risingworld.api.Plugin;
import net.risingworld.api.assets.TextureAsset;
import net.risingworld.api.events.player.PlayerConnectEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.ui.UIElement;
import net.risingworld.api.ui.UILabel;
import net.risingworld.api.ui.UITarget;
import net.risingworld.api.ui.UITextField;
import net.risingworld.api.ui.style.Font;
import net.risingworld.api.ui.style.ScaleMode;
import net.risingworld.api.ui.style.TextAnchor;

/**
 * Extends Notes so that it shares the protected static fields declared there, including plugin.
 */
public class CreateMenu extends Notes {
    /**
     * Writes the static field shared with Notes, so the class and all its instances see the plugin
     * most recently passed in; Menu reads it to build the asset path.
     */
    public CreateMenu(Plugin plugin) {
        CreateMenu.plugin = plugin;
    }

    /**
     * Builds and registers the whole interface in one pass. Calling it again for the same player
     * adds a second set of elements and points the attributes at the new ones; nothing here
     * removes the first set.
     */
    public void Menu(PlayerConnectEvent event) throws SQLException {
        Player player = event.getPlayer();

        // Loaded once and used as the background of both the inventory panel and the posted-note
        // panel.
        TextureAsset NoteBackGround = TextureAsset.loadFromFile(plugin.getPath() + "/Assets/NoteBackGround.jpg");
        UIElement NotesMenu = new UIElement();
        // Only this panel goes to the inventory target. The other three top-level panels are added
        // without a target and start hidden, so at first the Help label is all the player gets.
        player.addUIElement(NotesMenu, UITarget.Inventory);
        NotesMenu.setSize(200, 65, false);
        NotesMenu.setClickable(false);
        // The panel is 200 by 65 pixels in size, placed at 20 percent across and 5 percent down.
        NotesMenu.setPosition(20, 5, true);
        NotesMenu.setBorderEdgeRadius(5, false);
        NotesMenu.setBorder(3);
        NotesMenu.setBorderColor(888);
        NotesMenu.style.backgroundImage.set(NoteBackGround);
        NotesMenu.style.backgroundImageScaleMode.set(ScaleMode.StretchToFill);
        NotesMenu.setBackgroundColor(0.1f, 0.1f, 0.1f, 0.95f);
        NotesMenu.setVisible(true);

        player.setAttribute("NotesMenu", NotesMenu);

        // Create Notes Open Button
        UILabel OpenNotesMenu = new UILabel();
        OpenNotesMenu.setClickable(true);
        OpenNotesMenu.setText("<b> Help </b>");
        OpenNotesMenu.setFont(Font.Medieval);
        OpenNotesMenu.style.textAlign.set(TextAnchor.MiddleCenter);
        OpenNotesMenu.setFontColor(9, 9, 9, 1);
        OpenNotesMenu.setFontSize(16);
        // A 180 by 45 label at 7, 6 leaves 13 pixels free on the right (200 - 187) and 14 below
        // (65 - 51) inside its 200 by 65 parent.
        OpenNotesMenu.setSize(180, 45, false);
        OpenNotesMenu.setBorder(2);
        OpenNotesMenu.setBorderColor(999);
        OpenNotesMenu.setBackgroundColor(500);
        OpenNotesMenu.setPosition(7, 6, false);
        OpenNotesMenu.style.borderBottomWidth.set(5);
        OpenNotesMenu.hoverStyle.backgroundColor.set(0.2f, 0.2f, 0.2f, 0.9f);
        OpenNotesMenu.hoverStyle.borderBottomWidth.set(5);
        OpenNotesMenu.hoverStyle.borderBottomColor.set(0.1f, 0.1f, 0.9f, 0.9f);
        NotesMenu.addChild(OpenNotesMenu);

        // Only the ID of the Help label is stored, not the label itself.
        player.setAttribute("OpenNotesMenuID", OpenNotesMenu.getID());

        // Create Notes text field
        UILabel NotesTextField = new UILabel();
        player.addUIElement(NotesTextField);
        // Starts hidden; nothing in this method makes it visible.
        NotesTextField.setVisible(false);
        // The panel is 300 by 665 pixels at 42.5 percent across, and the controls added to it
        // below are placed in pixels within it.
        NotesTextField.setSize(300, 665, false);
        NotesTextField.setPosition(42.5f, 25, true);
        NotesTextField.setBorderEdgeRadius(5, false);
        NotesTextField.setBorder(3);
        NotesTextField.setBorderColor(888);
        NotesTextField.setBackgroundColor(0.1f, 0.1f, 0.1f, 0.9f);
        NotesTextField.setPickable(true);

        player.setAttribute("NotesTextField", NotesTextField);

        // Create Notes menu Search button
        UILabel NotesSearchButton = new UILabel();
        NotesSearchButton.setText("<b> Search </b>");
        NotesSearchButton.style.textAlign.set(TextAnchor.MiddleCenter);
        NotesSearchButton.setFontColor(9, 9, 9, 1);
        NotesSearchButton.setFontSize(10);
        NotesSearchButton.setBorder(2);
        NotesSearchButton.setBorderColor(999);
        NotesSearchButton.style.borderBottomColor.set(0.0f, 0.0f, 0.2f, 0.9f);
        NotesSearchButton.setBorderEdgeRadius(5, false);
        NotesSearchButton.setSize(250, 30, false);
        NotesSearchButton.setBackgroundColor(0.2f, 0.4f, 0.2f, 0.9f);
        // At x 24.5 with width 250, the button ends at 274.5, leaving 24.5 and 25.5 pixels on
        // either side in the 300-wide panel. The search field and the Add Note button use the same
        // x and width, so all three line up.
        NotesSearchButton.setPosition(24.5f, 60, false);
        NotesSearchButton.style.borderBottomWidth.set(5);
        NotesSearchButton.hoverStyle.backgroundColor.set(0.2f, 0.6f, 0.2f, 0.9f);
        NotesSearchButton.hoverStyle.borderBottomWidth.set(5);
        NotesSearchButton.hoverStyle.borderBottomColor.set(0.1f, 0.1f, 0.9f, 0.9f);
        NotesSearchButton.setClickable(true);
        NotesTextField.addChild(NotesSearchButton);

        player.setAttribute("NotesSearchButton", NotesSearchButton);
        player.setAttribute("NotesSearchButtonID", NotesSearchButton.getID());

        // Create Exit button in Notes TextField
        UILabel NotesExitButton = new UILabel();
        NotesExitButton.setClickable(true);
        NotesExitButton.setFontColor(50, 999, 999, 50);
        NotesExitButton.setRichTextEnabled(true);
        NotesExitButton.setFontSize(18);
        NotesExitButton.setText("<b> X </b>");
        NotesExitButton.hoverStyle.color.set(1f,0,0,1f);
        // At x 270 in a 300-pixel-wide panel, the X sits near the top-right corner.
        NotesExitButton.setPosition(270, 2, false);
        NotesTextField.addChild(NotesExitButton);

        player.setAttribute("NotesExitButton", NotesExitButton);
        player.setAttribute("NotesExitButtonID", NotesExitButton.getID());

        // Create Notes menu Next button
        UILabel NotesNextButton = new UILabel();
        NotesNextButton.setText("<b> Next > </b>");
        NotesNextButton.style.textAlign.set(TextAnchor.MiddleCenter);
        NotesNextButton.setFontColor(9, 9, 9, 1);
        NotesNextButton.setFontSize(10);
        NotesNextButton.setBorder(2);
        NotesNextButton.setBorderColor(999);
        NotesNextButton.style.borderBottomColor.set(0.0f, 0.0f, 0.2f, 0.9f);
        NotesNextButton.setBorderEdgeRadius(5, false);
        NotesNextButton.setSize(124, 25, false);
        NotesNextButton.setBackgroundColor(0.2f, 0.4f, 0.2f, 0.9f);
        // Back spans 24.5 to 148.5 and Next spans 150.5 to 274.5, with a 2-pixel gap between them,
        // so together they match the 250-pixel width of the controls above. At y 615 with height
        // 25 they end at 640, inside the 665-pixel panel.
        NotesNextButton.setPosition(150.5f, 615, false);
        NotesNextButton.style.borderBottomWidth.set(5);
        NotesNextButton.hoverStyle.backgroundColor.set(0.2f, 0.6f, 0.2f, 0.9f);
        NotesNextButton.hoverStyle.borderBottomWidth.set(5);
        NotesNextButton.hoverStyle.borderBottomColor.set(0.1f, 0.1f, 0.9f, 0.9f);
        NotesNextButton.setClickable(true);
        NotesTextField.addChild(NotesNextButton);

        player.setAttribute("NotesNextButton", NotesNextButton);
        player.setAttribute("NotesNextButtonID", NotesNextButton.getID());

        // Create Notes menu Back button
        UILabel NotesBackButton = new UILabel();
        NotesBackButton.setText("<b> < Back </b>");
        NotesBackButton.style.textAlign.set(TextAnchor.MiddleCenter);
        NotesBackButton.setFontColor(9, 9, 9, 1);
        NotesBackButton.setFontSize(10);
        NotesBackButton.setBorder(2);
        NotesBackButton.setBorderColor(999);
        NotesBackButton.style.borderBottomColor.set(0.0f, 0.0f, 0.2f, 0.9f);
        NotesBackButton.setBorderEdgeRadius(5, false);
        NotesBackButton.setSize(124, 25, false);
        NotesBackButton.setBackgroundColor(0.2f, 0.4f, 0.2f, 0.9f);
        NotesBackButton.setPosition(24.5f, 615, false);
        NotesBackButton.style.borderBottomWidth.set(5);
        NotesBackButton.hoverStyle.backgroundColor.set(0.2f, 0.6f, 0.2f, 0.9f);
        NotesBackButton.hoverStyle.borderBottomWidth.set(5);
        NotesBackButton.hoverStyle.borderBottomColor.set(0.1f, 0.1f, 0.9f, 0.9f);
        NotesBackButton.setClickable(true);
        NotesTextField.addChild(NotesBackButton);

        player.setAttribute("NotesBackButton", NotesBackButton);
        player.setAttribute("NotesBackButtonID", NotesBackButton.getID());

        // Create Notes ID Text Entry Field
        UITextField NotesID = new UITextField();
        NotesID.setClickable(true);
        // Search input is capped at 55 characters; "Search" is only its starting text.
        NotesID.setMaxCharacters(55);
        NotesID.setText("Search");
        NotesID.setBorderColor(0x8f);
        NotesID.setSize(250, 31, false);
        NotesID.setPosition(24.5f, 25, false);
        // The callback runs when the client reports the field's current text. It stores that text
        // under "NotesIDText" and echoes it to the player in chat. Only this one request is made
        // here, so the stored value is whatever the client reports at that time.
        NotesID.getCurrentText(player, NotesIDText -> {
            player.setAttribute("NotesIDText", NotesIDText);
            player.sendTextMessage("NotesID: " + NotesIDText);
        });

        NotesTextField.addChild(NotesID);

        player.setAttribute("NotesID", NotesID);
        player.setAttribute("NotesIDID", NotesID.getID());

        // Create Notes settings Button
        UILabel NotesSettingsButton = new UILabel();
        // The button is labelled Add Note but stored under the NotesSettingsButton keys; look it
        // up by those names.
        NotesSettingsButton.setText("<b> < Add Note > </b>");
        NotesSettingsButton.style.textAlign.set(TextAnchor.MiddleCenter);
        NotesSettingsButton.setFontColor(9, 9, 9, 1);
        NotesSettingsButton.setFontSize(10);
        NotesSettingsButton.setBorder(2);
        NotesSettingsButton.setBorderColor(999);
        NotesSettingsButton.style.borderBottomColor.set(0.0f, 0.0f, 0.2f, 0.9f);
        NotesSettingsButton.setBorderEdgeRadius(5, false);
        NotesSettingsButton.setSize(250, 30, false);
        NotesSettingsButton.setBackgroundColor(0.6f, 0.6f, 0.2f, 0.9f);
        // At y 91 it sits one pixel below the Search button, which spans 60 to 90. The search
        // field above that spans 25 to 56.
        NotesSettingsButton.setPosition(24.5f, 91, false);
        NotesSettingsButton.style.borderBottomWidth.set(5);
        NotesSettingsButton.hoverStyle.backgroundColor.set(0.8f, 0.8f, 0.2f, 0.9f);
        NotesSettingsButton.hoverStyle.borderBottomWidth.set(5);
        NotesSettingsButton.hoverStyle.borderBottomColor.set(0.1f, 0.1f, 0.9f, 0.9f);
        NotesSettingsButton.setClickable(true);
        NotesTextField.addChild(NotesSettingsButton);

        player.setAttribute("NotesSettingsButton", NotesSettingsButton);
        player.setAttribute("NotesSettingsButtonID", NotesSettingsButton.getID());

        // Create Posted Notes text field
        UILabel PostedNotesTextField = new UILabel();
        player.addUIElement(PostedNotesTextField);
        PostedNotesTextField.setVisible(false);
        // The panel is 800 by 600 pixels at 30 percent across and 10 percent down, and it starts
        // hidden like the other two panels added without a target.
        PostedNotesTextField.setSize(800, 600, false);
        PostedNotesTextField.setPosition(30, 10, true);
        PostedNotesTextField.style.backgroundImage.set(NoteBackGround);
        PostedNotesTextField.style.backgroundImageScaleMode.set(ScaleMode.StretchToFill);
        PostedNotesTextField.setBorderEdgeRadius(10, false);
        PostedNotesTextField.setBorder(3);
        PostedNotesTextField.setBorderColor(888);
        PostedNotesTextField.setBackgroundColor(0.1f, 0.1f, 0.1f, 0.9f);
        PostedNotesTextField.setPickable(true);

        player.setAttribute("PostedNotesTextField", PostedNotesTextField);

        // Create Posted notes Heading
        UILabel PostedNoteHeadding = new UILabel();
        PostedNoteHeadding.setClickable(false);
        PostedNoteHeadding.setFontColor(0,0,0, 1f);
        PostedNoteHeadding.setRichTextEnabled(true);
        PostedNoteHeadding.setFontSize(34);
        // "Hedding", "About" and "Text" are starting texts only; each label shows its starting
        // text until that text is set again.
        PostedNoteHeadding.setText("Hedding");
        PostedNoteHeadding.setFont(Font.Medieval);
        PostedNoteHeadding.style.textAlign.set(TextAnchor.MiddleCenter);
        // The heading gets no position or size. The About and note labels below use relative
        // positions 5, 10 and 5, 20 to sit lower in the panel.
        PostedNotesTextField.addChild(PostedNoteHeadding);

        player.setAttribute("PostedNoteHeadding", PostedNoteHeadding);

        // Create Posted Notes About
        UILabel PostedNoteAbout = new UILabel();
        PostedNoteAbout.setClickable(false);
        PostedNoteAbout.setFontColor(0,0,0, 1f);
        PostedNoteAbout.setRichTextEnabled(true);
        PostedNoteAbout.setFontSize(24);
        PostedNoteAbout.setText("About");
        PostedNoteAbout.setFont(Font.Medieval);
        PostedNoteAbout.setPosition(5, 10, true);
        PostedNotesTextField.addChild(PostedNoteAbout);

        player.setAttribute("PostedNoteAbout", PostedNoteAbout);

        // Create Posted Note
        UILabel PostedNote = new UILabel();
        PostedNote.setClickable(false);
        PostedNote.setFontColor(0,0,0, 1f);
        PostedNote.setRichTextEnabled(true);
        PostedNote.setFontSize(24);
        PostedNote.setText("Text");
        PostedNote.setFont(Font.Medieval);
        PostedNote.setPosition(5, 20, true);
        PostedNotesTextField.addChild(PostedNote);

        player.setAttribute("PostedNote", PostedNote);

        // Create Posted Notes menu exit button
        UILabel PostedNotesExitButton = new UILabel();
        PostedNotesExitButton.setClickable(true);
        PostedNotesExitButton.setFontColor(50, 999, 999, 50);
        PostedNotesExitButton.setRichTextEnabled(true);
        PostedNotesExitButton.setFontSize(18);
        PostedNotesExitButton.setText("<b> X </b>");
        PostedNotesExitButton.hoverStyle.color.set(1f,0,0,1f);
        // At x 770 in the 800-pixel-wide panel, the X sits near the top-right corner, as 270 does
        // in the 300-wide search panel.
        PostedNotesExitButton.setPosition(770, 2, false);
        PostedNotesTextField.addChild(PostedNotesExitButton);

        player.setAttribute("PostedNotesExitButton", PostedNotesExitButton);
        player.setAttribute("PostedNotesExitButtonID", PostedNotesExitButton.getID());

        // Create Posted Notes Edit TextField
        UILabel PostedNotesEditTextField = new UILabel();
        player.addUIElement(PostedNotesEditTextField);
        PostedNotesEditTextField.setVisible(false);
        // The panel is 800 by 250 pixels, at the same 30 percent across and the same width as the
        // posted-note panel, and 67.5 percent down.
        PostedNotesEditTextField.setSize(800, 250, false);
        PostedNotesEditTextField.setPosition(30, 67.5f, true);
        PostedNotesEditTextField.setBorderEdgeRadius(5, false);
        PostedNotesEditTextField.setBorder(3);
        PostedNotesEditTextField.setBorderColor(888);
        PostedNotesEditTextField.setBackgroundColor(0.1f, 0.1f, 0.1f, 0.9f);
        PostedNotesEditTextField.setPickable(true);

        player.setAttribute("PostedNotesEditTextField", PostedNotesEditTextField);

        // Create Posted Notes Edit TextField Text - Notes Heading
        UITextField PostedNotesID = new UITextField();
        PostedNotesID.setClickable(false);
        // Heading and About text are capped at 25 characters each and the main text at 1000. Only
        // the main field is multi-line.
        PostedNotesID.setMaxCharacters(25);
        PostedNotesID.setText("Headding Name");
        PostedNotesID.setBorderColor(0x8f);
        PostedNotesID.setSize(300, 31, false);
        PostedNotesID.setPosition(15, 15, false);
        // This is the same one-off text request as the search field, storing the reported text
        // under "PostedNotesIDText" and echoing it in chat.
        PostedNotesID.getCurrentText(player, PostedNotesIDText -> {
            player.setAttribute("PostedNotesIDText", PostedNotesIDText);
            player.sendTextMessage("PostedNotesID: " + PostedNotesIDText);
        });

        PostedNotesEditTextField.addChild(PostedNotesID);
        player.setAttribute("PostedNotesID", PostedNotesID);
        player.setAttribute("PostedNotesIDID", PostedNotesID.getID());

        // Create Posted Notes Edit TextField Text - Note About
        UITextField AboutPostedNotesID = new UITextField();
        AboutPostedNotesID.setClickable(false);
        AboutPostedNotesID.setMaxCharacters(25);
        AboutPostedNotesID.setText("About posted note");
        AboutPostedNotesID.setBorderColor(0x8f);
        AboutPostedNotesID.setSize(300, 31, false);
        AboutPostedNotesID.setPosition(15, 50, false);
        // The reported About text is stored under "AboutPostedNotesIDText".
        AboutPostedNotesID.getCurrentText(player, AboutPostedNotesIDText -> {
            player.setAttribute("AboutPostedNotesIDText", AboutPostedNotesIDText);
            player.sendTextMessage("AboutPostedNotesID: " + AboutPostedNotesIDText);
        });

        PostedNotesEditTextField.addChild(AboutPostedNotesID);
        player.setAttribute("AboutPostedNotesID", AboutPostedNotesID);
        player.setAttribute("AboutPostedNotesIDID", AboutPostedNotesID.getID());

        // Create Posted Notes Edit TextField Text - Note Main
        UITextField MainPostedNotesID = new UITextField();
        MainPostedNotesID.setClickable(false);
        MainPostedNotesID.setMaxCharacters(1000);
        MainPostedNotesID.setText("Main posted note");
        MainPostedNotesID.setBorderColor(0x8f);
        MainPostedNotesID.setMultiLine(true);
        MainPostedNotesID.setSize(775, 200, false);
        MainPostedNotesID.setPosition(15, 90, false);
        // The reported main text is stored under "MainPostedNotesIDText".
        MainPostedNotesID.getCurrentText(player, MainPostedNotesIDText -> {
            player.setAttribute("MainPostedNotesIDText", MainPostedNotesIDText);
            player.sendTextMessage("MainPostedNotesID: " + MainPostedNotesIDText);
        });

        PostedNotesEditTextField.addChild(MainPostedNotesID);
        player.setAttribute("MainPostedNotesID", MainPostedNotesID);
        player.setAttribute("MainPostedNotesIDID", MainPostedNotesID.getID());

        // Create Posted Notes Edit Confirm Button
        UILabel NotesEditButton = new UILabel();
        NotesEditButton.setText("<b> Edit </b>");
        NotesEditButton.style.textAlign.set(TextAnchor.MiddleCenter);
        NotesEditButton.setFontColor(9, 9, 9, 1);
        NotesEditButton.setFontSize(10);
        NotesEditButton.setBorder(2);
        NotesEditButton.setBorderColor(999);
        NotesEditButton.style.borderBottomColor.set(0.0f, 0.0f, 0.2f, 0.9f);
        NotesEditButton.setBorderEdgeRadius(5, false);
        NotesEditButton.setSize(100, 30, false);
        NotesEditButton.setBackgroundColor(0.2f, 0.4f, 0.2f, 0.9f);
        // Edit spans x 680 to 780 and y 212 to 242, inside the 800 by 250 panel.
        NotesEditButton.setPosition(680, 212, false);
        NotesEditButton.style.borderBottomWidth.set(5);
        NotesEditButton.hoverStyle.backgroundColor.set(0.2f, 0.6f, 0.2f, 0.9f);
        NotesEditButton.hoverStyle.borderBottomWidth.set(5);
        NotesEditButton.hoverStyle.borderBottomColor.set(0.1f, 0.1f, 0.9f, 0.9f);
        NotesEditButton.setClickable(true);
        PostedNotesEditTextField.addChild(NotesEditButton);

        player.setAttribute("NotesEditButton", NotesEditButton);
        player.setAttribute("NotesEditButtonID", NotesEditButton.getID());

        // Create Posted Notes Edit Delete Button
        UILabel NotesDeleteButton = new UILabel();
        NotesDeleteButton.setText("<b> Delete </b>");
        NotesDeleteButton.style.textAlign.set(TextAnchor.MiddleCenter);
        NotesDeleteButton.setFontColor(9, 9, 9, 1);
        NotesDeleteButton.setFontSize(10);
        NotesDeleteButton.setBorder(2);
        NotesDeleteButton.setBorderColor(999);
        NotesDeleteButton.style.borderBottomColor.set(0.0f, 0.0f, 0.2f, 0.9f);
        NotesDeleteButton.setBorderEdgeRadius(5, false);
        NotesDeleteButton.setSize(100, 30, false);
        NotesDeleteButton.setBackgroundColor(0.4f, 0.4f, 0.2f, 0.9f);
        // Delete spans 575 to 675, leaving 5 pixels before Edit, and shares Edit's y range. Its
        // hover colour turns red, where the other buttons turn a brighter green.
        NotesDeleteButton.setPosition(575, 212, false);
        NotesDeleteButton.style.borderBottomWidth.set(5);
        NotesDeleteButton.hoverStyle.backgroundColor.set(0.6f, 0.2f, 0.2f, 0.9f);
        NotesDeleteButton.hoverStyle.borderBottomWidth.set(5);
        NotesDeleteButton.hoverStyle.borderBottomColor.set(0.1f, 0.1f, 0.9f, 0.9f);
        NotesDeleteButton.setClickable(true);
        PostedNotesEditTextField.addChild(NotesDeleteButton);

        player.setAttribute("NotesDeleteButton", NotesDeleteButton);
        player.setAttribute("NotesDeleteButtonID", NotesDeleteButton.getID());
    }
}
