/*
 * Supplies a fixed menu built in the constructor as two parallel lists, one of icon resource ids
 * and one of titles. The menu holds one entry: the ChakDe icon with its string-resource title.
 * getView inflates menu_list_item for each entry and sets the text and icon from the same index of
 * both lists.
 */
package in.tml.and.bollynews.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.tml.and.bollynews.R;
import in.tml.and.bollynews.utils.Utils;

import java.util.ArrayList;

public class MenuFFFAdapter extends BaseAdapter
{
	Context mContext;
	
	/**
	 * The two lists must stay the same length and order: getCount uses arrayTitle's size, and
	 * getView reads both lists at the same position.
	 */
	private ArrayList<Integer> arrayIcon = null;
	private ArrayList<String> arrayTitle = null;
	
	private LayoutInflater mInflater;
	
	ViewHolder holder = null;
	
	public MenuFFFAdapter(Context context)
	{
		super();
		
		mContext = context;
		
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		arrayIcon = new ArrayList<Integer>();
		arrayTitle = new ArrayList<String>();

		arrayIcon.add(R.mipmap.icon_chakde);
		// The title is resolved once, from the Resources returned by Utils.getUpdatedResources,
		// and is not re-read after construction.
		arrayTitle.add(Utils.getUpdatedResources(mContext).getString(R.string.ChakDe_20));
	}
	
	@Override
    public int getItemViewType(int position) 
	{
            return position;
    }

    @Override
    public int getViewTypeCount() 
    {
        return 1;
    }
    
    /**
     * A count of one with the current constructor, because exactly one title is added.
     */
    @Override
    public int getCount()
    {
    	return arrayTitle.size();
    }

    @Override
    public String getItem(int position)
    {
        return "";
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		holder = null;
		
		// A new row is always inflated; convertView is not reused
		View view = null;
		
		if(view == null)
		{
			holder = new ViewHolder();

			view = mInflater.inflate(R.layout.menu_list_item, null);
			
			holder.relativeMenu = (RelativeLayout)view.findViewById(R.id.relativeMenu);
			holder.textViewTitle = (TextView)view.findViewById(R.id.textViewTitle);
			holder.imageViewIcon = (ImageView)view.findViewById(R.id.imageViewIcon);

			holder.textViewTitle.setText(arrayTitle.get(position));
			holder.imageViewIcon.setImageResource(arrayIcon.get(position));
			
			view.setTag(holder);
		}
		else
		{
			// Get holder back
			holder = (ViewHolder) view.getTag();
		}

		return view;
	}

	/**
	 * Only three views are bound, so the selection background view in menu_list_item keeps
	 * whatever the layout defines.
	 */
	public static class ViewHolder
	{
		public RelativeLayout relativeMenu;
		public TextView textViewTitle;
		public ImageView imageViewIcon;
	}
}
