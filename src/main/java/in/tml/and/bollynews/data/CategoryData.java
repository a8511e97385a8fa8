/*
 * Holds one process-wide list of CategoryDataFields, created empty on the first getInstance call,
 * with synchronized add, lookup by index, remove and clear. The stored list keeps insertion order.
 * getSortedData hands callers a separate copy ordered by each category's position field.
 */
package in.tml.and.bollynews.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CategoryData {
		private static CategoryData theInstance = null;
		
		/* Collection of all the CategoryDataFields */
		private ArrayList<CategoryDataFields> gDataArray = null;

		private CategoryData() {
		}

		public synchronized static CategoryData getInstance() {
			if (theInstance == null) {
				theInstance = new CategoryData();
				theInstance.init();
			}
			return theInstance;
		}
		
		private synchronized void init() {
			if (gDataArray == null) {
				gDataArray = new ArrayList<CategoryDataFields>();
			}
		}
		
		public synchronized int getCount() {
			return gDataArray.size();
		}
		
		public synchronized CategoryDataFields getData(int index) {
			CategoryDataFields data = null;
			if (index < gDataArray.size())
				data = gDataArray.get(index);

			return data;
		}

		/**
		 * Builds a new list of the same objects, so sorting it never reorders the stored list,
		 * though edits to the objects themselves are shared. Collections.sort is stable: positions
		 * [3, 1, 3] stored as A, B, C come back as B, A, C.
		 */
		public synchronized ArrayList<CategoryDataFields> getSortedData()
		{
		  /* Copy the list of categories and sort it on basis of position. */
			ArrayList<CategoryDataFields> arrayDataFields = new ArrayList<CategoryDataFields>();
			// getInstance() returns this same instance, and its synchronized methods re-enter the
			// lock already held, so no other writer can change the list mid-copy.
			for(int i=0; i<getInstance().getCount(); i++)
			{
				CategoryDataFields catDataField = getInstance().getData(i);
				arrayDataFields.add(catDataField);
			}
			
			Collections.sort(arrayDataFields, new Comparator<CategoryDataFields>() {
				@Override
				public int compare(CategoryDataFields o1, CategoryDataFields o2) {
					// Integer.compareTo keeps the order correct even for extreme positions, where
					// subtracting one position from the other could overflow.
					return (Integer.valueOf(o1.getPosition())).compareTo(Integer.valueOf(o2.getPosition()));
				}
			});
			
			return arrayDataFields;
		}
		
		public synchronized void addData(
				CategoryDataFields gData) {
			gDataArray.add(gData);
		}
		
		public synchronized void clearArrayListItem(int index) {
			gDataArray.remove(index);
		}
		
		public synchronized void clearArrayList() {
			gDataArray.removeAll(gDataArray);
		}
}
