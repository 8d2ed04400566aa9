package org.belrerio.setppcontactjj.anzeige.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.setppcontactjj.anzeige.constants.MainConstants;

/**
 * Draws a whole number in seven-segment digits. A text set with setAddstr stands in the label
 * left of the digits (the clock's decimal point).
 */
public class Segment7 extends JPanel {

	private static final long serialVersionUID = 6002245419327612711L;

	// Lit segments per digit, bit 0 to 6 = a (top), b, c, d (bottom), e, f, g (middle)
	private static final int[] DIGITS = { 0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F };

	private int value = 0;
	// So many digits are always reserved, e.g. two for 11
	private int digits;
	private Color colorfocus;
	private Color colornofocus;
	private boolean focus;
	// Dicke und Laenge eines Segments
	private int thickness;
	private int length;
	private JLabel ltime = new JLabel("");

	/**
	 * @param widthValue the widest number the segment keeps room for; it starts showing 0
	 * @param focus draws in colorfocus instead of colornofocus
	 * @param option2 a drawing option no caller sets; it changes nothing
	 * @param option3 likewise
	 * @param option4 likewise
	 * @param mode index into the segment factors of MainConstants
	 */
	public Segment7(int widthValue, Color colorfocus, Color colornofocus, boolean focus, boolean option2,
			boolean option3, boolean option4, int mode) {
		// The number of digits always reserved, e.g. widthValue 99 keeps room for two.
		this.digits = String.valueOf(widthValue).length();
		this.colorfocus = colorfocus;
		this.colornofocus = colornofocus;
		this.focus = focus;
		setOpaque(false);
		setLayout(new BorderLayout());
		ltime.setForeground(getColor());
		add(ltime, BorderLayout.WEST);
		setFactor(MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[mode], MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[mode]);
	}

	/**
	 * @param min thickness of a segment in pixels
	 * @param max a segment is five times this long
	 */
	public void setFactor(int min, int max) {
		thickness = min;
		// In mode 3 a segment is 8 pixels thick and 11 × 5 = 55 long.
		length = max * 5;
		revalidate();
		repaint();
	}

	public void setValue(int value) {
		// Preferred size depends on the digit count, so the layout is redone only when that count
		// changes.
		int before = String.valueOf(this.value).length();
		this.value = value;
		if (String.valueOf(value).length() != before) {
			revalidate();
		}
	}

	public void setColornofocus(Color colornofocus) {
		this.colornofocus = colornofocus;
		ltime.setForeground(getColor());
	}

	public void setAddstr(String addstr) {
		ltime.setText(addstr);
	}

	public JLabel getLtime() {
		return ltime;
	}

	private Color getColor() {
		return focus ? colorfocus : colornofocus;
	}

	private int getDigitsWidth(int count) {
		// Each digit is l + 2t wide with a 2t gap between digits. For two digits with t = 8 and l
		// = 55: 2 × 71 + 16 = 158.
		return count * (length + 2 * thickness) + (count - 1) * 2 * thickness;
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension label = ltime.getPreferredSize();
		int count = Math.max(digits, String.valueOf(value).length());
		return new Dimension(label.width + getDigitsWidth(count) + 2 * thickness,
				Math.max(label.height, 2 * length + 5 * thickness));
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		String text = String.valueOf(value);
		int t = thickness;
		int l = length;
		// The x, y, width and height of segments a to g, in the bit order of DIGITS.
		int[][] segments = { { t, 0, l, t }, { t + l, t, t, l }, { t + l, 2 * t + l, t, l }, { t, 2 * t + 2 * l, l, t },
				{ 0, 2 * t + l, t, l }, { 0, t, t, l }, { t, t + l, l, t } };
		int left = ltime.getWidth();
		// The digits are centred in the space right of the label.
		int x = left + (getWidth() - left - getDigitsWidth(text.length())) / 2;
		int y = (getHeight() - (2 * l + 3 * t)) / 2;
		g.setColor(getColor());
		for (int i = 0; i < text.length(); i++) {
			int lit = DIGITS[text.charAt(i) - '0'];
			for (int s = 0; s < segments.length; s++) {
				if ((lit & (1 << s)) != 0) {
					g.fillRect(x + segments[s][0], y + segments[s][1], segments[s][2], segments[s][3]);
				}
			}
			// The step is a digit's width plus the gap, matching getDigitsWidth.
			x += l + 4 * t;
		}
	}
}
