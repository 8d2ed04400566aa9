package org.belrerio.setppcontactjj.anzeige;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsDevice;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.belrerio.setppcontactjj.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppcontactjj.anzeige.components.AKAComponent;
import org.belrerio.setppcontactjj.anzeige.components.AKAWarningFoulComponent;
import org.belrerio.setppcontactjj.anzeige.components.AOComponent;
import org.belrerio.setppcontactjj.anzeige.components.AOWarningFoulComponent;
import org.belrerio.setppcontactjj.anzeige.components.AdvantageCompSimple;
import org.belrerio.setppcontactjj.anzeige.components.ClockComponent;
import org.belrerio.setppcontactjj.anzeige.components.LogComponent;
import org.belrerio.setppcontactjj.anzeige.components.UndoComponent;
import org.belrerio.setppcontactjj.anzeige.constants.MainConstants;
import org.belrerio.setppcontactjj.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppcontactjj.anzeige.matchtime.MatchtimeHelper;
import org.belrerio.setppcontactjj.anzeige.menu.MainMenuAnzeige;
import org.belrerio.setppcontactjj.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppcontactjj.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppcontactjj.anzeige.settings.SettingsSounds;
import org.belrerio.setppcontactjj.anzeige.utils.FehlerFenster;

import de.schlichtherle.license.LicenseContent;

/**
 * Event hub and start of the panel. Every component registers itself in one of the per-mode
 * lists and talks only through notifyListeners. Opens the audience display (logging false) and
 * the operator's window (logging true, with the log and the undo).
 */
public class AnzeigeController implements ActionListener
{

	// Index in die Groessen von MainConstants
	public static final int DISPLAY_MODE = 3;
	/**
	 * DISPLAY_MODE and OPERATOR_MODE index the per-mode sizes, e.g. DISPLAY_FONT_AKAAO_TEXT gives
	 * 90 for the display (3) and 30 for the operator (1).
	 */
	public static final int OPERATOR_MODE = 1;

	/**
	 * Shown in the About dialog.
	 */
	public static final String VERSION = "1.0";

	/**
	 * The operator's commands: label, key and the event they send. The buttons, the keys of both
	 * windows and the KeyboardShortcuts window all read this table.
	 */
	public static final Object[][] COMMANDS = {
			{ "Red +1", "1", 166 }, { "Red +2", "2", 99 }, { "Red +3", "3", 100 }, { "Red +4", "4", 101 }, { "Red quick +1", "Q", 3 },
			{ "Red -1", "shift 1", 168 }, { "Red -2", "shift 2", 105 }, { "Red -3", "shift 3", 106 }, { "Red -4", "shift 4", 107 }, { "Red quick -1", "A", 4 },
			{ "Red reset points", "Z", 5 }, { "Red knock-down +", "D", 128 }, { "Red knock-down -", "shift D", 129 }, { "Red penalty +", "F", 132 }, { "Red penalty -", "shift F", 133 },
			{ "Blue +1", "7", 167 }, { "Blue +2", "8", 102 }, { "Blue +3", "9", 103 }, { "Blue +4", "0", 104 }, { "Blue quick +1", "P", 6 },
			{ "Blue -1", "shift 7", 169 }, { "Blue -2", "shift 8", 108 }, { "Blue -3", "shift 9", 109 }, { "Blue -4", "shift 0", 110 }, { "Blue quick -1", "L", 7 },
			{ "Blue reset points", "M", 8 }, { "Blue knock-down +", "J", 130 }, { "Blue knock-down -", "shift J", 131 }, { "Blue penalty +", "H", 134 }, { "Blue penalty -", "shift H", 135 },
			{ "Start clock", "SPACE", 0 }, { "Stop clock", "S", 1 }, { "Set time", "T", 2 }, { "Clock +1 s", "ctrl UP", 183 }, { "Clock -1 s", "ctrl DOWN", 184 },
			{ "Reset all", "ctrl R", 44 }, { "Undo", "ctrl Z", 94 }, { "Change side", "ctrl S", 97 } };

