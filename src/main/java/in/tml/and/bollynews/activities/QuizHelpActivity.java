/*
 * Shows a quiz help screen from its layout. Tapping the close area finishes the activity and
 * returns to whichever screen opened it.
 */
package in.tml.and.bollynews.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import in.tml.and.bollynews.R;

public class QuizHelpActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_help);
        RelativeLayout relativeClose=(RelativeLayout)findViewById(R.id.relativeClose);
        relativeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
