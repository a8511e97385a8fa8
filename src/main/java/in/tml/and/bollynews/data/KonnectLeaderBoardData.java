/*
 * Keeps one shared, ordered list of KonnectLeaderBoardDataFields for the whole process;
 * getInstance builds the object and its list on first use, and every public method locks the
 * instance while touching the list.
 */
package in.tml.and.bollynews.data;

import java.util.ArrayList;

public class KonnectLeaderBoardData {
    private static KonnectLeaderBoardData theInstance = null;
    private ArrayList<KonnectLeaderBoardDataFields> gDataArray = null;

    private KonnectLeaderBoardData() {
    }

    public static synchronized KonnectLeaderBoardData getInstance() {
        if (theInstance == null) {
            theInstance = new KonnectLeaderBoardData();
            theInstance.init();
        }
        return theInstance;
    }

    private synchronized void init() {
        if (gDataArray == null) {
            gDataArray = new ArrayList<KonnectLeaderBoardDataFields>();
        }
    }

    public synchronized int getCount() {
        return gDataArray.size();
    }

    /**
     * Yields null for an index at or past the end instead of throwing; a negative index still
     * reaches ArrayList.get and throws.
     */
    public synchronized KonnectLeaderBoardDataFields getData(int index) {
        KonnectLeaderBoardDataFields data = null;
        if (index < gDataArray.size()) {
            data = gDataArray.get(index);
        }
        return data;
    }

    public synchronized void addData(KonnectLeaderBoardDataFields gData) {
        gDataArray.add(gData);
    }

    public synchronized void clearArrayListItem(int index) {
        gDataArray.remove(index);
    }

    /**
     * Calling removeAll with the list itself drops every element, leaving it empty.
     */
    public synchronized void clearArrayList() {
        gDataArray.removeAll(gDataArray);
    }
}
