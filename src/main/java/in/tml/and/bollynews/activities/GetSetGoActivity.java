/*
 * Runs a three-step count-down and then opens QuizActivity. onCreate builds the counter with a
 * shrink-and-fade animation, registers this activity as its listener and starts it. onCountDownEnd
 * runs when the counter reports it has finished: it launches the quiz and closes this screen. The
 * back key is consumed, so the count-down can't be left partway.
 */
package in.tml.and.bollynews.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.tml.and.bollynews.R;
import in.tml.and.bollynews.utils.CountDownAnimation_Konnect;

/**
 * The FFF quiz's 3-2-1 before QuizActivity, on the same count-down screen as the other quizzes.
 */
public class GetSetGoActivity extends Activity implements CountDownAnimation_Konnect.CountDownListener {

    private static final int START_COUNT = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getsetgo_chakde);

        CountDownAnimation_Konnect countDown = new CountDownAnimation_Konnect((TextView) findViewById(R.id.textView),
                (RelativeLayout) findViewById(R.id.relativeCounter), START_COUNT);
        AnimationSet animationSet = new AnimationSet(false);
        // Both animations pivot at the view's centre (0.5 of its own width and height), so each
        // number shrinks to a point in place while it fades out. Passing false to the set lets
        // each animation keep its own interpolator.
        animationSet.addAnimation(new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        animationSet.addAnimation(new AlphaAnimation(1f, 0f));
        countDown.setAnimation(animationSet);
        countDown.setCountDownListener(this);
        countDown.start();
    }

    @Override
    public void onCountDownEnd(CountDownAnimation_Konnect animation) {
        Intent i = new Intent(this, QuizActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a QuizActivity already on the back stack and drops the
        // screens above it. finish() removes this screen, so back never returns to the count-down.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for BACK consumes that key; every other key gets the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
