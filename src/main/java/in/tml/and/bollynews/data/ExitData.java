/*
 * Holds one shared, lazily created list of ExitDataFields, returned by getInstance. Unlike some of
 * the other list holders here, it offers only appending, with no insert at a position. Each method
 * is synchronized on the single instance.
 */
package in.tml.and.bollynews.data;

import java.util.ArrayList;

public class ExitData {
private static ExitData theInstance = null;
	
	private ArrayList<ExitDataFields> gDataArray = null;
	
	private ExitData()
	{
		
	}
	
	public static synchronized ExitData getInstance()
	{
		
		if( theInstance == null )
		{
			theInstance = new ExitData();
			theInstance.init();
		}
		
		return theInstance;
	}
	
	
	private synchronized void init()
	{
		if( gDataArray == null )
		{
			gDataArray = new ArrayList<ExitDataFields>();
		}
	}
	
	
	public synchronized int getCount()
	{
		
		return gDataArray.size();
	}

	public synchronized ExitDataFields getData(int index)
	{
		
		ExitDataFields data = null;
		// Out-of-range indexes at or above the size return null, so callers must check the result;
		// negative ones throw from get.
		if( index < gDataArray.size() )
		{
		 data = gDataArray.get( index );
		}
		return data;
	}
	

	public synchronized void addData(ExitDataFields gData)
	{
		gDataArray.add(gData);
	}
	
	public synchronized void clearArrayListItem(int index)
	{
		gDataArray.remove(index);
	}
	
	public synchronized void clearArrayList()
	{
		gDataArray.removeAll(gDataArray);
	}
}
