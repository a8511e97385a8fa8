package in.tml.and.bollynews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import in.tml.and.bollynews.activities.ExitActivity;
import in.tml.and.bollynews.activities.FlipContentActivity;
import in.tml.and.bollynews.activities.LanguageActivity;
import in.tml.and.bollynews.activities.LoginActivity;
import in.tml.and.bollynews.activities.OTPAutoVerifyActivity;
import in.tml.and.bollynews.activities.OTPProfileActivity;
import in.tml.and.bollynews.activities.SplashActivity;
import in.tml.and.bollynews.data.BollyMasalaData;
import in.tml.and.bollynews.data.ChakDeData;
import in.tml.and.bollynews.data.KonnectIntertitialData;
import in.tml.and.bollynews.utils.LocaleHelper;
import in.tml.and.bollynews.utils.Preferences;
import in.tml.and.bollynews.utils.Utils;

/**
 * Helpers for the tests: they drive the app's own screens against the backend stand-in
 * (stubs/server/start must be running), doing the host's part as Android would.
 */
public abstract class AppTestBase {

    /** The app's process-wide state starts as in a new process, on a device that has its id. */
    @Before
    public void newProcess() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a9c3b7d2468");
        Utils.isLanguageMenu = false;
        Utils.isQuizCardForExit = false;
        Utils.isChakDeAttempt = -1;
        Utils.isLoginForOTP = false;
        Utils.isPushKonnect = false;
        Utils.isPushCategory = false;
        Utils.isForFun = false;
        Utils.isAvailedMenu = false;
        Utils.isNotPlayed = false;
        FlipContentActivity.quizcounter = 1;
        ExitActivity.isExit = false;
        Utils.menuCategoryId = "0";
        Utils.push_StoryId = "0";
        Utils.push_CelebId = "0";
        Utils.push_isQuiz = "false";
        Utils.push_isChakde = "false";
        BollyMasalaData.getInstance().clearCardDetailsArrayList();
        ChakDeData.getInstance().clearArrayList();
        KonnectIntertitialData.getInstance().clearArrayList();
        ValueAnimator.clearAllAnimations();
        if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().destroy();
    }

    /** A start of the app with English chosen and the login prompt skipped today: the feed. */
    protected static FlipContentActivity openFeed() {
        Preferences.getInstance().setIsLoginShow(RuntimeEnvironment.getApplication(), System.currentTimeMillis());
        FlipContentActivity feed = startApp(FlipContentActivity.class);
        // Shown as a user sees it, its first picture in place and no card's picture still loading, before the test goes on.
        ViewPager pager = feed.findViewById(R.id.verticalviewpager);
        ImageView picture = currentCard(pager).findViewById(R.id.imageViewNews);
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (ImageLoader.getInstance().getLoadingUriForView((ImageView) pager.getChildAt(i).findViewById(R.id.imageViewNews)) != null) return false;
            }
            return picture.getDrawable() != null;
        });
        return feed;
    }

    /** A start of the app with English chosen, up to the screen after the splash. */
    protected static <T extends Activity> T startApp(Class<T> expected) {
        Context app = RuntimeEnvironment.getApplication();
        LocaleHelper.setLocale(app, "en");
        Preferences.getInstance().setIsLanguageFirstTime(app, true);
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        return next(next(language, SplashActivity.class), expected);
    }

    /** Sets the account the sign-in stand-ins sign in: a new one for each call. */
    protected static String newAccount(String name) {
        String id = String.valueOf(System.nanoTime());
        System.setProperty("signin.id", id);
        System.setProperty("signin.name", name);
        System.setProperty("signin.email", name.toLowerCase().replace(' ', '.') + id + "@mail.example");
        return id;
    }

    /** Signs in with Google on the login screen; the next screen is returned. */
    protected static <T extends Activity> T signInWithGoogle(LoginActivity login, Class<T> expected) {
        login.findViewById(R.id.googleButton).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivity();
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        return next(login, expected);
    }

    /** The OTP the backend stand-in last wrote for that mobile number (no SMS exists here). */
    protected static String otpFor(String mobile) {
        String otp = null;
        List<String> lines;
        try {
            lines = Files.readAllLines(Paths.get("stubs/server/target/otp.txt"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String line : lines) {
            String[] parts = line.split(" ");
            if (parts.length == 3 && parts[1].equals(mobile)) otp = parts[2];
        }
        return otp;
    }

    /** A new user, signed in with Google and verified with the OTP, back on the feed. */
    protected static FlipContentActivity verifiedUser(String name, String mobile) throws IOException {
        newAccount(name);
        Preferences.getInstance().setIsLoginShow(RuntimeEnvironment.getApplication(), 0);
        OTPProfileActivity profile = signInWithGoogle(startApp(LoginActivity.class), OTPProfileActivity.class);
        ((EditText) profile.findViewById(R.id.input_mobile)).setText(mobile);
        profile.findViewById(R.id.continueButton).performClick();
        OTPAutoVerifyActivity verify = next(profile, OTPAutoVerifyActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        ((EditText) verify.findViewById(R.id.input_otp)).setText(otpFor(mobile));
        verify.findViewById(R.id.verifyButton).performClick();
        return next(verify, FlipContentActivity.class);
    }

    /** The feed card now shown by the pager, once laid out. */
    protected static View currentCard(ViewPager pager) {
        final View[] card = new View[1];
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) card[0] = pager.getChildAt(i);
            }
            return card[0] != null;
        });
        return card[0];
    }

    /** Taps an item of one of the menu's grids. */
    protected static void tapMenu(FlipContentActivity feed, int grid, int position) {
        GridView view = feed.findViewById(grid);
        view.performItemClick(view.getChildAt(position), position, position);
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
            step();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app run for a moment: its clock moves on 50 ms while its background work gets 20 ms. */
    protected static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        runStartedServices();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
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
