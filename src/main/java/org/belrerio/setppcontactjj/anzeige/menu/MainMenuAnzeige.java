/*
 * Builds the display window's menu bar. Most plain items only forward clicks to the ActionListener
 * passed in, which tells them apart by action command, and that defaults to the item's displayed,
 * often translated, text. The settings menu adds check boxes that write a property as "true" or
 * "false" and save the properties on every click. Some items also open a settings or shortcut
 * window themselves. The embedded flag drops the language menu and adds the winner-popup box, and
 * the controller is used only through notifyListener.
 */
package org.belrerio.setppcontactjj.anzeige.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.belrerio.setppcontactjj.anzeige.AnzeigeController;
import org.belrerio.setppcontactjj.anzeige.constants.MainConstants;
import org.belrerio.setppcontactjj.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppcontactjj.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppcontactjj.anzeige.settings.SettingsBreak;
import org.belrerio.setppcontactjj.anzeige.settings.SettingsSounds;
import org.belrerio.setppcontactjj.anzeige.utils.FehlerFenster;
import org.belrerio.setppcontactjj.anzeige.utils.KeyboardShortcuts;

/**
 * 
 * Main Menu for the AnzeigePane
 * 
 * 
 */
public class MainMenuAnzeige extends JMenuBar {

	/**
	 * Serial Version ID
	 */
	private static final long serialVersionUID = 2186548401516718681L;
	/**
	 * Kept as fields because each box's own listener reads its isSelected state when clicked.
	 */
	private JCheckBoxMenuItem maxPointsDisabledItem;
	private JCheckBoxMenuItem idleOtherColorItem;
	private JCheckBoxMenuItem blinkOnPointItem;
	private JCheckBoxMenuItem autoStartNextRoundItem;
	/**
	 * Created only in embedded mode; otherwise it stays null.
	 */
	private JCheckBoxMenuItem autoWinnerPopupItem;
	private JCheckBoxMenuItem simpleDesignItem;
    private JCheckBoxMenuItem hideRoundsItem;
    private JCheckBoxMenuItem hidePointsItem;

    /**
     * Used only by notifyListener.
     */
    private AnzeigeController controller;

	/**
	 * Menus appear left to right in build order: view, background, license, language (standalone
	 * only), settings, shortcuts and help.
	 */
	public MainMenuAnzeige(ActionListener listener, boolean embedded, AnzeigeController controller) {
		super();
		this.controller = controller;

        JMenu m = new JMenu(AnzeigeResource.getResourceString("nextfight.menu.view.main"));
        // Icon paths are relative to the working directory; ImageIcon throws nothing for a missing
        // file, and the icon simply shows no image.
        m.setIcon(new ImageIcon("images/application.png"));
        JMenuItem mi;

		// With no explicit action command the listener receives this item's translated text, so it
		// has to compare against the same resource string.
		mi = new JMenuItem(AnzeigeResource.getResourceString("general.autoadjust"));
		mi.setIcon(new ImageIcon("images/arrow_inout.png"));
		mi.addActionListener(listener);
		m.add(mi);

		m.addSeparator();

        mi = new JMenuItem(AnzeigeResource.getResourceString("nextfight.fullscreen.menu"));
        mi.setIcon(new ImageIcon("images/arrow_out.png"));
        mi.addActionListener(listener);
        m.add(mi);

		mi = new JMenuItem(AnzeigeResource.getResourceString("nextfight.menu.hideframeborder"));
		mi.setIcon(new ImageIcon("images/application_form_delete.png"));
		mi.addActionListener(listener);
		m.add(mi);

		mi = new JMenuItem(AnzeigeResource.getResourceString("nextfight.menu.showframeborder"));
		mi.setIcon(new ImageIcon("images/application_form_add.png"));
		mi.addActionListener(listener);
		m.add(mi);


        add(m);

        m = new JMenu(AnzeigeResource.getResourceString("main.menu.background"));
        m.setIcon(new ImageIcon("images/bg_edit.png"));
        mi = new JMenuItem(AnzeigeResource.getResourceString("main.menu.blackmode"));
        mi.setIcon(new ImageIcon("images/bg_black.png"));
        mi.addActionListener(listener);
        m.add(mi);

        mi = new JMenuItem(AnzeigeResource.getResourceString("main.menu.whitemode"));
        mi.setIcon(new ImageIcon("images/bg_white.png"));
        mi.addActionListener(listener);
        m.add(mi);

        add(m);

        m = new JMenu("Point Panel " + AnzeigeResource.getResourceString("license.manager.title"));
        m.setIcon(new ImageIcon("images/license_key.png"));
        m.addSeparator();

        mi = new JMenuItem(AnzeigeResource.getResourceString("license.manager.title"));
        mi.addActionListener(listener);
        m.add(mi);

        add(m);

        if (!embedded) {
            // Language
            m = new JMenu(AnzeigeResource.getResourceString("general.language"));

			/**
			 * Use heavyweight popups
			 */
			m.getPopupMenu().setLightWeightPopupEnabled(false);

            // LANGUAGES and LANGUAGES_ICONS are read with the same index, so the icon array needs
            // at least as many entries as the language array, or this loop throws
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < MainConstants.LANGUAGES.length; i++) {
                mi = new JMenuItem(MainConstants.LANGUAGES[i]);
                mi.setIcon(new ImageIcon(MainConstants.LANGUAGES_ICONS[i]));
                mi.addActionListener(listener);
                m.add(mi);
            }

            add(m);
        }


