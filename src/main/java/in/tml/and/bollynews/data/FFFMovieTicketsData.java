/*
 * Holds one shared, lazily created list of FFFMovieTicketsDataFields, returned by getInstance.
 * Entries can be appended, inserted at a position, removed or cleared. Every access is
 * synchronized on the single instance, so concurrent callers never see the list mid-change within
 * one call.
 */
package in.tml.and.bollynews.data;

import java.util.ArrayList;

public class FFFMovieTicketsData {

	private static FFFMovieTicketsData theInstance = null;
	private ArrayList<FFFMovieTicketsDataFields> gDataArray = null;

	private FFFMovieTicketsData() {

	}

	public static synchronized FFFMovieTicketsData getInstance() {

		if (theInstance == null) {
			theInstance = new FFFMovieTicketsData();
			theInstance.init();
		}

		return theInstance;
	}

	private synchronized void init() {
		if (gDataArray == null) {
			gDataArray = new ArrayList<FFFMovieTicketsDataFields>();
		}
	}

	public synchronized int getCount() {

		return gDataArray.size();
	}

	public synchronized FFFMovieTicketsDataFields getData(int index) {

		FFFMovieTicketsDataFields data = null;
		if (index < gDataArray.size()) {
			data = gDataArray.get(index);
		}
		return data;
	}

	public synchronized void addData(FFFMovieTicketsDataFields gData) {
		gDataArray.add(gData);
	}
	
	/**
	 * Inserts before the entry now at index, shifting it and later ones up; index must lie between
	 * 0 and getCount() inclusive, otherwise ArrayList throws.
	 */
	public synchronized void addDataIndex(int index,FFFMovieTicketsDataFields gData) {
		gDataArray.add(index,gData);
	}

	public synchronized void clearArrayListItem(int index) {
		gDataArray.remove(index);
	}

	public synchronized void clearArrayList() {
		gDataArray.removeAll(gDataArray);
	}

}
