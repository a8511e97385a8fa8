/*
 * Holds one shared, lazily created list of CouponsDataFields, returned by getInstance, so every
 * screen or task using it sees the same entries. All list access goes through synchronized methods
 * on that one instance.
 */
package in.tml.and.bollynews.data;

import java.util.ArrayList;

public class CouponsData {

	private static CouponsData theInstance = null;
	private ArrayList<CouponsDataFields> gDataArray = null;

	private CouponsData() {

	}

	public static synchronized CouponsData getInstance() {

		if (theInstance == null) {
			theInstance = new CouponsData();
			theInstance.init();
		}

		return theInstance;
	}

	private synchronized void init() {
		if (gDataArray == null) {
			gDataArray = new ArrayList<CouponsDataFields>();
		}
	}

	public synchronized int getCount() {

		return gDataArray.size();
	}

	public synchronized CouponsDataFields getData(int index) {

		CouponsDataFields data = null;
		if (index < gDataArray.size()) {
			data = gDataArray.get(index);
		}
		return data;
	}

	public synchronized void addData(CouponsDataFields gData) {
		gDataArray.add(gData);
	}
	
	public synchronized void addDataIndex(int index,CouponsDataFields gData) {
		gDataArray.add(index,gData);
	}

	/**
	 * Removes by position, so later entries shift down by one; an index outside 0 to getCount()-1
	 * makes ArrayList throw.
	 */
	public synchronized void clearArrayListItem(int index) {
		gDataArray.remove(index);
	}

	/**
	 * removeAll with the list itself as argument empties it while keeping the same list object.
	 */
	public synchronized void clearArrayList() {
		gDataArray.removeAll(gDataArray);
	}

}
