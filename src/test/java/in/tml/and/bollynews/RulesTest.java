/*
 * Runs three independent checks. Text encrypted by Utils with a SHA256-derived key and a random IV
 * decrypts only with that same pair. Utils.getLocalIpAddress names an address bound to one of the
 * machine's network interfaces. An upward drag on a VerticalViewPager advances it by one page.
 */
package in.tml.and.bollynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.NetworkInterface;

import in.tml.and.bollynews.pager.PagerAdapter;
import in.tml.and.bollynews.pager.VerticalViewPager;
import in.tml.and.bollynews.utils.CryptLib;
import in.tml.and.bollynews.utils.Utils;

/** Rules the jobs rest on: the encryption of the encrypted calls, the feed's vertical paging, and the address the logs carry. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void encryptedTextComesBackOnlyWithTheSameKeyAndIv() throws Exception {
        String key = CryptLib.SHA256("session-token", 32);
        String iv = CryptLib.generateRandomIV(16);
        String cipher = Utils.encryptResponse("[{\"status\":\"OK\"}]", key, iv);
        assertNotEquals("", cipher);
        assertEquals("[{\"status\":\"OK\"}]", Utils.decryptResponse(cipher, key, iv));
        // A wrong key or a fresh IV makes decryptResponse return an empty string instead of
        // throwing or returning garbled text.
        assertEquals("", Utils.decryptResponse(cipher, CryptLib.SHA256("other-token", 32), iv));
        assertEquals("", Utils.decryptResponse(cipher, key, CryptLib.generateRandomIV(16)));
    }

    @Test
    public void theLogsCarryAnAddressOfThisDevice() throws Exception {
        // NetworkInterface.getByInetAddress returns null when no interface holds the address, so
        // the check fails for any address that is not bound here.
        assertNotNull(NetworkInterface.getByInetAddress(InetAddress.getByName(Utils.getLocalIpAddress())));
    }

    @Test
    public void anUpwardSwipeTurnsToTheNextPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VerticalViewPager pager = new VerticalViewPager(host);
        // Provides three TextView pages. instantiateItem returns the view it added, and
        // isViewFromObject matches it by identity.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                container.addView(page);
                return page;
            }
        });
        host.setContentView(pager, new ViewGroup.LayoutParams(400, 800));
        // Runs the queued main-looper work so the 400 by 800 pager is laid out with its pages
        // before any touches arrive.
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 700, 0));
        // Moves from y 650 up to y 100 in 50-pixel steps, timed from t+10 to t+120 ms, then lifts
        // at t+130. Together with the press at y 700, this is a 600-pixel upward drag in 130 ms
        // that should land on page 1.
        for (int y = 650; y >= 100; y -= 50) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + (700 - y) / 5, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 130, MotionEvent.ACTION_UP, 200, 100, 0));
        assertEquals(1, pager.getCurrentItem());
    }
}
