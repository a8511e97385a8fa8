/*
 * Shared, ordered collection of QuizQuestionsDataFields used through the single instance from
 * getInstance, which also allocates the list; every accessor is synchronized, so count, read, add
 * and remove calls are serialized.
 */
package in.tml.and.bollynews.data;

import java.util.ArrayList;

public class QuizQuestionsData {
    private static QuizQuestionsData theInstance = null;
    private ArrayList<QuizQuestionsDataFields> gDataArray = null;

    private QuizQuestionsData() {
    }

    public static synchronized QuizQuestionsData getInstance() {
        if (theInstance == null) {
            theInstance = new QuizQuestionsData();
            theInstance.init();
        }
        return theInstance;
    }

    private synchronized void init() {
        if (gDataArray == null) {
            gDataArray = new ArrayList<QuizQuestionsDataFields>();
        }
    }

    /**
     * Each call locks separately, so a count taken here can be stale by the time a later getData
     * call runs.
     */
    public synchronized int getCount() {
        return gDataArray.size();
    }

    public synchronized QuizQuestionsDataFields getData(int index) {
        QuizQuestionsDataFields data = null;
        if (index < gDataArray.size()) {
            data = gDataArray.get(index);
        }
        return data;
    }

    public synchronized void addData(QuizQuestionsDataFields gData) {
        gDataArray.add(gData);
    }

    /**
     * Entries after the index move down one place.
     */
    public synchronized void clearArrayListItem(int index) {
        gDataArray.remove(index);
    }

    public synchronized void clearArrayList() {
        gDataArray.removeAll(gDataArray);
    }
}
