/*
 * One shared list of LeaderBoardDataFields for the process, created lazily by getInstance together
 * with its backing ArrayList; each accessor holds the instance lock, so adds, reads and removals
 * from different threads do not interleave.
 */
package in.tml.and.bollynews.data;

import java.util.ArrayList;

public class LeaderBoardData {
    private static LeaderBoardData theInstance = null;
    private ArrayList<LeaderBoardDataFields> gDataArray = null;

    private LeaderBoardData() {
    }

    public static synchronized LeaderBoardData getInstance() {
        if (theInstance == null) {
            theInstance = new LeaderBoardData();
            theInstance.init();
        }
        return theInstance;
    }

    private synchronized void init() {
        if (gDataArray == null) {
            gDataArray = new ArrayList<LeaderBoardDataFields>();
        }
    }

    public synchronized int getCount() {
        return gDataArray.size();
    }

    /**
     * For a list of three entries, index 3 or higher returns null, while index 2 returns the last
     * entry.
     */
    public synchronized LeaderBoardDataFields getData(int index) {
        LeaderBoardDataFields data = null;
        if (index < gDataArray.size()) {
            data = gDataArray.get(index);
        }
        return data;
    }

    public synchronized void addData(LeaderBoardDataFields gData) {
        gDataArray.add(gData);
    }

    public synchronized void clearArrayListItem(int index) {
        gDataArray.remove(index);
    }

    public synchronized void clearArrayList() {
        gDataArray.removeAll(gDataArray);
    }
}
