/*
 * Verifies the user's mobile number with a one-time code, either on a 30-second auto-verify screen
 * or by a code typed on the manual screen. The "type" extra picks the starting view, and when the
 * auto countdown ends the same activity switches to the manual view. Verify and resend each set a
 * flag and start an IntProgress job with this activity as JobInf. DoJob picks the server call from
 * isVerify or isResend, and PostJob clears the flag it handled. A verified number leads to
 * FlipContentActivity when Utils.isLoginForOTP is set; otherwise the screen closes and
 * ProfileActivity.updateProfile runs.
 */
package in.tml.and.bollynews.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import in.tml.and.bollynews.R;
import in.tml.and.bollynews.connection.IntProgress;
import in.tml.and.bollynews.connection.JobInf;
import in.tml.and.bollynews.connection.RequestConnection;
import in.tml.and.bollynews.data.ResponseData;
import in.tml.and.bollynews.utils.LocaleHelper;
import in.tml.and.bollynews.utils.Preferences;
import in.tml.and.bollynews.utils.Utils;

public class OTPAutoVerifyActivity extends Activity implements JobInf {

    ProgressBar progressBar1;
    EditText input_otp;
    TextView textViewResendMsg;
    LinearLayout linearResend;
    /**
     * Code to send: prefilled from the "otp" extra and replaced by the trimmed field text when
     * Verify is tapped.
     */
    String otpValue = "";

    boolean  bProgressResult = false;
    CountDownTimer countDownTimer = null;
    CountDownTimer countDownTimerResend = null;

    /**
     * Job selectors. DoJob checks isVerify first, so if both are true the verify call runs;
     * PostJob resets only the flag it handled.
     */
    boolean isVerify = false;
    boolean isResend = false;

    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bundle = getIntent().getExtras();

