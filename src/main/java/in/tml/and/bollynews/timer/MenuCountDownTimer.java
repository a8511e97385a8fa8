package in.tml.and.bollynews.timer;

import android.os.CountDownTimer;

import in.tml.and.bollynews.fragments.BollyMasalaFragment;

/**
 * Hides the feed's toolbar once it has been shown for the timer's whole period.
 */
public class MenuCountDownTimer extends CountDownTimer {

    public MenuCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        BollyMasalaFragment.hideMenu();
    }
}
