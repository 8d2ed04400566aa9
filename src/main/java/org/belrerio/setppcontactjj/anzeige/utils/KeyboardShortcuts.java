/*
 * Builds a read-only table from AnzeigeController.COMMANDS in its own frame and shows it at once,
 * one row per entry, with each entry's second element under "Key" and its first under "Command".
 */
package org.belrerio.setppcontactjj.anzeige.utils;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.belrerio.setppcontactjj.anzeige.AnzeigeController;

/**
 * Lists the key of every operator command.
 */
public class KeyboardShortcuts extends JFrame {

	private static final long serialVersionUID = -5230581262310218467L;

	public KeyboardShortcuts() {
		super("Keyboard Shortcuts");
		String[][] rows = new String[AnzeigeController.COMMANDS.length][];
		for (int i = 0; i < rows.length; i++) {
			// Both elements are cast to String, so a non-String element fails here.
			rows[i] = new String[] { (String) AnzeigeController.COMMANDS[i][1], (String) AnzeigeController.COMMANDS[i][0] };
		}
		JTable table = new JTable(rows, new String[] { "Key", "Command" });
		table.setEnabled(false);
		add(new JScrollPane(table));
		pack();
		setVisible(true);
	}
}
