// Stand-in for the MoEngage SDK's PushManager: keeps the app's push listener, which each delivered
// message is handed to (the SDK's default listener when none is registered), and gives this install
// a push token, made once and kept.
package com.moengage.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.moengage.pushbase.push.PushMessageListener;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private PushMessageListener listener = new PushMessageListener();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void setMessageListener(PushMessageListener listener) {
        this.listener = listener;
    }

    public PushMessageListener getMessageListener() {
        return listener;
    }

    public String getPushToken(Context context) {
        SharedPreferences store = context.getSharedPreferences("moe_push", Context.MODE_PRIVATE);
        if (!store.contains("token")) {
            store.edit().putString("token", UUID.randomUUID().toString()).commit();
        }
        return store.getString("token", "");
    }
}
