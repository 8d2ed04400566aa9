/*
 * Shows a read-only, scrolling record of match actions such as clock, point and sanction changes,
 * and writes the same actions to a rotating log file. The constructor first adds the panel to a
 * controller listener list chosen by mode, then builds the text area, then attaches a file handler
 * to a named java.util.logging logger. Each update call maps an integer event code to a fixed
 * text, logs it at INFO level and appends it to the text area with a timestamp. For many codes it
 * also passes a summary back to the controller's listeners as event 113.
 */
package org.belrerio.setppcontactjj.anzeige.components;

import java.awt.GridLayout;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.belrerio.setppcontactjj.anzeige.AnzeigeController;
import org.belrerio.setppcontactjj.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppcontactjj.anzeige.log.AnzeigeLogFormatter;
import org.belrerio.setppcontactjj.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppcontactjj.anzeige.utils.DateUtils;

/**
 * This component shows every action in the log area.
 * The log data is shown and saved in the folder log
 *
 */
public class LogComponent extends JPanel implements IAnzeigeEventListener {


    /**
     * <code>serialVersionUID</code>
     */
    private static final long serialVersionUID = -3543036327030311388L;


    /**
     * The <code>textArea</code> shows the log data.
     */
    private JTextArea textArea;

    /**
     * Named logger shared through Logger.getLogger; it is set before the file handler is opened,
     * so it stays usable even when opening the log file fails.
     */
    private Logger logger;

    /**
     * Supplies the listener list this panel joins and is used to broadcast the event 113 summaries
     * from update.
     */
    private AnzeigeController controller;
    /**
     * Passed unchanged to getListenersLast to choose which listener list the panel is added to;
     * this class does not otherwise read it.
     */
    private int mode;

    /**
     * The public constructor for the <code>LogComponent</code>.
     */
    public LogComponent(AnzeigeController controller, int mode) {
        // Both fields must be set before registerPanel runs, because it reads controller and mode.
        this.mode = mode;
        this.controller = controller;
        // Registration comes before the widgets and logger exist, while update needs textArea and
        // logger, which the next two calls create.
        registerPanel();
        initComponent();
        initLogger();

    }

    /**
     * This method registers this panel as a listener.
     */
    @Override
    public void registerPanel() {
        // Adds this panel to the list returned for this mode, so the controller can later deliver
        // events to update.
        controller.getListenersLast(mode).add(this);
    }


    /**
     * This method initializes <code>LogComponent</code>.
     */
    public void initComponent() {

        // A 1x1 grid makes the single scroll pane fill the whole panel as it resizes.
        setLayout(new GridLayout(1, 1));

        // Five rows and fifty columns only set the preferred size; the scroll pane handles longer
        // content.
        textArea = new JTextArea(5, 50);
        textArea.setTabSize(4);
        // Line wrapping together with word wrap breaks long entries at word boundaries instead of
        // adding a horizontal scroll bar.
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        // Read-only, so the text changes only through update.
        textArea.setEditable(false);
        textArea.setCaretPosition(0);


        // The text area is wrapped in a scroll pane, which the caret move at the end of update
        // relies on to keep the newest line visible.
        add(new JScrollPane(textArea));

    }

    /**
     * This method initializes the logging.
     */
    public void initLogger() {
        try {
            // Logger.getLogger returns the same logger for the same name, so every handler
            // attached under this name is shared by all callers.
            logger = Logger.getLogger(LogComponent.class.getName());
            // The handler appends to existing files, rotates after about 1,000,000 bytes and keeps
            // 10 files. Because the pattern has no %g and the count is above one, the library adds
            // the generation number at the end, giving point_panel_bjj.log.0 up to
            // point_panel_bjj.log.9. The path is relative to the working directory.
            FileHandler file = new FileHandler("log/point_panel_bjj.log", 1000000, 10, true);

            logger.addHandler(file);


            // The loop sets the formatter on every handler currently attached to this logger, not
            // just the one added above. Records still reach the parent loggers' handlers, which
            // keep their own formatting.
            Handler[] handlers = logger.getHandlers();
            for (int i = 0; i < handlers.length; i++) {
                handlers[i].setFormatter(new AnzeigeLogFormatter());
            }
        } catch (IOException e) {
            // A failing FileHandler skips adding the handler and setting the formatter; the error
            // is only printed and construction goes on.
            e.printStackTrace();
        }

    }

