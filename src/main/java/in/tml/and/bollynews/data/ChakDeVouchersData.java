/*
 * Holds one shared, lazily created list of ChakDeVouchersDataFields, returned by getInstance and
 * kept for the life of the process. Entries can be appended, inserted at a position, removed one
 * by one or cleared. Each method is synchronized, but callers combining several calls must hold
 * the lock themselves.
 */
package in.tml.and.bollynews.data;

import java.util.ArrayList;

public class ChakDeVouchersData {

	private static ChakDeVouchersData theInstance = null;
	private ArrayList<ChakDeVouchersDataFields> gDataArray = null;

	private ChakDeVouchersData() {

	}

	public static synchronized ChakDeVouchersData getInstance() {

		if (theInstance == null) {
			theInstance = new ChakDeVouchersData();
			theInstance.init();
		}

		return theInstance;
	}

	private synchronized void init() {
		if (gDataArray == null) {
			gDataArray = new ArrayList<ChakDeVouchersDataFields>();
		}
	}

	public synchronized int getCount() {

		return gDataArray.size();
	}

	public synchronized ChakDeVouchersDataFields getData(int index) {

		ChakDeVouchersDataFields data = null;
		if (index < gDataArray.size()) {
			data = gDataArray.get(index);
		}
		return data;
	}

	public synchronized void addData(ChakDeVouchersDataFields gData) {
		gDataArray.add(gData);
	}
	
	/**
	 * Inserts at index and shifts later entries up by one. The index must lie between 0 and
	 * getCount() inclusive, so on an empty list only 0 works.
	 */
	public synchronized void addDataIndex(int index,ChakDeVouchersDataFields gData) {
		gDataArray.add(index,gData);
	}

	public synchronized void clearArrayListItem(int index) {
		gDataArray.remove(index);
	}

	public synchronized void clearArrayList() {
		gDataArray.removeAll(gDataArray);
	}

}
