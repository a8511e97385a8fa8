/*
 * Runs the Konnect count-down unchanged and only adapts its end callback, so ChakDe code registers
 * a listener typed to this class and is handed this instance when the count ends.
 */
package in.tml.and.bollynews.utils;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The ChakDe quiz's count-down: the Konnect count-down, reporting its end to a ChakDe listener.
 */
public class CountDownAnimation_ChakDe extends CountDownAnimation_Konnect {

	public interface CountDownListener {

		public void onCountDownEnd(CountDownAnimation_ChakDe animation);
	}

	public CountDownAnimation_ChakDe(TextView textView, RelativeLayout relativeLayout, int countDownFrom) {
		super(textView, relativeLayout, countDownFrom);
	}

	public void setCountDownListener(final CountDownListener listener) {
		super.setCountDownListener(new CountDownAnimation_Konnect.CountDownListener() {
			@Override
			public void onCountDownEnd(CountDownAnimation_Konnect animation) {
				// The outer instance is passed rather than the animation argument, so the listener
				// receives the ChakDe type without a cast.
				listener.onCountDownEnd(CountDownAnimation_ChakDe.this);
			}
		});
	}
}
