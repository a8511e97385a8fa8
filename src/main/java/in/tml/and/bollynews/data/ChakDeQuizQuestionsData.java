/*
 * Keeps one process-wide, lazily created list of ChakDeQuizQuestionsDataFields, reached through
 * getInstance, so every caller reads and writes the same entries. Every instance method is
 * synchronized, so each single call is atomic, but a sequence such as getCount followed by getData
 * is not.
 */
package in.tml.and.bollynews.data;

import java.util.ArrayList;

public class ChakDeQuizQuestionsData {

	private static ChakDeQuizQuestionsData theInstance = null;
	private ArrayList<ChakDeQuizQuestionsDataFields> gDataArray = null;

	private ChakDeQuizQuestionsData() {

	}

	public static synchronized ChakDeQuizQuestionsData getInstance() {

		if (theInstance == null) {
			theInstance = new ChakDeQuizQuestionsData();
			theInstance.init();
		}

		return theInstance;
	}

	private synchronized void init() {
		if (gDataArray == null) {
			gDataArray = new ArrayList<ChakDeQuizQuestionsDataFields>();
		}
	}

	public synchronized int getCount() {

		return gDataArray.size();
	}

	public synchronized ChakDeQuizQuestionsDataFields getData(int index) {

		ChakDeQuizQuestionsDataFields data = null;
		// An index at or past the end gives null instead of throwing; a negative index still
		// reaches get and throws.
		if (index < gDataArray.size()) {
			data = gDataArray.get(index);
		}
		return data;
	}

	public synchronized void addData(ChakDeQuizQuestionsDataFields gData) {
		gDataArray.add(gData);
	}

	public synchronized void clearArrayListItem(int index) {
		gDataArray.remove(index);
	}

	public synchronized void clearArrayList() {
		gDataArray.removeAll(gDataArray);
	}

}
