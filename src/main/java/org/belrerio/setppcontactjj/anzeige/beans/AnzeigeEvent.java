/*
 * Holds a message string and an integer event code, which start as an empty string and -1, through
 * plain getters and setters.
 */
package org.belrerio.setppcontactjj.anzeige.beans;

public class AnzeigeEvent
{

    private String message = "";
    private int    event   = -1;

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public int getEvent()
    {
        return event;
    }

    public void setEvent(int event)
    {
        this.event = event;
    }

}
