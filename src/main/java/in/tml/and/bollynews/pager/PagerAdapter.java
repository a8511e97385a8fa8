package in.tml.and.bollynews.pager;

/**
 * The adapter type of VerticalViewPager: a support-library PagerAdapter.
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
