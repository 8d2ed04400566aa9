package org.belrerio.setppcontactjj.anzeige.components;

import java.awt.Color;
import java.awt.Font;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setppcontactjj.anzeige.AnzeigeController;
import org.belrerio.setppcontactjj.anzeige.constants.MainConstants;
import org.belrerio.setppcontactjj.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppcontactjj.anzeige.matchtime.MatchtimeHelper;
import org.belrerio.setppcontactjj.anzeige.properties.helper.AnzeigePropertiesHelper;

/**
 * Beschreibung:	Diese Klasse visualisiert die Uhr, verwaltet die Events
 * der Uhr und handled z.B. Zeitverschiebungen durch änderungen der Spielzeit.
 */
public class ClockComponent extends JPanel implements Runnable, IAnzeigeEventListener {
    private int displayMode = AnzeigeController.DISPLAY_MODE;
    // Der ThreadPool
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final long serialVersionUID = -1295753154920288726L;
    DecimalFormat decimalFormat = new DecimalFormat("0");
    private volatile boolean running;

    // Die Anzeigeintervalle
    long sleepMillis = 100;
    // Farbe Uhr
    private Color timeColor = MainConstants.TIME_COLOR;
    // Die Startzeit
    private long startMillis = MatchtimeHelper.getMatchtime() * 1000;

    // Die rest Zeit (ms)
    private volatile long remainingMillis = startMillis;
    // Die Anzeige
    Segment7 minutesSegment;
    // Die Anzeige
    Segment7 secondsTensSegment;
    // Die Anzeige
    Segment7 secondsOnesSegment;
    // Die Anzeige
    Segment7 tenthsSegment;
    // Der Doppelpunkt
    JLabel colonLabel;

    // Der controller
    private AnzeigeController controller;
    // Logging (Main Clock)
    private boolean logging = false;

    //Gezählte Sekunden der laufenden Uhr
    private int totalMatchtime = 0;
    //Wert für Update Event
    private int updateValue = 1;

    /**
     * Der Konstruktor
     * @param color
     * @param displayMode
     * @param controller
     * @param logging
     */
    public ClockComponent(final Color color, int displayMode, AnzeigeController controller, boolean logging) {
        this.displayMode = displayMode;
        this.controller = controller;
        this.logging = logging;
        checkBackground(true);

        // Hintergrund setzten
        setOpaque(true);
        setBackground(color);

        initComponent();
        registerPanel();
        setTimeValue();
        repaintClock();
    }

    /**
     * Prüft ob der Hintergrund schwarz ist und setzt die Farbe der Ziffern entsprechend
     */
    public void checkBackground(boolean isIdle){
        //Check if Background is not black -> set time border to white ==================================
        if(isIdle && AnzeigePropertiesHelper.getPpcoloridleothercolor().equals("true")) {
            setIdleColor();
        } else {
            if(!AnzeigePropertiesHelper.getBackground().equals("black")){
                this.timeColor = MainConstants.TIME_COLOR_WHITE;
            } else {
                this.timeColor = MainConstants.TIME_COLOR;
            }
        }
    }

    private void setIdleColor() {
        if(!AnzeigePropertiesHelper.getBackground().equals("black")){
            this.timeColor = Color.GRAY;
        } else {
            this.timeColor = Color.LIGHT_GRAY;
        }
    }

    /**
     * Setzt die Textfarbe entsprechend des Hintergrundes
     */
    public void setColor(){
        minutesSegment.setColornofocus(timeColor);
        secondsTensSegment.setColornofocus(timeColor);
        secondsOnesSegment.setColornofocus(timeColor);
        colonLabel.setForeground(timeColor);
        tenthsSegment.setColornofocus(timeColor);
    }

    /**
     * Registriert den Panel
     */
    @Override
    public void registerPanel(){
        // Registers under this display mode so the controller's events for that display reach
        // update.
        controller.getListenersImp(displayMode).add(this);
    }

