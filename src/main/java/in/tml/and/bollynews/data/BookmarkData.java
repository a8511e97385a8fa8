/*
 * Keeps one process-wide list of bookmarked BollyMasalaDataFields, created with its list on the
 * first getInstance call, with synchronized add, lookup by index, remove and clear. The list is
 * separate from BollyMasalaData's, so setBookmarkFeeds here only reaches records stored in this
 * list. A record object that both lists hold is still changed for both.
 */
package in.tml.and.bollynews.data;

import java.util.ArrayList;

public class BookmarkData {
	    private static BookmarkData theInstance = null;
		
		/* Collection of all the bookmarked BollyMasalaDataFields */
		private ArrayList<BollyMasalaDataFields> gBookmarkArray = null;

		private BookmarkData() {
		}

		public synchronized static BookmarkData getInstance() {
			if (theInstance == null) {
				theInstance = new BookmarkData();
				theInstance.init();
			}
			return theInstance;
		}
		
		private synchronized void init() {
			if (gBookmarkArray == null) {
				gBookmarkArray = new ArrayList<BollyMasalaDataFields>();
			}
		}
		
		public synchronized int getCount() {
			return gBookmarkArray.size();
		}
		
		/**
		 * An index at or past the end returns null; a negative index still reaches get and throws.
		 */
		public synchronized BollyMasalaDataFields getBookmarkItem(int index) {
			BollyMasalaDataFields data = null;
			if (index < gBookmarkArray.size())
				data = gBookmarkArray.get(index);

			return data;
		}
		
		public synchronized void addBookmarkData(
				BollyMasalaDataFields cardData) {
			gBookmarkArray.add(cardData);
		}
		
		/**
		 * remove(int) shifts later items down by one, so a forward loop that removes by index
		 * skips the item after each removal.
		 */
		public synchronized void clearBookmarkArrayListItem(int index) {
			gBookmarkArray.remove(index);
		}
		
		public synchronized void clearBookmarkArrayList() {
			gBookmarkArray.removeAll(gBookmarkArray);
		}
		
		/*
		 *  To Set IsBookmark Data 
		 */
		public synchronized void setBookmarkFeeds(String pid,String isSet){
			for(int i=0;i<gBookmarkArray.size();i++){
				String pId = gBookmarkArray.get(i).getM_id();
				if(pId.equals(pid)){
					gBookmarkArray.get(i).setM_isbookmark(isSet);
				}
			}
		}
}