        if(bundle!=null){

            // "auto" starts the countdown screen; any other type goes straight to manual entry.
            if(bundle.getString("type").equalsIgnoreCase("auto")){

                autoVerifyView();
            }else{

                manualVerifyView();
            }
        }
    }

    private void autoVerifyView(){

        setContentView(R.layout.activity_otp_auto_verify);

        TextView textViewMsg = (TextView) findViewById(R.id.textViewMsg);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        TextView textPleaseWait = (TextView) findViewById(R.id.textPleaseWait);
        TextView textVerifyNumber = (TextView) findViewById(R.id.textVerifyNumber);

        textVerifyNumber.setText(Utils.getUpdatedResources(this).getString(R.string.VERIFY_MOBILE_NUMBER));
        textPleaseWait.setText(Utils.getUpdatedResources(this).getString(R.string.please_wait));

        // In Hindi the number sits between two message halves; in other languages it is appended
        // after a single string.
        if (LocaleHelper.getLanguage(this).equalsIgnoreCase("hi")) {
            textViewMsg.setText(Utils.getUpdatedResources(this).getString(R.string.We_are_trying_toauto_verify_your_number_with_an_SMS_sent_to1) + " " +
                    Preferences.getInstance().getMobileNo(this) + " " + Utils.getUpdatedResources(this).getString(R.string.We_are_trying_toauto_verify_your_number_with_an_SMS_sent_to2));
        } else {
            textViewMsg.setText(Utils.getUpdatedResources(this).getString(R.string.We_are_trying_toauto_verify_your_number_with_an_SMS_sent_to) + " " +
                    Preferences.getInstance().getMobileNo(this));
        }

        // Starts empty; startCountTime fills it toward getMax over the 30 seconds.
        progressBar1.setProgress(0);
        startCountTime();
    }

    private void manualVerifyView(){

        setContentView(R.layout.activity_otp_verify);

        TextView textViewMsg = (TextView) findViewById(R.id.textViewMsg);
        input_otp = (EditText) findViewById(R.id.input_otp);
        TextView textViewResendOTP = (TextView) findViewById(R.id.textViewResendOTP);
        Button verifyButton = (Button) findViewById(R.id.verifyButton);
        linearResend = (LinearLayout) findViewById(R.id.linearResend);
        textViewResendMsg =(TextView) findViewById(R.id.textViewResendMsg);
        TextView textVerifyNumber = (TextView) findViewById(R.id.textVerifyNumber);
        TextView textReceivedOTP = (TextView) findViewById(R.id.textReceivedOTP);

        if(bundle!=null){
            otpValue = bundle.getString("otp");
        }else{

            otpValue = "";
        }

        input_otp.setText(otpValue.trim());

        if (LocaleHelper.getLanguage(this).equalsIgnoreCase("hi")) {
            textViewMsg.setText( Preferences.getInstance().getMobileNo(this) + " " + Utils.getUpdatedResources(this).getString(R.string.Please_enter_one_time_verification_code_sent_to) + " " +
                    Utils.getUpdatedResources(this).getString(R.string.OTP_is_valid_for_30_mins));
        } else {
            textViewMsg.setText(Utils.getUpdatedResources(this).getString(R.string.Please_enter_one_time_verification_code_sent_to) + " " +
                    Preferences.getInstance().getMobileNo(this) + Utils.getUpdatedResources(this).getString(R.string.OTP_is_valid_for_30_mins));
        }

        textVerifyNumber.setText(Utils.getUpdatedResources(this).getString(R.string.VERIFY_MOBILE_NUMBER));
        textReceivedOTP.setText(Utils.getUpdatedResources(this).getString(R.string.Not_received_your_OTP));
        textViewResendOTP.setText(Utils.getUpdatedResources(this).getString(R.string.Resend_OTP));
        verifyButton.setText(Utils.getUpdatedResources(this).getString(R.string.verify));

        // Resend clears the field, hides the resend row and shows a 30-second countdown while the
        // regenerate request runs. Only the countdown's onFinish brings the row back, so resend
        // can't be tapped again before then.
        textViewResendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isResend =true;

                input_otp.setText("");
                linearResend.setVisibility(View.GONE);
                textViewResendMsg.setVisibility(View.VISIBLE);
                textViewResendMsg.setText(Utils.getUpdatedResources(OTPAutoVerifyActivity.this).getString(R.string.Re_Sending_OTP_in_30_seconds));
                startCountTimeReSend();

                IntProgress atask = new IntProgress(OTPAutoVerifyActivity.this);
                atask.execute();
            }
        });

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isVerify = true;

                otpValue = input_otp.getText().toString().trim();
                // Codes shorter than six characters, including an empty field, are rejected before
                // any request; longer ones are sent as typed.
                if (otpValue.trim().length() == 0 || otpValue.trim().length()<6) {
                    // nothing is sent, so a later resend must not run as a verify
                    isVerify = false;
                    Toast toast = Toast.makeText(OTPAutoVerifyActivity.this, Utils.getUpdatedResources(OTPAutoVerifyActivity.this).getString(R.string.Please_enter_valid_OTP), Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    IntProgress atask = new IntProgress(OTPAutoVerifyActivity.this);
                    atask.execute();
                }

            }
        });
    }

    @Override
    public void PreJob() {

    }

    @Override
    public void DoJob() {

        // Reset so that a job with neither flag set reports failure.
        bProgressResult = false;
        if(isVerify) {
            bProgressResult = RequestConnection.getOTPVerify(OTPAutoVerifyActivity.this, otpValue.trim());
        }else if(isResend){
            bProgressResult = RequestConnection.getOTPRegenrate(OTPAutoVerifyActivity.this);
        }

    }

    @Override
    public void PostJob() {

        // Verify needs status "OK" and M_IsVerified "1". An OK response with any other value shows
        // the server message and keeps the screen open.
        if(bProgressResult){
            if(isVerify) {
                isVerify = false;
                if (ResponseData.getInstance().getM_Status().equalsIgnoreCase("OK")) {
                    if (ResponseData.getInstance().getM_IsVerified().equalsIgnoreCase("1")) {
                        // Set by LoginActivity when login found an unverified number; in that case
                        // content opens next, otherwise this screen closes and the profile is
                        // refreshed.
                        if (Utils.isLoginForOTP) {

                            Intent mainIntent = new Intent(OTPAutoVerifyActivity.this, FlipContentActivity.class);
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(mainIntent);
                            finish();
                        } else {
                            finish();
                            ProfileActivity.updateProfile();
                        }
                    } else {
                        Toast toast = Toast.makeText(OTPAutoVerifyActivity.this, ResponseData.getInstance().getM_Msg(), Toast.LENGTH_SHORT);
                        toast.show();
                    }


                } else {
                    Toast toast = Toast.makeText(OTPAutoVerifyActivity.this, ResponseData.getInstance().getM_Msg(), Toast.LENGTH_SHORT);
                    toast.show();
                }
            }else if (isResend){
                // A successful resend only clears the flag; the countdown started at tap time
                // keeps running.
                isResend = false;

            }else {
                // Success with neither flag set is treated as an error.
                Toast toast = Toast.makeText(this, Utils.getUpdatedResources(this).getString(R.string.Oops_Something_went_wrong_Please_try_again), Toast.LENGTH_SHORT);
                toast.show();
            }
        }else{
            // Any failed request, verify or resend, shows a generic error and closes this screen.
            Toast toast = Toast.makeText(this, Utils.getUpdatedResources(this).getString(R.string.Oops_Something_went_wrong_Please_try_again), Toast.LENGTH_SHORT);
            toast.show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The countdowns touch this screen's views, so they end with it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (countDownTimerResend != null) {
            countDownTimerResend.cancel();
        }
        super.onDestroy();
    }

    private void startCountTime() {
        // 30 s total, ticking every second. onTick receives the remaining milliseconds, and the
        // bar shows max minus remaining seconds: with a max of 30, 12000 ms left gives 12, so the
        // bar sits at 18.
        countDownTimer = new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                int progress = (int) (millisUntilFinished / 1000);
                progressBar1.setProgress(progressBar1.getMax() - progress);
            }

            public void onFinish() {
                // After the full 30 seconds the bar is filled and the manual entry layout replaces
                // the auto screen in the same activity.
                progressBar1.setProgress(progressBar1.getMax());
                manualVerifyView();
            }
        }.start();
    }

    private void startCountTimeReSend() {
        // Same 30 s, 1 s timer, this time driving the resend text: 25000 ms left shows 25 between
        // the two strings.
        countDownTimerResend = new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                int progress = (int) (millisUntilFinished / 1000);

                textViewResendMsg.setText(Utils.getUpdatedResources(OTPAutoVerifyActivity.this).getString(R.string.Re_Sending_OTP_in) + " " + progress + " " + Utils.getUpdatedResources(OTPAutoVerifyActivity.this).getString(R.string.secs));
            }

            public void onFinish() {

                // Hides the countdown text and restores the resend row so the user can ask again.
                textViewResendMsg.setText("");
                textViewResendMsg.setVisibility(View.GONE);
                linearResend.setVisibility(View.VISIBLE);
            }
        }.start();

    }
}
