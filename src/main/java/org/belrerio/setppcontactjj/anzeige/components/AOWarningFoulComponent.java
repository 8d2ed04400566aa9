/*
 * Shows two counters for one competitor, warnings under a "KNOCK DOWN" caption and fouls under a
 * "PENALTIES" caption. Both counters change through controller events delivered to update. In the
 * full design, when logging is off, each count is drawn as a row of JCircleLabel markers. A marker
 * gets the active background once the count reaches its number. In the simple design, or when
 * logging, the counts are plain number labels instead. The changeSide methods rebuild mainPanel in
 * a mirrored order. Every update call ends by passing the warning count to the shared
 * AdvantageCompSimple.
 */
package org.belrerio.setppcontactjj.anzeige.components;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setppcontactjj.anzeige.AnzeigeController;
import org.belrerio.setppcontactjj.anzeige.circlejabel.JCircleLabel;
import org.belrerio.setppcontactjj.anzeige.constants.MainConstants;
import org.belrerio.setppcontactjj.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppcontactjj.anzeige.properties.helper.AnzeigePropertiesHelper;

/***************************************************************
* Zeigt Knock Downs und Penalties an.<br/>
*****************************************************************/
public class AOWarningFoulComponent extends JPanel  implements IAnzeigeEventListener {

	private static final long	serialVersionUID	= -1295753154920288726L;

	private int					mode				= AnzeigeController.DISPLAY_MODE;

	/**
	 * Background given to a marker whose number the count has reached, and the text colour of the
	 * captions and number labels.
	 */
	private Color				activeColor			= MainConstants.AO_COLOR;

	/**
	 * Background of the panels and of markers that are not reached yet.
	 */
	private Color				backgroundColor;

	private Color				penaltyColor		= MainConstants.SANKTIONS_COLOR;

	/** Beschriftung Knock Down*/
	private JLabel				knockDownLabel		= new JLabel("Knock Down".toUpperCase());

	/** Knock-Down-Zahl*/
	private JLabel				warningCountLabel	= new JLabel("  0  ");

	/** Beschriftung Penalties*/
	private JLabel				penaltiesLabel		= new JLabel("Penalties".toUpperCase());

	private JLabel				foulCountLabel		= new JLabel("  0  ");

	/** Anzahl Knock Downs*/
	private int					warningCount		= 0;

	/** Anzahl Penalties*/
	private int					foulCount			= 0;

	private AnzeigeController	controller;

	/**
	 * Chooses the simple number labels even when the full design is configured, and turns on the
	 * echoed log events.
	 */
	private boolean				logging;

	private JPanel				mainPanel;

	private JCircleLabel		foulCircle1			= new JCircleLabel("1");

	private JCircleLabel		foulCircle2			= new JCircleLabel("2");

	private JCircleLabel		foulCircleDq		= new JCircleLabel("DQ");

	private JCircleLabel		foulCircle4			= new JCircleLabel("4");

	private JCircleLabel		warningCircle1		= new JCircleLabel("1");

	private JCircleLabel		warningCircle2		= new JCircleLabel("2");

	private JPanel				warningsPanel;

	private JPanel				foulsPanel;

	/**
	 * Receives the warning count after every event, whichever event it was.
	 */
	private AdvantageCompSimple	advantageComp;

	/**
	 * Konstruktor
	 * @param color
	 * @param mode
	 */
	public AOWarningFoulComponent(Color color, int mode, AnzeigeController anzeigeController, boolean logging, AdvantageCompSimple advantage)
	{
		this.backgroundColor = color;
		this.mode = mode;
		this.controller = anzeigeController;
		this.logging = logging;
		// Stored before initComponent and registerPanel, because once registered, an incoming
		// event already calls update on it.
		this.advantageComp = advantage;
		this.setOpaque(true);
		this.setBackground(backgroundColor);
		initComponent();
		// Registered only after the layout is built, because update repaints the labels and
		// markers.
		registerPanel();
	}

