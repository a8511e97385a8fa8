/*
 * Supplies the rows of a settings menu list. The constructor fills two parallel lists, ten icon
 * resource ids and ten titles read through Utils.getUpdatedResources, and getView inflates one row
 * per position from them. The notification and night-mode icons are picked from Preferences only
 * once, at construction. getView reads the same two preferences again on every call to colour
 * those rows' titles. So after a preference change the title colour updates on the next redraw,
 * but the icon changes only in a new adapter.
 */
package in.tml.and.bollynews.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.tml.and.bollynews.R;
import in.tml.and.bollynews.utils.Preferences;
import in.tml.and.bollynews.utils.Utils;

import java.util.ArrayList;

public class MenuSettingsAdapter extends BaseAdapter {
	Context mContext;
	ViewHolder holder = null;
	/**
	 * Icon resource ids, index-aligned with arrayTitle: row i shows arrayIcon[i] beside
	 * arrayTitle[i], so both lists must keep the same order and length.
	 */
	private ArrayList<Integer> arrayIcon = null;
	private ArrayList<String> arrayTitle = null;
	private LayoutInflater mInflater;

	public static class ViewHolder {
		public RelativeLayout relativeMenu;
		public TextView textViewTitle;
		public ImageView imageViewIcon;
	}

	public MenuSettingsAdapter(Context context) {
		super();
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		arrayIcon = new ArrayList<Integer>();
		arrayTitle = new ArrayList<String>();

		arrayIcon.add(R.mipmap.ic_menu_user);
		arrayIcon.add(R.mipmap.ic_language);
		// Index 2 is the notification icon: the active or inactive variant, depending on the
		// push-notification setting when the adapter is built.
		if(Preferences.getInstance().getPushNoti(mContext))
		arrayIcon.add(R.mipmap.ic_notification);
		else
		arrayIcon.add(R.mipmap.ic_notification_inactive);
		
		// Index 3 is the night-mode icon, chosen the same way from the night-mode setting.
		if(Preferences.getInstance().getNightMode(mContext))
			arrayIcon.add(R.mipmap.ic_night);
			else
			arrayIcon.add(R.mipmap.ic_night_inactive);
			
			arrayIcon.add(R.mipmap.ic_bookmark1);
		arrayIcon.add(R.mipmap.ic_invite_friends);
		arrayIcon.add(R.mipmap.ic_rate_app);
		arrayIcon.add(R.mipmap.ic_privacy);
		arrayIcon.add(R.mipmap.ic_terms);
		arrayIcon.add(R.mipmap.ic_help);

		// Titles are added in the same order as the icons. getCount uses this list's size, so an
		// extra icon with no title is never shown, and an extra title with no icon would make
		// arrayIcon.get throw.
		arrayTitle.add(Utils.getUpdatedResources(mContext).getString(R.string.my_account));
		arrayTitle.add(Utils.getUpdatedResources(mContext).getString(R.string.Language));
		arrayTitle.add(Utils.getUpdatedResources(mContext).getString(R.string.Notification));
		arrayTitle.add(Utils.getUpdatedResources(mContext).getString(R.string.Night_Mode));
		arrayTitle.add(Utils.getUpdatedResources(mContext).getString(R.string.Bookmarks));
		arrayTitle.add(Utils.getUpdatedResources(mContext).getString(R.string.Invite));
		arrayTitle.add(Utils.getUpdatedResources(mContext).getString(R.string.Rate_The_App));
		arrayTitle.add(Utils.getUpdatedResources(mContext).getString(R.string.Privacy));
		arrayTitle.add(Utils.getUpdatedResources(mContext).getString(R.string.Terms_Conditions));
		arrayTitle.add(Utils.getUpdatedResources(mContext).getString(R.string.Help_Support));
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getCount() {
		return arrayTitle.size();
	}

	@Override
	public String getItem(int position) {
		return "";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		// Rows are always inflated anew; convertView is not reused
		View view = null;
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.menu_list_item, null);
			holder.relativeMenu = (RelativeLayout) view
					.findViewById(R.id.relativeMenu);
			holder.textViewTitle = (TextView) view
					.findViewById(R.id.textViewTitle);
			holder.imageViewIcon = (ImageView) view
					.findViewById(R.id.imageViewIcon);
			// Both lists are read at the same index, so position must be below getCount.
			holder.textViewTitle.setText(arrayTitle.get(position));
			holder.imageViewIcon.setImageResource(arrayIcon.get(position));
			// Positions 2 and 3 are the notification and night-mode rows. Their titles are white
			// when the setting is on and dark gray when it is off, with the setting read fresh on
			// each call.
			if(position == 2)
			{
				if(Preferences.getInstance().getPushNoti(mContext))
					holder.textViewTitle.setTextColor(Color.WHITE);
					else
					holder.textViewTitle.setTextColor(Color.DKGRAY);
			}
			if(position == 3)
			{
				if(Preferences.getInstance().getNightMode(mContext))
					holder.textViewTitle.setTextColor(Color.WHITE);
					else
					holder.textViewTitle.setTextColor(Color.DKGRAY);
			}
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		return view;
	}
}
