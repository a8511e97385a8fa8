/*
 * Turns the entries of the shared LeaderBoardData singleton into list rows, looked up by position.
 * The constructor scans every entry once for a profile named "You", ignoring case. Each getView
 * call then inflates a fresh row: the compact layout with no email for that entry, and the fuller
 * layout with email for everyone else. When such an entry exists, the other rows are indented. The
 * count follows the singleton live, but the "You" flag is fixed when the adapter is built.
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
import in.tml.and.bollynews.data.LeaderBoardData;
import in.tml.and.bollynews.data.LeaderBoardDataFields;
import in.tml.and.bollynews.utils.Utils;

public class LeaderBoardAdapter extends BaseAdapter
{
	Context mContext;
	
	private LayoutInflater mInflater;
	
	/**
	 * Refers only to the row built by the latest getView call, because each call resets it.
	 */
	ViewHolder holder = null;

	/**
	 * Computed only in the constructor, so later changes to LeaderBoardData do not update it.
	 */
	private boolean isYou = false;

	public LeaderBoardAdapter(Context context)
	{
		super();
		
		mContext = context;
		
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The name match ignores case, so "you" or "YOU" also set the flag.
		for(int i = 0; i < LeaderBoardData.getInstance().getCount(); i++)
		{
			LeaderBoardDataFields leaderDataFields = LeaderBoardData.getInstance().getData(i);
			
			if(leaderDataFields.getProfilename().equalsIgnoreCase("You"))
				isYou = true;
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
    
    @Override
    public int getCount()
    {
    	return LeaderBoardData.getInstance().getCount();
    }

    /**
     * Returns an empty string for every position; rows are filled from LeaderBoardData inside
     * getView.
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
			LeaderBoardDataFields leaderDataFields = LeaderBoardData.getInstance().getData(position);
			
			if(leaderDataFields != null)
			{
				// Example: entries A, "YOU" and B set isYou to true. The "YOU" row gets
				// leaderboard_list_item0 without an email view, while A and B get
				// leaderboard_list_item and the left padding below.
				if(leaderDataFields.getProfilename().equalsIgnoreCase("You"))
				{
					if(view == null)
					{
						holder = new ViewHolder();

						view = mInflater.inflate(R.layout.leaderboard_list_item0, null);
						
						holder.relativeLeaderBoard = (RelativeLayout)view.findViewById(R.id.relativeLeaderBoard);

						holder.imageViewProfile = (ImageView)view.findViewById(R.id.imageViewProfile);
						holder.textViewProfileName = (TextView)view.findViewById(R.id.textViewProfileName);
						holder.textViewDate = (TextView)view.findViewById(R.id.textViewDate);
						
						// The display options come from Utils.GetDisplayOptionForRoundedImage, and
						// the image loads through the shared ImageLoader.
						ImageLoader.getInstance().displayImage(leaderDataFields.getProfileimage(), holder.imageViewProfile, Utils.GetDisplayOptionForRoundedImage());
						holder.textViewProfileName.setText(leaderDataFields.getProfilename());
						holder.textViewDate.setText(leaderDataFields.getTime());
						
						view.setTag(holder);
					}
					else
					{
						// Get holder back
						holder = (ViewHolder) view.getTag();
					}
				}
				else
				{
					if(view == null)
					{
						holder = new ViewHolder();
						
						view = mInflater.inflate(R.layout.leaderboard_list_item, null);
						
						holder.relativeLeaderBoard = (RelativeLayout)view.findViewById(R.id.relativeLeaderBoard);
						
						holder.imageViewProfile = (ImageView)view.findViewById(R.id.imageViewProfile);
						holder.textViewProfileName = (TextView)view.findViewById(R.id.textViewProfileName);
						holder.textViewEmail = (TextView)view.findViewById(R.id.textViewEmail);
						holder.textViewDate = (TextView)view.findViewById(R.id.textViewDate);
						
						ImageLoader.getInstance().displayImage(leaderDataFields.getProfileimage(), holder.imageViewProfile, Utils.GetDisplayOptionForRoundedImage());
						holder.textViewProfileName.setText(leaderDataFields.getProfilename());
						holder.textViewEmail.setText(leaderDataFields.getEmail());
						holder.textViewDate.setText(leaderDataFields.getTime());
						
						// The padding is in raw pixels, so the 50 px indent does not scale with
						// density, and it overrides any padding the layout declared on
						// relativeLeaderBoard.
						if(isYou)
							holder.relativeLeaderBoard.setPadding(50, 0, 0, 0);
						
						view.setTag(holder);
					}
					else
					{
						// Get holder back
						holder = (ViewHolder) view.getTag();
					}
				}
			}
		}

		return view;
	}

	/**
	 * For the "You" layout textViewEmail is never looked up and stays null.
	 */
	public static class ViewHolder
	{
		public RelativeLayout relativeLeaderBoard;
		public ImageView imageViewProfile;
		public TextView textViewProfileName;
		public TextView textViewEmail;
		public TextView textViewDate;
	}
}
