package org.belrerio.setppcontactjj.anzeige.settings;

import java.awt.FlowLayout;
import java.io.File;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.belrerio.setppcontactjj.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppcontactjj.anzeige.ressource.AnzeigeResource;

/**
 * The time-out sound: on or off, and its WAV file. Each change is saved at once.
 */
public class SettingsSounds extends JFrame {

	/**
	 * Must change whenever the serialized form of this frame changes.
	 */
	private static final long serialVersionUID = 3165740317425318203L;

	private JCheckBox soundOn = new JCheckBox("Sound at time out");
	private JLabel soundFile = new JLabel(AnzeigePropertiesHelper.getPpsoundfile());

	public SettingsSounds() {
		super(AnzeigeResource.getResourceString("general.sounds"));
		setLayout(new FlowLayout());
		// Only the exact text "true" switches the sound on, so "TRUE" or "yes" counts as off; a
		// null setting would throw here.
		soundOn.setSelected(AnzeigePropertiesHelper.getPpsoundon().equals("true"));
		soundOn.addActionListener(e -> {
			AnzeigePropertiesHelper.setPpsoundon(String.valueOf(soundOn.isSelected()));
			AnzeigePropertiesHelper.saveAnzeigeProps();
		});
		JButton choose = new JButton("WAV file...");
		choose.addActionListener(e -> {
			JFileChooser chooser = new JFileChooser();
			chooser.setFileFilter(new FileNameExtensionFilter("WAV", "wav"));
			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				soundFile.setText(chooser.getSelectedFile().getPath());
				AnzeigePropertiesHelper.setPpsoundfile(soundFile.getText());
				AnzeigePropertiesHelper.saveAnzeigeProps();
				// Resizes the frame so a longer path in the label is not cut off.
				pack();
			}
		});
		add(soundOn);
		add(choose);
		add(soundFile);
		pack();
		setVisible(true);
	}

	/**
	 * Plays the time-out sound once, when it is switched on. Where that fails, for example on a
	 * machine without an audio device, the reason is printed and the panel goes on.
	 */
	public static void playTimeout() {
		// Same rule as the check box: anything but exactly "true" means no sound.
		if (!AnzeigePropertiesHelper.getPpsoundon().equals("true")) {
			return;
		}
		try {
			Clip clip = AudioSystem.getClip();
			// Closing on STOP frees the audio line once the clip has played through, so repeated
			// time-outs do not pile up open lines.
			clip.addLineListener(e -> {
				if (e.getType() == LineEvent.Type.STOP) {
					clip.close();
				}
			});
			// A missing file or a format the sound system cannot read throws here and ends in the
			// catch below.
			clip.open(AudioSystem.getAudioInputStream(new File(AnzeigePropertiesHelper.getPpsoundfile())));
			clip.start();
		} catch (Exception e) {
			System.err.println("Time-out sound not played: " + e);
		}
	}
}
