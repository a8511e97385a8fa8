/*
 * Holds one shared, lazily created list of GetBRPointsDataFields, returned by getInstance. Callers
 * can append, insert, remove by position or clear it. Each method is synchronized on that single
 * instance, so a single call is atomic, though a read-then-act sequence needs outside locking.
 */
package in.tml.and.bollynews.data;

import java.util.ArrayList;

public class GetBRPointsData {

	private static GetBRPointsData theInstance = null;
	private ArrayList<GetBRPointsDataFields> gDataArray = null;

	private GetBRPointsData() {

	}

	public static synchronized GetBRPointsData getInstance() {

		if (theInstance == null) {
			theInstance = new GetBRPointsData();
			theInstance.init();
		}

		return theInstance;
	}

	private synchronized void init() {
		if (gDataArray == null) {
			gDataArray = new ArrayList<GetBRPointsDataFields>();
		}
	}

	public synchronized int getCount() {

		return gDataArray.size();
	}

	public synchronized GetBRPointsDataFields getData(int index) {

		GetBRPointsDataFields data = null;
		if (index < gDataArray.size()) {
			data = gDataArray.get(index);
		}
		return data;
	}

	public synchronized void addData(GetBRPointsDataFields gData) {
		gDataArray.add(gData);
	}
	
	/**
	 * This insert-at-position overload shares the name addData with the append above; an int first
	 * argument selects it. The index must lie between 0 and getCount() inclusive.
	 */
	public synchronized void addData(int index,GetBRPointsDataFields gData) {
		gDataArray.add(index,gData);
	}

	public synchronized void clearArrayListItem(int index) {
		gDataArray.remove(index);
	}

	public synchronized void clearArrayList() {
		gDataArray.removeAll(gDataArray);
	}

}
