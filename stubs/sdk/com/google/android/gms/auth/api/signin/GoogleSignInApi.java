// Stand-in for Google Sign-In's GoogleSignInApi: the sign-in intent's result carries the account of the
// settings (com.facebook.SignInAccount, shared by both sign-in stand-ins); with none set it fails, as a
// cancel does.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.facebook.SignInAccount;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (!SignInAccount.isSet()) {
            return new GoogleSignInResult(null);
        }
        return new GoogleSignInResult(new GoogleSignInAccount(SignInAccount.id(), SignInAccount.name(), SignInAccount.email()));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<Status>(Status.SUCCESS);
    }

    public PendingResult<Status> revokeAccess(GoogleApiClient client) {
        return new PendingResult<Status>(Status.SUCCESS);
    }
}
