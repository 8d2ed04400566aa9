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

/**
 * Red-side points display. Registers itself as a listener for its display mode on construction and
 * reacts to controller command codes in update(). It also implements Runnable so a caller can
 * drive a continuous blink loop on its own thread, ended by stopBlink().
 */
public class AKAComponent extends JPanel implements Runnable, IAnzeigeEventListener {
	private static final long serialVersionUID = -1295753154920288726L;
	private int displayMode = AnzeigeController.DISPLAY_MODE;
	private Color akaColor = MainConstants.AKA_COLOR;
	private Color blinkColor;
	Segment7 segment;
	private int points = 0;
	private volatile boolean blinking;
	// Blink interval in ms
	private long blinkDelay = 500;
	private AnzeigeController controller;
	private boolean logging;

	// refferee windows events
	private ArrayList<Integer> onePointEvents = new ArrayList<Integer>();
	private ArrayList<Integer> twoPointEvents = new ArrayList<Integer>();
	private ArrayList<Integer> threePointEvents = new ArrayList<Integer>();
	private ArrayList<Integer> fourPointEvents = new ArrayList<Integer>();

	private JLabel iconLabel = new JLabel("");

	public AKAComponent(Color blinkColor, int mode, AnzeigeController controller, boolean logging) {
		super();
		this.blinkColor = blinkColor;
		this.displayMode = mode;
		this.controller = controller;
		this.logging = logging;
		segment = new Segment7(11, akaColor, akaColor, false, false, false, false, mode);
		this.setOpaque(false);
		this.setBackground(blinkColor); 
		initComponent();
		registerPanel();
		// The enlarged segment factor is applied only in the full design on a non-logging panel. A
		// simple-design or logging panel keeps the size passed to Segment7.
		if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && logging == false) {
			segment.setFactor((int) (MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[mode] * 1.3), (int) (MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[mode] * 1.3));
			segment.setBackground(blinkColor);
			segment.repaint();
		}