	/**
	 * The three maps hold per-mode lists and are delivered in this order. The lists are
	 * CopyOnWriteArrayList, so a listener may register while an event is being delivered.
	 */
	private final Map<Integer, List<IAnzeigeEventListener>> listenersImp = new ConcurrentHashMap<Integer, List<IAnzeigeEventListener>>();
	private final Map<Integer, List<IAnzeigeEventListener>> listeners = new ConcurrentHashMap<Integer, List<IAnzeigeEventListener>>();
	private final Map<Integer, List<IAnzeigeEventListener>> listenersLast = new ConcurrentHashMap<Integer, List<IAnzeigeEventListener>>();

	// Restzeit, die alle Uhren teilen (ms)
	private volatile long lasttime = MatchtimeHelper.getMatchtime() * 1000L;

	/**
	 * Chooses between disposing the windows and exiting the program on close.
	 */
	private boolean embedded;
	private JFrame display = new JFrame("SET Point Panel ContactJJ");
	private JFrame operator = new JFrame("SET Point Panel ContactJJ - Operator");

	private AKAComponent aka;
	private AOComponent ao;
	private AKAWarningFoulComponent akaWarnings;
	private AOWarningFoulComponent aoWarnings;
	private AdvantageCompSimple akaAdvantage;
	private AdvantageCompSimple aoAdvantage;
	private ImageIcon logo;
	private ClockComponent clock;
	private ClockComponent operatorClock;
	private Thread clockThread;
	private Thread operatorClockThread;
	private JPanel sides = new JPanel(new GridLayout(1, 2));
	// Der Spielstand im Bedienfenster
	private JPanel score = new JPanel(new GridLayout(1, 3));
	private JPanel redSide;
	private JPanel blueSide;
	// Rot steht rechts
	private boolean akaRight = false;

	/**
	 * AnzeigeMaster is created first because the controller's field initialisers and constructor
	 * read settings and texts through AnzeigeMaster.getInstance(). The windows are built on the
	 * event dispatch thread.
	 */
	public static void main(String[] args)
	{
		new AnzeigeMaster(false);
		SwingUtilities.invokeLater(() -> new AnzeigeController(false));
	}

	public AnzeigeController(boolean embedded)
	{
		this.embedded = embedded;
		// Standalone, closing either window ends the program. Embedded, it only disposes that
		// window.
		int close = embedded ? JFrame.DISPOSE_ON_CLOSE : JFrame.EXIT_ON_CLOSE;
		display.setDefaultCloseOperation(close);
		operator.setDefaultCloseOperation(close);
		display.setJMenuBar(new MainMenuAnzeige(this, embedded, this));
		buildDisplay();
		buildOperator();
		// Both frames must exist here because every key is bound in both root panes.
		bindCommands();
		display.pack();
		display.setVisible(true);
		operator.pack();
		// The display is packed first because the operator's window is placed directly under it,
		// using the display's height.
		operator.setLocation(display.getX(), display.getY() + display.getHeight());
		operator.setVisible(true);
	}

