/*
 * Collects an email address and mobile number before the user continues, prefilling both from
 * Preferences and locking the email field when a social login already supplied one. The Continue
 * button runs submitProfile, which validates both fields and then hands this activity to
 * IntProgress as its JobInf. DoJob saves the entered values to Preferences and sends the profile
 * update, leaving its success flag in bProgressResult. PostJob reads that flag and the shared
 * ResponseData, then either opens OTP verification or shows a message. Skip leaves without sending
 * anything.
 */
package in.tml.and.bollynews.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import in.tml.and.bollynews.R;
import in.tml.and.bollynews.connection.IntProgress;
import in.tml.and.bollynews.connection.JobInf;
import in.tml.and.bollynews.connection.RequestConnection;
import in.tml.and.bollynews.data.ResponseData;
import in.tml.and.bollynews.utils.Preferences;
import in.tml.and.bollynews.utils.Utils;

public class OTPProfileActivity extends Activity implements JobInf {
    EditText inputEmail, inputMobile;
    Bundle bundle;

    /**
     * DoJob sets this and PostJob reads it. It stays false when the request reports failure, and
     * PostJob turns that into the generic error toast.
     */
    boolean bProgressResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_profile);

        bundle = getIntent().getExtras();
        TextView textViewSkip = (TextView) findViewById(R.id.textViewSkip);
        TextView textViewMsg = (TextView) findViewById(R.id.textViewMsg);

        inputEmail = (EditText) findViewById(R.id.input_email);
        inputMobile = (EditText) findViewById(R.id.input_mobile);
        Button continueButton = (Button) findViewById(R.id.continueButton);

        // A stored social email is shown but disabled, so in that case only the mobile number can
        // be edited. With no stored email the field starts empty and editable.
        if (!Preferences.getInstance().getSocialEmail(OTPProfileActivity.this).isEmpty() || Preferences.getInstance().getSocialEmail(OTPProfileActivity.this).length() > 0) {
            inputEmail.setText(Preferences.getInstance().getSocialEmail(OTPProfileActivity.this));
            inputEmail.setEnabled(false);
        }

        inputMobile.setText(Preferences.getInstance().getMobileNo(OTPProfileActivity.this));

        // The "type" extra picks the prompt above the form. "login" and unknown types hide it, the
        // three quiz types each show a quiz-specific prompt, and "account" asks the user to log
        // in.
        if (bundle != null) {
            if (bundle.getString("type").equalsIgnoreCase("login")) {
                textViewMsg.setVisibility(View.GONE);
            } else if (bundle.getString("type").equalsIgnoreCase("chakde")) {
                textViewMsg.setText(Utils.getUpdatedResources(OTPProfileActivity.this).getString(R.string.Please_share_your_details_to_Play_the_ChakDe20_Quiz));
            } else if (bundle.getString("type").equalsIgnoreCase("fffquiz")) {
                textViewMsg.setText(Utils.getUpdatedResources(OTPProfileActivity.this).getString(R.string.Please_share_your_details_to_Play_the_FFF_Quiz));
            } else if (bundle.getString("type").equalsIgnoreCase("konnect")) {
                textViewMsg.setText(Utils.getUpdatedResources(OTPProfileActivity.this).getString(R.string.Please_share_your_details_to_Play_the_Konnect_Quiz));
            } else if (bundle.getString("type").equalsIgnoreCase("account")) {
                textViewMsg.setText(getResources().getString(R.string.Please_log_in_to_view_your_account_details));
            } else {
                textViewMsg.setVisibility(View.GONE);
            }

        }
        textViewSkip.setText(Utils.getUpdatedResources(this).getString(R.string.skip_text));
        continueButton.setText(Utils.getUpdatedResources(this).getString(R.string.CONTINUE));
        textViewSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip goes to FlipContentActivity. CLEAR_TOP with SINGLE_TOP reuses an existing
                // instance in the task and drops the activities above it, and finish removes this
                // screen as well.
                Intent intent = new Intent(OTPProfileActivity.this, FlipContentActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitProfile();
            }
        });

    }

    /**
     * Validation stops at the first bad field, so an email error is shown before the mobile number
     * is checked. No request starts until both fields pass.
     */
    private void submitProfile() {
        if (!validateEmail()) {
            return;
        }
        if (!validateMobile()) {
            return;
        }

        IntProgress intProgress = new IntProgress(OTPProfileActivity.this);
        intProgress.execute();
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
     * Accepts a trimmed number of at least 10 characters whose first character is 6, 7, 8 or 9.
     * For example "9876543210" passes, "98765" fails on length and "5123456789" fails on the
     * prefix. Only a minimum length is checked. Both failure paths set the same error and move
     * focus to the field.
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
     * Shows the soft keyboard only when the view actually took focus, so the user can correct the
     * flagged field at once.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void PreJob() {

    }

    @Override
    public void DoJob() {
        // The trimmed inputs are saved first and then read back from Preferences for the request.
        // The stored values therefore match what is sent, whatever the request's outcome.
        Preferences.getInstance().setMobileNo(this, inputMobile.getText().toString().trim());
        Preferences.getInstance().setSocialEmail(this, inputEmail.getText().toString().trim());

        bProgressResult = false;
        bProgressResult = RequestConnection.getProfileUpdate(this, Preferences.getInstance().getSocialUserName(this), Preferences.getInstance().getSocialEmail(this), Preferences.getInstance().getMobileNo(this));
    }

    @Override
    public void PostJob() {
        // Only a successful request with status OK and verification flag "0" moves on to
        // OTPAutoVerifyActivity, with type "auto" and an empty otp extra, and finishes this
        // screen. OK with any other flag, or a non-OK status, shows the server's message. A failed
        // request shows a generic retry message.
        Toast toast;
        if (bProgressResult) {
            if (ResponseData.getInstance().getM_Status().equalsIgnoreCase("OK")) {
                if (ResponseData.getInstance().getM_IsVerified().equalsIgnoreCase("0")) {
                    Intent intent = new Intent(OTPProfileActivity.this, OTPAutoVerifyActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("type", "auto");
                    intent.putExtra("otp", "");
                    startActivity(intent);
                    finish();
                } else {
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
}