		// This runs last, so the segment already exists and has been added by initComponent(),
		// whichever design branch ran.
		applyHidePointsSetting();
	}

	/**
	 * Toggles the segment visibility based on the setting
	 * "hide points and penalties".
	 * When enabled, hides the 7-segment display. When disabled, the segment
	 * display is visible.
	 */
	private void applyHidePointsSetting() {
		if (AnzeigePropertiesHelper.getPpishidepointsandpenatlies().equals("true")) {
			segment.setVisible(false);
		} else {
			segment.setVisible(true);
		}
	}

	@Override
	public void registerPanel() {
		controller.getListeners(displayMode).add(this);
	}

	public void initComponent() {
		this.add(iconLabel);
		this.add(segment);
	}
	/*
	 * Punkte und interne Listen zuruecksetzen, um weitere Punkte zu registrieren
	 */
	public void reset() {
		this.points = 0;
		onePointEvents.clear();
		twoPointEvents.clear();
		threePointEvents.clear();
		fourPointEvents.clear();
		this.updatePoints();
	}

	public void updatePoints() {
		this.segment.setValue(points);
		repaintAKA();
	}

	/**
	 * This only reports whether the segment has been added to a container. It does not check
	 * whether the segment is visible, so it still returns true when points are hidden.
	 */
	public boolean checkMinusIsOnPanel() {
		if(segment.getParent()!=null)
			return true;
		return false;
	}

	public void setBlinkColor(Color c) {
		// to blink the AKA Point
		this.segment.setColornofocus(c);
	}

	public void repaintAKA() {
		this.segment.repaint();
	}

	/**
	 * This adds one point without recording it in any of the per-size event lists. It is the path
	 * used by commands 3 and 4, as opposed to the 166/99/100/101 screens.
	 */
	public void addPoint() {
		this.points++;
		updatePoints();
		blinkOnPoint();
	}

	/**
	 * The total never drops below zero. At zero this does nothing and does not repaint.
	 */
	public void removePoint(){
		if(points>0){
			points--;
			updatePoints();
		}
	}

	/* function to update points if a double or triple or quad point occur */
	public void addPoints(int points){
		if(points==1)
			this.onePointEvents.add(1);
		if(points==2)
			this.twoPointEvents.add(2);
		if(points==3)
			this.threePointEvents.add(3);
		if(points==4)
			this.fourPointEvents.add(4);
		this.points += points;
		updatePoints();
		blinkOnPoint();
	}

	/* function to update points if a double or triple or quad point occur */
	public void removePoints(int points){

		// At zero total, nothing changes and nothing repaints.
		if(this.points>0){
			// When the amount removed exceeds the total, the total clamps to 0 and the entry of
			// the removed size is dropped as well. For example, with points 1, removePoints(2)
			// gives 0 and drops the last 2-point entry.
			if((this.points-points)<0){
				this.points=0;
				try {
					if(points==1)
						this.onePointEvents.remove(this.onePointEvents.size()-1);
					if(points==2)
						this.twoPointEvents.remove(this.twoPointEvents.size()-1);
					if(points==3)
						this.threePointEvents.remove(this.threePointEvents.size()-1);
					if(points==4)
						this.fourPointEvents.remove(this.fourPointEvents.size()-1);
				} catch(Exception e){}
			}else{
				this.points -= points;
				// Removing from an empty list throws IndexOutOfBoundsException, which is
				// swallowed. The total has already been reduced at this point, so the total and
				// the lists can drift apart.
				try {
					if(points==1)
						this.onePointEvents.remove(this.onePointEvents.size()-1);
					if(points==2)
						this.twoPointEvents.remove(this.twoPointEvents.size()-1);
					if(points==3)
						this.threePointEvents.remove(this.threePointEvents.size()-1);
					if(points==4)
						this.fourPointEvents.remove(this.fourPointEvents.size()-1);
				} catch(Exception e){}
			}
			updatePoints();
		}
	}

	/**
	 * This sets the total directly. The event lists are left untouched and there is no range
	 * check.
	 */
	public void overridePoints(int points) {
		this.points = points;
		updatePoints();
	}

	public int getPoints() {
		return points;
	}

	@Override
	public void run() {
		// The loop wakes every blinkDelay ms and alternates colours, starting with blinkColor on
		// even counts. The flag is re-checked after the sleep so that a stop request during the
		// sleep does not cause one more flash.
		blinking = true;
		int count = 0;
		while (blinking) {
			try {
				Thread.sleep(blinkDelay);
			} catch (InterruptedException e) {
			}
			if (blinking) {
				if (count % 2 == 0) {
					setBlinkColor(blinkColor);
				} else {
					setBlinkColor(akaColor);
				}
				repaintAKA();
			}
			count++;
		}
		// Whenever the loop ends, the colour is restored to the normal red so the display is not
		// left showing blinkColor.
		setBlinkColor(akaColor);
		repaintAKA();
	}

	public void stopBlink() {
		blinking = false;
	}

	@Override
	public void update(int comm, String param) {

		// Refferee Window Button AKA Point +1
		if (comm == 3) {
			addPoint();
			if (logging) {
				controller.notifyListeners(49, "1 Points:" + points);
			}
		}
		// Refferee Window Button AKA Point -1
		if (comm == 4) {
			removePoint();
			if (logging) {
				controller.notifyListeners(50, "1 Points:" + points);
			}
		}
		// Refferee Window Button AKA Point Reset
		if (comm == 5) {
			reset();
			if (logging) {
				controller.notifyListeners(53, "");
			}
		}

		//1. winds 25 = double aka , 33 = single aka
		if (comm == 25) {
			if (logging) {
				controller.notifyListeners(71, "");
			}
		}

		//like wind 25, only if user choose in ppa special double window
		if (comm == 33) {
			if (logging) {
				controller.notifyListeners(79, "");
			}
		}

		//2. winds 26 = double aka , 34 = single aka
		if (comm == 26) {
			if (logging) {
				controller.notifyListeners(72, "");
			}
		}

		//like wind 26, only if user choose in ppa special double window
		if (comm == 34) {
			if (logging) {
				controller.notifyListeners(80, "");
			}
		}

		//3. winds 27 = double aka , 35 = single aka
		if (comm == 27) {
			if (logging) {
				controller.notifyListeners(73, "");
			}
		}

		//like wind 27, only if user choose in ppa special double window
		if (comm == 35) {
			if (logging) {
				controller.notifyListeners(81, "");
			}
		}

		//4. winds 28 = double aka , 36 = single aka
		if (comm == 28) {
			if (logging) {
				controller.notifyListeners(74, "");
			}
		}

		//like wind 28, only if user choose in ppa special double window
		if (comm == 36) {
			if (logging) {
				controller.notifyListeners(82, "");
			}
		}

		//5. winds 29 = double aka , 37 = single aka
		if (comm == 29) {
			if (logging) {
				controller.notifyListeners(75, "");
			}
		}

		//like wind 29, only if user choose in ppa special double window
		if (comm == 37) {
			if (logging) {
				controller.notifyListeners(83, "");
			}
		}

		//6. winds 30 = double aka , 38  = single aka
		if (comm == 30) {
			if (logging) {
				controller.notifyListeners(76, "");
			}
		}

		//like wind 30, only if user choose in ppa special double window
		if (comm == 38) {
			if (logging) {
				controller.notifyListeners(84, "");
			}
		}

		//7. winds 31 = double aka , 39 = single aka
		if (comm == 31) {
			if (logging) {
				controller.notifyListeners(77, "");
			}
		}

		//like wind 31, only if user choose in ppa special double window
		if (comm == 39) {
			if (logging) {
				controller.notifyListeners(85, "");
			}
		}

		//8. winds 32 = double aka , 40 = single aka
		if (comm == 32) {
			if (logging) {
				controller.notifyListeners(78, "");
			}
		}

		//like wind 32, only if user choose in ppa special double window
		if (comm == 40) {
			if (logging) {
				controller.notifyListeners(86, "");
			}
		}

		// This command stops any running blink loop and clears points and event lists. It sends no
		// log notification, unlike command 5.
		if (comm == 44) {
			stopBlink();
			reset();
		}

		// From here on, the point-screen commands go through addPoints/removePoints so the
		// per-size event lists stay in step. Logged texts carry the size and the new total.
		if (comm == 166) { //Single Aka Point Screen
			addPoints(1);
			if (logging) {
				controller.notifyListeners(49, "1  Points:" + points);
			}
		}

		if (comm == 168) { //Single Aka Point Screen
			removePoints(1);
			if (logging) {
				controller.notifyListeners(50, "1  Points:" + points);
			}
		}

		if (comm == 99) { //Double Aka Point Screen
			addPoints(2);
			if (logging) {
				controller.notifyListeners(49, "2  Points:" + points);
			}
		}

		if (comm == 105) { //Double Aka Point Screen
			removePoints(2);
			if (logging) {
				controller.notifyListeners(50, "2  Points:" + points);
			}
		}

		if (comm == 100) { //Triple Aka Point Screen
			addPoints(3);
			if (logging) {
				controller.notifyListeners(49, "3  Points:" + points);
			}
		}

		if (comm == 106) { //Triple Aka Point Screen
			removePoints(3);
			if (logging) {
				controller.notifyListeners(50, "3  Points:" + points);
			}
		}

		if (comm == 101) { //Quad Aka Point Screen
			addPoints(4);
			if (logging) {
				controller.notifyListeners(49, "4  Points:" + points);
			}
		}

		if (comm == 107) { //Quad Aka Point Screen
			removePoints(4);
			if (logging) {
				controller.notifyListeners(50, "4  Points:" + points);
			}
		}

		if(comm==171){
			applyHidePointsSetting();
		}

	}

	public ArrayList<Integer> getP1() {
		return onePointEvents;
	}

	public ArrayList<Integer> getP2() {
		return twoPointEvents;
	}

	public ArrayList<Integer> getP3() {
		return threePointEvents;
	}

	public ArrayList<Integer> getP4() {
		return fourPointEvents;
	}

	// Blinks the points display twice after a point, if enabled in the settings
	private void blinkOnPoint() {

		if(AnzeigePropertiesHelper.getPpblinkonpoint().equals("true")) {

			SwingWorker swingWorkerLoad =  new SwingWorker() {

				protected String runBlinkSequence()  {

					int blinkcount=2;
					for (int ix = 0; ix < blinkcount; ix++) {
						SwingUtilities.invokeLater(() -> {
							setBlinkColor(blinkColor);
							repaintAKA();
						});
						// wait() needs the monitor of this worker object. Nothing notifies it, so
						// each call serves as a 300 ms pause. Interruptions are ignored.
						synchronized (this)  {
							try {
								wait(300);//ms
							} catch (Exception e) {
							}
						}
						SwingUtilities.invokeLater(() -> {
							setBlinkColor(akaColor);
							repaintAKA();
						});
						synchronized (this)  {
							try {
								wait(300);//ms
							} catch (Exception e) {
							}
						}
					}

					return "";
				}

				@Override
				protected Object doInBackground() throws Exception {

					return runBlinkSequence();
				}

				@Override
				protected void done() {

				}
			};

			swingWorkerLoad.execute();

		}
	}

	// Sets the logo icon
	public void setIcon(ImageIcon icon) {
		iconLabel.setIcon(icon);
	}

}
