package org.belrerio.setppcontactjj.anzeige.utils;

/**
 * Stand-in: the real encoding of the panel's hidden strings is not part of this project, and by
 * the owner's rule nothing here decodes them. Both calls hand their text back unchanged.
 */
public class Passwort {

	public static String obfuscate(String text) {
		return text;
	}

	public static String deobfuscate(String text) {
		return text;
	}
}
