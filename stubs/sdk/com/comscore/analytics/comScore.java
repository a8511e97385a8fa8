// Stand-in for the comScore analytics SDK: records nothing here.
package com.comscore.analytics;

public class comScore {
    public static void onEnterForeground() {
    }

    public static void onExitForeground() {
    }
}
