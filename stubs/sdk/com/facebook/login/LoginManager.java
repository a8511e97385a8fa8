// Stand-in for the Facebook SDK's LoginManager: a login signs in the account of the settings
// (com.facebook.SignInAccount) and hands it to the registered callback on the main thread, or reports a
// cancel when none is set.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.SignInAccount;

import java.util.Collection;
import java.util.Date;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (SignInAccount.isSet()) {
                    long hour = 3600000L;
                    callback.onSuccess(new LoginResult(new AccessToken("fb-" + SignInAccount.id(), new Date(System.currentTimeMillis() + hour))));
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }
}
