/*
 * Singleton store of QuizAnswerDataFields in the order they were added; getInstance creates it and
 * its list on first call, and the synchronized methods let callers on several threads share it.
 */
package in.tml.and.bollynews.data;

import java.util.ArrayList;

public class QuizAnswerData {
    private static QuizAnswerData theInstance = null;
    private ArrayList<QuizAnswerDataFields> gDataArray = null;

    private QuizAnswerData() {
    }

    public static synchronized QuizAnswerData getInstance() {
        if (theInstance == null) {
            theInstance = new QuizAnswerData();
            theInstance.init();
        }
        return theInstance;
    }

    private synchronized void init() {
        if (gDataArray == null) {
            gDataArray = new ArrayList<QuizAnswerDataFields>();
        }
    }

    public synchronized int getCount() {
        return gDataArray.size();
    }

    public synchronized QuizAnswerDataFields getData(int index) {
        QuizAnswerDataFields data = null;
        if (index < gDataArray.size()) {
            data = gDataArray.get(index);
        }
        return data;
    }

    /**
     * Null and duplicate entries are accepted as is, since ArrayList.add performs no check.
     */
    public synchronized void addData(QuizAnswerDataFields gData) {
        gDataArray.add(gData);
    }

    public synchronized void clearArrayListItem(int index) {
        gDataArray.remove(index);
    }

    /**
     * Empties the list but keeps the same ArrayList object.
     */
    public synchronized void clearArrayList() {
        gDataArray.removeAll(gDataArray);
    }
}
