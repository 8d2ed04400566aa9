/*
 * Shows a fixed caption above a number in a two-row grid. The number is set only from outside
 * through update, and nothing else in the panel changes after construction.
 */
package org.belrerio.setppcontactjj.anzeige.components;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setppcontactjj.anzeige.AnzeigeController;
import org.belrerio.setppcontactjj.anzeige.constants.MainConstants;

/***************************************************************
* Zeigt einen Text und darunter einen Zaehler an.<br/>
*****************************************************************/
public class AdvantageCompSimple extends JPanel {

	private static final long	serialVersionUID	= -1295753154920288726L;

	private int					mode				= AnzeigeController.DISPLAY_MODE;

	/**
	 * Overwritten by the foreground colour given to the constructor.
	 */
	private Color				textColor			= MainConstants.AKA_COLOR;

	/** Hintergrundfarbe der Komponente*/
	private Color				backgroundColor;

	private JLabel				textLabel			= new JLabel("");

	private JLabel				countLabel			= new JLabel("0");

	private JPanel				panel;

	private String				text				= "";

	public AdvantageCompSimple(Color background, Color foreground, int mode, String label)
	{
		this.backgroundColor = background;
		this.textColor = foreground;
		this.mode = mode;
		this.text = label;
		this.setOpaque(true);
		this.setBackground(backgroundColor);
		// The caption text must be stored before initComponent, which copies it into textLabel.
		initComponent();
	}

	/***************************************************************
	 * Layout der Komponente<br>
	 ****************************************************************/
	public void initComponent()
	{
		panel = new JPanel();
		panel.setBackground(this.backgroundColor);
		// Two rows, one column, no gaps: caption on top, count below.
		panel.setLayout(new GridLayout(2, 1, 0, 0));
		textLabel.setText(text);
		textLabel.setHorizontalAlignment(SwingConstants.CENTER);
		countLabel.setHorizontalAlignment(SwingConstants.CENTER);
		textLabel.setFont(MainConstants.DISPLAY_FONT_TICKER[mode]);
		countLabel.setFont(MainConstants.DISPLAY_FONT_TICKER[mode]);
		textLabel.setForeground(this.textColor);
		countLabel.setForeground(this.textColor);
		panel.add(textLabel);
		panel.add(countLabel);
		this.add(panel);
	}

	public void update(int count)
	{
		// Only the label text is changed and no count is stored, so any int is shown as given,
		// negative values included.
		countLabel.setText("" + count);
		countLabel.repaint();
	}

}
