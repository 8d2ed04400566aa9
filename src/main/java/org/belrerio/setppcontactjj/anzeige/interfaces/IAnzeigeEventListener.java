/*
 * Callback contract for components that receive numbered events with a text message.
 */
package org.belrerio.setppcontactjj.anzeige.interfaces;

public interface IAnzeigeEventListener {

	public void update(int event, String message);

	public void registerPanel();
}