    /**
     * The update - method gives the action data and shows them.
     * Many actions are also forwarded to the listeners as event 113.
     * @param event The action command.
     * @param message The message from the action.
     */
    @Override
    public void update(int event, String message) {

        // Each branch below is a separate if, not an else-if. Every code listed is distinct, so at
        // most one branch runs per call. A code with no branch writes nothing, but still reaches
        // the caret move at the end.
        if (95 == event) {
            // The logger gets the bare text without the timestamp; the file layout comes from
            // AnzeigeLogFormatter. The text area line builds its own timestamp and [INFO] tag.
            logger.info("Next is undo action " + message);
            // Undo notices are shown and logged but not forwarded as event 113.
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] Next is undo action " + message + "\n");
        }
        if (46 == event) {
            // Example for event 46 with message "02:00": the logger gets "Start clock: 02:00", the
            // text area gets the formatted date followed by " [INFO] Start clock: 02:00" and a
            // newline, and listeners receive 113 with "Start clock: 02:00".
            logger.info("Start clock: " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] Start clock: " + message + "\n");
            // Event 113 has no branch in this method. If the controller delivers it back to this
            // panel, nothing is logged and only the caret moves, so the forward does not trigger
            // itself again.
            controller.notifyListeners(113, "Start clock: " + message);
        }
        if (47 == event) {
            // Stopping the clock is recorded here but not forwarded, while starting and resetting
            // the clock are.
            logger.info("Stop clock: " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] Stop clock: " + message + "\n");
        }
        if (48 == event) {
            logger.info("Reset clock: " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] Reset clock: " + message + "\n");

            controller.notifyListeners(113, "Reset clock: " + message);
        }

