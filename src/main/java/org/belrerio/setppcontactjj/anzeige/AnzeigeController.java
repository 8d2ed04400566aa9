package org.belrerio.setppcontactjj.anzeige;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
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

/**
 * Event hub and start of the panel. Every component registers itself in one of the per-mode
 * lists and talks only through notifyListeners. Opens the audience display (logging false) and
 * the operator's window (logging true, with the log and the undo).
 */
public class AnzeigeController implements ActionListener
{

	// Index in die Groessen von MainConstants
	public static final int DISPLAY_MODE = 3;
	public static final int OPERATOR_MODE = 1;

	private final Map<Integer, List<IAnzeigeEventListener>> listenersImp = new ConcurrentHashMap<Integer, List<IAnzeigeEventListener>>();
	private final Map<Integer, List<IAnzeigeEventListener>> listeners = new ConcurrentHashMap<Integer, List<IAnzeigeEventListener>>();
	private final Map<Integer, List<IAnzeigeEventListener>> listenersLast = new ConcurrentHashMap<Integer, List<IAnzeigeEventListener>>();

	// Restzeit, die alle Uhren teilen (ms)
	private volatile long lasttime = MatchtimeHelper.getMatchtime() * 1000L;

	private boolean embedded;
	private JFrame display = new JFrame("SET Point Panel ContactJJ");
	private JFrame operator = new JFrame("SET Point Panel ContactJJ - Operator");

	private AKAComponent aka;
	private AOComponent ao;
	private AKAWarningFoulComponent akaWarnings;
	private AOWarningFoulComponent aoWarnings;
	private ClockComponent clock;
	private ClockComponent operatorClock;
	private JPanel sides = new JPanel(new GridLayout(1, 2));

	public static void main(String[] args)
	{
		new AnzeigeMaster(false);
		SwingUtilities.invokeLater(() -> new AnzeigeController(false));
	}

	public AnzeigeController(boolean embedded)
	{
		this.embedded = embedded;
		int close = embedded ? JFrame.DISPOSE_ON_CLOSE : JFrame.EXIT_ON_CLOSE;
		display.setDefaultCloseOperation(close);
		operator.setDefaultCloseOperation(close);
		display.setJMenuBar(new MainMenuAnzeige(this, embedded, this));
		buildDisplay();
		buildOperator();
		display.pack();
		display.setVisible(true);
		operator.pack();
		operator.setLocation(display.getX(), display.getY() + display.getHeight());
		operator.setVisible(true);
	}

	/**
	 * The audience display: red left and blue right, the clock below.
	 */
	private void buildDisplay()
	{
		Color background = getBackgroundColor();
		AdvantageCompSimple akaAdvantage = new AdvantageCompSimple(background, MainConstants.AKA_COLOR, DISPLAY_MODE, "ADVANTAGE");
		AdvantageCompSimple aoAdvantage = new AdvantageCompSimple(background, MainConstants.AO_COLOR, DISPLAY_MODE, "ADVANTAGE");
		aka = new AKAComponent(background, DISPLAY_MODE, this, false);
		akaWarnings = new AKAWarningFoulComponent(background, DISPLAY_MODE, this, false, akaAdvantage);
		clock = new ClockComponent(background, DISPLAY_MODE, this, false);
		ao = new AOComponent(background, DISPLAY_MODE, this, false);
		aoWarnings = new AOWarningFoulComponent(background, DISPLAY_MODE, this, false, aoAdvantage);

		sides.setBackground(background);
		sides.add(side(background, aka, akaWarnings, akaAdvantage));
		sides.add(side(background, ao, aoWarnings, aoAdvantage));
		display.getContentPane().setBackground(background);
		display.add(sides, BorderLayout.CENTER);
		display.add(clock, BorderLayout.SOUTH);
	}

	/**
	 * The operator's window: its copy of the score, then the log.
	 */
	private void buildOperator()
	{
		Color background = getBackgroundColor();
		AdvantageCompSimple akaAdvantage = new AdvantageCompSimple(background, MainConstants.AKA_COLOR, OPERATOR_MODE, "ADVANTAGE");
		AdvantageCompSimple aoAdvantage = new AdvantageCompSimple(background, MainConstants.AO_COLOR, OPERATOR_MODE, "ADVANTAGE");
		JPanel score = new JPanel(new GridLayout(1, 3));
		score.setBackground(background);
		score.add(side(background, new AKAComponent(background, OPERATOR_MODE, this, true),
				new AKAWarningFoulComponent(background, OPERATOR_MODE, this, true, akaAdvantage), akaAdvantage));
		operatorClock = new ClockComponent(background, OPERATOR_MODE, this, true);
		score.add(operatorClock);
		score.add(side(background, new AOComponent(background, OPERATOR_MODE, this, true),
				new AOWarningFoulComponent(background, OPERATOR_MODE, this, true, aoAdvantage), aoAdvantage));
		new UndoComponent(this, OPERATOR_MODE);
		operator.add(score, BorderLayout.NORTH);
		operator.add(new LogComponent(this, OPERATOR_MODE), BorderLayout.SOUTH);
	}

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
		return AnzeigePropertiesHelper.getBackground().equals("black") ? Color.BLACK : Color.WHITE;
	}

	public List<IAnzeigeEventListener> getListeners(int mode)
	{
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
	 * the plain ones, then the Last ones. A listener may notify again from inside update.
	 */
	public void notifyListeners(int event, String message)
	{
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

	@Override
	public void actionPerformed(ActionEvent e)
	{
	}
}
