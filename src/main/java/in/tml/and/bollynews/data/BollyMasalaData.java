/*
 * Holds one process-wide, lazily created list of BollyMasalaDataFields cards that callers fill,
 * read by index, edit and clear. getInstance creates the instance and its empty list together on
 * the first call, so the other methods use the list without a null check. Every instance method is
 * synchronized on the single instance. setBookmarkFeeds changes the bookmark flag of every card
 * whose id matches.
 */
package in.tml.and.bollynews.data;

import java.util.ArrayList;

public class BollyMasalaData {

	private static BollyMasalaData theInstance = null;
	
	/* Collection of all the BollyMasalaData */
	private ArrayList<BollyMasalaDataFields> gCardDetailsArray = null;
	
	private BollyMasalaData() {
	}
	
	public synchronized static BollyMasalaData getInstance() {
		if (theInstance == null) {
			theInstance = new BollyMasalaData();
			theInstance.init();
		}
		return theInstance;
	}
	
	private synchronized void init() {
		if (gCardDetailsArray == null) {
			gCardDetailsArray = new ArrayList<BollyMasalaDataFields>();
		}
	}
	
	public synchronized int getCount() {
		return gCardDetailsArray.size();
	}
	
	/**
	 * An index at or past the end returns null instead of throwing; a negative index still reaches
	 * get and throws.
	 */
	public synchronized BollyMasalaDataFields getCardDetailsItem(int index) {
		BollyMasalaDataFields data = null;
		if (index < gCardDetailsArray.size())
			data = gCardDetailsArray.get(index);

		return data;
	}
	
	public synchronized void addCardDetailsData(BollyMasalaDataFields cardData) {
		gCardDetailsArray.add(cardData);
	}
	
	public synchronized void addCardDetailsData(int index, BollyMasalaDataFields cardData) {
		gCardDetailsArray.add(index, cardData);
	}
	
	public synchronized void setCardDetailsData(int index, BollyMasalaDataFields cardData) {
		gCardDetailsArray.set(index, cardData);
	}
	
	public synchronized void clearCardDetailsArrayListItem(int index) {
		gCardDetailsArray.remove(index);
	}
	
	public synchronized void clearCardDetailsArrayList() {
		// Removing the list's own elements from itself empties it, the same result as clear().
		gCardDetailsArray.removeAll(gCardDetailsArray);
	}
	
	/*
	 *  To Set IsBookmark Data 
	 */
	public synchronized void setBookmarkFeeds(String pid,String isSet){
		// Every match is updated, so duplicate ids all get the same flag. A card whose stored id
		// is null makes equals throw here; a null pid just matches nothing.
		for(int i=0;i<gCardDetailsArray.size();i++){
			String pId = gCardDetailsArray.get(i).getM_id();
			if(pId.equals(pid)){
				gCardDetailsArray.get(i).setM_isbookmark(isSet);
			}
		}
	}
}
