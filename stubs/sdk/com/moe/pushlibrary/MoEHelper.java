// Stand-in for the MoEngage SDK's MoEHelper: user attributes and events record nothing here.
package com.moe.pushlibrary;

import android.content.Context;

public class MoEHelper {
    private static final MoEHelper INSTANCE = new MoEHelper();

    public static MoEHelper getInstance(Context context) {
        return INSTANCE;
    }

    public void setEmail(String email) {
    }

    public void setUserAttribute(String name, String value) {
    }

    public void trackEvent(String event) {
    }
}
