/*
 * Shows one competitor's score as a Segment7 number beside an optional icon, and can make the
 * digits flash when a score is added. The controller calls update with numeric event codes. Those
 * calls change the running total in points and, for the 1 to 4 point codes, also keep one list
 * entry per scoring action of that size. Each change is written to the segment with setValue and
 * then repainted. The colour can flash in two ways: the run loop flashes until stopBlink clears
 * the volatile flag, and blinkOnPoint starts a short SwingWorker animation after each added score.
 * When logging is on, most events are echoed back to the controller under other codes.
 */
package org.belrerio.setppcontactjj.anzeige.components;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.belrerio.setppcontactjj.anzeige.AnzeigeController;
import org.belrerio.setppcontactjj.anzeige.constants.MainConstants;
import org.belrerio.setppcontactjj.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppcontactjj.anzeige.properties.helper.AnzeigePropertiesHelper;

/***************************************************************
* Graphiccomponent for a competitor<br>
* with blink option on point.
****************************************************************/
public class AOComponent extends JPanel  implements Runnable, IAnzeigeEventListener {

	private static final long	serialVersionUID		= -1295753154920288726L;

	/**
	 * Index into the MainConstants per-mode arrays, and the key of the controller listener group
	 * this panel joins.
	 */
	private int					mode					= AnzeigeController.DISPLAY_MODE;

	private Color				normalColor				= MainConstants.AO_COLOR;

	/**
	 * Highlight colour passed to the constructor; blinking alternates between it and normalColor.
	 */
	private Color				blinkColor;

	Segment7					segment;

	/** Wertung*/
	private int					points					= 0;

	/**
	 * Volatile so that a stopBlink call from another thread is seen by the loop in run.
	 */
	private volatile boolean	blinking;

	/** Zeit zwischen den Blinkvorgaengen in millisekunden*/
	private long				blinkInterval			= 500;

	private AnzeigeController	controller;

	private boolean				logging;

	/**
	 * points1 to points4 hold one entry per scoring action of that size, and each entry equals the
	 * size, so the sum of all four lists matches points only while the total changes through
	 * addPoints and removePoints.
	 */
	private ArrayList<Integer>	points1					= new ArrayList<Integer>();

	private ArrayList<Integer>	points2					= new ArrayList<Integer>();

	private ArrayList<Integer>	points3					= new ArrayList<Integer>();

	private ArrayList<Integer>	points4					= new ArrayList<Integer>();

	private JLabel				iconLabel				= new JLabel("");

	/**
	 * Konstruktor für AKAAO Komponente
	 * @param color
	 * @param mode
	 */
	public AOComponent(Color color, int mode, AnzeigeController anzeigeController, boolean logging)
	{
		// The colour parameter sets the blink colour and the panel background, but the panel is
		// not opaque, so that background is not filled.
		this.blinkColor = color;
		this.mode = mode;
		this.controller = anzeigeController;
		this.logging = logging;

		// The digit and focus colours both start as normalColor, and setBlinkColor later changes
		// the one it needs.
		segment = new Segment7(11, normalColor, normalColor, false, false, false, false, mode);
		this.setOpaque(false);
		this.setBackground(blinkColor);
		// initComponent must run before the segment can be laid out, and registerPanel puts this
		// panel in the controller's listener list so that events reach update from now on.
		initComponent();
		registerPanel();

		if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging)
		{
			// In the full design the mode's segment size factors are scaled by 1.3 and truncated,
			// so a factor of 40 becomes 52.
			int segment_min_width = (int) (MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[mode] * 1.3);
			int segment_max_width = (int) (MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[mode] * 1.3);

			segment.setFactor(segment_min_width, segment_max_width);
			segment.setBackground(blinkColor);
			segment.repaint();
		}