        if (49 == event) {
            // The logged and displayed text has two spaces after RED; the forwarded summary for
            // this code uses one.
            logger.info("RED  add point: " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  add point: " + message + "\n");
            controller.notifyListeners(113, "RED add point: " + message);
        }
        if (50 == event) {
            logger.info("RED  remove point: " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove point: " + message + "\n");
            controller.notifyListeners(113, "RED remove point: " + message);
        }
        if (53 == event) {
            // The text area and logger say "reset points" while the forwarded summary says "reset
            // point".
            logger.info("RED  reset points: " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  reset points: " + message + "\n");
            controller.notifyListeners(113, "RED reset point: " + message);
        }
        if (51 == event) {
            logger.info("BLUE add point: " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE add point: " + message + "\n");
            controller.notifyListeners(113, "BLUE add point: " + message);
        }
        if (52 == event) {
            logger.info("BLUE remove point: " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE remove point " + message + "\n");
            controller.notifyListeners(113, "BLUE remove point: " + message);
        }
        if (54 == event) {
            logger.info("BLUE reset points: " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE reset points " + message + "\n");
            controller.notifyListeners(113, "BLUE reset point: " + message);
        }
        // Codes 55 to 62 add RED sanctions and 63 to 70 remove them. Each removal code is its add
        // code plus 8, for example 55 and 63 for C1 C.
        if (55 == event) {
            logger.info("RED  sanction C1 C " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  sanction C1 C " + message + "\n");
            controller.notifyListeners(113, "RED  sanction C1 C " + message);
        }
        if (63 == event) {
            logger.info("RED  remove sanction C1 C " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove sanction C1 C " + message + "\n");
            controller.notifyListeners(113, "RED  remove sanction C1 C " + message);
        }
        if (56 == event) {
            logger.info("RED  sanction C1 K " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  sanction C1 K " + message + "\n");
            controller.notifyListeners(113, "RED  sanction C1 K " + message);
        }
        if (64 == event) {
            logger.info("RED  remove sanction C1 K " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove sanction C1 K " + message + "\n");
            controller.notifyListeners(113, "RED  remove sanction C1 K " + message);
        }
        if (57 == event) {
            logger.info("RED  sanction C1 HC " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  sanction C1 HC " + message + "\n");
            controller.notifyListeners(113, "RED  sanction C1 HC " + message);
        }
        if (65 == event) {
            logger.info("RED  remove sanction C1 HC " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove sanction C1 HC " + message + "\n");
            controller.notifyListeners(113, "RED  remove sanction C1 HC " + message);
        }
        if (58 == event) {
            logger.info("RED  sanction C1 H " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  sanction C1 H " + message + "\n");
            controller.notifyListeners(113, "RED  sanction C1 H " + message);
        }
        if (66 == event) {
            logger.info("RED  remove sanction C1 H " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove sanction C1 H " + message + "\n");
            controller.notifyListeners(113, "RED  remove sanction C1 H " + message);
        }
        if (59 == event) {
            logger.info("RED  sanction C2 C " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  sanction C2 C " + message + "\n");
            // For this code the forwarded summary reads "C2C" while the logged and displayed text
            // reads "C2 C".
            controller.notifyListeners(113, "RED  sanction C2C " + message);
        }
        if (67 == event) {
            logger.info("RED  remove sanction C2 C " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove sanction C2 C " + message + "\n");
            controller.notifyListeners(113, "RED  remove sanction C2 C " + message);
        }
        if (60 == event) {
            logger.info("RED  sanction C2 K " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  sanction C2 K " + message + "\n");
            controller.notifyListeners(113, "RED  sanction C2 K " + message);
        }
        if (68 == event) {
            logger.info("RED  remove sanction C2 K " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove sanction C2 K " + message + "\n");
            controller.notifyListeners(113, "RED  remove sanction C2 K " + message);
        }
        if (61 == event) {
            logger.info("RED  sanction C2 HC " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  sanction C2 HC " + message + "\n");
            controller.notifyListeners(113, "RED  sanction C2 HC " + message);
        }
        if (69 == event) {
            logger.info("RED  remove sanction C2 HC " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove sanction C2 HC " + message + "\n");
            controller.notifyListeners(113, "RED  remove sanction C2 HC " + message);
        }
        if (62 == event) {
            logger.info("RED  sanction C2 H " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  sanction C2 H " + message + "\n");
            controller.notifyListeners(113, "RED  sanction C2 H " + message);
        }
        if (70 == event) {
            logger.info("RED  remove sanction C2 H " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove sanction C2 H " + message + "\n");
            controller.notifyListeners(113, "RED  remove sanction C2 H " + message);
        }
        // The BLUE sanctions follow the same layout: 71 to 78 add and 79 to 86 remove, again with
        // an offset of 8.
        if (71 == event) {
            logger.info("BLUE sanction C1 C " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE sanction C1 C " + message + "\n");
            controller.notifyListeners(113, "BLUE sanction C1 C " + message);
        }
        if (79 == event) {
            logger.info("BLUE remove sanction C1 C " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE remove sanction C1 C " + message + "\n");
            controller.notifyListeners(113, "BLUE remove sanction C1 C " + message);
        }
        if (72 == event) {
            logger.info("BLUE sanction C1 K " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE sanction C1 K " + message + "\n");
            controller.notifyListeners(113, "BLUE sanction C1 K " + message);
        }
        if (80 == event) {
            logger.info("BLUE remove sanction C1 K " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE remove sanction C1 K " + message + "\n");
            controller.notifyListeners(113, "BLUE remove sanction C1 K " + message);
        }
        if (73 == event) {
            logger.info("BLUE sanction C1 HC " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE sanction C1 HC " + message + "\n");
            controller.notifyListeners(113, "BLUE sanction C1 HC " + message);
        }
        if (81 == event) {
            logger.info("BLUE remove sanction C1 HC " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE remove sanction C1 HC " + message + "\n");
            controller.notifyListeners(113, "BLUE remove sanction C1 HC " + message);
        }
        if (74 == event) {
            logger.info("BLUE sanction C1 H " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE sanction C1 H " + message + "\n");
            controller.notifyListeners(113, "BLUE sanction C1 H " + message);
        }
        if (82 == event) {
            logger.info("BLUE remove sanction C1 H " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE remove sanction C1 H " + message + "\n");
            controller.notifyListeners(113, "BLUE remove sanction C1 H " + message);
        }
        if (75 == event) {
            logger.info("BLUE sanction C2 C " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE sanction C2 C " + message + "\n");
            controller.notifyListeners(113, "BLUE sanction C2 C " + message);
        }
        if (83 == event) {
            logger.info("BLUE remove sanction C2 C " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE remove sanction C2 C " + message + "\n");
            controller.notifyListeners(113, "BLUE remove sanction C2 C " + message);
        }
        if (76 == event) {
            logger.info("BLUE sanction C2 K " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE sanction C2 K " + message + "\n");
            controller.notifyListeners(113, "BLUE sanction C2 K " + message);
        }
        if (84 == event) {
            logger.info("BLUE remove sanction C2 K " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE remove sanction C2 K " + message + "\n");
            controller.notifyListeners(113, "BLUE remove sanction C2 K " + message);
        }
        if (77 == event) {
            logger.info("BLUE sanction C2 HC " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE sanction C2 HC " + message + "\n");
            controller.notifyListeners(113, "BLUE sanction C2 HC " + message);
        }
        if (85 == event) {
            logger.info("BLUE remove sanction C2 HC " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE remove sanction C2 HC " + message + "\n");
            controller.notifyListeners(113, "BLUE remove sanction C2 HC " + message);
        }
        if (78 == event) {
            logger.info("BLUE sanction C2 H " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE sanction C2 H " + message + "\n");
            controller.notifyListeners(113, "BLUE sanction C2 H " + message);
        }
        if (86 == event) {
            logger.info("BLUE remove sanction C2 H " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE remove sanction C2 H " + message + "\n");
            controller.notifyListeners(113, "BLUE remove sanction C2 H " + message);
        }

        if (87 == event) {
            // Listeners receive this as "Reset Point Panel" rather than the logged "Reset all".
            logger.info("Reset all " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] Reset all " + message + "\n");
            controller.notifyListeners(113, "Reset Point Panel " + message);
        }
        if (88 == event) {
            // Time warning and out-of-time notices, codes 88 and 89, are recorded without being
            // forwarded.
            logger.info("Time warn! " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] Time warn! " + message + "\n");
        }
        if (89 == event) {
            logger.info("Out of time! " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] Out of time! " + message + "\n");
        }
        if (91 == event) {
            // Setting names is forwarded, while clearing names (code 93) is not.
            logger.info("Set names " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] Set names " + message + "\n");

            controller.notifyListeners(113, "Set names " + message);
        }
        if (93 == event) {
            logger.info("Clear names " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] Clear names " + message + "\n");
        }
        if (97 == event) {
            // Codes 97, 126 and 98 all write the same side-change line and none of them forwards
            // it.
            logger.info("Change side RED - BLUE " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] Change side RED - BLUE " + message + "\n");
        }
         if (126 == event) {
            logger.info("Change side RED - BLUE " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] Change side RED - BLUE " + message + "\n");
        }
         if (98 == event) {
            logger.info("Change side RED - BLUE " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] Change side RED - BLUE " + message + "\n");
        }
        if (112 == event) {
            // The logger gets fixed text, while the text area and the forwarded summary use the
            // resource string general.extra.time. The displayed and forwarded wording can
            // therefore change with the loaded resources, while the file wording does not.
            logger.info("Set encho sen " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] Set " + AnzeigeResource.getResourceString("general.extra.time") + " " + message + "\n");
            controller.notifyListeners(113, "Set " + AnzeigeResource.getResourceString("general.extra.time") + " " + message);
        }

        if (136 == event) {
            // Codes 136 to 139 add or remove knock downs for RED and BLUE, and all four forward a
            // one-space summary.
            logger.info("RED  add Knock Down: " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  add Knock Down: " + message + "\n");
            controller.notifyListeners(113, "RED add Knock Down: " + message);
        }
        if (137 == event) {
            logger.info("RED  remove Knock Down: " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove Knock Down: " + message + "\n");
            controller.notifyListeners(113, "RED remove Knock Down: " + message);
        }
        if (138 == event) {
            logger.info("BLUE  add Knock Down: " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE  add Knock Down: " + message + "\n");
            controller.notifyListeners(113, "BLUE add Knock Down: " + message);
        }
        if (139 == event) {
            logger.info("BLUE  remove Knock Down: " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE  remove Knock Down: " + message + "\n");
            controller.notifyListeners(113, "BLUE remove Knock Down: " + message);
        } 

        if (140 == event) {
            // Codes 140 to 143 follow the same add and remove pattern for penalties.
            logger.info("RED  add Penalties: " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  add Penalties: " + message + "\n");
            controller.notifyListeners(113, "RED add Penalties: " + message);
        }
        if (141 == event) {
            logger.info("RED  remove Penalties: " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove Penalties: " + message + "\n");
            controller.notifyListeners(113, "RED remove Penalties: " + message);
        }
        if (142 == event) {
            logger.info("BLUE  add Penalties: " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE  add Penalties: " + message + "\n");
            controller.notifyListeners(113, "BLUE add Penalties: " + message);
        }
        if (143 == event) {
            logger.info("BLUE  remove Penalties: " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE  remove Penalties: " + message + "\n");
            controller.notifyListeners(113, "BLUE remove Penalties: " + message);
        }

       if (146 == event) {
            // A new round is logged, shown and forwarded with the same text.
            logger.info("New round " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] New round " + message + "\n");
            controller.notifyListeners(113, "New round " + message);
        }
       if (147 == event) {
            // Code 147 logs, shows and forwards the caller's message exactly as given, with no
            // added text.
            logger.info(message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message + "\n");
            controller.notifyListeners(113, message);
        }
       if (148 == event) {
            // Code 148 treats the message the same way as 147 but does not forward it.
            logger.info(message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message + "\n");
        }



        if (160 == event) {
            // Only the logger text for codes 160 to 165 carries an event tag. For example, code
            // 160 with message "x" logs "[EVENT 160] RED  add Medical Time: x", while the text
            // area omits the tag.
            logger.info("[EVENT " + event + "] RED  add Medical Time: " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  add Medical Time: " + message + "\n");
        }
        if (161 == event) {
            logger.info("[EVENT " + event + "] RED  remove Medical Time: " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove Medical Time: " + message + "\n");
        }
        if (162 == event) {
            logger.info("[EVENT " + event + "] BLUE  add Medical Time: " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE  add Medical Time: " + message + "\n");
        }
         if (163 == event) {
            logger.info("[EVENT " + event + "] BLUE  remove Medical Time: " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE  remove Medical Time: " + message + "\n");
        }
        if (164 == event) {
            // Starting medical time, codes 164 and 165, is recorded but never forwarded, like the
            // add and remove codes 160 to 163.
            logger.info("[EVENT " + event + "] RED  start Medical Time: " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  start Medical Time: " + message + "\n");
        }
        if (165 == event) {
            logger.info("[EVENT " + event + "] BLUE  start Medical Time: " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE  start Medical Time: " + message + "\n");
        }



         if (182 == event) {
            // Codes 182 and 172 to 174 write the caller's message unchanged to both outputs and do
            // not forward it.
            logger.info(message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message + "\n");
        }
        if (172 == event) {
            logger.info(message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message + "\n");
        }
        if (173 == event) {
            logger.info(message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message + "\n");
        }
        if (174 == event) {
            logger.info(message);
            textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message + "\n");
        }
        if (185 == event) {
            // The text area line uses a [TIME] tag in place of [INFO], while the logger record is
            // still at INFO level with " [TIME] " put in front of the message.
            logger.info(" [TIME] " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [TIME] " + message + "\n");
        }
        if (186 == event) {
            // Code 186 is handled in the same way as 185.
            logger.info(" [TIME] " + message);
            textArea.append(DateUtils.getLogDateFormated() + " [TIME] " + message + "\n");
        }
        
       

        // Moving the caret to the end of the text makes the scroll pane follow it, so the newest
        // appended line stays in view. This runs on every call, including codes with no branch.
        textArea.setCaretPosition(textArea.getText().length());

    }
}
