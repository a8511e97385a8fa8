/*
 * Shows a short animated countdown from 3 and then opens ChakDeQuizActivity. onCreate builds a
 * CountDownAnimation_ChakDe over the counter text and layout, registers this activity as its
 * listener and starts it. onCountDownEnd waits half a second, launches the quiz and finishes this
 * screen. Back presses are swallowed so the countdown cannot be left midway.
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
import in.tml.and.bollynews.utils.CountDownAnimation_ChakDe;

public class GetSetGoChakDeActivity  extends Activity implements CountDownAnimation_ChakDe.CountDownListener {

    private CountDownAnimation_ChakDe countDownAnimation;
    private TextView textView;

    /**
     * Start value for the countdown; getStartCount returns it for both the constructor and
     * setStartCount.
     */
    private int MAX_COUNT = 3;

    RelativeLayout relativeCounter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getsetgo_chakde);

        relativeCounter = (RelativeLayout)findViewById(R.id.relativeCounter);
        textView = (TextView)findViewById(R.id.textView);

        initCountDownAnimation();
        startCountDownAnimation();
    }

    private void initCountDownAnimation() {
        countDownAnimation = new CountDownAnimation_ChakDe(textView, relativeCounter , getStartCount());
        countDownAnimation.setCountDownListener(this);
    }

    private void startCountDownAnimation() {
        // Each count step shrinks to nothing around its own centre while fading out;
        // AnimationSet(false) lets each animation keep its own interpolator.
        Animation scaleoutAnimation = new ScaleAnimation(1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);

        Animation alphaAnimation = new AlphaAnimation(1f, 0f);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleoutAnimation);
        animationSet.addAnimation(alphaAnimation);
        countDownAnimation.setAnimation(animationSet);
        countDownAnimation.setStartCount(getStartCount());
        countDownAnimation.start();
    }

    private void cancelCountDownAnimation() {
        countDownAnimation.cancel();
    }

    private int getStartCount() {
        return MAX_COUNT;
    }

    @Override
    public void onCountDownEnd(CountDownAnimation_ChakDe animation) {
        // The 500 ms delay, posted on the counter layout, keeps the final step visible briefly.
        // The clear-top and single-top flags reuse a quiz instance already in the task, and finish
        // removes the countdown from the back stack.
        relativeCounter.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(GetSetGoChakDeActivity.this, ChakDeQuizActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                GetSetGoChakDeActivity.this.finish();
            }
        }, 500);
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
        // Back is consumed so the countdown cannot be interrupted; other keys get the default
        // handling.
        if( keyCode == KeyEvent.KEYCODE_BACK ) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
