/*
 * Shows one movie-ticket row per entry in the shared FFFMovieTicketsData singleton. Each row is
 * inflated fresh from profile_list_item, and the coupon date, coupon and expiry columns are filled
 * from that entry. Position 0 is drawn apart from the other rows in dark gray, bold, 12sp text.
 */
package in.tml.and.bollynews.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.tml.and.bollynews.R;
import in.tml.and.bollynews.data.FFFMovieTicketsData;
import in.tml.and.bollynews.data.FFFMovieTicketsDataFields;

public class FFFMovieTicketsAdapter extends BaseAdapter
{
	Context mContext;
	
	private LayoutInflater mInflater;
	
	/**
	 * Refers only to the row built by the latest getView call, because each call resets it.
	 */
	ViewHolder holder = null;

	public FFFMovieTicketsAdapter(Context context)
	{
		super();
		
		mContext = context;
		
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
     * Read live from the singleton, so the count matches the data size at the moment the list
     * asks.
     */
    @Override
    public int getCount()
    {
    	return FFFMovieTicketsData.getInstance().getCount();
    }

    /**
     * Returns an empty string for every position; getView reads each row's data from
     * FFFMovieTicketsData itself.
     */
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

			view = mInflater.inflate(R.layout.profile_list_item, null);
			
			holder.linearProfile = (LinearLayout)view.findViewById(R.id.linearProfile);
			
			holder.textViewCouponDate = (TextView)view.findViewById(R.id.textViewCouponDate);
			holder.textViewCoupons = (TextView)view.findViewById(R.id.textViewCoupons);
			holder.textViewExpiryDate = (TextView)view.findViewById(R.id.textViewExpiryDate);

			// The lookup uses the list position directly, so list row 0 shows singleton entry 0.
			FFFMovieTicketsDataFields fffMovieTicketsDataFields = FFFMovieTicketsData.getInstance().getData(position);
			
			holder.textViewCouponDate.setText(fffMovieTicketsDataFields.getCouponDate());
			holder.textViewCoupons.setText(fffMovieTicketsDataFields.getCoupons());
			holder.textViewExpiryDate.setText(fffMovieTicketsDataFields.getExpiryDate());
			
			// Every row is newly inflated, so this styling stays on position 0 and never carries
			// over to another row; the other rows keep the layout's own text styling.
			if(position == 0)
			{
				holder.textViewCouponDate.setTextColor(Color.DKGRAY);
				holder.textViewCoupons.setTextColor(Color.DKGRAY);
				holder.textViewExpiryDate.setTextColor(Color.DKGRAY);
				
				// Passing the current typeface keeps the font family and only adds bold. The size
				// of 12 is in scaled pixels, so it follows the user's font size setting.
				holder.textViewCouponDate.setTypeface(holder.textViewCouponDate.getTypeface(), Typeface.BOLD);
				holder.textViewCouponDate.setTextSize(12);
				
				holder.textViewCoupons.setTypeface(holder.textViewCoupons.getTypeface(), Typeface.BOLD);
				holder.textViewCoupons.setTextSize(12);
				
				holder.textViewExpiryDate.setTypeface(holder.textViewExpiryDate.getTypeface(), Typeface.BOLD);
				holder.textViewExpiryDate.setTextSize(12);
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

	public static class ViewHolder
	{
		public LinearLayout linearProfile;
		public TextView textViewCouponDate;
		public TextView textViewCoupons;
		public TextView textViewExpiryDate;
	}
}
