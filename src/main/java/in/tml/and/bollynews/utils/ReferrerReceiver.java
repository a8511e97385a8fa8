/*
 * Reads the "referrer" extra from an incoming broadcast and, when it is not blank, passes its
 * trimmed value to Utils.callMISClick.
 */
package in.tml.and.bollynews.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReferrerReceiver extends BroadcastReceiver {

    public ReferrerReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception, including one from a missing extras bundle, is caught and printed instead
        // of propagating.
        try {
            String referrerString = intent.getExtras().getString("referrer");
            if (referrerString != null && !referrerString.trim().equalsIgnoreCase(""))
            {
                Utils.callMISClick(context,referrerString.trim(),"0","0");
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
