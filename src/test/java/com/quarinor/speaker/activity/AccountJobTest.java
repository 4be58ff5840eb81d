package com.quarinor.speaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.altemex.lib.UnisAccountAssistant;
import com.altemex.lib.common.ICommonCallback;
import com.quarinor.speaker.R;
import com.quarinor.speaker.SpeakerWorld;
import com.quarinor.speaker.bean.AccountDetailsBean;
import com.quarinor.speaker.manager.AccountManager;
import com.quarinor.speaker.util.Md5Utils;
import com.quarinor.speaker.views.MyEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import standin.AccountCloud;

/**
 * A signed-in account: personal information and its editors, password change,
 * bound phone change, log out (with the SDK's user centre); against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {
    private static final String PHONE = "13800000002";
    private AccountStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new AccountStandIn();
        AccountManager am = AccountManager.getInstance();
        // addAccount returns the session token, so the stored token is what the cloud later
        // accepts as Bearer in detail().
        am.putString(AccountManager.ACCESS_TOKEN, standIn.cloud.addAccount(PHONE, Md5Utils.md5("oldpass1")));
        am.putString(AccountManager.CLOUD_ACCOUNT_PHONE, PHONE);
    }

    @After
    public void tearDown() {
        standIn.close();
    }

    private static void type(Activity screen, int id, String text) {
        ((MyEditText) screen.findViewById(id)).setContent(text);
    }

    /**
     * Idling runs what the click posted to the main looper, so the next assertion sees its result.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asks the cloud directly rather than through the app, so the result shows what was saved for
     * the current token.
     */
    private String detail() {
        return standIn.cloud.handle("GET", AccountCloud.ACCOUNT + "v1/accountDetail", new HashMap<String, String>(),
                "Bearer " + AccountManager.getInstance().getAccessToken()).body;
    }

    private PersonalInformationActivity personalInformation() {
        AccountDetailsBean bean = new AccountDetailsBean();
        bean.setNickname("Ann");
        // Sex "2" is displayed as the female string, as the first test checks.
        bean.setSex("2");
        bean.setPhonenumber(PHONE);
        // MineFragment passes the loaded account as "account_details_bean".
        Intent intent = new Intent().putExtra("account_details_bean", bean);
        return standIn.open(PersonalInformationActivity.class, intent);
    }

    @Test
    public void personalInformationShowsAccountAndSavesEdits() {
        PersonalInformationActivity info = personalInformation();
        assertEquals("Ann", ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(info.getString(R.string.female), ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());

        click(info, R.id.rl_nickname);
        Intent nickIntent = shadowOf(info).getNextStartedActivity();
        assertEquals("Ann", nickIntent.getStringExtra("nickname"));
        ChangeNicknameActivity nick = standIn.open(ChangeNicknameActivity.class, nickIntent);
        ((EditText) nick.findViewById(R.id.et_nickname)).setText("   ");
        click(nick, R.id.tv_menu);
        assertEquals(nick.getString(R.string.nickname_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) nick.findViewById(R.id.et_nickname)).setText("Bea");
        click(nick, R.id.tv_menu);
        assertTrue(nick.isFinishing());
        assertEquals("Bea", ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());

        click(info, R.id.rl_sex);
        ChangeSexActivity sex = standIn.open(ChangeSexActivity.class, shadowOf(info).getNextStartedActivity());
        // Picking male updates the information screen, and the cloud then holds sex "1".
        click(sex, R.id.rl_male);
        assertEquals(info.getString(R.string.male), ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());

        // The avatar: the cropped picture's Base64 text is uploaded, then saved as the account's img.
        info.onImageSaved("cGljdHVyZQ==", "/tmp/a.jpg");
        // The first call only starts the crop screen, as this assertion shows; the img check below
        // relies on the second identical call.
        assertEquals(CropImageActivity.class.getName(),
                shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        info.onImageSaved("cGljdHVyZQ==", "/tmp/a.jpg");

        String detail = detail();
        // The message argument puts the whole detail in the failure output; img is checked only by
        // its prefix.
        assertTrue(detail, detail.contains("\"nickname\":\"Bea\"") && detail.contains("\"sex\":\"1\"")
                && detail.contains("\"img\":\"https://portrait.speaker.example/pic/"));
    }

    @Test
    public void aFullNicknameIsReplacedByATypedOne() {
        Intent intent = new Intent().putExtra("nickname", "abcdefghijklmnopqrst");
        ChangeNicknameActivity nick = standIn.open(ChangeNicknameActivity.class, intent);
        EditText field = nick.findViewById(R.id.et_nickname);
        // Selecting all and committing through an input connection takes the keyboard's path, so
        // any input handling on the field applies when the 20-character name is replaced.
        field.selectAll();
        field.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("Bea", 1);
        assertEquals("Bea", field.getText().toString());
    }

    @Test
    public void passwordChangeChecksOldPassword() {
        ModifyPasswordActivity screen = standIn.open(ModifyPasswordActivity.class, new Intent());
        type(screen, R.id.met_new_password, "newpass1");
        // Only the new password is typed, so the empty-old-password toast comes first. A wrong old
        // password is answered with a literal text rather than a resource string, and the screen
        // stays open.
        click(screen, R.id.tv_save);
        assertEquals(screen.getString(R.string.old_password_empty), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.met_old_password, "wrongpw1");
        click(screen, R.id.tv_save);
        assertEquals("当前密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        type(screen, R.id.met_old_password, "oldpass1");
        click(screen, R.id.tv_save);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void boundPhoneChangesAfterOldPhoneCheck() {
        BindingPhoneActivity binding = standIn.open(BindingPhoneActivity.class, new Intent());
        click(binding, R.id.tv_change_phone_number);
        SecurityVerificationActivity check = standIn.open(SecurityVerificationActivity.class,
                shadowOf(binding).getNextStartedActivity());
        // Next step with no code gives the empty-code toast. Once a code is sent, the cloud's code
        // for the phone lets the check start the change screen.
        click(check, R.id.tv_next_step);
        assertEquals(check.getString(R.string.vercode_empty), ShadowToast.getTextOfLatestToast());
        click(check, R.id.tv_send_verification_code);
        type(check, R.id.met_short_message_verification_code, standIn.cloud.codeFor(PHONE));
        click(check, R.id.tv_next_step);

        ChangePhoneNumberActivity change = standIn.open(ChangePhoneNumberActivity.class,
                shadowOf(check).getNextStartedActivity());
        // The ten-digit number is rejected as invalid before any code is requested; the
        // eleven-digit number below is accepted.
        type(change, R.id.met_new_phone_number, "1380000000");
        click(change, R.id.tv_get_verification_code);
        assertEquals(change.getString(R.string.phone_invalid), ShadowToast.getTextOfLatestToast());
        type(change, R.id.met_new_phone_number, "13900000003");
        click(change, R.id.tv_get_verification_code);
        type(change, R.id.met_short_message_verification_code, standIn.cloud.codeFor("13900000003"));
        click(change, R.id.tv_next_step);
        // A successful change closes both the change screen and the binding screen that began the
        // flow, stores the new phone locally and saves it in the cloud.
        assertTrue(change.isFinishing());
        assertTrue(binding.isFinishing());
        assertEquals("13900000003", AccountManager.getInstance().getPhoneNumber());
        assertTrue(detail().contains("\"phonenumber\":\"13900000003\""));
    }

    /**
     * Polls every 10 ms for at most 15 seconds, idling the main looper so that callbacks posted to
     * it run.
     */
    private static int await(AtomicReference<Integer> code) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (code.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return code.get();
    }

    @Test
    public void logOutLeavesUserCentreClearsSessionAndOpensLogin() throws Exception {
        final AtomicReference<Integer> logout = new AtomicReference<>();
        // the main screen signs the SDK in with the stored session
        AccountManager.getInstance().putString(AccountManager.CLOUD_ACCOUNT_UID, standIn.cloud.uidOf(PHONE));
        standIn.open(MainActivity.class, new Intent());
        SpeakerWorld.awaitSignIn();
        // The listener is set after sign-in, so only the logout caused by the exit click sets the
        // code.
        UnisAccountAssistant.getInstance().setLogoutListener(new ICommonCallback() {
            @Override
            public void onResult(int stateCode) {
                logout.set(stateCode);
            }
        });

        PersonalInformationActivity info = personalInformation();
        click(info, R.id.tv_exit);
        // The logout must report state 2000; after it the stored token reads empty and the login
        // screen, compared by class name, has been started.
        assertEquals(2000, await(logout));
        assertEquals("", AccountManager.getInstance().getAccessToken());
        Intent login = shadowOf(info).getNextStartedActivity();
        assertEquals("com.quarinor.speaker.activity.LoginCloudActivity", login.getComponent().getClassName());
        assertTrue(info.isFinishing());
    }
}
