/*
 * Shows the stored profile (picture, name, email, mobile and verification state) read from
 * ProfileData, with each field locked until its edit icon is tapped. Save validates name, email
 * and mobile in that order, then hands this activity to IntProgress as its JobInf. DoJob saves the
 * fields to Preferences and sends the update, leaving its result in bProgressResult for PostJob.
 * PostJob reads the shared ResponseData and either opens OTP verification or locks the fields and
 * refreshes the verification label. The input fields, the label and an application Context are
 * kept in static fields so the static updateProfile can reach them, which needs onCreate to have
 * run first. The tickets and vouchers rows open their own screens.
 */
package in.tml.and.bollynews.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import in.tml.and.bollynews.R;
import in.tml.and.bollynews.connection.IntProgress;
import in.tml.and.bollynews.connection.JobInf;
import in.tml.and.bollynews.connection.RequestConnection;
import in.tml.and.bollynews.data.ProfileData;
import in.tml.and.bollynews.data.ResponseData;
import in.tml.and.bollynews.utils.Preferences;
import in.tml.and.bollynews.utils.Utils;

public class ProfileActivity extends AppCompatActivity implements JobInf {
    /**
     * These are static so updateProfile, which has no instance, can work on the views. Each
     * onCreate replaces them with the newest activity's views.
     */
    static EditText inputName, inputEmail, inputMobile;
    static TextView textViewVerify;
    /**
     * Holds the application Context rather than the activity. It is set in onCreate and used by
     * updateProfile and DoJob for Preferences and resources.
     */
    public static Context mContext;

    boolean bProgressResult = false;

    LinearLayout bollyRewardsLayout, fffTicketsLayout, chackdeRewardsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry, since every field starts disabled. requestFocus
        // later switches it to always visible when a field fails validation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_profile);

        mContext = getApplicationContext();

        ImageView imageViewProfile = (ImageView) findViewById(R.id.imageViewProfile);
        ImageView editName = (ImageView) findViewById(R.id.editName);
        ImageView editEmail = (ImageView) findViewById(R.id.editEmail);
        ImageView editMobile = (ImageView) findViewById(R.id.editMobile);

        inputName = (EditText) findViewById(R.id.input_name);
        inputEmail = (EditText) findViewById(R.id.input_email);
        inputMobile = (EditText) findViewById(R.id.input_mobile);
        TextView textViewSave = (TextView) findViewById(R.id.textViewSave);
        textViewVerify = (TextView) findViewById(R.id.textViewVerify);

        bollyRewardsLayout = (LinearLayout) findViewById(R.id.bollyRewardsLayout);
        fffTicketsLayout = (LinearLayout) findViewById(R.id.ffTicketsLayout);
        chackdeRewardsLayout = (LinearLayout) findViewById(R.id.chackDeRewardsLayout);


        // An empty image address falls back to the bundled user icon. Otherwise ImageLoader
        // fetches the picture and applies the circular display options.
        if (ProfileData.getInstance().getProfileImage().equalsIgnoreCase("")) {
            imageViewProfile.setImageResource(R.mipmap.ic_user_profile);
        } else {
            ImageLoader.getInstance().displayImage(ProfileData.getInstance().getProfileImage(), imageViewProfile, Utils.GetDisplayOptionForCircularImage());
        }

        // Editing the email is offered only while no email is stored, so an existing address
        // cannot be changed from this screen.
        if (ProfileData.getInstance().getUserEmail().trim().equalsIgnoreCase("") || ProfileData.getInstance().getUserEmail().trim().isEmpty()) {
            editEmail.setVisibility(View.VISIBLE);
        } else {
            editEmail.setVisibility(View.GONE);
        }

        // A verification flag of "0" or empty counts as unverified. In that case the label is
        // hidden when there is no mobile number, and otherwise reads Not Verified in gray. Any
        // other flag shows Verified in blue.
        if (ProfileData.getInstance().getIsVerified().equalsIgnoreCase("0") || ProfileData.getInstance().getIsVerified().equalsIgnoreCase("")) {

            if (ProfileData.getInstance().getUserMobile().equalsIgnoreCase("") || ProfileData.getInstance().getUserMobile().length() <= 0) {
                textViewVerify.setVisibility(View.GONE);
            } else {
                textViewVerify.setVisibility(View.VISIBLE);
                textViewVerify.setText(Utils.getUpdatedResources(this).getString(R.string.Not_Verified));
                textViewVerify.setTextColor(Utils.getUpdatedResources(this).getColor(android.R.color.darker_gray));
            }
        } else {
            textViewVerify.setVisibility(View.VISIBLE);
            textViewVerify.setText(Utils.getUpdatedResources(this).getString(R.string.Verified));
            textViewVerify.setTextColor(Utils.getUpdatedResources(this).getColor(android.R.color.holo_blue_dark));
        }

