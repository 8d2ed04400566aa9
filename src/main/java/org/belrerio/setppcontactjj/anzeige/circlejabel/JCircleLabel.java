package org.belrerio.setppcontactjj.anzeige.circlejabel;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

/**
 * A label drawn as a circle filled with its background colour and outlined in its foreground
 * colour, with its text on top.
 */
public class JCircleLabel extends JLabel {

	private static final long serialVersionUID = 4431937626046318402L;

	public JCircleLabel(String text) {
		super(text);
	}

	/**
	 * A square a little larger than the text, so the circle surrounds it.
	 */
	@Override
	public Dimension getPreferredSize() {
		Dimension text = super.getPreferredSize();
		// Adds 4 pixels on each side, e.g. text 20×16 gives a 28×28 square.
		int size = Math.max(text.width, text.height) + 8;
		return new Dimension(size, size);
	}

	@Override
	protected void paintComponent(Graphics g) {
		// A copy, so the antialiasing hint does not reach the text painted by super afterwards.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// Two pixels smaller so the outline stays inside the bounds.
		int size = Math.min(getWidth(), getHeight()) - 2;
		int x = (getWidth() - size) / 2;
		int y = (getHeight() - size) / 2;
		g2.setColor(getBackground());
		g2.fillOval(x, y, size, size);
		g2.setColor(getForeground());
		g2.drawOval(x, y, size, size);
		g2.dispose();
		// The text is painted after the circle, so it lies on top.
		super.paintComponent(g);
	}
}