    /**
     * Initialisiere die Anzeige
     */
    public void initComponent(){
        // Die Anzeigen initialisieren
        minutesSegment = new Segment7(0, timeColor, timeColor, false, false, false, false, displayMode);
        secondsTensSegment = new Segment7(0, timeColor, timeColor, false, false, false, false, displayMode);
        secondsOnesSegment = new Segment7(0, timeColor, timeColor, false, false, false, false, displayMode);
        tenthsSegment = new Segment7(0, timeColor, timeColor, false, false, false, false, displayMode);

        tenthsSegment.setAddstr(".");

        //Ohne Simple Design und ohne Logging werden die Segmente skaliert
        if(!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging){
            // Main digits are scaled up by 1.3 and the tenths digit down to 0.6; the int cast
            // truncates, e.g. a factor of 7 becomes 9 and 4.
            minutesSegment.setFactor((int)(MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[displayMode] * 1.3) , (int)(MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[displayMode] * 1.3));
            secondsTensSegment.setFactor((int)(MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[displayMode] * 1.3) , (int)(MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[displayMode] * 1.3));
            secondsOnesSegment.setFactor((int)(MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[displayMode] * 1.3) , (int)(MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[displayMode] * 1.3));
            tenthsSegment.setFactor((int)(MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[displayMode] * 0.6) , (int)(MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[displayMode] * 0.6));
        }

        // Die Anzeige
        colonLabel = new JLabel(":");
        colonLabel.setHorizontalAlignment(SwingConstants.CENTER);
        colonLabel.setVerticalAlignment(SwingConstants.CENTER);
        colonLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_TEXT[displayMode]);
        colonLabel.setForeground(timeColor);

        // Hinzufügen der Elemente

