package in.tml.and.bollynews.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Keeps the app's own language ("en" or "hi"), apart from the system locale, applies it to the
 * given context's resources and gives contexts whose resources are in it.
 */
public class LocaleHelper {

    private static final String PREFS = "LocaleHelper";
    private static final String KEY_LANGUAGE = "Locale.Helper.Selected.Language";
    private static final String DEFAULT_LANGUAGE = "en";

    /**
     * Applies the saved language, or the given default when none is saved yet.
     */
    public static Context onAttach(Context context, String defaultLanguage) {
        return setLocale(context, prefs(context).getString(KEY_LANGUAGE, defaultLanguage));
    }

    public static String getLanguage(Context context) {
        return prefs(context).getString(KEY_LANGUAGE, DEFAULT_LANGUAGE);
    }

    /**
     * Saves the language and returns a context whose resources are in it.
     */
    public static Context setLocale(Context context, String language) {
        prefs(context).edit().putString(KEY_LANGUAGE, language).apply();
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
