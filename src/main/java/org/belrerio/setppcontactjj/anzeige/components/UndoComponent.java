/*
 * Keeps an undo history for the display by listening to controller events. Each recognised edit
 * event is pushed on a stack as its paired inverse event, and event 94 pops the newest entry and
 * sends it back through the controller. Stored messages get an "[UNDO]" tag so that a replay
 * reaching update is not recorded again, and event 44 empties the history. The component adds
 * itself to the controller's listener list for its mode when it is constructed.
 */
package org.belrerio.setppcontactjj.anzeige.components;

import java.util.Stack;

import javax.swing.JPanel;

import org.belrerio.setppcontactjj.anzeige.AnzeigeController;
import org.belrerio.setppcontactjj.anzeige.beans.AnzeigeEvent;
import org.belrerio.setppcontactjj.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppcontactjj.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppcontactjj.anzeige.utils.FehlerFenster;

public class UndoComponent extends JPanel implements
	IAnzeigeEventListener {

    private static final long serialVersionUID = -8693883004773048764L;

    private AnzeigeController controller;

    /**
     * Inverse events of past edits, newest on top; it has no size limit and is emptied only by
     * event 44.
     */
    private Stack<AnzeigeEvent> undoStack;

    /**
     * Selects which of the controller's listener lists registerPanel joins.
     */
    private int mode;

    public UndoComponent(AnzeigeController controller, int mode) {
	super();
	this.controller = controller;
	this.mode = mode;
	registerPanel();

	undoStack = new Stack<AnzeigeEvent>();

    }

    @Override
    public void registerPanel() {
	// Subscribes this component to the events the controller sends to listeners of this mode.
	controller.getListeners(mode).add(this);
    }

    @Override
    public void update(int event, String message) {

	/**
	 * On undo, replay the last stored inverse event
	 * 
	 */
	if (event == 94) {
	    // With an empty history nothing is sent, and an error window shows the undo.noaction
	    // resource text instead.
	    if (undoStack.size() > 0) {
		// Event 95 announces the replay before the inverse event is sent.
		controller.notifyListeners(95, "[UNDO]");
		AnzeigeEvent aevent = undoStack.pop();
		// The stored message already contains "[UNDO]", so if this replay reaches update again the
		// recording branch skips it; e.g. a stored {17, "x [UNDO]"} is sent as event 17 with that
		// message.
		controller.notifyListeners(aevent.getEvent(), aevent.getMessage());
		// Event 41 with an empty message follows every replay; 41 has no partner in the table
		// below, so it is never recorded.
		controller.notifyListeners(41, "");
	    } else {
		new FehlerFenster(AnzeigeResource.getResourceString("undo.noaction"));
	    }
	}

	/**
	 * Clear the stack
	 * 
	 */
	if (event == 44) {
	    // Clearing does not skip the recording step below, but 44 has no partner there, so the
	    // stack stays empty.
	    undoStack.clear();
	}

	/*
	 * Listen to all edits and put their inverse events on the stack
	 */
	if (message.indexOf("[UNDO]") == -1) {
	    // A message containing "[UNDO]" anywhere is never recorded, and message must not be null
	    // because indexOf runs on every event. An AnzeigeEvent is built for every untagged event,
	    // but only the codes listed below push it.
	    AnzeigeEvent aevent = new AnzeigeEvent();
	    // e.g. event 3 with message "a" stores {4, "a [UNDO]"}, which undo later sends as event 4.
	    aevent.setMessage(message + " [UNDO]");

	    // Events 3 and 4, and 6 and 7, pair in both directions.
	    if (event == 3) {
	    	aevent.setEvent(4);
	    	undoStack.push(aevent);
	    }
	    if (event == 4) {
	    	aevent.setEvent(3);
	    	undoStack.push(aevent);
	    }
	    if (event == 6) {
	    	aevent.setEvent(7);
	    	undoStack.push(aevent);
	    }
	    if (event == 7) {
	    	aevent.setEvent(6);
	    	undoStack.push(aevent);
	    }

	    // Events 9 to 16 and 17 to 24 undo each other, the partner being eight higher or lower: 12
	    // stores 20, and 20 stores 12.
	    if (event == 9) {
		aevent.setEvent(17);
		undoStack.push(aevent);
	    }
	    if (event == 17) {
		aevent.setEvent(9);
		undoStack.push(aevent);
	    }
	    if (event == 10) {
		aevent.setEvent(18);
		undoStack.push(aevent);
	    }
	    if (event == 18) {
		aevent.setEvent(10);
		undoStack.push(aevent);
	    }
	    if (event == 11) {
		aevent.setEvent(19);
		undoStack.push(aevent);
	    }
	    if (event == 19) {
		aevent.setEvent(11);
		undoStack.push(aevent);
	    }
	    if (event == 12) {
		aevent.setEvent(20);
		undoStack.push(aevent);
	    }
	    if (event == 20) {
		aevent.setEvent(12);
		undoStack.push(aevent);
	    }
	    if (event == 13) {
		aevent.setEvent(21);
		undoStack.push(aevent);
	    }
	    if (event == 21) {
		aevent.setEvent(13);
		undoStack.push(aevent);
	    }
	    if (event == 14) {
		aevent.setEvent(22);
		undoStack.push(aevent);
	    }
	    if (event == 22) {
		aevent.setEvent(14);
		undoStack.push(aevent);
	    }
	    if (event == 15) {
		aevent.setEvent(23);
		undoStack.push(aevent);
	    }
	    if (event == 23) {
		aevent.setEvent(15);
		undoStack.push(aevent);
	    }
	    if (event == 16) {
		aevent.setEvent(24);
		undoStack.push(aevent);
	    }
	    if (event == 24) {
		aevent.setEvent(16);
		undoStack.push(aevent);
	    }

	    // Events 25 to 32 pair with 33 to 40 the same way, offset eight.
	    if (event == 25) {
		aevent.setEvent(33);
		undoStack.push(aevent);
	    }
	    if (event == 33) {
		aevent.setEvent(25);
		undoStack.push(aevent);
	    }
	    if (event == 26) {
		aevent.setEvent(34);
		undoStack.push(aevent);
	    }
	    if (event == 34) {
		aevent.setEvent(26);
		undoStack.push(aevent);
	    }
	    if (event == 27) {
		aevent.setEvent(35);
		undoStack.push(aevent);
	    }
	    if (event == 35) {
		aevent.setEvent(27);
		undoStack.push(aevent);
	    }
	    if (event == 28) {
		aevent.setEvent(36);
		undoStack.push(aevent);
	    }
	    if (event == 36) {
		aevent.setEvent(28);
		undoStack.push(aevent);
	    }
	    if (event == 29) {
		aevent.setEvent(37);
		undoStack.push(aevent);
	    }
	    if (event == 37) {
		aevent.setEvent(29);
		undoStack.push(aevent);
	    }
	    if (event == 30) {
		aevent.setEvent(38);
		undoStack.push(aevent);
	    }
	    if (event == 38) {
		aevent.setEvent(30);
		undoStack.push(aevent);
	    }
	    if (event == 31) {
		aevent.setEvent(39);
		undoStack.push(aevent);
	    }
	    if (event == 39) {
		aevent.setEvent(31);
		undoStack.push(aevent);
	    }
	    if (event == 32) {
		aevent.setEvent(40);
		undoStack.push(aevent);
	    }
	    if (event == 40) {
		aevent.setEvent(32);
		undoStack.push(aevent);
	    }

	    // Events 99 to 104 pair with 105 to 110 (offset six), while 166 pairs with 168 and 167
	    // with 169.
	    if (event == 166) {
		aevent.setEvent(168);
		undoStack.push(aevent);
	    }
	    if (event == 99) {
		aevent.setEvent(105);
		undoStack.push(aevent);
	    }
	    if (event == 168) {
		aevent.setEvent(166);
		undoStack.push(aevent);
	    }
	    if (event == 105) {
		aevent.setEvent(99);
		undoStack.push(aevent);
	    }
	    if (event == 100) {
		aevent.setEvent(106);
		undoStack.push(aevent);
	    }
	    if (event == 106) {
		aevent.setEvent(100);
		undoStack.push(aevent);
	    }
	    if (event == 101) {
		aevent.setEvent(107);
		undoStack.push(aevent);
	    }
	    if (event == 107) {
		aevent.setEvent(101);
		undoStack.push(aevent);
	    }
	    if (event == 167) {
		aevent.setEvent(169);
		undoStack.push(aevent);
	    }
	    if (event == 102) {
		aevent.setEvent(108);
		undoStack.push(aevent);
	    }
	    if (event == 169) {
		aevent.setEvent(167);
		undoStack.push(aevent);
	    }
	    if (event == 108) {
		aevent.setEvent(102);
		undoStack.push(aevent);
	    }
	    if (event == 103) {
		aevent.setEvent(109);
		undoStack.push(aevent);
	    }
	    if (event == 109) {
		aevent.setEvent(103);
		undoStack.push(aevent);
	    }
	    if (event == 104) {
		aevent.setEvent(110);
		undoStack.push(aevent);
	    }
	    if (event == 110) {
		aevent.setEvent(104);
		undoStack.push(aevent);
	    }

	    // Events 128 to 135 pair as neighbours, each even code with the odd code after it.
	    if (event == 128) {
		aevent.setEvent(129);
		undoStack.push(aevent);
	    }
	    if (event == 129) {
		aevent.setEvent(128);
		undoStack.push(aevent);

	    }
	    if (event == 130) {
		aevent.setEvent(131);
		undoStack.push(aevent);

	    }
	    if (event == 131) {
		aevent.setEvent(130);
		undoStack.push(aevent);

	    }
	    if (event == 132) {
		aevent.setEvent(133);
		undoStack.push(aevent);

	    }
	    if (event == 133) {
		aevent.setEvent(132);
		undoStack.push(aevent);

	    }
	    if (event == 134) {
		aevent.setEvent(135);
		undoStack.push(aevent);

	    }
	    if (event == 135) {
		aevent.setEvent(134);
		undoStack.push(aevent);

	    }

	}

    }

}