        add(minutesSegment);
        add(colonLabel);
        add(secondsTensSegment);
        add(secondsOnesSegment);
        add(tenthsSegment);
        // The tenths label font is sized from the same display mode's max factor, ten points per
        // unit.
        tenthsSegment.getLtime().setFont(new Font("Dialog", Font.BOLD, MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[displayMode] * 10));
        tenthsSegment.getLtime().setVerticalAlignment(SwingConstants.BOTTOM);
    }

    /**
     * Setzt die Startzeit
     * @param millis
     */
    public void setTime(long millis) {
        // Die Zeit setzen
        startMillis = millis;
        // Setzt den Restzeit

        remainingMillis = startMillis;
        controller.setLasttime(remainingMillis);
    }

    /**
     * Setzt alles zurück und zeichnet neu
     */
    public void reset() {
        // Die Zeit auf das start Value setzen
        remainingMillis = startMillis;
        // Und auf die Anzeige setzen
        setTimeValue();
        repaintClock();
    }

    /**
     * Run the Thread -> Core Logic
     */
    @Override
    public void run() {
        // Anwendung kann starten
        running = true;

        // Übernimmt die letzte Zeit vom Controller
        remainingMillis = controller.getLasttime();
        checkBackground(false);
        setColor();
        repaintClock();
        //Anfangszeit und Beschreibung senden
        if(remainingMillis == startMillis && logging){
            if(logging) {
                controller.notifyListeners(154, getSecoundsact() + " Start match");
            }
        }

        // Solange die Zeit noch größer als 0 und die Anwendung eingeschaltet ist
        while (running && remainingMillis > 0) {
            // Setzt die jetzige Nanosekunden
            long systemtime = System.nanoTime();
            // Schläft den Thread für sleepmillis
            try {
                Thread.sleep(sleepMillis);
            } catch (InterruptedException ignore) {
            }
            // Setzt die neuen Nanosekunden
            long systemtimenew = System.nanoTime();
            // Wenn die Anwendung nicht abgeschaltet ist (durch exit)
            if (running) {
                long lastsecondsact = remainingMillis;
                // Elapsed time is measured with System.nanoTime around the sleep rather than
                // assuming sleepMillis passed, so late wakeups still subtract the real time.
                // Example: a 130 ms wakeup removes 130 ms, not 100.
                // Synchronized with the +1 s and -1 s events, so neither change is lost.
                synchronized (this) {
                    remainingMillis -= (systemtimenew- systemtime) / 1000000L;
                    // Clamping to zero keeps the display from showing negative digits and makes the
                    // remainingMillis == 0 check after the loop hold when the clock expires.
                    if (remainingMillis < 0) {
                        remainingMillis = 0;
                    }
                }

                setTimeValue();
                repaintClock();
                //Event bei jedem Sekundenwechsel
                if (lastsecondsact / 1000l != remainingMillis / 1000l) {
                    totalMatchtime++;
                    if(logging) {
                        // The per-second notification is handed to the single-thread executor so
                        // listener work does not delay the next tick; events stay in submission
                        // order and carry the seconds of their own second change.
                        int secondsact = getSecoundsact();
                        executor.submit(() -> {
                            controller.notifyListeners(170, ""+secondsact);
                        });
                    }
                }
                //Event -> Wenn die Zeit von größer 10 Sekunden auf kleiner 10 Sekunden geändert wird
                if(lastsecondsact >= 10000L && remainingMillis < 10000L && logging) {
                    controller.notifyListeners(42, "" + getSecoundsact());
                    controller.notifyListeners(88, "Seconds left:" + getSecoundsact());
                }
            }
        }
        //Setze LastTime Controller
        if(logging){
            // The controller is updated only by the logging clock, so the other clocks re-read
            // this value in syncTimeDelayed.
            controller.setLasttime(remainingMillis);
        }
        // Notify Listeners if Clock 00:00
        if(remainingMillis == 0L && logging) {
            controller.notifyListeners(45, remainingMillis / 1000l + "");
            controller.notifyListeners(43, remainingMillis / 1000l + "");
            controller.notifyListeners(89, "");
            controller.notifyListenersDelay(157, "", 1000);
        }
        //starte Thread der die Sekunden Syncronisiert am ende der Uhr
        syncTimeDelayed();
        checkBackground(true);
        setColor();
        repaintClock();
    }

    /**
     * Stoppt die uhr
     */
    public void stopClock() {
        running = false;
    }

    /**
     * Setzt die Anzeige
     */
    public void setTimeValue() {
        // Ganze Sekunden der Restzeit
        int secondcount = (int)(remainingMillis / 1000);

        // Verarbeite die Zahlenwerte
        int minval = secondcount / 60;
        // Minutes are not capped at 60, so 3600 s or more shows a minute value above 59 in one
        // segment.
        int sek1val = (secondcount - minval * 60) / 10;
        int sek2val = (secondcount - minval * 60) - sek1val * 10;

        //Zehntelsekunden
        int sek3val = (int)((remainingMillis-( secondcount *1000)) / 100);

        // Eigentliches setzen des Zahlenwertes
        minutesSegment.setValue(minval);
        secondsTensSegment.setValue(sek1val);
        secondsOnesSegment.setValue(sek2val);
        tenthsSegment.setValue(sek3val);
    }

    /**
     * Zeichnet die Anzeige neu
     */
    public void repaintClock() {
        minutesSegment.repaint();
        secondsTensSegment.repaint();
        secondsOnesSegment.repaint();
        tenthsSegment.repaint();
        colonLabel.repaint();
    }

    /**
     * Die Aktuellen Sekunden (Auf die aktuelle Sekunde gerundet)
     * @return
     */
    public int getSecoundsact() {
        // Rounds up to the next whole second, so 4100 ms reports 5 while the display shows 4.
        if (remainingMillis % 1000 == 0) {
            return (int) remainingMillis / 1000;
        } else {
            return (int) (remainingMillis / 1000 + 1L);
        }
    }

    /**
     * Der Start Wert der Uhr
     * @return
     */
    public int getSecoundsstart() {
        // Same upward rounding as getSecoundsact, applied to the start value.
        if (startMillis % 1000 == 0) {
            return (int) startMillis / 1000;
        } else {
            return (int) (startMillis / 1000 + 1);
        }
    }

    /**
     * Setzt Event Listener für die Uhr
     */
    @Override
    public void update(int eventID, String text) {
        //Setze SEK
        if(eventID == 0){
            //Event Start
            if(!text.equals("")) {
                try {
                    updateValue = Integer.parseInt(text);
                } catch (NumberFormatException ignored) {

                }
            }
            // Consommation start
            if(logging) {
                controller.notifyListeners(46, "Seconds left:" + getSecoundsact());
            }
        }
        // Setze Spielzeit
        if (eventID == 1) {
            //Event Start
            if(!text.equals("")) {
                try {
                    updateValue = Integer.parseInt(text);
                } catch (NumberFormatException ignore) {

                }
            }
            // Consommation start
            if(logging) {
                controller.notifyListeners(47, "Seconds left:" + getSecoundsact());
            }
        }
        if (eventID == 2) {
            try {
                // The text is read as seconds with decimals and cut to tenths. Example: "90.57" ->
                // 905.7 -> 905 -> 90500 ms. Any parse failure falls back to 120000 ms.
                BigDecimal dec = new BigDecimal(text);
                dec = dec.multiply(new BigDecimal(10));
                remainingMillis = dec.intValue() * 100;
            } catch (Exception e) {
                e.printStackTrace();
                remainingMillis = 120000;
            }
            // setTime makes the new value both the start value and the controller's last time, and
            // reset redraws it.
            setTime(remainingMillis);
            reset();
            // Consommation Done
            if(logging) {
                controller.notifyListeners(48, "Seconds left:" + getSecoundsact());
            }
        }
        // Event ComBlock
        if (eventID == 44) {
            // Stopt die Uhr
            stopClock();
            reset();
            resetTotalMatchtime();
        }

        //Reset für ein neues Match
        if (eventID == 111) {
            // A new match starts from the configured match time.
            setTime(MatchtimeHelper.getMatchtime() * 1000);
            reset();
        }

        //Add time 1 sec
        if(eventID == 183){
            synchronized (this) {
                remainingMillis += 1000;
            }
            controller.setLasttime(remainingMillis);
            setTimeValue();
            repaintClock();
            // Consommation Done
            if(logging) {
                controller.notifyListeners(185, " ADD 1 SECOND -> Seconds left:" + getSecoundsact());
            }
        }
        //Remove time 1 sec
        if(eventID == 184){
            // As in the countdown, the time does not go below zero.
            synchronized (this) {
                remainingMillis -= 1000;
                if (remainingMillis < 0) {
                    remainingMillis = 0;
                }
            }
            controller.setLasttime(remainingMillis);
            setTimeValue();
            repaintClock();
            // Consommation Done
            if(logging) {
                controller.notifyListeners(186, " REMOVE 1 SECOND -> Seconds left:" + getSecoundsact());
            }
        }
    }
    //Gibt zurück ob die Uhr gestartet ist
    public boolean isRunningTrue(){
        return running;
    }

    //Retrourniert Sekunden
    public long getSecondsLeft(){
        return getSecoundsact();
    }

    //Anzahl der gezählten Sekunden
    public int getTotalmatchtime() {
        return totalMatchtime;
    }

    //Setzt die Anzahl der gezählten Sekunden
    public void setTotalmatchtime(final int totalmatchtime) {
        this.totalMatchtime = totalmatchtime;
    }

    //Reset if of match reset
    private void resetTotalMatchtime() {
        totalMatchtime = 0;
    }

    //Die Restzeit (ms)
    public long getRemainingMillis() {
        return remainingMillis;
    }

    //Get the StringDate (min) from long
    public String getFormatedDateStringShortLong()
    {
        // The minutes value is taken modulo 60, so times of an hour or more wrap around.
        long min = TimeUnit.MILLISECONDS.toMinutes(getRemainingMillis()) % 60;
        long sec = TimeUnit.MILLISECONDS.toSeconds(getRemainingMillis()) % 60;

        // Ganze Sekunden und Zehntelsekunden der Restzeit
        int secondcount = (int)(remainingMillis / 1000);
        int sek3val = (int)((remainingMillis-( secondcount *1000)) / 100);

        String toRet = String.format("%02d:%02d.%01d", min, sec, sek3val);
        // Under ten minutes the leading zero is dropped. Example: 75430 ms gives "1:15.4".
        if(min < 10){
            toRet = String.format("%01d:%02d.%01d", min, sec, sek3val);
        }

        return toRet;
    }

    //Liest nach 500 ms die letzte Zeit vom Controller und stellt die Anzeige wieder her, falls die Uhr nicht läuft
    public void syncTimeDelayed(){
        // Each call creates a new Timer with its own thread for one task; the task cancels it, so
        // the thread ends once the task has run.
        Timer timer = new Timer("Timer");
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The sync is skipped if the clock was restarted within the 500 ms, so a running
                // countdown is not overwritten.
                if(!ClockComponent.this.isRunningTrue()) {
                    remainingMillis = controller.getLasttime();
                    setTimeValue();
                    checkBackground(true);
                    setColor();
                    repaintClock();
                    // Consommation Done
                    System.out.println("Clock synced " + remainingMillis + " -> " +getFormatedDateStringShortLong());
                }
                timer.cancel();
            }
        };

        long delay = 500L;
        timer.schedule(task, delay);
    }
}
