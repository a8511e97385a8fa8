/*
 * Signs the user in with Facebook or Google, stores the returned profile in Preferences, registers
 * it with the server, and then either moves on to number verification or loads content. The tapped
 * button sets loginType. Facebook goes through fbSignIn, getFacebookInformation and, if email was
 * refused, showFaceBookPermissionDialog, while Google comes back through onActivityResult. Each
 * server call starts by handing this activity, as its JobInf, to a new IntProgress. DoJob picks
 * the call from isFetchData and records success in bProgressResult, which PostJob reads to choose
 * the next screen.
 */
package in.tml.and.bollynews.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.moe.pushlibrary.MoEHelper;

import in.tml.and.bollynews.R;
import in.tml.and.bollynews.connection.IntProgress;
import in.tml.and.bollynews.connection.JobInf;
import in.tml.and.bollynews.connection.RequestConnection;
import in.tml.and.bollynews.data.ResponseData;
import in.tml.and.bollynews.dialogs.Dialog;
import in.tml.and.bollynews.utils.GoolgeSignIn;
import in.tml.and.bollynews.utils.Preferences;
import in.tml.and.bollynews.utils.Utils;

import java.util.Arrays;

import org.json.JSONObject;

public class LoginActivity extends Activity implements JobInf {

    /**
     * Intent extras; the "type" string chooses the message shown and where a successful login
     * leads. onCreate and PostJob read it directly, so the launching intent is expected to supply
     * it.
     */
    Bundle bundle ;
    /**
     * Receives Facebook login results. onActivityResult forwards every non-Google request code
     * here, which is how the callback registered in fbSignIn gets called.
     */
    private CallbackManager callbackManager;
    private MoEHelper helper;
    /**
     * Outcome of the last DoJob server call, read by PostJob; it stays false unless the call
     * reports success.
     */
    boolean bProgressResult = false;
    /**
     * Kept from the Facebook success callback so that DoJob can send its access token and expiry.
     */
    LoginResult fbLoginResult;
    /**
     * Set to "FB" or "GMAIL" by the button handlers; DoJob saves it in Preferences and sends it to
     * the server.
     */
    String loginType = "";
    /**
     * Becomes true once the Facebook profile has been fetched in this activity instance, so a
     * later tap on the Facebook button skips the login dialog and goes straight to registration.
     */
    boolean isFBLogin = false;
    /**
     * Switches DoJob and PostJob between registration and the content fetch that follows a
     * verified registration; PostJob clears it when the fetch returns.
     */
    boolean isFetchData = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        bundle = getIntent().getExtras();
        helper = MoEHelper.getInstance(this);

        callbackManager = CallbackManager.Factory.create();

        TextView textViewSkip = (TextView) findViewById(R.id.textViewSkip);
        TextView textViewMsg = (TextView) findViewById(R.id.textViewMsg);

        // Matching ignores case, so "Account" acts like "account"; any type not listed leaves the
        // message blank.
        if(bundle.getString("type").equalsIgnoreCase("chakde")){
            textViewMsg.setText(getResources().getString(R.string.Please_share_your_details_to_Play_the_ChakDe20_Quiz));
        }else if(bundle.getString("type").equalsIgnoreCase("fffquiz")){
            textViewMsg.setText(getResources().getString(R.string.Please_share_your_details_to_Play_the_FFF_Quiz));
        }else if(bundle.getString("type").equalsIgnoreCase("konnect")){
            textViewMsg.setText(getResources().getString(R.string.Please_share_your_details_to_Play_the_Konnect_Quiz));
        }else if(bundle.getString("type").equalsIgnoreCase("account")){
            textViewMsg.setText(getResources().getString(R.string.Please_log_in_to_view_your_account_details));
        }else{
            textViewMsg.setText("");
        }

        textViewSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip stores the current time through setIsLoginShow, then opens
                // FlipContentActivity. CLEAR_TOP with SINGLE_TOP reuses an instance already in the
                // task instead of stacking a new one, and finish removes this screen.
                Preferences.getInstance().setIsLoginShow(LoginActivity.this,System.currentTimeMillis());