	/***************************************************************
	 * Registriert am Display-Event-Counter<br/>
	 ****************************************************************/
	@Override
	public void registerPanel()
	{
		controller.getListeners(mode).add(this);
	}

	/***************************************************************
	 * Layout der Komponente<br/>
	 ****************************************************************/
	public void initComponent()
	{
		mainPanel = new JPanel();
		mainPanel.setBackground(backgroundColor);

		if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging)
		{
			// Full design: one row of four cells. Simple design: a 2x2 grid of caption and count.
			mainPanel.setLayout(new GridLayout(1, 4, 10, 2));
		} else
		{
			mainPanel.setLayout(new GridLayout(2, 2));
		}

		knockDownLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
		warningCountLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
		penaltiesLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
		foulCountLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);

		knockDownLabel.setForeground(activeColor);
		warningCountLabel.setForeground(activeColor);
		penaltiesLabel.setForeground(activeColor);
		foulCountLabel.setForeground(activeColor);

		knockDownLabel.setHorizontalAlignment(SwingConstants.LEFT);
		penaltiesLabel.setHorizontalAlignment(SwingConstants.LEFT);

		warningCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		foulCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		foulsPanel = new JPanel();
		foulsPanel.setLayout(new GridLayout(1, 2, 3, 3));
		foulsPanel.setBackground(backgroundColor);

		warningsPanel = new JPanel();
		warningsPanel.setLayout(new GridLayout(1, 2, 3, 3));
		warningsPanel.setBackground(backgroundColor);

		// All markers use the small sanction font and the captions and counts use the big one,
		// both chosen by mode.
		foulCircle1.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
		foulCircle2.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
		foulCircleDq.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
		foulCircle4.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
		warningCircle1.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
		warningCircle2.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);

		foulCircle1.setHorizontalAlignment(SwingConstants.CENTER);
		foulCircle2.setHorizontalAlignment(SwingConstants.CENTER);
		foulCircleDq.setHorizontalAlignment(SwingConstants.CENTER);
		foulCircle4.setHorizontalAlignment(SwingConstants.CENTER);
		warningCircle1.setHorizontalAlignment(SwingConstants.CENTER);
		warningCircle2.setHorizontalAlignment(SwingConstants.CENTER);

		foulCircle1.setForeground(penaltyColor);
		foulCircle2.setForeground(penaltyColor);
		foulCircleDq.setForeground(penaltyColor);
		foulCircle4.setForeground(penaltyColor);
		warningCircle1.setForeground(penaltyColor);
		warningCircle2.setForeground(penaltyColor);

		foulCircle1.setBackground(backgroundColor);
		foulCircle2.setBackground(backgroundColor);
		foulCircleDq.setBackground(backgroundColor);
		foulCircle4.setBackground(backgroundColor);
		warningCircle1.setBackground(backgroundColor);
		warningCircle2.setBackground(backgroundColor);

		foulCircle1.setOpaque(false);
		foulCircle2.setOpaque(false);
		foulCircleDq.setOpaque(false);
		foulCircle4.setOpaque(false);
		warningCircle1.setOpaque(false);
		warningCircle2.setOpaque(false);

		if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging)
		{
			// Fouls get markers 1, 2 and DQ and warnings get markers 1 and 2. In the simple design
			// only the number labels are added.
			foulsPanel.add(foulCircle1);
			foulsPanel.add(foulCircle2);
			foulsPanel.add(foulCircleDq);
			warningsPanel.add(warningCircle1);
			warningsPanel.add(warningCircle2);
		} else
		{
			foulsPanel.add(foulCountLabel);
			warningsPanel.add(warningCountLabel);
		}

		if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging)
		{
			// This order holds only briefly, because the changeSide call below clears mainPanel
			// and adds the four cells again.
			mainPanel.add(foulsPanel);
			mainPanel.add(penaltiesLabel);
			mainPanel.add(warningsPanel);
			mainPanel.add(knockDownLabel);
		} else
		{
			mainPanel.add(foulsPanel);
			mainPanel.add(penaltiesLabel);
			mainPanel.add(warningsPanel);
			mainPanel.add(knockDownLabel);
		}

		if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging)
		{
			// The full design starts in the left arrangement and the simple design in the right
			// arrangement.
			changeSideLeft();
		} else
		{
			changeSideRight();
		}

		this.add(mainPanel);
	}

	public void changeSide(boolean akaonright)
	{
		// True selects the left arrangement and false the right one.
		if (akaonright)
		{
			changeSideLeft();
		} else
		{
			changeSideRight();
		}
	}

	public void changeSideLeft()
	{
		// removeAll first, so calling this repeatedly never adds the same cell twice.
		mainPanel.removeAll();
		// Captions come first and are right-aligned, and the counts follow and are left-aligned,
		// so each caption sits next to its count.
		knockDownLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		penaltiesLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		warningCountLabel.setHorizontalAlignment(SwingConstants.LEFT);
		foulCountLabel.setHorizontalAlignment(SwingConstants.LEFT);

		if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging)
		{

			mainPanel.add(penaltiesLabel);
			mainPanel.add(foulsPanel);
			mainPanel.add(knockDownLabel);
			mainPanel.add(warningsPanel);
		} else
		{
			mainPanel.add(penaltiesLabel);
			mainPanel.add(foulsPanel);
			mainPanel.add(knockDownLabel);
			mainPanel.add(warningsPanel);
		}
		// revalidate is needed because the children changed after the panel may already be shown.
		// Without it the old layout stays until something else resizes.
		mainPanel.revalidate();
		mainPanel.repaint();
	}

	public void changeSideRight()
	{
		mainPanel.removeAll();
		// Mirror of changeSideLeft: counts come first and are right-aligned, and captions follow
		// and are left-aligned.
		knockDownLabel.setHorizontalAlignment(SwingConstants.LEFT);
		penaltiesLabel.setHorizontalAlignment(SwingConstants.LEFT);
		warningCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		foulCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging)
		{
			mainPanel.add(foulsPanel);
			mainPanel.add(penaltiesLabel);
			mainPanel.add(warningsPanel);
			mainPanel.add(knockDownLabel);
		} else
		{
			mainPanel.add(foulsPanel);
			mainPanel.add(penaltiesLabel);
			mainPanel.add(warningsPanel);
			mainPanel.add(knockDownLabel);
		}
		mainPanel.revalidate();
		mainPanel.repaint();
	}

	/***************************************************************
	 * Komponente wird auf 0 zurückgesetzt<br/>
	 ****************************************************************/
	public void reset()
	{
		// Both counters go to zero, and both displays are refreshed so the labels and markers
		// match.
		warningCount = 0;
		foulCount = 0;
		updateWarnings();
		updateFouls();
	}

	public void updateWarnings()
	{
		// Spaces pad the number so the label keeps some width. A count of 3 shows as "  3  ".
		warningCountLabel.setText("  " + warningCount + "  ");
		warningCountLabel.repaint();

		// Marker n gets activeColor as background once the count is at least n. With a count of 1,
		// marker 1 is active and marker 2 is not.
		if (warningCount > 0)
		{
			warningCircle1.setForeground(penaltyColor);
			warningCircle1.setBackground(activeColor);
			warningCircle1.setOpaque(false);
			warningCircle1.repaint();
		} else
		{
			warningCircle1.setForeground(penaltyColor);
			warningCircle1.setBackground(backgroundColor);
			warningCircle1.setOpaque(false);
			warningCircle1.repaint();
		}

		if (warningCount > 1)
		{
			warningCircle2.setForeground(penaltyColor);
			warningCircle2.setBackground(activeColor);
			warningCircle2.setOpaque(false);
			warningCircle2.repaint();
		} else
		{
			warningCircle2.setForeground(penaltyColor);
			warningCircle2.setBackground(backgroundColor);
			warningCircle2.setOpaque(false);
			warningCircle2.repaint();
		}
	}

	public void updateFouls()
	{
		foulCountLabel.setText("  " + foulCount + "  ");
		foulCountLabel.repaint();

		// Same threshold rule for fouls. A count of 3 makes markers 1, 2 and DQ active and leaves
		// marker 4 inactive.
		if (foulCount > 0)
		{
			foulCircle1.setForeground(penaltyColor);
			foulCircle1.setBackground(activeColor);
			foulCircle1.setOpaque(false);
			foulCircle1.repaint();
		} else
		{
			foulCircle1.setForeground(penaltyColor);
			foulCircle1.setBackground(backgroundColor);
			foulCircle1.setOpaque(false);
			foulCircle1.repaint();
		}

		if (foulCount > 1)
		{
			foulCircle2.setForeground(penaltyColor);
			foulCircle2.setBackground(activeColor);
			foulCircle2.setOpaque(false);
			foulCircle2.repaint();
		} else
		{
			foulCircle2.setForeground(penaltyColor);
			foulCircle2.setBackground(backgroundColor);
			foulCircle2.setOpaque(false);
			foulCircle2.repaint();
		}

		if (foulCount > 2)
		{
			foulCircleDq.setForeground(penaltyColor);
			foulCircleDq.setBackground(activeColor);
			foulCircleDq.setOpaque(false);
			foulCircleDq.repaint();
		} else
		{
			foulCircleDq.setForeground(penaltyColor);
			foulCircleDq.setBackground(backgroundColor);
			foulCircleDq.setOpaque(false);
			foulCircleDq.repaint();
		}

		if (foulCount > 3)
		{
			foulCircle4.setForeground(penaltyColor);
			foulCircle4.setBackground(activeColor);
			foulCircle4.setOpaque(false);
			foulCircle4.repaint();
		} else
		{
			foulCircle4.setForeground(penaltyColor);
			foulCircle4.setBackground(backgroundColor);
			foulCircle4.setOpaque(false);
			foulCircle4.repaint();
		}
	}

	public void addWarning()
	{
		// No upper bound. Counts above the number of markers still show in the number label, while
		// the markers stay all active.
		warningCount++;
		updateWarnings();
	}

	public void addFoul()
	{
		foulCount++;
		updateFouls();
	}

	public void removeWarning()
	{
		// Guarded so the count never goes below 0.
		if (warningCount > 0)
		{
			warningCount--;
			updateWarnings();
		}
	}

	public void removeFoul()
	{
		if (foulCount > 0)
		{
			foulCount--;
			updateFouls();
		}
	}

	/*****************************************************************
	 * Update für die Alphakomponente der LED Anzeige<br/>
	 * Registriert am Event Counter<br/>
	 * @param event
	 ******************************************************************/
	@Override
	public void update(int event, String message)
	{
		// Events 130/131 add or remove a warning, and 134/135 add or remove a foul. When logging,
		// each is echoed as its code plus 8 (138, 139, 142, 143) with the new count.
		if (event == 130)
		{
			addWarning();
			if (logging)
				controller.notifyListeners(138, "1 Knock Down:" + warningCount);

		}

		if (event == 131)
		{
			removeWarning();
			if (logging)
				controller.notifyListeners(139, "1 Knock Down:" + warningCount);
		}

		if (event == 134)
		{
			addFoul();
			if (logging)
				controller.notifyListeners(142, "1 Penalties:" + foulCount);
		}

		if (event == 135)
		{
			removeFoul();
			if (logging)
				controller.notifyListeners(143, "1 Penalties:" + foulCount);
		}

		// Event 44 clears both counts.
		if (event == 44)
		{
			reset();
		}

		// Runs for every event this panel receives, including unrelated ones, so the advantage
		// display always shows the current warning count.
		advantageComp.update(warningCount);
	}

	public int getWarningcount()
	{
		return warningCount;
	}

	public void setWarningcount(int warningcount)
	{
		// Sets the count without refreshing the labels or markers. The display catches up at the
		// next updateWarnings call.
		this.warningCount = warningcount;
	}

	public int getFoulcount()
	{
		return foulCount;
	}

	public void setFoulcount(int foulcount)
	{
		// Like setWarningcount, the display only changes at the next updateFouls call.
		this.foulCount = foulcount;
	}

}
