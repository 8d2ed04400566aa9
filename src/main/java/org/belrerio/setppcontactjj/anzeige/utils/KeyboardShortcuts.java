package org.belrerio.setppcontactjj.anzeige.utils;

public class KeyboardShortcuts {
}
