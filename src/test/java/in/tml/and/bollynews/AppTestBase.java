package in.tml.and.bollynews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import in.tml.and.bollynews.activities.FlipContentActivity;
import in.tml.and.bollynews.activities.LanguageActivity;
import in.tml.and.bollynews.activities.SplashActivity;
import in.tml.and.bollynews.data.BollyMasalaData;
import in.tml.and.bollynews.utils.LocaleHelper;
import in.tml.and.bollynews.utils.Preferences;
import in.tml.and.bollynews.utils.Utils;

/**
 * Helpers for the tests: they drive the app's own screens against the backend stand-in
 * (stubs/server/start must be running), doing the host's part as Android would.
 */
public abstract class AppTestBase {

    /** The app's process-wide state starts as in a new process. */
    @Before
    public void newProcess() {
        Utils.isLanguageMenu = false;
        Utils.isQuizCardForExit = false;
        Utils.menuCategoryId = "0";
        Utils.push_StoryId = "0";
        Utils.push_CelebId = "0";
        Utils.push_isQuiz = "false";
        Utils.push_isChakde = "false";
        BollyMasalaData.getInstance().clearCardDetailsArrayList();
    }

    /** A start of the app with English chosen and the login prompt skipped today: the feed. */
    protected static FlipContentActivity openFeed() {
        Context app = RuntimeEnvironment.getApplication();
        LocaleHelper.setLocale(app, "en");
        Preferences.getInstance().setIsLanguageFirstTime(app, true);
        Preferences.getInstance().setIsLoginShow(app, System.currentTimeMillis());
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        return next(next(language, SplashActivity.class), FlipContentActivity.class);
    }

    /** The feed card now shown by the pager. */
    protected static View currentCard(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no current card");
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Runs the main looper, with background work (AsyncTask, OpService) given time, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            runStartedServices();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the services the app has started, as Android would. */
    @SuppressWarnings("unchecked")
    protected static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<?> type = Class.forName(intent.getComponent().getClassName());
                if (IntentService.class.isAssignableFrom(type)) {
                    Robolectric.buildIntentService((Class<IntentService>) type, intent).create().handleIntent().destroy();
                } else {
                    Robolectric.buildService((Class<Service>) type, intent).create().startCommand(0, 1);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for the activity to start another one, and starts it as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (!started[0].getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName() + ", not " + expected.getName());
        }
        return start(expected, started[0]);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }
}
