package org.belrerio.setppcontactjj.anzeige.settings;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import org.belrerio.setppcontactjj.anzeige.constants.MainConstants;
import org.belrerio.setppcontactjj.anzeige.interfaces.ITimer;
import org.belrerio.setppcontactjj.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppcontactjj.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppcontactjj.anzeige.utils.FehlerFenster;

/**
 * The break: its length in seconds, saved in the settings, and a countdown to 0:00 in a large
 * label. The match clock is not touched.
 */
public class SettingsBreak extends JFrame implements ITimer {

	private static final long serialVersionUID = -2371695387441902655L;

	/**
	 * Starts with the saved length.
	 */
	private JTextField length = new JTextField(AnzeigePropertiesHelper.getPpbreaktime(), 5);
	private JLabel timerLabel = new JLabel("0:00", SwingConstants.CENTER);
	private Timer timer;
	// Verbleibende Sekunden
	private int left;

	public SettingsBreak() {
		super(AnzeigeResource.getResourceString("general.break"));
		JButton start = new JButton("Start");
		start.addActionListener(e -> startBreak());
		JPanel settings = new JPanel(new FlowLayout());
		settings.add(new JLabel("Seconds"));
		settings.add(length);
		settings.add(start);
		timerLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_TEXT[3]);
		add(settings, BorderLayout.NORTH);
		add(timerLabel, BorderLayout.CENTER);
		pack();
		setVisible(true);
	}

	/**
	 * Saves the length and counts it down once a second; a length that is not a whole number of
	 * seconds shows a message and starts nothing.
	 */
	public void startBreak() {
		try {
			// Surrounding blanks are ignored, and negative lengths are rejected like text.
			left = Integer.parseInt(length.getText().trim());
			if (left < 0) {
				throw new NumberFormatException(length.getText());
			}
		} catch (NumberFormatException e) {
			new FehlerFenster("The break length must be a whole number of seconds.");
			return;
		}
		// Saved only once the length has been checked.
		AnzeigePropertiesHelper.setPpbreaktime(String.valueOf(left));
		AnzeigePropertiesHelper.saveAnzeigeProps();
		// A running countdown is stopped so a second Start does not run two timers.
		if (timer != null) {
			timer.stop();
		}
		// Minutes and two-digit seconds, e.g. 90 shows 1:30.
		updateTimerLabel(String.format("%d:%02d", left / 60, left % 60));
		// The Swing timer runs on the event dispatch thread. Its first tick comes one second after
		// the start.
		timer = new Timer(1000, e -> {
			left--;
			updateTimerLabel(String.format("%d:%02d", left / 60, left % 60));
			if (left <= 0) {
				timer.stop();
			}
		});
		timer.start();
	}

	@Override
	public void updateTimerLabel(String nextTime) {
		timerLabel.setText(nextTime);
	}
}
