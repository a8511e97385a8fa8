/*
 * Builds the category menu rows from a sorted snapshot of CategoryData taken in the constructor.
 * When Utils.isPushCategory is set, the constructor saves the position of the category matching
 * Utils.menuCategoryId as the selected menu in Preferences. getView then compares each category's
 * own position value with that stored selection. The result decides the row's background and which
 * icon URL is loaded. Because the list is captured once, later changes to CategoryData appear only
 * in a newly built adapter.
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

import com.nostra13.universalimageloader.core.ImageLoader;

import in.tml.and.bollynews.R;
import in.tml.and.bollynews.data.CategoryData;
import in.tml.and.bollynews.data.CategoryDataFields;
import in.tml.and.bollynews.utils.Preferences;
import in.tml.and.bollynews.utils.Utils;

import java.util.ArrayList;

public class MenuCategoryAdapter extends BaseAdapter
{
	Context mContext;
	
	private ArrayList<CategoryDataFields> arrayCategoryDataFields = null;
	
	private LayoutInflater mInflater;
	
	ViewHolder holder = null;
	
	public MenuCategoryAdapter(Context context)
	{
		super();
		
		mContext = context;
		
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// This empty list is replaced on the next line by the list getSortedData returns.
		arrayCategoryDataFields = new ArrayList<CategoryDataFields>();
		
		arrayCategoryDataFields = CategoryData.getInstance().getSortedData();
		
		if(Utils.isPushCategory)
		{
			// The loop does not stop at the first match, so if several categories match the
			// trimmed id (ignoring case), the last match's position is the one saved.
			for (int i = 0; i < arrayCategoryDataFields.size(); i++)
			{
				if(Utils.menuCategoryId.trim().equalsIgnoreCase(arrayCategoryDataFields.get(i).getCatid()))
				{
					Preferences.getInstance().setMenu(mContext, arrayCategoryDataFields.get(i).getPosition());
				}
			}
		}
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
     * Counts the snapshot taken in the constructor, not the live CategoryData.
     */
    @Override
    public int getCount()
    {
    	return arrayCategoryDataFields.size();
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
			holder.relativeSelected = (RelativeLayout)view.findViewById(R.id.relativeSelected);
			holder.textViewTitle = (TextView)view.findViewById(R.id.textViewTitle);
			holder.imageViewIcon = (ImageView)view.findViewById(R.id.imageViewIcon);

			holder.textViewTitle.setText(arrayCategoryDataFields.get(position).getCatname());
			
			// Selection is matched on the category's getPosition value, not on the row index.
			// Example: with a stored menu of 3, the row whose category reports 3 gets
			// bg_menu_category_selected and its getImageurlselected icon; every other row gets
			// bg_menu_category and getImageurl.
			if(Preferences.getInstance().getMenu(mContext) == arrayCategoryDataFields.get(position).getPosition())
			{
				holder.relativeSelected.setBackgroundResource(R.mipmap.bg_menu_category_selected);
				
				ImageLoader.getInstance().displayImage(arrayCategoryDataFields.get(position).getImageurlselected(), holder.imageViewIcon, Utils.GetDisplayOptionForRoundedImage());
			}
			else
			{
				holder.relativeSelected.setBackgroundResource(R.mipmap.bg_menu_category);
				
				ImageLoader.getInstance().displayImage(arrayCategoryDataFields.get(position).getImageurl(), holder.imageViewIcon, Utils.GetDisplayOptionForRoundedImage());
			}
			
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
	 * relativeMenu is looked up but never changed in getView.
	 */
	public static class ViewHolder
	{
		public RelativeLayout relativeMenu;
		public RelativeLayout relativeSelected;
		public TextView textViewTitle;
		public ImageView imageViewIcon;
	}
}
