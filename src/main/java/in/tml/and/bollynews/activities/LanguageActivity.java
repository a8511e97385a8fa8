/*
 * Lets the user choose Hindi or English, applying the locale at once, then restarts the app at
 * SplashActivity. Both button handlers set a stored first-time flag, switch the locale, swap the
 * red and yellow button styles and refresh the texts through setViews. Once that flag is set,
 * later launches that do not come from the language menu (Utils.isLanguageMenu) skip straight to
 * the splash with the saved language. The next link restarts the app with the cached lists
 * cleared.
 */
package in.tml.and.bollynews.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.moe.pushlibrary.MoEHelper;

import in.tml.and.bollynews.R;
import in.tml.and.bollynews.data.BollyMasalaData;
import in.tml.and.bollynews.data.CategoryData;
import in.tml.and.bollynews.data.ChakDeData;
import in.tml.and.bollynews.data.ExitData;
import in.tml.and.bollynews.utils.LocaleHelper;
import in.tml.and.bollynews.utils.Preferences;
import in.tml.and.bollynews.utils.Utils;

public class LanguageActivity extends Activity {
    Button englishButton,hindiButton;
    TextView textViewTitle,textViewNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        textViewTitle = (TextView)findViewById(R.id.textViewTitle);
        englishButton =(Button)findViewById(R.id.englishButton);
        hindiButton =(Button) findViewById(R.id.hindiButton);
        textViewNext =(TextView) findViewById(R.id.textViewNext);
        textViewNext.setPaintFlags(textViewNext.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Only when not opened from the menu, and only after a language was picked (either button
        // sets the flag true), is the saved locale reapplied and control handed to SplashActivity.
        if(!Utils.isLanguageMenu) {
            if (Preferences.getInstance().getIsLanguageFirstTime(this)) {
                LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this));
                Intent intent = new Intent(LanguageActivity.this, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        }


        // The button for the saved language is highlighted; for any other value, including none
        // chosen yet, both buttons stay yellow.
        if(LocaleHelper.getLanguage(this).equalsIgnoreCase("hi")){
            setHindiButton();
        }else if(LocaleHelper.getLanguage(this).equalsIgnoreCase("en")){
            setEnglishButton();
        }else{
            englishButton.setTextColor(Color.BLACK);
            englishButton.setBackgroundResource(R.drawable.rounded_btn_language_yellow);
            hindiButton.setTextColor(Color.BLACK);
            hindiButton.setBackgroundResource(R.drawable.rounded_btn_language_yellow);
        }

        textViewTitle.setText(Utils.getUpdatedResources(this).getString(R.string.Enjoy_reading_top_20_Bollywood_News_in_the_language_of_your_choice));

        textViewNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reapplies the chosen language and clears the menu flag, so later launches can
                // skip this screen. It also records the language as the "lang" user attribute in
                // the push library.
                LocaleHelper.setLocale(LanguageActivity.this,LocaleHelper.getLanguage(LanguageActivity.this));
                Utils.isLanguageMenu = false;
                MoEHelper.getInstance(LanguageActivity.this).setUserAttribute("lang", LocaleHelper.getLanguage(LanguageActivity.this));
                Intent intent = new Intent(LanguageActivity.this, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

                // The cached news, category and exit lists are emptied so content is loaded again
                // in the new language. finishAffinity then closes this screen and the activities
                // beneath it in the task.
                BollyMasalaData.getInstance().clearCardDetailsArrayList();
                ChakDeData.getInstance().clearArrayList();
                ExitData.getInstance().clearArrayList();
                CategoryData.getInstance().clearArrayList();

                finishAffinity();
            }
        });
        hindiButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setHindiButton();

            }

        });
        englishButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setEnglishButton();

            }

        });

    }


    /**
     * Setting the first-time flag here means a later launch not from the menu skips this screen,
     * even if the user never taps next.
     */
    private void setHindiButton(){
        Preferences.getInstance().setIsLanguageFirstTime(this, true);
        LocaleHelper.setLocale(this, "hi");
        hindiButton.setTextColor(Color.WHITE);
        hindiButton.setBackgroundResource(R.drawable.rounded_btn_red);
        englishButton.setTextColor(Color.BLACK);
        englishButton.setBackgroundResource(R.drawable.rounded_btn_language_yellow);
        setViews();
    }

    private void setEnglishButton(){
        Preferences.getInstance().setIsLanguageFirstTime(this, true);
        LocaleHelper.setLocale(this, "en");
        englishButton.setTextColor(Color.WHITE);
        englishButton.setBackgroundResource(R.drawable.rounded_btn_red);
        hindiButton.setTextColor(Color.BLACK);
        hindiButton.setBackgroundResource(R.drawable.rounded_btn_language_yellow);
        setViews();
    }


    /**
     * Strings are read through Utils.getUpdatedResources so they follow the locale just set, and
     * parsed as HTML so markup in them is rendered.
     */
    public void setViews() {
        textViewTitle.setText(Html.fromHtml(Utils.getUpdatedResources(this).getString(R.string.Enjoy_reading_top_20_Bollywood_News_in_the_language_of_your_choice)));
        textViewNext.setText(Html.fromHtml(Utils.getUpdatedResources(this).getString(R.string.language_next)));
    }
}
