/*
 * Drives registration and password reset through their screens with an AccountStandIn. Text is set
 * into MyEditText fields, and every click is followed by one main-looper idle. Results are read
 * from toasts, started intents, activity results and the AccountCloud itself. The register test
 * chains the code, password and profile screens by opening each started intent in turn, and hands
 * results back with receiveResult as the caller screen would get them.
 */
package com.quarinor.speaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.manager.AccountManager;
import com.quarinor.speaker.util.Md5Utils;
import com.quarinor.speaker.views.MyEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import standin.AccountCloud;

/**
 * Register (code, password, profile) and forgot password, from the screens
 * LoginCloudActivity starts, against the account stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {
    private static final String PHONE = "13800000001";
    private AccountStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new AccountStandIn();
    }

    @After
    public void tearDown() {
        standIn.close();
    }

    /**
     * Sets the field's content directly, unlike StartJobTest.type, which goes through the
     * keyboard's input connection.
     */
    private static void type(Activity screen, int id, String text) {
        ((MyEditText) screen.findViewById(id)).setContent(text);
    }

    /**
     * One idle after the click lets posted work, such as toasts and activity starts, land before
     * the asserts read it.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Posts a form to the account service with the bearer token AccountManager currently holds, so
     * it only works once a login or registration has stored one. Only the body is returned.
     */
    private static String account(AccountCloud cloud, String path, Map<String, String> form) {
        return cloud.handle("POST", AccountCloud.ACCOUNT + path, form,
                "Bearer " + AccountManager.getInstance().getAccessToken()).body;
    }

    @Test
    public void registersWithCodeAndPasswordThenSavesProfile() {
        // LoginCloudActivity starts RegisterCodeActivity for result 601, with no extras.
        RegisterCodeActivity codeScreen = standIn.open(RegisterCodeActivity.class, new Intent());
        click(codeScreen, R.id.tv_protocol);
        Intent protocol = shadowOf(codeScreen).getNextStartedActivity();
        ProtocolActivity protocolScreen = standIn.open(ProtocolActivity.class, protocol);
        // The protocol screen must show exactly the protocol_text string.
        assertEquals(protocolScreen.getString(R.string.protocol_text),
                ((TextView) protocolScreen.findViewById(R.id.tv_protocol)).getText().toString());

        type(codeScreen, R.id.myet_phone, PHONE);
        // Requesting a code makes the cloud keep one for the phone; codeFor reads it back so the
        // test types the code the cloud expects.
        click(codeScreen, R.id.tv_get_vercode);
        String code = standIn.cloud.codeFor(PHONE);
        assertNotNull(code);
        type(codeScreen, R.id.myet_vercode, code);
        click(codeScreen, R.id.tv_next);
        // The password screen is started for a result, so its intent is taken from
        // getNextStartedActivityForResult.
        Intent next = shadowOf(codeScreen).getNextStartedActivityForResult().intent;

        AccountRegisterActivity pwdScreen = standIn.open(AccountRegisterActivity.class, next);
        type(pwdScreen, R.id.myet_pwd, "secret12");
        click(pwdScreen, R.id.tv_submit);
        // A valid password must finish the screen with RESULT_OK, start UserInfoRegisterActivity
        // and store the phone in AccountManager.
        assertTrue(pwdScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pwdScreen).getResultCode());
        Intent profile = shadowOf(pwdScreen).getNextStartedActivity();
        assertEquals(UserInfoRegisterActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(PHONE, AccountManager.getInstance().getPhoneNumber());

        // Back on the code screen, the phone goes back to the login screen.
        shadowOf(codeScreen).receiveResult(next, Activity.RESULT_OK, null);
        // On that result the code screen passes the phone on in its own result under mobile_phone.
        assertEquals(PHONE, shadowOf(codeScreen).getResultIntent().getStringExtra("mobile_phone"));

        UserInfoRegisterActivity infoScreen = standIn.open(UserInfoRegisterActivity.class, profile);
        ((RadioButton) infoScreen.findViewById(R.id.rb_female)).setChecked(true);
        // With rb_female checked, submitting must open MainActivity and save sex "2" in the
        // account detail.
        click(infoScreen, R.id.tv_submit);
        assertEquals("com.quarinor.speaker.activity.MainActivity",
                shadowOf(infoScreen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(account(standIn.cloud, "v1/accountDetail", new HashMap<String, String>())
                .contains("\"sex\":\"2\""));
    }

    @Test
    public void codeScreensRefuseBadPhoneAndEmptyCode() {
        RegisterCodeActivity codeScreen = standIn.open(RegisterCodeActivity.class, new Intent());
        // The code screen refuses this number with the phone_invalid toast, and the cloud never
        // issues a code for it.
        type(codeScreen, R.id.myet_phone, "2380000000");
        click(codeScreen, R.id.tv_get_vercode);
        assertEquals(codeScreen.getString(R.string.phone_invalid), ShadowToast.getTextOfLatestToast());
        assertNull(standIn.cloud.codeFor("2380000000"));

        ForgotPwdCodeActivity forgot = standIn.open(ForgotPwdCodeActivity.class, new Intent());
        type(forgot, R.id.myet_phone, PHONE);
        // Next with an empty code field is stopped on the screen with vercode_empty, before any
        // code is asked for.
        click(forgot, R.id.tv_next);
        assertEquals(forgot.getString(R.string.vercode_empty), ShadowToast.getTextOfLatestToast());
        // A code for an unknown number is refused by the cloud, and its message shown.
        click(forgot, R.id.tv_get_vercode);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registrationRefusesShortPasswordAndWrongCode() {
        // Opened with a code the cloud never issued. The first submit therefore meets only the
        // local password rule, and the second, valid one is refused by the cloud.
        Intent extras = new Intent().putExtra("phone", PHONE).putExtra("code", "000000");
        AccountRegisterActivity pwdScreen = standIn.open(AccountRegisterActivity.class, extras);
        // Five characters break password_rule, while the eight of "secret12" pass it.
        type(pwdScreen, R.id.myet_pwd, "12345");
        click(pwdScreen, R.id.tv_submit);
        assertEquals(pwdScreen.getString(R.string.password_rule), ShadowToast.getTextOfLatestToast());
        type(pwdScreen, R.id.myet_pwd, "secret12");
        click(pwdScreen, R.id.tv_submit);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordResetsWithCode() {
        // The account exists before the reset, and its token is kept to check the new password at
        // the end.
        String token = standIn.cloud.addAccount(PHONE, Md5Utils.md5("oldpass1"));
        // LoginCloudActivity starts ForgotPwdCodeActivity with no extras.
        ForgotPwdCodeActivity forgot = standIn.open(ForgotPwdCodeActivity.class, new Intent());
        type(forgot, R.id.myet_phone, PHONE);
        click(forgot, R.id.tv_get_vercode);
        type(forgot, R.id.myet_vercode, standIn.cloud.codeFor(PHONE));
        click(forgot, R.id.tv_next);
        Intent next = shadowOf(forgot).getNextStartedActivityForResult().intent;

        ResetPwdActivity reset = standIn.open(ResetPwdActivity.class, next);
        type(reset, R.id.myet_pwd, "abc");
        click(reset, R.id.tv_submit);
        assertEquals(reset.getString(R.string.password_rule), ShadowToast.getTextOfLatestToast());
        type(reset, R.id.myet_pwd, "newpass1");
        click(reset, R.id.tv_submit);
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        // Passing RESULT_OK back to the forgot screen must finish it as well.
        shadowOf(forgot).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(forgot.isFinishing());

        // Proves the reset took effect: the cloud accepts the md5 of newpass1 as the old password
        // and answers 200.
        Map<String, String> change = new HashMap<>();
        change.put("oldpassword", Md5Utils.md5("newpass1"));
        change.put("newpassword", Md5Utils.md5("x"));
        assertEquals(200, standIn.cloud.handle("POST", AccountCloud.ACCOUNT + "v1/password", change,
                "Bearer " + token).status);
    }
}
