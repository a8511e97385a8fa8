package in.tml.and.bollynews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command's host part (README): launches the manifest's launcher activity, starts each
 * activity the app starts, and prints what each screen shows until the app rests. The system
 * property "taps" names what the user does then, in order: a view id to tap, "id=text" to type
 * into a field, "back", or "launch" (the launcher icon again),
 * e.g. -Dtaps=englishButton,textViewNext,textViewSkip.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner extends AppTestBase {

    @Test
    public void run() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity current = show(launch);
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) continue;
            System.out.println("> " + tap);
            if (tap.equals("launch")) {
                current = show(launch);
                continue;
            }
            if (tap.contains("=")) {
                String[] field = tap.split("=", 2);
                ((TextView) current.findViewById(current.getResources().getIdentifier(field[0], "id", current.getPackageName()))).setText(field[1]);
                continue;
            }
            if (tap.equals("back")) {
                current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else {
                int id = current.getResources().getIdentifier(tap, "id", current.getPackageName());
                Dialog dialog = ShadowDialog.getLatestDialog();
                View view = dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog.findViewById(id) : current.findViewById(id);
                view.performClick();
            }
            current = follow(current);
        }
    }

    private Activity show(Intent intent) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(intent.getComponent() == null ? null : activityClass(intent), intent).setup().get();
        return follow(activity);
    }

    /** Lets the app run until it rests, starting what it starts, then prints the resting screen. */
    private Activity follow(Activity activity) throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 1500) {
            step();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(activity.getPackageName())) {
                System.out.println("-> " + next.getComponent().getShortClassName());
                activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
                quietSince = System.currentTimeMillis();
            } else if (next != null) {
                // Outside the app (a sign-in, mail or store screen): the user completes it.
                System.out.println("-> (outside the app) " + next.getAction());
                try {
                    shadowOf(activity).receiveResult(next, Activity.RESULT_OK, new Intent());
                } catch (RuntimeException notForResult) {
                }
                quietSince = System.currentTimeMillis();
            }
        }
        if (ShadowToast.shownToastCount() > toasts) {
            System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("== " + (activity.isFinishing() ? "(closed) " : "") + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  [dialog]");
            print(dialog.getWindow().getDecorView());
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
