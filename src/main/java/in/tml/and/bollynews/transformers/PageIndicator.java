package in.tml.and.bollynews.transformers;

import android.support.v4.view.ViewPager;

/**
 * Because this extends OnPageChangeListener, an implementation receives the pager's scroll and
 * selection callbacks itself.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

	public void setViewPager(ViewPager view);

	/**
	 * initialPosition is the page selected when binding.
	 */
	public void setViewPager(ViewPager view, int initialPosition);

	public void notifyDataSetChanged();

	/**
	 * <p>Set the current page of both the ViewPager and indicator.</p>
	 * <p>
	 * This <strong>must</strong> be used if you need to set the page before
	 * the views are drawn on screen (e.g., default start page).
	 *
	 * @param item
	 */
	public void setCurrentItem(int item);

	/**
	 * Set a listener that will be invoked whenever the page changes or is incrementally
	 * scrolled. See {@link android.support.v4.view.ViewPager.OnPageChangeListener}.
	 *
	 * @param listener Listener to set
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