	/**
	 * The audience display: red left and blue right, the clock below. Built again, with new
	 * listeners in place of the old ones, when the background changes.
	 */
	private void buildDisplay()
	{
		// Components register themselves when they are constructed, so the previous build's
		// display listeners are dropped before the new ones are made. Otherwise the replaced
		// components would still get events. The Last lists are not touched.
		getListeners(DISPLAY_MODE).clear();
		getListenersImp(DISPLAY_MODE).clear();
		display.getContentPane().removeAll();
		Color background = getBackgroundColor();
		// Each advantage component is made before its warnings component, which receives it.
		akaAdvantage = new AdvantageCompSimple(background, MainConstants.AKA_COLOR, DISPLAY_MODE, "ADVANTAGE");
		aoAdvantage = new AdvantageCompSimple(background, MainConstants.AO_COLOR, DISPLAY_MODE, "ADVANTAGE");
		aka = new AKAComponent(background, DISPLAY_MODE, this, false);
		akaWarnings = new AKAWarningFoulComponent(background, DISPLAY_MODE, this, false, akaAdvantage);
		clock = new ClockComponent(background, DISPLAY_MODE, this, false);
		ao = new AOComponent(background, DISPLAY_MODE, this, false);
		aoWarnings = new AOWarningFoulComponent(background, DISPLAY_MODE, this, false, aoAdvantage);

		sides.setBackground(background);
		redSide = side(background, aka, akaWarnings, akaAdvantage);
		blueSide = side(background, ao, aoWarnings, aoAdvantage);
		// Needs the warnings components built, and keeps the current side choice across a rebuild.
		placeSides();
		// Carries a chosen logo over to the new components. Until one is chosen, logo is null.
		aka.setIcon(logo);
		ao.setIcon(logo);
		display.getContentPane().setBackground(background);
		display.add(sides, BorderLayout.CENTER);
		display.add(clock, BorderLayout.SOUTH);
		display.revalidate();
		display.repaint();
	}

	/**
	 * Saves the background and switches both windows to it, keeping the points, counters and
	 * time they show: the audience display is built again, the operator's copy, which shows
	 * numbers and no circles, is recoloured.
	 */
	private void switchBackground(String background)
	{
		AnzeigePropertiesHelper.setBackground(background);
		recolor(score, getBackgroundColor());
		AnzeigePropertiesHelper.saveAnzeigeProps();
		// buildDisplay replaces these fields, so the old components are kept to copy their values
		// across.
		AKAComponent oldAka = aka;
		AOComponent oldAo = ao;
		AKAWarningFoulComponent oldAkaWarnings = akaWarnings;
		AOWarningFoulComponent oldAoWarnings = aoWarnings;
		// Only the old display clock is stopped. A new thread is started below only if the
		// operator's clock still runs.
		clock.stopClock();
		buildDisplay();
		aka.overridePoints(oldAka.getPoints());
		ao.overridePoints(oldAo.getPoints());
		akaWarnings.setWarningcount(oldAkaWarnings.getWarningcount());
		akaWarnings.setFoulcount(oldAkaWarnings.getFoulcount());
		akaWarnings.updateWarnings();
		akaWarnings.updateFouls();
		akaAdvantage.update(akaWarnings.getWarningcount());
		aoWarnings.setWarningcount(oldAoWarnings.getWarningcount());
		aoWarnings.setFoulcount(oldAoWarnings.getFoulcount());
		aoWarnings.updateWarnings();
		aoWarnings.updateFouls();
		aoAdvantage.update(aoWarnings.getWarningcount());
		// the new clock takes the time from the operator's clock
		setLasttime(operatorClock.getRemainingMillis());
		// Whether the clock runs is judged by the operator's clock thread alone.
		if (isClockRunning())
		{
			clockThread = new Thread(clock, "clock");
			clockThread.start();
		}
		else
		{
			clock.syncTimeDelayed();
		}
		operatorClock.checkBackground(!isClockRunning());
		operatorClock.setColor();
		operatorClock.repaintClock();
	}

	/**
	 * Sets the background on the container and on every descendant.
	 */
	private static void recolor(Container container, Color background)
	{
		container.setBackground(background);
		for (Component child : container.getComponents())
		{
			recolor((Container) child, background);
		}
	}

