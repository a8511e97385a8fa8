/*
 * Wraps Google Sign-In behind one process-wide instance that owns a single GoogleApiClient
 * requesting profile and email. getInstance creates and initialises it on first use and rebinds it
 * to the calling Activity each time. signIn launches the chooser from that Activity under
 * RC_SIGN_IN. signOut and revokeAccess both clear the same six stored social-profile fields once
 * the API reports back.
 */
package in.tml.and.bollynews.utils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public class GoolgeSignIn implements GoogleApiClient.OnConnectionFailedListener {
    /**
     * The calling Activity must match this request code in onActivityResult to pick out the
     * sign-in result.
     */
    public static final int RC_SIGN_IN = 9001;
    Activity mActivity;
    private GoogleApiClient mGoogleApiClient;
    private static GoolgeSignIn theInstance = null;

    private GoolgeSignIn(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * init() runs once; the sign-in result goes to the Activity of the latest call.
     */
    public static GoolgeSignIn getInstance(Activity activity) {
        if (theInstance == null) {
            theInstance = new GoolgeSignIn(activity);
            theInstance.init();
        }
        theInstance.mActivity = activity;
        return theInstance;
    }

    public void init() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestProfile()
                .requestEmail()
                .build();
        // The client keeps the Activity that was current at first creation, since later
        // getInstance calls replace only mActivity and not the client's context.
        mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        // signOut and revokeAccess need a connected client.
        mGoogleApiClient.connect();
    }


    public void signIn() {
        // The chooser intent comes from the shared client, and the result is delivered to
        // whichever Activity was bound last.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        mActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    public void signOut() {
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        // This runs whatever the status, so the stored profile is cleared even if
                        // sign-out did not succeed. mActivity is read when the callback fires, not
                        // when signOut was called.
                        Preferences.getInstance().setSocialId(mActivity, "");
                        Preferences.getInstance().setSocialUserName(mActivity, "");
                        Preferences.getInstance().setSocialEmail(mActivity, "");
                        Preferences.getInstance().setSocialDob(mActivity, "");
                        Preferences.getInstance().setSocialGender(mActivity, "");
                        Preferences.getInstance().setSocialImageUrl(mActivity, "");
                    }
                });
    }

    public void revokeAccess() {
        Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        // This does the same clearing as signOut, but revoking also withdraws the
                        // app's granted access, not only the current session.
                        Preferences.getInstance().setSocialId(mActivity, "");
                        Preferences.getInstance().setSocialUserName(mActivity, "");
                        Preferences.getInstance().setSocialEmail(mActivity, "");
                        Preferences.getInstance().setSocialDob(mActivity, "");
                        Preferences.getInstance().setSocialGender(mActivity, "");
                        Preferences.getInstance().setSocialImageUrl(mActivity, "");
                    }
                });
    }

}