        m = new JMenu(AnzeigeResource.getResourceString("settings.others"));
        m.setIcon(new ImageIcon("images/Sknife.gif"));
        mi = new JMenuItem(AnzeigeResource.getResourceString("general.sounds"));
        mi.setIcon(new ImageIcon("images/sound.png"));
        mi.addActionListener(listener);
        // Each click reaches both the shared listener and this one, which opens a new
        // SettingsSounds window every time.
        mi.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent event) {
		    	new SettingsSounds();
			}
		});
        m.add(mi);
		// The label is fixed, not translated, so its command is always "logo".
		mi = new JMenuItem("logo");
		mi.setIcon(new ImageIcon("images/image.gif"));
		mi.addActionListener(listener);
		m.add(mi);
		m.addSeparator();
        mi = new JMenuItem(AnzeigeResource.getResourceString("general.break"));
        mi.addActionListener(listener);
        // Like the sounds item, each click also opens a new SettingsBreak window.
        mi.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent event) {
		    	new SettingsBreak();
			}
		});
        m.add(mi);
        m.addSeparator();

		/*
		 * Disable max ponits
		 */
		maxPointsDisabledItem = new JCheckBoxMenuItem(
				AnzeigeResource.getResourceString("maxpoints.disable"));
		// Setting the command explicitly keeps it equal to the resource text even if the label
		// changes later.
		maxPointsDisabledItem.setActionCommand(AnzeigeResource
				.getResourceString("maxpoints.disable"));
		// Writes "true" or "false" from the box state and saves at once; any exception from the
		// setter or the save is caught and dropped, and the box keeps the state it was clicked to.
		maxPointsDisabledItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					if (maxPointsDisabledItem.isSelected()) {
						AnzeigePropertiesHelper.setPpbjjdisablemaxpoints("true");
					} else {
						AnzeigePropertiesHelper
								.setPpbjjdisablemaxpoints("false");
					}
					AnzeigePropertiesHelper.saveAnzeigeProps();
				} catch (Exception e) {
				}
			}
		});
		// Only the exact, case-sensitive string "true" selects the box; any other stored value
		// leaves it clear.
		if (AnzeigePropertiesHelper.getPpbjjdisablemaxpoints().equals("true")) {
			// setSelected fires no ActionEvent, so restoring the state does not run the listener
			// or save again.
			maxPointsDisabledItem.setSelected(true);
		} else {
			maxPointsDisabledItem.setSelected(false);
		}
		m.add(maxPointsDisabledItem);

		/*
		 * Idle in other color
		 */
		idleOtherColorItem = new JCheckBoxMenuItem(AnzeigeResource.getResourceString("setting.color.id"));
		idleOtherColorItem.setActionCommand(AnzeigeResource.getResourceString("setting.color.id"));
		// Same save-on-click pattern, for the idle-color property.
		idleOtherColorItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					if (idleOtherColorItem.isSelected()) {
						AnzeigePropertiesHelper.setPpcoloridleothercolor("true");
					} else {
						AnzeigePropertiesHelper.setPpcoloridleothercolor("false");
					}
					AnzeigePropertiesHelper.saveAnzeigeProps();
				} catch (Exception e) {
				}
			}
		});
		if (AnzeigePropertiesHelper.getPpcoloridleothercolor().equals("true")) {
			idleOtherColorItem.setSelected(true);
		} else {
			idleOtherColorItem.setSelected(false);
		}
		m.add(idleOtherColorItem);

		/*
		 * Blink on points
		 */
		blinkOnPointItem = new JCheckBoxMenuItem(AnzeigeResource.getResourceString("setting.point.blink"));
		blinkOnPointItem.setActionCommand(AnzeigeResource.getResourceString("setting.point.blink"));
		// Same pattern, for the blink-on-point property.
		blinkOnPointItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					if (blinkOnPointItem.isSelected()) {
						AnzeigePropertiesHelper.setPpblinkonpoint("true");
					} else {
						AnzeigePropertiesHelper.setPpblinkonpoint("false");
					}
					AnzeigePropertiesHelper.saveAnzeigeProps();
				} catch (Exception e) {
				}
			}
		});
		if (AnzeigePropertiesHelper.getPpblinkonpoint().equals("true")) {
			blinkOnPointItem.setSelected(true);
		} else {
			blinkOnPointItem.setSelected(false);
		}
		m.add(blinkOnPointItem);

		/*
		 * Autostart next round
		 */
		autoStartNextRoundItem = new JCheckBoxMenuItem(
				AnzeigeResource.getResourceString("settings.nextround.auto"));
		autoStartNextRoundItem.setActionCommand(AnzeigeResource
				.getResourceString("settings.nextround.auto"));
		// Same pattern, for the auto-start-next-round property.
		autoStartNextRoundItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					if (autoStartNextRoundItem.isSelected()) {
						AnzeigePropertiesHelper
								.setPpautostartnextround("true");
					} else {
						AnzeigePropertiesHelper
								.setPpautostartnextround("false");
					}
					AnzeigePropertiesHelper.saveAnzeigeProps();
				} catch (Exception e) {
				}
			}
		});

		if (AnzeigePropertiesHelper.getPpautostartnextround().equals("true")) {
			autoStartNextRoundItem.setSelected(true);
		} else {
			autoStartNextRoundItem.setSelected(false);
		}

		m.add(autoStartNextRoundItem);

		/**
		 * Settings for winner popup window
		 */

		if (embedded) {
			// Exists only in embedded mode, so a standalone menu has no winner-popup setting.
			autoWinnerPopupItem = new JCheckBoxMenuItem(
					AnzeigeResource.getResourceString("settings.winnerpopup.auto"));
			autoWinnerPopupItem.setActionCommand(AnzeigeResource
					.getResourceString("settings.winnerpopup.auto"));
			autoWinnerPopupItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					try {
						if (autoWinnerPopupItem.isSelected()) {
							AnzeigePropertiesHelper
									.setPpautowinnerpopup("true");
						} else {
							AnzeigePropertiesHelper
									.setPpautowinnerpopup("false");
						}
						AnzeigePropertiesHelper.saveAnzeigeProps();
					} catch (Exception e) {
					}
				}
			});

			if (AnzeigePropertiesHelper.getPpautowinnerpopup().equals("true")) {
				autoWinnerPopupItem.setSelected(true);
			} else {
				autoWinnerPopupItem.setSelected(false);
			}

			m.add(autoWinnerPopupItem);
		}

		m.addSeparator();
		/**
		 * Simple Design
		 */
		simpleDesignItem = new JCheckBoxMenuItem("Use simple design");
		// This label is fixed English with no explicit command, so its text is also its command.
		simpleDesignItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					if (simpleDesignItem.isSelected()) {
						AnzeigePropertiesHelper
								.setPpusesimpledesign("true");
					} else {
						AnzeigePropertiesHelper
								.setPpusesimpledesign("false");
					}
					AnzeigePropertiesHelper.saveAnzeigeProps();
					// The restart message is shown only after the save returns; if saving throws,
					// no window appears.
					new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
				} catch (Exception e) {
				}
			}
		});

		if (AnzeigePropertiesHelper.getPpusesimpledesign().equals("true")) {
			simpleDesignItem.setSelected(true);
		} else {
			simpleDesignItem.setSelected(false);
		}
		m.add(simpleDesignItem);

        m.addSeparator();

		/**
		 * Hide points
		 */
		hidePointsItem = new JCheckBoxMenuItem("Hide points");
		// Here the state is restored before the listener is added; since setSelected fires no
		// ActionEvent, the order makes no difference.
		if (AnzeigePropertiesHelper.getPpishidepointsandpenatlies().equals("true")) {
			hidePointsItem.setSelected(true);
		} else {
			hidePointsItem.setSelected(false);
		}
		hidePointsItem.setActionCommand("Hide points");
		hidePointsItem.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent event) {
		    	try {
			    	if (hidePointsItem.isSelected()) {
			    		
			    		AnzeigePropertiesHelper.setPpishidepointsandpenatlies("true");
			    		
			        } else {
			    		
						AnzeigePropertiesHelper.setPpishidepointsandpenatlies("false");
			        }
			    	AnzeigePropertiesHelper.saveAnzeigeProps();
			    	// Only this box broadcasts: after saving, event 171 goes to the controller's
			    	// listeners with an empty message, and it is not sent if saving throws.
			    	// UndoComponent has no partner for 171, so this change is not undoable.
			    	notifyListener(171);
		    	}catch(Exception e){}
			}
		});
		m.add(hidePointsItem);

        m.addSeparator();

        /**
         * Hide rounds
         */
        hideRoundsItem = new JCheckBoxMenuItem("Hide Rounds");
        // Unlike the boxes above, this one saves nothing itself; its state is read from the
        // hide-rounds property, but clicks only reach the shared listener as "Hide Rounds".
        hideRoundsItem.addActionListener(listener);
        if (AnzeigePropertiesHelper.getPphiderounds().equals("true")) {
            hideRoundsItem.setSelected(true);
        } else {
            hideRoundsItem.setSelected(false);
        }
        m.add(hideRoundsItem);

		add(m);


		/**
		 * Keyboard shortcuts
		 */
		m = new JMenu("");
		m.setIcon(new ImageIcon("images/keyboard.png"));
		mi = new JMenuItem("Keyboard Shortcuts");
		mi.setIcon(new ImageIcon("images/keyboard.png"));
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Opens a new KeyboardShortcuts window on each click; the shared listener is not
				// attached to this item.
				new KeyboardShortcuts();
			}
		});
		m.add(mi);

		add(m);

        m = new JMenu("?");
        m.addSeparator();
        // The command is the translated prefix plus the fixed suffix, so the listener has to match
        // the whole combined string.
        mi = new JMenuItem(AnzeigeResource
				.getResourceString("main.menu.help.about")
				+ " SET Point Panel ContactJJ");
        mi.addActionListener(listener);
        m.add(mi);

        add(m);
    }

	/**
	 * Notifies the controller's listeners of the given event
	 */
	public void notifyListener(int event) {
		// Sends the code with an empty message to every listener the controller notifies for it.
		controller.notifyListeners(event, "");
	}


    /**
     * Buttons go after the last menu added, so they appear to the right of the "?" menu.
     */
    public void addButton(JButton button) {
        add(button);
    }
}