	/**
	 * The operator's window: its copy of the score, then the log.
	 */
	private void buildOperator()
	{
		Color background = getBackgroundColor();
		// These locals hide the fields. The operator's copies are never stored, so
		// switchBackground reaches them only through recolor(score).
		AdvantageCompSimple akaAdvantage = new AdvantageCompSimple(background, MainConstants.AKA_COLOR, OPERATOR_MODE, "ADVANTAGE");
		AdvantageCompSimple aoAdvantage = new AdvantageCompSimple(background, MainConstants.AO_COLOR, OPERATOR_MODE, "ADVANTAGE");
		score.setBackground(background);
		score.add(side(background, new AKAComponent(background, OPERATOR_MODE, this, true),
				new AKAWarningFoulComponent(background, OPERATOR_MODE, this, true, akaAdvantage), akaAdvantage));
		operatorClock = new ClockComponent(background, OPERATOR_MODE, this, true);
		score.add(operatorClock);
		score.add(side(background, new AOComponent(background, OPERATOR_MODE, this, true),
				new AOWarningFoulComponent(background, OPERATOR_MODE, this, true, aoAdvantage), aoAdvantage));
		// Not kept in a field; it registers itself in the operator's lists.
		new UndoComponent(this, OPERATOR_MODE);
		operator.add(score, BorderLayout.NORTH);
		operator.add(new LogComponent(this, OPERATOR_MODE), BorderLayout.SOUTH);
	}

	/**
	 * Puts red and blue on their sides of the audience display and mirrors their counters.
	 */
	private void placeSides()
	{
		// GridLayout fills left to right, so the first side added is on the left. With akaRight
		// true, blue is on the left.
		sides.removeAll();
		sides.add(akaRight ? blueSide : redSide);
		sides.add(akaRight ? redSide : blueSide);
		akaWarnings.changeSide(akaRight);
		aoWarnings.changeSide(akaRight);
		sides.revalidate();
		sides.repaint();
	}

