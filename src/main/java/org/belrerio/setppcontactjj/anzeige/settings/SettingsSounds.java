package org.belrerio.setppcontactjj.anzeige.settings;

public class SettingsSounds {
}
