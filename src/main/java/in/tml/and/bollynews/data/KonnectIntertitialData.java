/*
 * Holds one shared, lazily created list of KonnectIntertitialDataFields, returned by getInstance.
 * It can be appended to, trimmed by position or cleared, but has no insert at a position. Every
 * method synchronizes on the single instance, so concurrent calls never interleave inside one list
 * operation.
 */
package in.tml.and.bollynews.data;

import java.util.ArrayList;

public class KonnectIntertitialData {


	private static KonnectIntertitialData theInstance = null;
	private ArrayList<KonnectIntertitialDataFields> gDataArray = null;

	private KonnectIntertitialData() {

	}

	public static synchronized KonnectIntertitialData getInstance() {

		if (theInstance == null) {
			theInstance = new KonnectIntertitialData();
			theInstance.init();
		}

		return theInstance;
	}

	private synchronized void init() {
		if (gDataArray == null) {
			gDataArray = new ArrayList<KonnectIntertitialDataFields>();
		}
	}

	public synchronized int getCount() {

		return gDataArray.size();
	}

	public synchronized KonnectIntertitialDataFields getData(int index) {

		KonnectIntertitialDataFields data = null;
		if (index < gDataArray.size()) {
			data = gDataArray.get(index);
		}
		return data;
	}

	public synchronized void addData(KonnectIntertitialDataFields gData) {
		
		gDataArray.add(gData);
	}
	
	public synchronized void clearArrayListItem(int index) {
		gDataArray.remove(index);
	}

	public synchronized void clearArrayList() {
		// Passing the list to its own removeAll empties it; the list object stays the same, so
		// later addData calls reuse it.
		gDataArray.removeAll(gDataArray);
	}

}
