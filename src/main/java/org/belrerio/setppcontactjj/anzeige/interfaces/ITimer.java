package org.belrerio.setppcontactjj.anzeige.interfaces;

/**
 * 
 * Interface for Time, to update the label
 * 
 * 
 */
public interface ITimer {

	/**
	 * Update the label
	 * 
	 * @param nextTime
	 */
	public void updateTimerLabel(String nextTime);

}
