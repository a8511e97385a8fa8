/*
 * Callback that hands a listener an int text size together with the TextView it belongs to.
 */
package in.tml.and.bollynews.custom;

import android.widget.TextView;

public interface AutoFitTextSizeChangeListener {
	public void onMeasureSizeChanged(int newTextSize, TextView textView);
}
