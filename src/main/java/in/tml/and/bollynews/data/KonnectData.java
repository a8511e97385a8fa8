/*
 * Holds one shared, lazily created list of KonnectDataFields, returned by getInstance. Entries can
 * be appended, inserted at a position, removed or cleared. Because the list is static-backed, its
 * contents persist across callers until clearArrayList or clearArrayListItem removes them.
 */
package in.tml.and.bollynews.data;

import java.util.ArrayList;

public class KonnectData {
	

	private static KonnectData theInstance = null;
	private ArrayList<KonnectDataFields> gDataArray = null;

	private KonnectData() {

	}

	public static synchronized KonnectData getInstance() {

		if (theInstance == null) {
			theInstance = new KonnectData();
			theInstance.init();
		}

		return theInstance;
	}

	private synchronized void init() {
		if (gDataArray == null) {
			gDataArray = new ArrayList<KonnectDataFields>();
		}
	}

	public synchronized int getCount() {

		return gDataArray.size();
	}

	public synchronized KonnectDataFields getData(int index) {

		KonnectDataFields data = null;
		if (index < gDataArray.size()) {
			data = gDataArray.get(index);
		}
		return data;
	}

	public synchronized void addData(KonnectDataFields gData) {
		
		gDataArray.add(gData);
	}
	
	/**
	 * Inserts at index, shifting later entries up by one; on a list of three, valid indexes are 0
	 * to 3, and 3 behaves like addData.
	 */
	public synchronized void addDataIndex(int index,KonnectDataFields gData) {
		
		gDataArray.add(index,gData);
	}

	public synchronized void clearArrayListItem(int index) {
		gDataArray.remove(index);
	}

	public synchronized void clearArrayList() {
		gDataArray.removeAll(gDataArray);
	}


}
