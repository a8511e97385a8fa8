/*
 * Keeps one process-wide list of ChakDeDataFields, created on the first getInstance call, with
 * synchronized add, insert at an index, lookup, remove and clear.
 */
package in.tml.and.bollynews.data;

import java.util.ArrayList;

public class ChakDeData {

private static ChakDeData theInstance = null;
	
	/* Collection of all the ChakDeDataFields */
	private ArrayList<ChakDeDataFields> gDataArray = null;
	
	private ChakDeData() {
	}
	
	public synchronized static ChakDeData getInstance() {
		if (theInstance == null) {
			theInstance = new ChakDeData();
			theInstance.init();
		}
		return theInstance;
	}
	
	private synchronized void init() {
		if (gDataArray == null) {
			gDataArray = new ArrayList<ChakDeDataFields>();
		}
	}
	
	public synchronized int getCount() {
		return gDataArray.size();
	}
	
	/**
	 * An index at or past the end returns null; a negative index still reaches get and throws.
	 */
	public synchronized ChakDeDataFields getData(int index) {
		ChakDeDataFields data = null;
		if (index < gDataArray.size())
			data = gDataArray.get(index);

		return data;
	}
	
	public synchronized void addData(ChakDeDataFields gData) {
		gDataArray.add(gData);
	}
	
	/**
	 * Inserts and shifts later items up; index may equal getCount() to append, and a larger index
	 * throws IndexOutOfBoundsException.
	 */
	public synchronized void addDataAtIndex(int index,ChakDeDataFields gData) {
		gDataArray.add(index,gData);
	}
	
	public synchronized void clearArrayListItem(int index) {
		gDataArray.remove(index);
	}
	
	public synchronized void clearArrayList() {
		gDataArray.removeAll(gDataArray);
	}
	
}
