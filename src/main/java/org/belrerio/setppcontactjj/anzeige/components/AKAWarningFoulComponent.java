/*
 * Shows one side's penalty and knock-down counts and changes them when the controller reports
 * referee events. The constructor stores the colors, mode and logging flag, builds the label grid,
 * then registers itself with the controller's listener list for its display mode. Each event
 * passes through update, which changes a counter, refreshes the matching labels or circles, and
 * may send a follow-up event when logging is on. The layout has two forms: simple design or
 * logging shows plain number labels in a 2x2 grid, otherwise numbered circles in one row.
 * changeSideLeft and changeSideRight rebuild that grid in mirrored order.
 */
package org.belrerio.setppcontactjj.anzeige.components;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.setppcontactjj.anzeige.AnzeigeController;
import org.belrerio.setppcontactjj.anzeige.circlejabel.JCircleLabel;
import org.belrerio.setppcontactjj.anzeige.constants.MainConstants;
import org.belrerio.setppcontactjj.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppcontactjj.anzeige.properties.helper.AnzeigePropertiesHelper;

public class AKAWarningFoulComponent extends JPanel implements IAnzeigeEventListener {
	private static final long serialVersionUID = -1295753154920288726L;
	/**
	 * Indexes the per-mode font arrays in initComponent and picks the listener list in
	 * registerPanel; the constructor overwrites the default.
	 */
	private int displayMode = AnzeigeController.DISPLAY_MODE;
	private Color akaColor = MainConstants.AKA_COLOR;
	private Color backgroundColor;
	private Color sanctionColor = MainConstants.SANKTIONS_COLOR;
	private JLabel knockDownLabel=new JLabel("Knock Down".toUpperCase());
	/**
	 * Counts are padded with two spaces on each side, and updateWarnings and updateFouls keep that
	 * padding.
	 */
	private JLabel warningCountLabel =new JLabel("  0  ");
	private JLabel penaltiesLabel = new JLabel("Penalties".toUpperCase());
	private JLabel foulCountLabel = new JLabel("  0  ");
	/**
	 * warningCount drives the knock-down display and the advantage component; foulCount drives the
	 * penalties display.
	 */
	private int warningCount = 0;
	private int foulCount = 0;
	private AnzeigeController controller;
	private boolean logging;
	private JPanel mainPanel;


	/**
	 * Circles mark reached thresholds by their background: akaColor once the count reaches their
	 * position, backgroundColor below it.
	 */
	private JCircleLabel foulCircle1 = new JCircleLabel("1");
	private JCircleLabel foulCircle2 = new JCircleLabel("2");
	private JCircleLabel foulCircleDisqualify = new JCircleLabel("DQ");

	private JCircleLabel foulCircle4 = new JCircleLabel("4");

	private JCircleLabel warningCircle1 = new JCircleLabel("1");
	private JCircleLabel warningCircle2 = new JCircleLabel("2");
	private JPanel foulsPanel;
	private JPanel warningsPanel;
	/**
	 * Receives the current warningCount at the end of every update call, whatever the event.
	 */
	private AdvantageCompSimple advantageComponent;


	/**
	 * Fields must be assigned before initComponent, which reads displayMode, logging and
	 * backgroundColor, and registerPanel comes last so no event arrives before the grid exists.
	 */
	public AKAWarningFoulComponent(Color warningFoulBackgroundColor, int mode, AnzeigeController controller, boolean logging,  AdvantageCompSimple advantageComp) {
		super();
		this.backgroundColor = warningFoulBackgroundColor;
		this.displayMode = mode;
		this.controller = controller;
		this.logging = logging;
		this.advantageComponent = advantageComp;

		this.setOpaque(true);
		this.setBackground(this.backgroundColor);

		initComponent();
		registerPanel();

	}

	@Override
	public void registerPanel() {
		controller.getListeners(displayMode).add(this);
	}

