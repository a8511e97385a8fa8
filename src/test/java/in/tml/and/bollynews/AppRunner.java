package in.tml.and.bollynews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.moengage.push.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The start command's host part (README): launches the manifest's launcher activity, starts each
 * activity the app starts and keeps them in a back stack, draws frames so that the app's scrolls
 * and animations finish, and prints what each screen shows until the app rests. The system
 * property "taps" names what the user does then, in order (README lists the words),
 * e.g. -Dtaps=englishButton,textViewNext,textViewSkip.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner extends AppTestBase {

    /** A frame's time (Robolectric's frame delay), in ms. */
    private static final long FRAME = 15;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int toastsPrinted;
    private Bundle lastPush;
    private Canvas frame;

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Frames come as the app's clock moves on (a running animation does not move the clock).
        ShadowChoreographer.setPaused(true);
        // The device's outside apps, answering the share and mail intents as a phone's would.
        install("com.google.android.gm", "Gmail", "text/plain");
        install("com.whatsapp", "WhatsApp", "text/plain");
        install("com.facebook.katana", "Facebook", "text/plain");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = show(launch);
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) continue;
            System.out.println("> " + tap);
            String[] word = tap.split(":", 2);
            Dialog dialog = ShadowDialog.getLatestDialog();
            View screen = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
            if (word[0].equals("sms")) {
                // The phone's messages: the last OTP the backend stand-in sent, typed as "ID=OTP".
                List<String> sent = Files.readAllLines(Paths.get("stubs/server/target/otp.txt"));
                String otp = sent.get(sent.size() - 1).split(" ")[2];
                System.out.println("  [sms] " + otp);
                tap = word[1] + "=" + otp;
                word = new String[]{tap};
            }
            if (tap.equals("launch")) {
                current = show(launch);
                continue;
            } else if (tap.equals("back")) {
                KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK), up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
                if (screen == current.getWindow().getDecorView()) {
                    current.dispatchKeyEvent(down);
                    current.dispatchKeyEvent(up);
                } else {
                    dialog.dispatchKeyEvent(down);
                    dialog.dispatchKeyEvent(up);
                }
            } else if (word[0].equals("wait")) {
                // Frame by frame, so that a layout waiting for its frame holds up the app's timers for no longer than a frame.
                for (long waited = 0; waited < Long.parseLong(word[1]) * 1000; waited += FRAME) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME));
                }
            } else if (word[0].equals("push")) {
                lastPush = new Bundle();
                for (String pair : word[1].split("&")) lastPush.putString(pair.split("=", 2)[0], Uri.decode(pair.split("=", 2)[1]));
                NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
                notifications.cancelAll();
                PushManager.getInstance().getMessageListener().onMessageReceived(app, lastPush);
                if (!shadowOf(notifications).getAllNotifications().isEmpty()) {
                    Notification shown = shadowOf(notifications).getAllNotifications().get(0);
                    System.out.println("  [notification] " + shown.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + shown.extras.getCharSequence(Notification.EXTRA_TEXT));
                } else {
                    System.out.println("  [no notification]");
                }
            } else if (word[0].equals("snap")) {
                Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                draw(screen, new Canvas(shot));
                try (OutputStream out = new FileOutputStream(word[1])) {
                    shot.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("  [drawn into " + word[1] + "]");
                continue;
            } else if (tap.equals("notification")) {
                PushManager.getInstance().getMessageListener().onNotificationClicked(current, lastPush);
            } else {
                // A view by id: tapped, typed into ("ID=TEXT"), or moved to item N ("item:"/"swipe:").
                String[] target = (word.length == 2 ? word[1] : tap).split("=", 2);
                View view = find(screen, current.getResources().getIdentifier(target[0], "id", current.getPackageName()));
                if (view == null) {
                    System.out.println("  (no " + target[0] + " on this screen)");
                    continue;
                } else if (word.length == 2) {
                    int position = Integer.parseInt(target[1]);
                    if (view instanceof ViewPager) {
                        ((ViewPager) view).setCurrentItem(position, true);
                    } else if (view instanceof Spinner) {
                        ((Spinner) view).setSelection(position);
                    } else {
                        AdapterView<?> list = (AdapterView<?>) view;
                        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
                    }
                } else if (target.length == 2) {
                    ((TextView) view).setText(target[1]);
                    continue;
                } else {
                    view.performClick();
                }
            }
            current = follow(current);
        }
    }

    private void install(String packageName, String label, String... types) {
        for (String type : types) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = packageName;
            info.activityInfo.name = packageName + ".ComposeActivity";
            info.nonLocalizedLabel = label;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType(type), info);
        }
    }

    private Activity show(Intent intent) throws InterruptedException {
        open(intent);
        return follow(stack.peek().get());
    }

    /**
     * Starts a screen on top of the back stack as Android does: the shown one pauses, the new one
     * comes up, then the one beneath stops. A clear-top start first finishes the same screen and
     * those above it; covered screens that finished are destroyed.
     */
    private void open(Intent intent) {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (ActivityController<? extends Activity> open : stack) {
                if (open.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                    for (ActivityController<? extends Activity> above : stack) {
                        above.get().finish();
                        if (above == open) break;
                    }
                    break;
                }
            }
        }
        ActivityController<? extends Activity> shown = stack.peek();
        if (shown != null) shown.pause();
        stack.push(Robolectric.buildActivity(activityClass(intent), intent).setup());
        if (shown != null) shown.stop();
        destroyFinishedBeneath();
    }

    /** Destroys the screens beneath the top one that have finished, as Android does. */
    private void destroyFinishedBeneath() {
        for (Iterator<ActivityController<? extends Activity>> covered = stack.iterator(); covered.hasNext(); ) {
            ActivityController<? extends Activity> screen = covered.next();
            if (screen != stack.peek() && screen.get().isFinishing()) {
                covered.remove();
                screen.destroy();
            }
        }
    }

    /**
     * Lets the app run until it rests (while its requests are out or a view animates, the rest goes on), starting
     * what it starts on top of the back stack, then prints the resting screen, or the one beneath
     * when it closed (that one restarts and resumes).
     */
    private Activity follow(Activity activity) throws InterruptedException {
        long quietSince = System.currentTimeMillis(), since = quietSince;
        // Quiet for 1.5 s real and 30 frames of the app's time (a slow frame alone does not end the rest).
        for (int quietFrames = 0; System.currentTimeMillis() - quietSince < 1500 || quietFrames < 30; ) {
            // One frame of the app's time; "wait:N" lets longer timers run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME));
            runStartedServices();
            Thread.sleep(20);
            boolean busy = ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0 || animating(activity.getWindow().getDecorView());
            boolean moved = busy && System.currentTimeMillis() - since < 30000;
            draw(activity.getWindow().getDecorView());
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(activity.getPackageName())) {
                System.out.println("-> " + next.getComponent().getShortClassName());
                open(next);
                activity = stack.peek().get();
                moved = true;
            } else if (next != null) {
                // Outside the app (a sign-in, mail, share or store screen): the user completes it.
                Intent outside = Intent.ACTION_CHOOSER.equals(next.getAction()) ? next.getParcelableExtra(Intent.EXTRA_INTENT) : next;
                System.out.println("-> (outside the app) " + (outside.getComponent() != null ? outside.getComponent().getPackageName() + " " : "") + outside.getAction());
                stack.peek().pause().stop().restart();
                try {
                    shadowOf(activity).receiveResult(next, Activity.RESULT_OK, new Intent());
                } catch (RuntimeException notForResult) {
                }
                stack.peek().resume();
                moved = true;
            }
            if (activity.isFinishing() && !stack.isEmpty() && shadowOf(activity).peekNextStartedActivity() == null) {
                ActivityController<? extends Activity> closed = stack.peek().pause();
                destroyFinishedBeneath();
                stack.pop();
                if (!stack.isEmpty()) {
                    activity = stack.peek().restart().resume().get();
                    System.out.println("<- " + activity.getClass().getSimpleName());
                }
                closed.stop().destroy();
                moved = true;
            }
            if (moved) quietSince = System.currentTimeMillis();
            quietFrames = moved ? 0 : quietFrames + 1;
        }
        if (ShadowToast.shownToastCount() > toastsPrinted) {
            System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
            toastsPrinted = ShadowToast.shownToastCount();
        }
        if (activity.isFinishing()) {
            System.out.println("== (no screen: the app is closed)");
            return activity;
        }
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  [dialog]");
            print(dialog.getWindow().getDecorView());
        }
        return activity;
    }

    /** Draws a frame of the window, as the screen would: scrolls and animations move on. */
    private void draw(View window) {
        if (window.getWidth() <= 0 || window.getHeight() <= 0) return;
        if (frame == null) frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        draw(window, frame);
    }

    /** Draws the window at the clock's time, as its own draw sets its drawing time, so view animations run on it. */
    private static void draw(View window, Canvas canvas) {
        if (window.isAttachedToWindow()) {
            ReflectionHelpers.setField(ReflectionHelpers.getField(window, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        }
        window.draw(canvas);
    }

    /** Whether a shown view's animation (e.g. a count-down's number) is still running. */
    private static boolean animating(View view) {
        if (!view.isShown()) return false;
        if (view.getAnimation() != null && view.getAnimation().hasStarted() && !view.getAnimation().hasEnded()) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (animating(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    /** The view with that id that the user sees (a pager keeps other pages' views too). */
    private static View find(View root, int id) {
        if (root.getId() == id && root.isShown() && root.getGlobalVisibleRect(new Rect())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = covered((ViewGroup) root, i) ? null : find(((ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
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
        if (view instanceof TextView && ((TextView) view).getError() != null) {
            System.out.println("  [error] " + ((TextView) view).getError());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (!covered(group, i)) print(group.getChildAt(i));
            }
        }
    }

    /** Whether a later child with a background (one added over it, or one of its children) hides this child whole. */
    private static boolean covered(ViewGroup group, int child) {
        Rect area = new Rect(), over = new Rect();
        group.getChildAt(child).getHitRect(area);
        for (int i = child + 1; i < group.getChildCount(); i++) {
            View later = group.getChildAt(i);
            if (later.getVisibility() != View.VISIBLE) continue;
            later.getHitRect(over);
            if (later.getBackground() != null && over.contains(area)) return true;
            for (int j = 0; later instanceof ViewGroup && j < ((ViewGroup) later).getChildCount(); j++) {
                View face = ((ViewGroup) later).getChildAt(j);
                face.getHitRect(over);
                over.offset(later.getLeft(), later.getTop());
                if (face.getVisibility() == View.VISIBLE && face.getBackground() != null && over.contains(area)) return true;
            }
        }
        return false;
    }
}
