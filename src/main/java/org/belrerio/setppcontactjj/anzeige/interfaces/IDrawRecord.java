/*
 * Int-only setters for winner, points and win type (the latter two take three m/p pairs), plus a
 * parameterless close check.
 */
package org.belrerio.setppcontactjj.anzeige.interfaces;

public interface IDrawRecord {

	public void setWinner(int m1, int m2, int half, int half2);

	public void setPoints(int m1, int p1, int m2, int p2, int m3, int p3);
	
	public void setWintype(int m1, int p1, int m2, int p2, int m3, int p3);

	public void checkCloseOnWinner();
}