	public void initComponent() {
		mainPanel=new JPanel();
		mainPanel.setBackground(backgroundColor);
		// Simple design or logging gives two rows of label plus count; the full design puts all
		// four cells in one row with gaps.
		if (AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") || logging==true) {
			mainPanel.setLayout(new java.awt.GridLayout(2, 2));
		}
		else {
			mainPanel.setLayout(new java.awt.GridLayout(1, 4, 10, 2));
		}
		
		knockDownLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[displayMode]);
		knockDownLabel.setHorizontalAlignment(JLabel.RIGHT);
		warningCountLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[displayMode]);
		penaltiesLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[displayMode]);
		penaltiesLabel.setHorizontalAlignment(JLabel.RIGHT);
		foulCountLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[displayMode]);

		warningCountLabel.setHorizontalAlignment(JLabel.LEFT);
		foulCountLabel.setHorizontalAlignment(JLabel.LEFT);
		
		knockDownLabel.setForeground(akaColor);
		warningCountLabel.setForeground(akaColor);
		penaltiesLabel.setForeground(akaColor);
		foulCountLabel.setForeground(akaColor);

		// Panels fuer die Vergehen- und Knock-Down-Anzeige
		foulsPanel = new JPanel();
		// With rows fixed at 1, GridLayout adds columns as needed, so the three foul circles share
		// one row in three columns.
		foulsPanel.setLayout(new java.awt.GridLayout(1, 2,3,3));
		foulsPanel.setBackground(backgroundColor);

		warningsPanel = new JPanel();
		warningsPanel.setLayout(new java.awt.GridLayout(1, 2,3,3));
		warningsPanel.setBackground(backgroundColor);

		foulCircle1.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[displayMode]);
		foulCircle2.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[displayMode]);
		foulCircleDisqualify.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[displayMode]);
		foulCircle4.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[displayMode]);
		warningCircle1.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[displayMode]);
		warningCircle2.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[displayMode]);

		foulCircle1.setHorizontalAlignment(JLabel.CENTER);
		foulCircle2.setHorizontalAlignment(JLabel.CENTER);
		foulCircleDisqualify.setHorizontalAlignment(JLabel.CENTER);
		foulCircle4.setHorizontalAlignment(JLabel.CENTER);
		warningCircle1.setHorizontalAlignment(JLabel.CENTER);
		warningCircle2.setHorizontalAlignment(JLabel.CENTER);

		foulCircle1.setForeground(sanctionColor);
		foulCircle2.setForeground(sanctionColor);
		foulCircleDisqualify.setForeground(sanctionColor);
		foulCircle4.setForeground(sanctionColor);
		warningCircle1.setForeground(sanctionColor);
		warningCircle2.setForeground(sanctionColor);

		foulCircle1.setBackground(backgroundColor);
		foulCircle2.setBackground(backgroundColor);
		foulCircleDisqualify.setBackground(backgroundColor);
		foulCircle4.setBackground(backgroundColor);
		warningCircle1.setBackground(backgroundColor);
		warningCircle2.setBackground(backgroundColor);

		foulCircle1.setOpaque(false);
		foulCircle2.setOpaque(false);
		foulCircleDisqualify.setOpaque(false);
		foulCircle4.setOpaque(false);
		warningCircle1.setOpaque(false);
		warningCircle2.setOpaque(false);

	
		// In the simple form the panels hold only the number labels; otherwise they hold the
		// circles, whose colors show the counts.
		if (AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") || logging==true) {
			foulsPanel.add(foulCountLabel);
			warningsPanel.add(warningCountLabel);
		}
		else {
			foulsPanel.add(foulCircle1);
			foulsPanel.add(foulCircle2);
			foulsPanel.add(foulCircleDisqualify);
			warningsPanel.add(warningCircle1);
			warningsPanel.add(warningCircle2);
		}

		if (AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") || logging==true) {
			mainPanel.add(penaltiesLabel);
			mainPanel.add(foulsPanel);

			mainPanel.add(knockDownLabel);
			mainPanel.add(warningsPanel);
		}
		else {
			mainPanel.add(penaltiesLabel);
			mainPanel.add(foulsPanel);

			mainPanel.add(knockDownLabel);
			mainPanel.add(warningsPanel);

		}
		// changeSideLeft clears mainPanel and adds the same four cells again, so the order in
		// changeSideLeft and changeSideRight is the one that counts.
		changeSideLeft();
		this.add(mainPanel);

	}

	public void reset() {
		warningCount=0;
		foulCount=0;
		updateWarnings();
		updateFouls();
	}

	/**
	 * true gives the mirrored layout with counts on the outer left and labels on the right; false
	 * gives the default left layout.
	 */
	public void changeSide(boolean isRightAKA) {
		if (isRightAKA) {
			changeSideRight();
		} else {
			changeSideLeft();
		}
	}

	public void changeSideLeft() {

		// removeAll comes first so the four cells are not added twice; each component is only
		// moved to a new position.
		mainPanel.removeAll();
		knockDownLabel.setHorizontalAlignment(JLabel.RIGHT);
		penaltiesLabel.setHorizontalAlignment(JLabel.RIGHT);
		warningCountLabel.setHorizontalAlignment(JLabel.LEFT);
		foulCountLabel.setHorizontalAlignment(JLabel.LEFT);

		// Order is label then count in each row, so in a 2x2 grid: penalties, fouls / knock down,
		// warnings.
		if (AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") || logging==true) {
			mainPanel.add(penaltiesLabel);
			mainPanel.add(foulsPanel);

			mainPanel.add(knockDownLabel);
			mainPanel.add(warningsPanel);
		}
		else {
			mainPanel.add(penaltiesLabel);
			mainPanel.add(foulsPanel);

			mainPanel.add(knockDownLabel);
			mainPanel.add(warningsPanel);

		}
		// After removeAll and add, revalidate is needed before Swing lays out the new order;
		// repaint then clears the old contents.
		mainPanel.revalidate();
		mainPanel.repaint();
	}

	public void changeSideRight() {

	
		// Mirrors the left layout: text labels now align left toward the center, and counts align
		// right toward the outer edge.
		mainPanel.removeAll();
		knockDownLabel.setHorizontalAlignment(JLabel.LEFT);
		penaltiesLabel.setHorizontalAlignment(JLabel.LEFT);

		warningCountLabel.setHorizontalAlignment(JLabel.RIGHT);
		foulCountLabel.setHorizontalAlignment(JLabel.RIGHT);

		// Count then label in each row: fouls, penalties / warnings, knock down.
		if (AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") || logging==true) {
			mainPanel.add(foulsPanel);
			mainPanel.add(penaltiesLabel);
			mainPanel.add(warningsPanel);
			mainPanel.add(knockDownLabel);
			
		}
		else {
			mainPanel.add(foulsPanel);
			mainPanel.add(penaltiesLabel);
			mainPanel.add(warningsPanel);
			mainPanel.add(knockDownLabel);
			
		}

		mainPanel.revalidate();
		mainPanel.repaint();
	}

	/**
	 * Example: warningCount 1 sets circle 1 to akaColor and leaves circle 2 on backgroundColor; a
	 * count of 0 sets both back.
	 */
	public void updateWarnings(){
		warningCountLabel.setText("  " + warningCount +"  ");
		warningCountLabel.repaint();

		// The label text and the circle colors are both updated, so both layouts stay correct
		// whichever one is showing.
		if (warningCount > 0) {
			warningCircle1.setForeground(sanctionColor);
			warningCircle1.setBackground(akaColor);
			warningCircle1.setOpaque(false);
			warningCircle1.repaint();
		} else {
			warningCircle1.setForeground(sanctionColor);
			warningCircle1.setBackground(backgroundColor);
			warningCircle1.setOpaque(false);
			warningCircle1.repaint();
		}

		if (warningCount > 1) {
			warningCircle2.setForeground(sanctionColor);
			warningCircle2.setBackground(akaColor);
			warningCircle2.setOpaque(false);
			warningCircle2.repaint();
		} else {
			warningCircle2.setForeground(sanctionColor);
			warningCircle2.setBackground(backgroundColor);
			warningCircle2.setOpaque(false);
			warningCircle2.repaint();
		}
	}

	/**
	 * Thresholds are 1, 2, 3 and 4 for circles 1, 2, DQ and 4; for example, foulCount 3 colors 1,
	 * 2 and DQ and leaves 4 on backgroundColor.
	 */
	public void updateFouls(){
		foulCountLabel.setText("  " + foulCount +"  ");
		foulCountLabel.repaint();

		if (foulCount > 0) {
			foulCircle1.setForeground(sanctionColor);
			foulCircle1.setBackground(akaColor);
			foulCircle1.setOpaque(false);
			foulCircle1.repaint();
		} else {
			foulCircle1.setForeground(sanctionColor);
			foulCircle1.setBackground(backgroundColor);
			foulCircle1.setOpaque(false);
			foulCircle1.repaint();
		}

		if (foulCount > 1) {
			foulCircle2.setForeground(sanctionColor);
			foulCircle2.setBackground(akaColor);
			foulCircle2.setOpaque(false);
			foulCircle2.repaint();
		} else {
			foulCircle2.setForeground(sanctionColor);
			foulCircle2.setBackground(backgroundColor);
			foulCircle2.setOpaque(false);
			foulCircle2.repaint();
		}

		if (foulCount > 2) {
			foulCircleDisqualify.setForeground(sanctionColor);
			foulCircleDisqualify.setBackground(akaColor);
			foulCircleDisqualify.setOpaque(false);
			foulCircleDisqualify.repaint();
		} else {
			foulCircleDisqualify.setForeground(sanctionColor);
			foulCircleDisqualify.setBackground(backgroundColor);
			foulCircleDisqualify.setOpaque(false);
			foulCircleDisqualify.repaint();
		}

		if (foulCount > 3) {
			foulCircle4.setForeground(sanctionColor);
			foulCircle4.setBackground(akaColor);
			foulCircle4.setOpaque(false);
			foulCircle4.repaint();
		} else {
			foulCircle4.setForeground(sanctionColor);
			foulCircle4.setBackground(backgroundColor);
			foulCircle4.setOpaque(false);
			foulCircle4.repaint();
		}
	}

	/**
	 * No upper bound: counts past 2 still raise the number label, while the circles stay fully
	 * colored.
	 */
	public void addWarning(){
		warningCount++;
		updateWarnings();
	}

	public void addFoul(){
		foulCount++;
		updateFouls();
	}

	/**
	 * Clamped at 0, so a remove on an empty count does not change the display.
	 */
	public void removeWarning(){
		if(warningCount>0){
			warningCount--;
			updateWarnings();
		}
	}

	public void removeFoul(){
		if(foulCount>0){
			foulCount--;
			updateFouls();
		}
	}

	/**
	 * Each comm code is tested on its own, and the advantage call at the end runs for every event,
	 * including codes this class does not handle.
	 */
	@Override
	public void update(int comm, String param) {
		// Refferee Window Button Add a warning
		if(comm==128){
			addWarning();
			// The follow-up event carries the new count, because the change above has already run.
			if(logging)
				controller.notifyListeners(136, "1 Knock Down:"+warningCount);
		}
		// Refferee Window Button Remove a warning
		if(comm==129){
			removeWarning();
			if(logging)	
				controller.notifyListeners(137, "1 Knock Down:"+warningCount);
		}

		// Refferee Window Button Add a foul
		if(comm==132){
			addFoul();
			if(logging)
				controller.notifyListeners(140, "1 Penalties:"+foulCount);
		}

		// Refferee Window Button Remove a foul
		if(comm==133){
			removeFoul();
			if(logging)
				controller.notifyListeners(141, "1 Penalties:"+foulCount);
		}
		// Event 44 clears both counts and refreshes both displays, the same as reset.
		if(comm==44){
			reset();
		}
		// Sends the knock-down count, not the foul count, even when only fouls changed.
		this.advantageComponent.update(warningCount);
	}

	public int getWarningcount() {
		return warningCount;
	}

	/**
	 * Only stores the value; the labels and circles keep their old state until updateWarnings
	 * runs.
	 */
	public void setWarningcount(int warningcount) {
		this.warningCount = warningcount;
	}

	public int getFoulcount() {
		return foulCount;
	}

	/**
	 * Like setWarningcount, the display stays unchanged until updateFouls runs.
	 */
	public void setFoulcount(int foulcount) {
		this.foulCount = foulcount;
	}
}
