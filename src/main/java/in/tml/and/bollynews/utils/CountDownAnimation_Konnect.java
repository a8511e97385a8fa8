package in.tml.and.bollynews.utils;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.tml.and.bollynews.R;

/**
 * Shows a count from the start number down to 1, one second per number, then the start background
 * and the listener.
 */
public class CountDownAnimation_Konnect {

	public interface CountDownListener {

		public void onCountDownEnd(CountDownAnimation_Konnect animation);
	}

	private Handler mHandler = new Handler();
	private TextView mTextView;
	private RelativeLayout relativeCounter;
	private Animation mAnimation;
	private int mStartCount;
	private int mCurrentCount;
	private CountDownListener mListener;
	/**
	 * Each run shows and decrements the count while it is above zero. The final run hides the text
	 * and reports the end.
	 */
	private final Runnable mCountDown = new Runnable() {

		@Override
		public void run() {
			if (mCurrentCount > 0) {

				mTextView.setText(mCurrentCount + "");
				mTextView.startAnimation(mAnimation);
				mCurrentCount--;
			} else {
				mTextView.setVisibility(View.GONE);
				relativeCounter.setBackgroundResource(R.mipmap.counter_start_konnect);
				if (mListener != null) {
					mListener.onCountDownEnd(CountDownAnimation_Konnect.this);
				}
			}
		}
	};

	public CountDownAnimation_Konnect(TextView textView,RelativeLayout relativeLayout, int countDownFrom) {
		mTextView = textView;
		relativeCounter=relativeLayout;
		mStartCount = countDownFrom;
		// A one-second fade from opaque to clear matches the one-second tick.
		mAnimation = new AlphaAnimation(1, 0);
		mAnimation.setDuration(1000);
	}

	public void start() {

		// Clears runs still pending from an earlier start, so a restart doesn't fire twice per
		// second.
		mHandler.removeCallbacks(mCountDown);
		mTextView.setText(mStartCount + "");
		mTextView.setVisibility(View.VISIBLE);
		mCurrentCount = mStartCount;
		// This run plus the delayed ones make startCount + 1 runs. For example, 3 shows 3, 2 and 1
		// at 0, 1000 and 2000 ms and ends at 3000 ms. A count of 0 or less ends at once.
		mHandler.post(mCountDown);
		for (int i = 1; i <= mStartCount; i++) {
			mHandler.postDelayed(mCountDown, i * 1000);
		}
	}

	/**
	 * Cancels the current countdown animation immediately
	 */
	public void cancel() {

		// Dropping the pending runs also means the listener is never called.
		mHandler.removeCallbacks(mCountDown);
		mTextView.setText("");
		mTextView.setVisibility(View.GONE);
	}

	/**
	 * Set the animation to be used for each number
	 * 
	 * @param mAnimation
	 *            the animation for each number
	 */
	public void setAnimation(Animation mAnimation) {
		this.mAnimation = mAnimation;
		// A zero duration is raised to 1000 ms to match the tick.
		if (this.mAnimation.getDuration() == 0) {
			this.mAnimation.setDuration(1000);
		}
	}

	/**
	 * Returns the animation being used
	 */
	public Animation getAnimation() {
		return this.mAnimation;
	}

	/**
	 * Set the countdown range
	 * 
	 * @param startCount
	 *            the starting number
	 */
	public void setStartCount(int startCount) {
		// Takes effect at the next start(); a running count is unaffected.
		this.mStartCount = startCount;
	}

	/**
	 * The start value in the countdown range
	 */
	public int getStartCount() {
		return mStartCount;
	}

	/**
	 * Set a listener that is notified when the countdown animation has finished
	 */
	public void setCountDownListener(CountDownListener listener) {
		this.mListener = listener;
	}

}
