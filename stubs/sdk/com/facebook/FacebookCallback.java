// Stand-in for the Facebook SDK's FacebookCallback: the app's own callback for login and share results.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
