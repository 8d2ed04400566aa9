package org.belrerio.setppcontactjj.anzeige.constants;

import java.awt.Color;
import java.awt.Font;

/**
 * Colours, the per-mode sizes and the languages of the panel. A mode is an index into the size
 * arrays: 0 is the smallest, 4 the largest.
 */
public class MainConstants {

	public static final Color AKA_COLOR = Color.RED;
	public static final Color AO_COLOR = new Color(30, 110, 255);
	// Uhr auf schwarzem und auf weissem Hintergrund
	public static final Color TIME_COLOR = Color.YELLOW;
	public static final Color TIME_COLOR_WHITE = Color.BLACK;
	public static final Color SANKTIONS_COLOR = Color.GRAY;

	/**
	 * Each array is indexed by mode, from the smallest size (0) to the largest (4).
	 */
	public static final Font[] DISPLAY_FONT_TICKER = fonts(12, 14, 18, 28, 40);
	public static final Font[] DISPLAY_FONT_AKAAO_TEXT = fonts(20, 30, 50, 90, 130);
	public static final Font[] DISPLAY_FONT_AKAAO_SANKTIONS_BIG = fonts(10, 12, 16, 20, 28);
	public static final Font[] DISPLAY_FONT_AKAAO_SANKTIONS_SMALL = fonts(9, 11, 14, 18, 24);

	// Segment7: min = thickness of a segment, max = scale of its length (pixels)
	public static final int[] DISPLAY_SEGMENT_MIN_FACTOR = { 2, 3, 5, 8, 11 };
	public static final int[] DISPLAY_SEGMENT_MAX_FACTOR = { 3, 5, 8, 11, 15 };

	/**
	 * Menu commands are matched against these names, and the chosen one is saved as the language.
	 * LANGUAGES_ICONS uses the same indexes.
	 */
	public static final String[] LANGUAGES = { "english", "deutsch" };
	public static final String[] LANGUAGES_ICONS = { "images/english.png", "images/deutsch.png" };

	private static Font[] fonts(int... sizes) {
		Font[] fonts = new Font[sizes.length];
		for (int i = 0; i < sizes.length; i++) {
			fonts[i] = new Font("Dialog", Font.BOLD, sizes[i]);
		}
		return fonts;
	}
}
