package org.belrerio.setppcontactjj.anzeige.utils;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Shows a message in a window of its own that does not block the panel.
 */
public class FehlerFenster {

	public FehlerFenster(String message) {
		// createDialog hands back a modal dialog.
		JDialog dialog = new JOptionPane(message, JOptionPane.INFORMATION_MESSAGE).createDialog("SET Point Panel");
		// Without this, setVisible would block the caller until the message is closed.
		dialog.setModal(false);
		dialog.setVisible(true);
	}
}
