/*
 * Holds a single process-wide, insertion-ordered list of KonnectQuizQuestionsDataFields; the first
 * getInstance call creates the object and runs init to allocate the list, and all list access is
 * synchronized on that instance.
 */
package in.tml.and.bollynews.data;

import java.util.ArrayList;

public class KonnectQuizQuestionsData {
    private static KonnectQuizQuestionsData theInstance = null;
    private ArrayList<KonnectQuizQuestionsDataFields> gDataArray = null;

    private KonnectQuizQuestionsData() {
    }

    public static synchronized KonnectQuizQuestionsData getInstance() {
        if (theInstance == null) {
            theInstance = new KonnectQuizQuestionsData();
            theInstance.init();
        }
        return theInstance;
    }

    /**
     * Guarded by the null check, so a repeat call keeps the existing list and its entries.
     */
    private synchronized void init() {
        if (gDataArray == null) {
            gDataArray = new ArrayList<KonnectQuizQuestionsDataFields>();
        }
    }

    public synchronized int getCount() {
        return gDataArray.size();
    }

    public synchronized KonnectQuizQuestionsDataFields getData(int index) {
        KonnectQuizQuestionsDataFields data = null;
        if (index < gDataArray.size()) {
            data = gDataArray.get(index);
        }
        return data;
    }

    public synchronized void addData(KonnectQuizQuestionsDataFields gData) {
        gDataArray.add(gData);
    }

    /**
     * Removal shifts later entries down by one, so indices read before it no longer match; an
     * out-of-range index throws.
     */
    public synchronized void clearArrayListItem(int index) {
        gDataArray.remove(index);
    }

    public synchronized void clearArrayList() {
        gDataArray.removeAll(gDataArray);
    }
}