        inputName.setText(ProfileData.getInstance().getUsername());
        inputEmail.setText(ProfileData.getInstance().getUserEmail());
        inputMobile.setText(ProfileData.getInstance().getUserMobile());

        // Fields start read-only, and the edit icons below enable them one at a time.
        inputName.setEnabled(false);
        inputEmail.setEnabled(false);
        inputMobile.setEnabled(false);

        textViewSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitProfile();
            }
        });

        editName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputName.setEnabled(true);
                inputName.requestFocus();
            }
        });

        editEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rechecks the stored email on each tap, so the field becomes editable only while
                // ProfileData still has no email.
                if (ProfileData.getInstance().getUserEmail().trim().equalsIgnoreCase("") || ProfileData.getInstance().getUserEmail().trim().isEmpty()) {
                    inputEmail.setEnabled(true);
                    inputEmail.requestFocus();
                } else {
                    inputEmail.setEnabled(false);
                }
            }
        });

        editMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMobile.setEnabled(true);
                inputMobile.requestFocus();
            }
        });

        fffTicketsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProfileActivity.this, FFFMovieTicketsActivity.class);
                startActivity(intent);
            }
        });

        chackdeRewardsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProfileActivity.this, ChackDeVouchersActivity.class);
                startActivity(intent);
            }
        });

        // Analytics logging failures are swallowed so they cannot stop the screen from opening.
        // The MIS click call after this block is not inside it.
        try {
            Utils.InsertApsalarLog(ProfileActivity.this, "MyAccount_Main");
            Utils.gtmOpenScreenEvent(ProfileActivity.this, "MyAccount_Main");
        } catch (Exception e) {
        }
        Utils.callMISClick(ProfileActivity.this, Utils.MIS_MENU_PROFILE_SCREEN, "", "");
    }

    /**
     * Locks the fields, saves their current text to Preferences and sets the label from
     * ResponseData, where only a flag of "1" shows Verified. It relies on onCreate having set the
     * static views and mContext.
     */
    public static void updateProfile() {
        inputName.setEnabled(false);
        inputEmail.setEnabled(false);
        inputMobile.setEnabled(false);

        Preferences.getInstance().setSocialUserName(mContext, inputName.getText().toString());
        Preferences.getInstance().setSocialEmail(mContext, inputEmail.getText().toString());
        Preferences.getInstance().setMobileNo(mContext, inputMobile.getText().toString());

        if (ResponseData.getInstance().getM_IsVerified().equalsIgnoreCase("1")) {
            textViewVerify.setVisibility(View.VISIBLE);
            textViewVerify.setText(Utils.getUpdatedResources(mContext).getString(R.string.Verified));
            textViewVerify.setTextColor(Utils.getUpdatedResources(mContext).getColor(android.R.color.holo_blue_dark));
        } else {
            textViewVerify.setVisibility(View.VISIBLE);
            textViewVerify.setText(Utils.getUpdatedResources(mContext).getString(R.string.Not_Verified));
            textViewVerify.setTextColor(Utils.getUpdatedResources(mContext).getColor(android.R.color.darker_gray));
        }
    }

    @Override
    public void PreJob() {

    }

    @Override
    public void DoJob() {
        // Values are saved untrimmed before the request is sent, so Preferences holds the edits
        // whatever the outcome. PostJob saves them again on success.
        Preferences.getInstance().setSocialUserName(mContext, inputName.getText().toString());
        Preferences.getInstance().setSocialEmail(mContext, inputEmail.getText().toString());
        Preferences.getInstance().setMobileNo(mContext, inputMobile.getText().toString());

        bProgressResult = false;
        // Validation trims only for its checks; the untrimmed field text is what is sent.
        bProgressResult = RequestConnection.getProfileUpdate(this, inputName.getText().toString(), inputEmail.getText().toString(), inputMobile.getText().toString());
    }

    @Override
    public void PostJob() {
        // Status OK with flag "0" opens OTPAutoVerifyActivity with type "auto" and an empty otp
        // extra, without finishing this screen. OK with another flag locks the fields, stores
        // them, updates the label and shows the server message. A non-OK status shows that message
        // only, and a failed request shows a generic retry message.
        Toast toast;
        if (bProgressResult) {
            if (ResponseData.getInstance().getM_Status().equalsIgnoreCase("OK")) {
                if (ResponseData.getInstance().getM_IsVerified().equalsIgnoreCase("0")) {
                    Intent intent = new Intent(ProfileActivity.this, OTPAutoVerifyActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("type", "auto");
                    intent.putExtra("otp", "");
                    startActivity(intent);
                } else {
                    inputName.setEnabled(false);
                    inputEmail.setEnabled(false);
                    inputMobile.setEnabled(false);

                    Preferences.getInstance().setSocialUserName(ProfileActivity.this, inputName.getText().toString());
                    Preferences.getInstance().setSocialEmail(ProfileActivity.this, inputEmail.getText().toString());
                    Preferences.getInstance().setMobileNo(ProfileActivity.this, inputMobile.getText().toString());

                    // Within this branch the flag is not "0". Only "1" gives Verified, and any
                    // other value shows Not Verified.
                    if (ResponseData.getInstance().getM_IsVerified().equalsIgnoreCase("1")) {
                        textViewVerify.setVisibility(View.VISIBLE);
                        textViewVerify.setText(Utils.getUpdatedResources(this).getString(R.string.Verified));
                        textViewVerify.setTextColor(Utils.getUpdatedResources(this).getColor(android.R.color.holo_blue_dark));
                    } else {
                        textViewVerify.setVisibility(View.VISIBLE);
                        textViewVerify.setText(Utils.getUpdatedResources(this).getString(R.string.Not_Verified));
                        textViewVerify.setTextColor(Utils.getUpdatedResources(this).getColor(android.R.color.darker_gray));
                    }

                    toast = Toast.makeText(this, ResponseData.getInstance().getM_Msg(), Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else {
                toast = Toast.makeText(this, ResponseData.getInstance().getM_Msg(), Toast.LENGTH_SHORT);
                toast.show();
            }
        } else {
            toast = Toast.makeText(this, Utils.getUpdatedResources(this).getString(R.string.Oops_Something_went_wrong_Please_try_again), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Each validator sets its own error and focus. The chain stops at the first failure, so only
     * one field is flagged at a time.
     */
    private void submitProfile() {
        if (!validateName()) {
            return;
        }
        if (!validateEmail()) {
            return;
        }
        if (!validateMobile()) {
            return;
        }

        IntProgress intProgress = new IntProgress(ProfileActivity.this);
        intProgress.execute();
    }

    private boolean validateName() {
        if (inputName.getText().toString().trim().isEmpty()) {
            inputName.setError(Utils.getUpdatedResources(this).getString(R.string.Enter_your_name));
            requestFocus(inputName);
            return false;
        } else {
            return true;
        }
    }

    private boolean validateEmail() {
        String email;
        email = inputEmail.getText().toString().trim();

        if (email.isEmpty() || !isValidEmail(email)) {
            inputEmail.setError(Utils.getUpdatedResources(this).getString(R.string.Enter_valid_email_address));
            requestFocus(inputEmail);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Requires at least 10 trimmed characters starting with 6 to 9. For example "7012345678"
     * passes and "1234567890" fails on the prefix.
     */
    private boolean validateMobile() {
        String mobile = inputMobile.getText().toString().trim();

        if (mobile.isEmpty() || mobile.length() < 10) {
            inputMobile.setError(Utils.getUpdatedResources(this).getString(R.string.Enter_valid_mobile_number));
            requestFocus(inputMobile);
            return false;
        } else {
            if (mobile.startsWith("9") || mobile.startsWith("8") || mobile.startsWith("7") || mobile.startsWith("6"))
                return true;
        }
        inputMobile.setError(Utils.getUpdatedResources(this).getString(R.string.Enter_valid_mobile_number));
        requestFocus(inputMobile);
        return false;
    }

    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Switches the window to an always-visible keyboard only when the flagged view took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Re-runs the validator matching the watched view's id after each edit, so errors appear while
     * typing. A view with any other id is ignored.
     */
    private class MyTextWatcher implements TextWatcher {
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.input_name:
                    validateName();
                    break;
                case R.id.input_email:
                    validateEmail();
                    break;
                case R.id.input_mobile:
                    validateMobile();
                    break;
            }
        }
    }
}