		// Applied last so that the hide setting holds whichever design branch ran.
		updateSegmentVisibility();

	}

	private void updateSegmentVisibility()
	{
		// The property is read again on each call, so event 171 can apply a changed setting at
		// runtime.
		if (AnzeigePropertiesHelper.getPpishidepointsandpenatlies().equals("true"))
		{
			segment.setVisible(false);
		} else
		{
			segment.setVisible(true);
		}
	}

	/***************************************************************
	 * Registriert die Komponente am Display-Event-Counter<br/>
	 ****************************************************************/
	@Override
	public void registerPanel()
	{
		controller.getListeners(mode).add(this);
	}

	/***************************************************************
	 * Layout der Anzeigekomponente
	 ****************************************************************/
	public void initComponent()
	{
		// layout
		this.add(iconLabel);
		this.add(segment);
	}

	/***************************************************************
	 * Wertung wird auf 0 zurückgesetzt<br/>
	 ****************************************************************/
	public void reset()
	{
		// Clears the total and all four per-size lists together, then pushes 0 to the display.
		points = 0;

		this.points1.clear();
		this.points2.clear();
		this.points3.clear();
		this.points4.clear();

		updatePoints();
	}

	/***************************************************************
	 * Wertung updaten<br/>
	 ****************************************************************/
	public void updatePoints()
	{
		// The value must reach the segment before the repaint, or the old number is drawn again.
		segment.setValue(points);
		repaintao();
	}

	/***************************************************************
	 * Blinkfarbe setzen<br/>
	 * @param color
	 ****************************************************************/
	public void setBlinkColor(Color color)
	{
		segment.setColornofocus(color);
	}

	/***************************************************************
	 * Segment I_O Komponente neu zeichnen<br/>
	 ****************************************************************/
	public void repaintao()
	{
		segment.repaint();
	}

	/***************************************************************
	 * einen Punkt hinzufügen<br/>
	 ****************************************************************/
	public void addPoint()
	{
		// Changes only the total, and no per-size list gets an entry.
		points++;
		updatePoints();
		blinkOnPoint();
	}

	/***************************************************************
	 * einen Punkt entfernen<br/>
	 ****************************************************************/
	public void removePoint()
	{
		// Guarded so the total never goes below 0 through this path.
		if (points > 0)
		{
			points--;
			updatePoints();
		}
	}

	/***************************************************************
	 * Punkte hinzufügen
	 ****************************************************************/
	public void addPoints(int po)
	{
		// Only sizes 1 to 4 are recorded. Any other value, including negatives, still changes the
		// total in the line below but leaves the lists as they are. For example, addPoints(3) at a
		// total of 5 gives 8 and adds one entry of 3 to points3.
		if (po == 1)
		{ this.points1.add(po); }
		if (po == 2)
		{ this.points2.add(po); }
		if (po == 3)
		{ this.points3.add(po); }
		if (po == 4)
		{ this.points4.add(po); }

		points = points + po;
		updatePoints();
		blinkOnPoint();
	}

	/***************************************************************
	 * Punkte entfernen
	 ****************************************************************/
	public void removePoints(int po)
	{
		// When the total is already 0, nothing changes and no list entry is removed.
		if (this.points > 0)
		{
			if ((this.points - po) < 0)
			{
				// The total clamps to 0, and the last entry of the removed size is dropped as in
				// the normal case.
				this.points = 0;
				// If the list for that size is empty, remove(size - 1) throws
				// IndexOutOfBoundsException. The catch swallows it, so the total is still lowered
				// or clamped.
				try
				{
					if (po == 1)
					{
						this.points1.remove(this.points1.size() - 1);
					}
					if (po == 2)
					{
						this.points2.remove(this.points2.size() - 1);
					}
					if (po == 3)
					{
						this.points3.remove(this.points3.size() - 1);
					}
					if (po == 4)
					{
						this.points4.remove(this.points4.size() - 1);
					}
				} catch (Exception ex)
				{
					// nichts tun
				}
			} else
			{
				// With a total of 7 and po of 2, the total becomes 5 and the newest entry of
				// points2 is dropped.
				this.points = this.points - po;
				try
				{
					if (po == 1)
					{
						this.points1.remove(this.points1.size() - 1);
					}
					if (po == 2)
					{
						this.points2.remove(this.points2.size() - 1);
					}
					if (po == 3)
					{
						this.points3.remove(this.points3.size() - 1);
					}
					if (po == 4)
					{
						this.points4.remove(this.points4.size() - 1);
					}
				} catch (Exception exx)
				{
					// nichts tun
				}
			}
			updatePoints();
		}
	}

	/***************************************************************
	 * Wertung ersetzen<br/>
	 * @param po
	 ****************************************************************/
	public void overridePoints(int po)
	{
		// Replaces the total without touching the per-size lists, and any int is accepted,
		// including negatives.
		points = po;
		updatePoints();
	}

	/***************************************************************
	 * Wertung<br/>
	 * @return points
	 ****************************************************************/
	public int getPoints()
	{
		return points;
	}

	/***************************************************************
	* blinken<br/>
	*****************************************************************/
	@Override
	public void run()
	{
		// The flag is set here, so run itself starts blinking. Whichever thread executes run
		// performs the colour changes.
		this.blinking = true;
		int tick = 0;
		while (blinking)
		{
			try
			{
				Thread.sleep(this.blinkInterval);
			} catch (InterruptedException ignored)
			{
			}

			// Checked again after the sleep, so a stopBlink call during the pause causes no
			// further colour change.
			if (blinking)
			{
				// Even ticks show blinkColor and odd ticks show normalColor, so each colour holds
				// for one blinkInterval (500 ms).
				if (tick % 2 == 0)
				{
					setBlinkColor(blinkColor);
				} else
				{
					setBlinkColor(normalColor);
				}
				repaintao();
			}
			tick++;
		}

		// nicht blinkend,
		setBlinkColor(normalColor);
		// After the loop ends, the segment is always left in normalColor.
		repaintao();
	}

	/***************************************************************
	 * blinken stoppen<br/>
	 ****************************************************************/
	public void stopBlink()
	{
		this.blinking = false;
	}

	/*****************************************************************
	 * Update für die Alphakomponente der LED Anzeige<br/>
	 * Registriert am Event Counter<br/>
	 * @param event
	 ******************************************************************/
	@Override
	public void update(int event, String message)
	{
		// The event value is compared against every code in turn. Only one branch can match,
		// because each call carries a single value.
		if (event == 6)
		{
			// Events 6, 7 and 8 add one point, remove one point or reset. When logging, they
			// forward codes 51, 52 and 54, and the message carries the total after the change.
			addPoint();
			if (logging)
				controller.notifyListeners(51, "1 Points:" + points);
		}

		if (event == 7)
		{
			removePoint();
			if (logging)
				controller.notifyListeners(52, "1 Points:" + points);
		}

		if (event == 8)
		{
			reset();
			if (logging)
				controller.notifyListeners(54, "");
		}

		// Events 9 to 24 change nothing here. When logging, each is forwarded as the event code
		// plus 46, so 9 becomes 55 and 24 becomes 70.
		if (event == 9)
		{
			if (logging)
				controller.notifyListeners(55, "");
		}

		if (event == 17)
		{
			if (logging)
				controller.notifyListeners(63, "");
		}

		if (event == 10)
		{
			if (logging)
				controller.notifyListeners(56, "");
		}

		if (event == 18)
		{
			if (logging)
				controller.notifyListeners(64, "");
		}

		if (event == 11)
		{
			if (logging)
				controller.notifyListeners(57, "");
		}

		if (event == 19)
		{
			if (logging)
				controller.notifyListeners(65, "");
		}

		if (event == 12)
		{
			if (logging)
				controller.notifyListeners(58, "");
		}

		if (event == 20)
		{
			if (logging)
				controller.notifyListeners(66, "");
		}

		if (event == 13)
		{
			if (logging)
				controller.notifyListeners(59, "");
		}

		if (event == 21)
		{
			if (logging)
				controller.notifyListeners(67, "");
		}

		if (event == 14)
		{
			if (logging)
				controller.notifyListeners(60, "");
		}

		if (event == 22)
		{
			if (logging)
				controller.notifyListeners(68, "");
		}

		if (event == 15)
		{
			if (logging)
				controller.notifyListeners(61, "");
		}

		if (event == 23)
		{
			if (logging)
				controller.notifyListeners(69, "");
		}

		if (event == 16)
		{
			if (logging)
				controller.notifyListeners(62, "");
		}

		if (event == 24)
		{
			if (logging)
				controller.notifyListeners(70, "");
		}

		if (event == 44)
		{
			// The flag is cleared first so that a running run loop ends, then the score and lists
			// are cleared.
			stopBlink();
			reset();
		}

		/* set Points from AKAAO */
		if (event == 167)
		{
			// Events 167/169, 102/108, 103/109 and 104/110 add or remove scores of 1, 2, 3 and 4
			// points. These go through the per-size lists, and the logged message starts with the
			// size.
			addPoints(1);
			if (logging)
				controller.notifyListeners(51, "1  Points:" + points);

		}

		if (event == 169)
		{
			removePoints(1);
			if (logging)
				controller.notifyListeners(52, "1  Points:" + points);

		}

		if (event == 102)
		{
			addPoints(2);
			if (logging)
				controller.notifyListeners(51, "2  Points:" + points);

		}

		if (event == 108)
		{
			removePoints(2);
			if (logging)
				controller.notifyListeners(52, "2  Points:" + points);

		}

		if (event == 103)
		{
			addPoints(3);
			if (logging)
				controller.notifyListeners(51, "3  Points:" + points);

		}

		if (event == 109)
		{
			removePoints(3);
			if (logging)
				controller.notifyListeners(52, "3  Points:" + points);

		}

		if (event == 104)
		{
			addPoints(4);
			if (logging)
				controller.notifyListeners(51, "4  Points:" + points);

		}

		if (event == 110)
		{
			removePoints(4);
			if (logging)
				controller.notifyListeners(52, "4  Points:" + points);

		}
		if (event == 171)
		{
			updateSegmentVisibility();
		}
	}

	/***************************************************************
	 * getter Methode.
	 * @return Liste der 1-Punkt-Wertungen
	 ****************************************************************/
	public ArrayList<Integer> getP1()
	{
		// Returns the field itself, so callers share the live list that reset and removePoints
		// change.
		return points1;
	}

	/***************************************************************
	 * getter Methode.
	 * @return Liste der 2-Punkt-Wertungen
	 ****************************************************************/
	public ArrayList<Integer> getP2()
	{
		return points2;
	}

	/***************************************************************
	 * getter Methode.
	 * @return Liste der 3-Punkt-Wertungen
	 ****************************************************************/
	public ArrayList<Integer> getP3()
	{
		return points3;
	}

	/***************************************************************
	 * getter Methode.
	 * @return Liste der 4-Punkt-Wertungen
	 ****************************************************************/
	public ArrayList<Integer> getP4()
	{
		return points4;
	}

	private void blinkOnPoint()
	{
		// The property is read for each added score. When it is not "true", no animation runs.
		if (AnzeigePropertiesHelper.getPpblinkonpoint().equals("true"))
		{
			// Each added score starts its own worker, so scores in quick succession run
			// overlapping animations.
			SwingWorker worker = new SwingWorker()
				{
					protected String blinkAnimation()
					{
						// Two on/off cycles of 300 ms per state, about 1.2 s in all.
						for (int i = 0, count = 2; i < count; i++)
						{
							// Colour changes are posted to the event dispatch thread, while the
							// pauses stay on the worker thread.
							SwingUtilities.invokeLater(() ->
							{
								setBlinkColor(blinkColor);
								repaintao();
							});
							synchronized (this)
							{
								try
								{
									// A timed wait on the worker object, used here as a 300 ms
									// pause.
									this.wait(300);
								} catch (Exception ignored)
								{
								}
							}
							SwingUtilities.invokeLater(() ->
							{
								setBlinkColor(normalColor);
								repaintao();
							});
							synchronized (this)
							{
								try
								{
									this.wait(300);
								} catch (Exception ignored)
								{
								}
							}
						}
						return "";
					}

					@Override
					protected void done()
					{
					}

					@Override
					protected Object doInBackground() throws Exception
					{
						// Runs on a SwingWorker background thread, not on the event dispatch
						// thread; the colours are set on the event dispatch thread.
						return blinkAnimation();
					}
				};
			worker.execute();
		}
	}

	public void setIcon(ImageIcon icon)
	{
		// The icon label was added before the segment, so it sits ahead of the number in the
		// panel's layout.
		this.iconLabel.setIcon(icon);
	}
}
