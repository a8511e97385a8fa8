/*
 * Drives the sign-in screens under Robolectric using the sign-in stubs, whose account comes from
 * the signin system properties. Each test checks its results against the profile the server
 * returns through RequestConnection.getProfile. A test starts from LoginActivity or from the feed
 * screen given by verifiedUser, taps real views and follows the started activities with next.
 * Where a screen works in the background, the test waits on its dialogs and toasts.
 */
package in.tml.and.bollynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import in.tml.and.bollynews.activities.FlipContentActivity;
import in.tml.and.bollynews.activities.LoginActivity;
import in.tml.and.bollynews.activities.OTPAutoVerifyActivity;
import in.tml.and.bollynews.activities.OTPProfileActivity;
import in.tml.and.bollynews.activities.ProfileActivity;
import in.tml.and.bollynews.connection.RequestConnection;
import in.tml.and.bollynews.data.ProfileData;
import in.tml.and.bollynews.utils.Preferences;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestBase {

    @Test
    public void googleSignInRegistersAndTheRightOtpVerifiesTheMobile() throws Exception {
        newAccount("Asha Rao");
        OTPProfileActivity profile = signInWithGoogle(startApp(LoginActivity.class), OTPProfileActivity.class);
        // The login flag is already set on the profile screen, before any mobile number is
        // verified.
        assertTrue(Preferences.getInstance().getIsLogin(profile));
        ((EditText) profile.findViewById(R.id.input_mobile)).setText("9812345670");
        profile.findViewById(R.id.continueButton).performClick();
        OTPAutoVerifyActivity verify = next(profile, OTPAutoVerifyActivity.class);
        // Advances the main looper by 31 seconds so that tasks delayed up to then run on the
        // verify screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        String otp = otpFor("9812345670");
        ((EditText) verify.findViewById(R.id.input_otp)).setText(otp.equals("123456") ? "654321" : "123456");
        // The code typed just before is 654321 when the sent OTP is 123456 and 123456 otherwise,
        // so it is always wrong. Once the dialog closes, the toast reads Invalid OTP.
        verify.findViewById(R.id.verifyButton).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        verify.findViewById(R.id.textViewResendOTP).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(verify.findViewById(R.id.textViewResendMsg).isShown());
        String resent = otpFor("9812345670");
        // A resend shows the resend message and sends a different OTP.
        assertNotEquals(otp, resent);
        ((EditText) verify.findViewById(R.id.input_otp)).setText(otp);
        verify.findViewById(R.id.verifyButton).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Two toasts have been shown in all: the old OTP is refused after a resend just as the
        // wrong one was, and the resend itself shows none.
        assertEquals(2, ShadowToast.shownToastCount());
        ((EditText) verify.findViewById(R.id.input_otp)).setText(resent);
        verify.findViewById(R.id.verifyButton).performClick();
        next(verify, FlipContentActivity.class);

        // The server's profile now holds the sign-in name, the verified mobile and a verified flag
        // of 1.
        assertTrue(RequestConnection.getProfile(verify));
        assertEquals("Asha Rao", ProfileData.getInstance().getUsername());
        assertEquals("9812345670", ProfileData.getInstance().getUserMobile());
        assertEquals("1", ProfileData.getInstance().getIsVerified());
    }

    @Test
    public void facebookSignInRegistersTheAccountOfTheSettings() {
        newAccount("Ravi Kumar");
        LoginActivity login = startApp(LoginActivity.class);
        login.findViewById(R.id.facebookButton).performClick();
        OTPProfileActivity profile = next(login, OTPProfileActivity.class);
        // The Facebook stub's login hands over the account from the settings, so the login type is
        // FB and the email field is filled from signin.email.
        assertEquals("FB", Preferences.getInstance().getLoginType(profile));
        assertEquals(System.getProperty("signin.email"), ((EditText) profile.findViewById(R.id.input_email)).getText().toString());
        assertFalse(Preferences.getInstance().getUserId(profile).isEmpty());
    }

    @Test
    public void withNoAccountTheSignInIsCancelledAndNothingIsRegistered() {
        // With no signin.id set, the stub LoginManager calls onCancel, so no login is stored and
        // no screen is started.
        System.clearProperty("signin.id");
        LoginActivity login = startApp(LoginActivity.class);
        login.findViewById(R.id.facebookButton).performClick();
        waitFor(() -> true);
        assertFalse(Preferences.getInstance().getIsLogin(login));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theProfileFormsRefuseABadEmailMobileOrOtp() {
        newAccount("Meera Shah");
        OTPProfileActivity profile = signInWithGoogle(startApp(LoginActivity.class), OTPProfileActivity.class);
        EditText email = profile.findViewById(R.id.input_email);
        EditText mobile = profile.findViewById(R.id.input_mobile);
        email.setText("not-an-email");
        profile.findViewById(R.id.continueButton).performClick();
        assertEquals("Enter valid email address", String.valueOf(email.getError()));
        email.setText("meera@mail.example");
        for (String bad : new String[]{"12345", "5876543210"}) {
            // Clears the error first so a stale message from the previous round cannot satisfy the
            // check. A five-digit number and a ten-digit number starting with 5 are both refused.
            mobile.setError(null);
            mobile.setText(bad);
            profile.findViewById(R.id.continueButton).performClick();
            assertEquals("Enter valid mobile number", String.valueOf(mobile.getError()));
        }
        assertEquals(null, shadowOf(profile).getNextStartedActivity());

        // Builds the verify screen directly with manual type and otp extras. Verifying without
        // typing a code gives the toast.
        OTPAutoVerifyActivity verify = Robolectric.buildActivity(OTPAutoVerifyActivity.class, new Intent().putExtra("type", "manual").putExtra("otp", "123")).setup().get();
        verify.findViewById(R.id.verifyButton).performClick();
        assertEquals("Please enter valid OTP", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theProfileSavesAnEditedNameOnTheServerAndRefusesAnEmptyOne() throws Exception {
        FlipContentActivity feed = verifiedUser("Nina Das", "9000022222");
        // Position 0 of the settings grid opens ProfileActivity.
        tapMenu(feed, R.id.gridViewSettings, 0);
        ProfileActivity profile = next(feed, ProfileActivity.class);
        EditText name = profile.findViewById(R.id.input_name);
        profile.findViewById(R.id.editName).performClick();
        name.setText("");
        profile.findViewById(R.id.textViewSave).performClick();
        assertEquals("Enter your name", String.valueOf(name.getError()));
        name.setText("Nina D.");
        // A non-empty name is saved on the server, which then reports the new name and keeps the
        // user verified.
        profile.findViewById(R.id.textViewSave).performClick();
        waitFor(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(RequestConnection.getProfile(profile));
        assertEquals("Nina D.", ProfileData.getInstance().getUsername());
        assertEquals("1", ProfileData.getInstance().getIsVerified());
    }
}