                Intent mainIntent = new Intent(LoginActivity.this, FlipContentActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                LoginActivity.this.startActivity(mainIntent);
                finish();
            }
        });
    }

    /**
     * Logs a click event, then either registers at once with the profile already fetched here or
     * starts the Facebook login.
     */
    public void onClick_FB(View v){
        loginType = "FB";
        Utils.callMISClick(this, Utils.MIS_LOGIN_CLICK_TRAKING,"","");

        if(isFBLogin){

            IntProgress atask = new IntProgress(LoginActivity.this);
            atask.execute();
        }else{
            fbSignIn();
        }
    }

    public void onClick_Google(View v){
        loginType = "GMAIL";
        // A stored social id of "0" or blank means there is no profile yet, so Google sign-in
        // starts; any other id goes straight to registration. The same preference is written by
        // the Facebook path.
        if(Preferences.getInstance().getSocialId(this).trim().equalsIgnoreCase("0") || Preferences.getInstance().getSocialId(this).trim().equalsIgnoreCase("")) {
            GoolgeSignIn.getInstance(this).signIn();
        }else{
            IntProgress atask = new IntProgress(LoginActivity.this);
            atask.execute();
        }
    }

    @Override
    public void PreJob() {

    }

    @Override
    public void DoJob() {
        // Reset first so PostJob never sees the result of an earlier job.
        bProgressResult = false;

        if(isFetchData){
            // Second stage, run only after a verified registration: loads content for the story,
            // celeb and category ids held in Utils.
            bProgressResult = RequestConnection.getBollyMasala(LoginActivity.this, Utils.push_StoryId, Utils.push_CelebId, Utils.menuCategoryId, "0", null, false, false);

        }else {
            // Saved before the server call, so the type is stored even if registration fails.
            Preferences.getInstance().setLoginType(LoginActivity.this,loginType);
            // The expiry is sent in Date.toString form, not as epoch milliseconds. A Google
            // sign-in has no Facebook token to send.
            if (loginType.equals("FB")) {
                // The "FB" branch is reached only from the isFBLogin branch or from
                // getFacebookInformation, both after fbLoginResult has been set.
                bProgressResult = RequestConnection.getUserRegister(LoginActivity.this, loginType, fbLoginResult.getAccessToken().getToken(), String.valueOf(fbLoginResult.getAccessToken().getExpires()));
            } else {
                bProgressResult = RequestConnection.getUserRegister(LoginActivity.this, loginType, "", "");
            }
        }
    }

    @Override
    public void PostJob() {

        if(isFetchData){
            // Cleared first so that the next job runs registration again.
            isFetchData = false;

            if(bProgressResult){
                if(ResponseData.getInstance().getM_Status().equalsIgnoreCase("OK")){

                    // For "account" and "konnect" this screen only closes, returning to what
                    // opened it; every other type opens FlipContentActivity.
                    if(bundle.getString("type").equalsIgnoreCase("account")){
                        finish();
                    }else if(bundle.getString("type").equalsIgnoreCase("konnect")){
                        finish();
                    }else {
                        Intent mainIntent = new Intent(LoginActivity.this, FlipContentActivity.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(mainIntent);
                        finish();
                    }
                }else{
                    Utils.callMISClick(this, Utils.MIS_BOLLY_API_TRAKING,"","");
                    Toast toast = Toast.makeText(this, ResponseData.getInstance().getM_Msg(), Toast.LENGTH_LONG);
                    toast.show();
                }
            }else{
                // The request itself failed: it is tracked, and accepting the dialog closes both
                // the dialog and this screen.
                Utils.callMISClick(this, Utils.MIS_BOLLY_API_TRAKING,"","");
                final Dialog dialog = new Dialog(LoginActivity.this,Utils.getUpdatedResources(this).getString(R.string.Server_Error),Utils.getUpdatedResources(this).getString(R.string.Ohh_Snap_Unable_to_connect_to_server_Please_try_again_later));
                dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        LoginActivity.this.finish();
                    }
                });
                dialog.show();

            }
        }else {
            if (bProgressResult) {
                if (ResponseData.getInstance().getM_Status().equalsIgnoreCase("OK")) {

                    // The message text "User Added" marks a first-time registration, and only that
                    // case logs a User_Registration event; an exception from the logging is
                    // swallowed so it cannot stop the login.
                    if (ResponseData.getInstance().getM_Msg().equalsIgnoreCase("User Added")) {
                        try {
                            Utils.InsertApsalarLog(LoginActivity.this, "User_Registration");
                        }catch (Exception e){

                        }
                    }

                    // Login is recorded as done before verification; M_Desc from the response is
                    // stored as the mobile number.
                    Preferences.getInstance().setIsLogin(LoginActivity.this, true);
                    Utils.getBRPoints(LoginActivity.this);
                    Preferences.getInstance().setMobileNo(LoginActivity.this, ResponseData.getInstance().getM_Desc());


                    // "0" means the number is unverified: Utils.isLoginForOTP is raised for the
                    // OTP screens and the "type" extra is passed on. Any other value starts the
                    // content fetch as a second job.
                    if(ResponseData.getInstance().getM_IsVerified().equalsIgnoreCase("0")){

                        Utils.isLoginForOTP = true;

                        Intent mainIntent = new Intent(LoginActivity.this, OTPProfileActivity.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mainIntent.putExtra("type", bundle.getString("type"));
                        startActivity(mainIntent);
                        finish();

                    }else{

                        // Set before execute so the new job's DoJob takes the fetch branch.
                        isFetchData = true;
                        IntProgress atask = new IntProgress(LoginActivity.this);
                        atask.execute();
                    }
                } else {
                    Toast toast = Toast.makeText(this, ResponseData.getInstance().getM_Msg(), Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else {
                // The registration request failed outright; the screen stays open so the user can
                // try again.
                Toast toast = Toast.makeText(this, Utils.getUpdatedResources(this).getString(R.string.Oops_Something_went_wrong_Please_try_again), Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try{
            // Google results arrive under GoolgeSignIn.RC_SIGN_IN; every other request code goes
            // to the Facebook CallbackManager. Any exception thrown here is swallowed.
            if (requestCode == GoolgeSignIn.RC_SIGN_IN) {

                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

                // On success with an account, its id, name, email and photo address (blank when
                // missing) are stored, dob and gender are blanked, and registration starts. On
                // failure every social field is blanked, so the next Google tap starts sign-in
                // again.
                if(result.isSuccess()){

                    GoogleSignInAccount acct = result.getSignInAccount();

                    if(acct!= null) {
                        Preferences.getInstance().setSocialId(LoginActivity.this, acct.getId());
                        Preferences.getInstance().setSocialUserName(LoginActivity.this, acct.getDisplayName());
                        Preferences.getInstance().setSocialEmail(LoginActivity.this, acct.getEmail());
                        Preferences.getInstance().setSocialDob(LoginActivity.this, "");
                        Preferences.getInstance().setSocialGender(LoginActivity.this, "");
                        helper.setEmail(acct.getEmail());
                        if (acct.getPhotoUrl() != null) {
                            Preferences.getInstance().setSocialImageUrl(LoginActivity.this, acct.getPhotoUrl().toString());
                        } else {
                            Preferences.getInstance().setSocialImageUrl(LoginActivity.this, "");
                        }

                        LoginActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                IntProgress atask = new IntProgress(LoginActivity.this);
                                atask.execute();
                            }
                        });
                    }

                }else{

                    Preferences.getInstance().setSocialId(LoginActivity.this, "");
                    Preferences.getInstance().setSocialUserName(LoginActivity.this, "");
                    Preferences.getInstance().setSocialEmail(LoginActivity.this, "");
                    Preferences.getInstance().setSocialDob(LoginActivity.this, "");
                    Preferences.getInstance().setSocialGender(LoginActivity.this, "");
                    Preferences.getInstance().setSocialImageUrl(LoginActivity.this, "");
                }


            }else {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }catch (Exception e){

        }
    }

    /**
     * Asks Facebook for profile, email and friends permissions and registers the result callback
     * on callbackManager; the result reaches it through onActivityResult.
     */
    public void fbSignIn(){
        LoginManager.getInstance().logInWithReadPermissions(this,
                Arrays.asList("public_profile", "email", "user_friends"));

        LoginManager.getInstance().registerCallback(callbackManager,
                    new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {

                            fbLoginResult = loginResult;
                            // Email is required: if the user refused it, the permission dialog
                            // offers to log in again; otherwise the profile is fetched. Cancel and
                            // error leave the screen as it is.
                            if (loginResult.getRecentlyDeniedPermissions().contains("email")) {
                                showFaceBookPermissionDialog();
                            } else {
                                getFacebookInformation(fbLoginResult);
                            }

                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onError(FacebookException exception) {
                        }
                    });
    }

    /**
     * Graph "me" request. On success it stores the fields, builds the picture address from the id,
     * sets isFBLogin and starts registration. On an error response nothing is stored and no
     * registration starts.
     */
    public void getFacebookInformation(LoginResult loginResult) {

        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        if (response.getError() == null) {
                            // optString with a "" default turns a missing field, such as a refused
                            // email, into an empty string instead of throwing.
                            String id = object.optString("id", "");
                            String name = object.optString("name", "");
                            String email = object.optString("email", "");
                            String gender = object.optString("gender", "");
                            String birthday = object.optString("birthday", "");
                            String imageUrl = "http://graph.facebook.com/" + id + "/picture?type=large";

                            Preferences.getInstance().setSocialId(LoginActivity.this, id);
                            Preferences.getInstance().setSocialUserName(LoginActivity.this, name);
                            Preferences.getInstance().setSocialDob(LoginActivity.this, birthday);
                            Preferences.getInstance().setSocialGender(LoginActivity.this, gender);
                            Preferences.getInstance().setSocialEmail(LoginActivity.this, email);
                            Preferences.getInstance().setSocialImageUrl(LoginActivity.this, imageUrl);

                            isFBLogin = true;
                            helper.setEmail(email);

                            LoginActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    IntProgress atask = new IntProgress(LoginActivity.this);
                                    atask.execute();
                                }
                            });

                        }
                    }
                });

        Bundle parameters = new Bundle();
        // The callback reads these same five keys, so a field left out here would come back empty.
        parameters.putString("fields", "id, name, email, gender, birthday");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Full-screen dialog that can't be dismissed with Back. Allow runs fbSignIn again to ask for
     * email once more; Cancel only closes it, leaving the user on this screen.
     */
    public void showFaceBookPermissionDialog() {
        final android.app.Dialog dialog = new android.app.Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_permission);
        dialog.setCancelable(false);

        // Params are copied from the window and then set to MATCH_PARENT in both directions, so
        // the layout fills the screen over the transparent background.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        Button allowBtn = (Button) dialog.findViewById(R.id.allowBtn);
        Button cancel = (Button) dialog.findViewById(R.id.cancelBtn);

        dialog.show();

        allowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                fbSignIn();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