	/**
	 * A button in the operator's window and a key in both windows for each command.
	 */
	private void bindCommands()
	{
		// Any number of rows of five buttons: the 38 commands give 8 rows.
		JPanel buttons = new JPanel(new GridLayout(0, 5));
		for (Object[] command : COMMANDS)
		{
			int event = (Integer) command[2];
			Action action = new AbstractAction((String) command[0])
			{
				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e)
				{
					command(event);
				}
			};
			JButton button = new JButton(action);
			// An unfocusable button cannot be pressed by SPACE, so SPACE always reaches the Start
			// clock binding.
			button.setFocusable(false);
			buttons.add(button);
			// Set time acts when its key is let go, so the key's letter does not reach the time field
			KeyStroke key = KeyStroke.getKeyStroke((event == 2 ? "released " : "") + command[1]);
			for (JFrame frame : new JFrame[] { display, operator })
			{
				// Bound for the whole window, whichever child has focus. The label is the action
				// key, so labels and key strings must be unique in COMMANDS or a later entry
				// replaces an earlier binding.
				frame.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, command[0]);
				frame.getRootPane().getActionMap().put(command[0], action);
			}
		}
		operator.add(buttons, BorderLayout.CENTER);
	}

	/**
	 * Runs one command of the table.
	 */
	public void command(int event)
	{
		switch (event)
		{
		case 0:
			startClocks();
			break;
		case 1:
			stopClocks();
			// Sent after the threads have ended, so listeners read the final shared time.
			notifyListeners(1, "");
			break;
		case 2:
			// Cancel gives null and a blank entry is ignored. The text is passed on without being
			// parsed.
			String seconds = JOptionPane.showInputDialog(operator, "Time in seconds, e.g. 90.5");
			if (seconds != null && !seconds.trim().equals(""))
			{
				notifyListeners(2, seconds.trim());
			}
			break;
		case 44:
			// The clocks are stopped before the three reset events go out, in this order.
			stopClocks();
			notifyListeners(44, "");
			notifyListeners(111, "");
			notifyListeners(87, "");
			break;
		case 97:
			// The sides are placed again before listeners hear of the change.
			akaRight = !akaRight;
			placeSides();
			notifyListeners(97, "");
			break;
		default:
			notifyListeners(event, "");
		}
	}

	/**
	 * Each clock counts down on its own thread, from the time they share.
	 */
	private void startClocks()
	{
		// A second start while running does nothing, so each clock never has two threads.
		if (isClockRunning())
		{
			return;
		}
		// Listeners hear the start before either thread begins.
		notifyListeners(0, "");
		clockThread = new Thread(clock, "clock");
		operatorClockThread = new Thread(operatorClock, "operator clock");
		clockThread.start();
		operatorClockThread.start();
	}

	private boolean isClockRunning()
	{
		return operatorClockThread != null && operatorClockThread.isAlive();
	}

	/**
	 * Stops both clocks and waits for their threads, so the time they share is final. A clock
	 * thread that has not begun yet sets itself running when it does, so the stop is repeated
	 * until it has ended.
	 */
	private void stopClocks()
	{
		try
		{
			for (Thread thread : new Thread[] { clockThread, operatorClockThread })
			{
				while (thread != null && thread.isAlive())
				{
					clock.stopClock();
					operatorClock.stopClock();
					// The 10 ms join means a thread that set itself running after a stop receives
					// the stop again.
					thread.join(10);
				}
			}
		}
		catch (InterruptedException e)
		{
			// Restores the interrupt flag and leaves the stop loop unfinished.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Points fill the side, with warnings above the advantage beneath.
	 */
	private JPanel side(Color background, JComponent points, JComponent warnings, JComponent advantage)
	{
		JPanel counters = new JPanel(new GridLayout(2, 1));
		counters.add(warnings);
		counters.add(advantage);
		JPanel side = new JPanel(new BorderLayout());
		side.setBackground(background);
		side.add(points, BorderLayout.CENTER);
		side.add(counters, BorderLayout.SOUTH);
		return side;
	}

	private Color getBackgroundColor()
	{
		// Any stored value other than "black" gives white. The value is never null because of the
		// defaults.
		return AnzeigePropertiesHelper.getBackground().equals("black") ? Color.BLACK : Color.WHITE;
	}

	public List<IAnzeigeEventListener> getListeners(int mode)
	{
		// A list is created on first request and the same list is returned afterwards, so clearing
		// it clears the live list.
		return listeners.computeIfAbsent(mode, m -> new CopyOnWriteArrayList<IAnzeigeEventListener>());
	}

	/**
	 * The clocks' lists; they hear every event first.
	 */
	public List<IAnzeigeEventListener> getListenersImp(int mode)
	{
		return listenersImp.computeIfAbsent(mode, m -> new CopyOnWriteArrayList<IAnzeigeEventListener>());
	}

	/**
	 * The log's lists; they hear every event last.
	 */
	public List<IAnzeigeEventListener> getListenersLast(int mode)
	{
		return listenersLast.computeIfAbsent(mode, m -> new CopyOnWriteArrayList<IAnzeigeEventListener>());
	}

	/**
	 * Delivers the event to every registered listener of every mode: the Imp lists first, then
	 * the plain ones, then the Last ones. A listener may notify again from inside update. The
	 * time out (45) also plays the time-out sound.
	 */
	public void notifyListeners(int event, String message)
	{
		// the logging clock has run out
		if (event == 45)
		{
			// The sound plays before any listener hears the event.
			SettingsSounds.playTimeout();
		}
		// Map order is fixed, but the order of the modes within one map is not.
		for (Map<Integer, List<IAnzeigeEventListener>> lists : List.of(listenersImp, listeners, listenersLast))
		{
			for (List<IAnzeigeEventListener> list : lists.values())
			{
				for (IAnzeigeEventListener listener : list)
				{
					listener.update(event, message);
				}
			}
		}
	}

	/**
	 * Sends the event once, after the given milliseconds.
	 */
	public void notifyListenersDelay(int event, String message, int millis)
	{
		// One-shot Swing timer that fires on the event dispatch thread. Each call makes a new
		// timer, and earlier ones are not cancelled.
		Timer timer = new Timer(millis, e -> notifyListeners(event, message));
		timer.setRepeats(false);
		timer.start();
	}

	public long getLasttime()
	{
		return lasttime;
	}

	public void setLasttime(long lasttime)
	{
		this.lasttime = lasttime;
	}

	/**
	 * The items of MainMenuAnzeige, told apart by their text.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();
		// The screen the display is on.
		GraphicsDevice device = display.getGraphicsConfiguration().getDevice();
		if (command.equals(AnzeigeResource.getResourceString("general.autoadjust")))
		{
			// Full screen is left first so pack sizes an ordinary window.
			if (device.getFullScreenWindow() == display)
			{
				device.setFullScreenWindow(null);
			}
			display.pack();
		}
		else if (command.equals(AnzeigeResource.getResourceString("nextfight.fullscreen.menu")))
		{
			device.setFullScreenWindow(display);
		}
		else if (command.equals(AnzeigeResource.getResourceString("nextfight.menu.hideframeborder"))
				|| command.equals(AnzeigeResource.getResourceString("nextfight.menu.showframeborder")))
		{
			// setUndecorated is allowed only while the frame is not displayable, so the frame is
			// disposed and shown again.
			display.dispose();
			display.setUndecorated(command.equals(AnzeigeResource.getResourceString("nextfight.menu.hideframeborder")));
			display.setVisible(true);
		}
		else if (command.equals(AnzeigeResource.getResourceString("main.menu.blackmode")))
		{
			switchBackground("black");
		}
		else if (command.equals(AnzeigeResource.getResourceString("main.menu.whitemode")))
		{
			switchBackground("white");
		}
		else if (command.equals(AnzeigeResource.getResourceString("license.manager.title")))
		{
			showLicenseManager();
		}
		else if (Arrays.asList(MainConstants.LANGUAGES).contains(command))
		{
			AnzeigePropertiesHelper.setLanguage(command);
			AnzeigePropertiesHelper.saveAnzeigeProps();
			AnzeigeMaster.getInstance().setLangueage(command);
			// The menu is rebuilt so its texts are in the new language.
			display.setJMenuBar(new MainMenuAnzeige(this, embedded, this));
			display.revalidate();
		}
		else if (command.equals("logo"))
		{
			JFileChooser chooser = new JFileChooser();
			if (chooser.showOpenDialog(display) == JFileChooser.APPROVE_OPTION)
			{
				Image image = new ImageIcon(chooser.getSelectedFile().getPath()).getImage();
				// Scaled to 120 pixels high, with width -1 keeping the aspect ratio: 400×200
				// becomes 240×120. Only the display's components get the logo.
				logo = new ImageIcon(image.getScaledInstance(-1, 120, Image.SCALE_SMOOTH));
				aka.setIcon(logo);
				ao.setIcon(logo);
			}
		}
		else if (command.equals("Hide Rounds"))
		{
			// Stores the checkbox state as "true" or "false".
			AnzeigePropertiesHelper.setPphiderounds(String.valueOf(((AbstractButton) e.getSource()).isSelected()));
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		else if (command.startsWith(AnzeigeResource.getResourceString("main.menu.help.about")))
		{
			JOptionPane.showMessageDialog(display, "SET Point Panel ContactJJ\nVersion " + VERSION);
		}
	}

	/**
	 * Shows the licence state and installs a licence file with AnzeigeMaster's LicenseManager.
	 */
	private void showLicenseManager()
	{
		LicenseContent content = AnzeigeMaster.getInstance().getLicenseContent();
		// A null content means no licence is installed.
		String state = content == null ? "No licence is installed." : content.getHolder() + ", valid until " + content.getNotAfter();
		if (JOptionPane.showConfirmDialog(display, state + "\nInstall a licence file?", AnzeigeResource.getResourceString("license.manager.title"),
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
		{
			JFileChooser chooser = new JFileChooser();
			if (chooser.showOpenDialog(display) == JFileChooser.APPROVE_OPTION)
			{
				try
				{
					AnzeigeMaster.getInstance().getLicenseManager().install(chooser.getSelectedFile());
					// The content is read again so later queries see the installed licence.
					AnzeigeMaster.getInstance().initLicenseContent();
				}
				catch (Exception ex)
				{
					// Any failure of the install or the re-read is shown with its message.
					new FehlerFenster("The licence was not installed: " + ex);
				}
			}
		}
	}
}
