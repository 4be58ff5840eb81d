/*
 * Drives the launcher, login and main screens under Robolectric against the account service held
 * by an AccountStandIn, asserting which screen each user action starts next. Each test gets a new
 * AccountStandIn in setUp, which tearDown closes. The AccountManager singleton is the store that
 * the screens and the tests share: signedIn writes a session into it, and the tests read the
 * token, uid and auth state back out of it after an action. The click helper drains the main
 * looper after each tap, so work posted by the screens has run before any assertion. The next
 * helper reports the class of the activity a screen started, or null when it started none.
 */
package com.quarinor.speaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.altemex.lib.SdkWorld;
import com.quarinor.speaker.R;
import com.quarinor.speaker.SpeakerWorld;
import com.quarinor.speaker.activity.yanry.function.FmAlbumActivity;
import com.quarinor.speaker.manager.AccountManager;
import com.quarinor.speaker.util.Md5Utils;
import com.quarinor.speaker.views.MyEditText;
import com.quarinor.speaker.views.MyViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import melravik.NluSamples;

/**
 * What the user does from the launcher and the main screen, against the stand-ins: launch (with and
 * without a session), log in, the main screen's menu, and the Home, Function and Mine tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    /**
     * Accounts are registered with Md5Utils.md5 of this password, so the login screen must hash
     * the plain text that the user types before the cloud will match it; the Mine tab masks this
     * 11-digit number as "138****0003", keeping the first three and the last four digits.
     */
    private static final String PHONE = "13800000003";
    private static final String PASSWORD = "secret12";
    private AccountStandIn standIn;
    /**
     * The same singleton the screens read, so values that tests put in it are what SplashActivity
     * and MainActivity see as the session.
     */
    private final AccountManager am = AccountManager.getInstance();

    @Before
    public void setUp() throws Exception {
        // A new AccountStandIn for each test; tearDown closes it.
        standIn = new AccountStandIn();
    }

    @After
    public void tearDown() {
        standIn.close();
    }

    /**
     * Runs every task due on the main looper without moving the clock, so delayed tasks stay
     * queued; the launch test uses idleFor when it needs time to pass.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idling after the tap lets handlers posted by the click, such as starting a screen or showing
     * a toast, finish before the caller asserts.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the following
     * started screen, or null once there are none left.
     */
    private static String next(Activity screen) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Registers PHONE in standIn.cloud and stores the token that addAccount returns, together with
     * the matching uid and the phone, which is the session a previous login would have left.
     */
    private void signedIn() {
        am.putString(AccountManager.ACCESS_TOKEN, standIn.cloud.addAccount(PHONE, Md5Utils.md5(PASSWORD)));
        am.putString(AccountManager.CLOUD_ACCOUNT_UID, standIn.cloud.uidOf(PHONE));
        am.putString(AccountManager.CLOUD_ACCOUNT_PHONE, PHONE);
    }

    // ---- launch

    @Test
    public void launchWithoutSessionOpensLoginAfterTwoSeconds() {
        // No session is stored, so the splash screen only waits and then goes to login.
        SplashActivity splash = standIn.open(SplashActivity.class, new Intent());
        // After 1900 ms nothing has started, and after 2100 ms in total the login screen has,
        // which pins the delay between those two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(next(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(LoginCloudActivity.class.getName(), next(splash));
    }

    @Test
    public void launchWithSessionRefreshesTokenAndOpensMain() {
        signedIn();
        // The token is captured before launch so the test can prove that the splash screen
        // replaced it with one the cloud issued afresh.
        String stored = am.getAccessToken();
        SplashActivity splash = standIn.open(SplashActivity.class, new Intent());
        idle();
        assertEquals(MainActivity.class.getName(), next(splash));
        assertNotEquals(stored, am.getAccessToken());
        assertEquals(standIn.cloud.uidOf(PHONE), am.getUid());
    }

    @Test
    public void launchWithSessionSignsTheSdkInAndHomeShowsTheSpeakersChat() throws Exception {
        signedIn();
        // a speaker the user bound before, and a turn it heard
        standIn.server().home().addSpeaker(am.getAccessToken(), "device-1", "udid-1", "Kitchen");
        standIn.server().sdk().addSpeaker(am.getUid(), "udid-1", "device-1");
        standIn.server().sdk().speak("udid-1", NluSamples.mixture(NluSamples.WEATHER, "Light rain tomorrow"));
        SplashActivity splash = standIn.open(SplashActivity.class, new Intent());
        idle();
        // MainActivity is opened with the exact intent the splash screen started, so it receives
        // whatever extras the splash screen added.
        MainActivity main = standIn.open(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        SpeakerWorld.awaitSignIn();
        ArrayList<View> turn = new ArrayList<>();
        // findViewsWithText appends to turn and the list is never cleared, so once the spoken text
        // appears in the recycler the condition stays true.
        SdkWorld.until(() -> {
            main.findViewById(R.id.home_speaker_recyclerview).findViewsWithText(turn, "Light rain tomorrow",
                    View.FIND_VIEWS_WITH_TEXT);
            return !turn.isEmpty();
        });
    }

    @Test
    public void launchWithSessionTheCloudRejectsOpensLogin() {
        // A token and uid the cloud never issued, with no phone stored, so the refresh fails and
        // the user lands on login.
        am.putString(AccountManager.ACCESS_TOKEN, "expired-token");
        am.putString(AccountManager.CLOUD_ACCOUNT_UID, "some-uid");
        SplashActivity splash = standIn.open(SplashActivity.class, new Intent());
        idle();
        assertEquals(LoginCloudActivity.class.getName(), next(splash));
    }

    // ---- log in

    private LoginCloudActivity loginWith(String phone, String password) {
        // The phone is set directly with setContent, while the password goes through type, so the
        // password field sees keyboard-style input.
        LoginCloudActivity login = standIn.open(LoginCloudActivity.class, new Intent());
        ((MyEditText) login.findViewById(R.id.myet_user)).setContent(phone);
        type(login.findViewById(R.id.myet_pwd), password);
        click(login, R.id.tv_login);
        return login;
    }

    /** Types as the keyboard does, through the field's input connection, over what it holds. */
    public static void type(MyEditText field, String text) {
        EditText editText = field.getEt();
        // Selecting everything first makes the commit replace the field's whole content instead of
        // inserting at the cursor; a cursor position of 1 leaves the cursor after the new text.
        editText.selectAll();
        editText.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
    }

    @Test
    public void loginWithPhoneAndPasswordOpensMain() {
        standIn.cloud.addAccount(PHONE, Md5Utils.md5(PASSWORD));
        LoginCloudActivity login = loginWith(PHONE, PASSWORD);
        assertEquals(MainActivity.class.getName(), next(login));
        assertTrue(am.hasAuthCode());
        assertEquals(standIn.cloud.uidOf(PHONE), am.getUid());
    }

    @Test
    public void loginAfterAWrongPasswordOpensMain() {
        standIn.cloud.addAccount(PHONE, Md5Utils.md5(PASSWORD));
        // A wrong password starts nothing; the second attempt then types over "wrong123" because
        // type selects all before committing.
        LoginCloudActivity login = loginWith(PHONE, "wrong123");
        assertNull(next(login));
        type(login.findViewById(R.id.myet_pwd), PASSWORD);
        // The login button has to be usable again after a failed attempt, otherwise the retry
        // click would do nothing.
        assertTrue(login.findViewById(R.id.tv_login).isEnabled());
        click(login, R.id.tv_login);
        assertEquals(MainActivity.class.getName(), next(login));
    }

    @Test
    public void loginRuleRejectsWrongPhoneOrShortPassword() {
        String loginFail = RuntimeEnvironment.getApplication().getString(R.string.login_fail);
        LoginCloudActivity login = loginWith("2380000000", PASSWORD);
        assertEquals(loginFail, ShadowToast.getTextOfLatestToast());
        assertNull(next(login));
        // Clears the first toast so the next assertion can only pass on a toast from the second
        // attempt.
        ShadowToast.reset();
        login = loginWith(PHONE, "12345");
        assertEquals(loginFail, ShadowToast.getTextOfLatestToast());
        assertNull(next(login));
        assertFalse(am.hasAuthCode());
    }

    /** A digit typed over another in the spaced phone number stays; the eye's first tap shows the password. */
    @Test
    public void loginFieldsKeepADigitTypedOverAnotherAndTheEyeShowsThePassword() {
        LoginCloudActivity login = standIn.open(LoginCloudActivity.class, new Intent());
        MyEditText phone = login.findViewById(R.id.myet_user);
        // The field shows the number spaced as "138 0000 0003"; selecting index 1 to 2 covers the
        // "3", and committing "9" over it gives "198 0000 0003", so the spacing logic must keep
        // the replacement digit.
        phone.setContent(PHONE);
        phone.getEt().setSelection(1, 2);
        phone.getEt().onCreateInputConnection(new EditorInfo()).commitText("9", 1);
        assertEquals("198 0000 0003", phone.getAllContent());

        MyEditText password = login.findViewById(R.id.myet_pwd);
        type(password, PASSWORD);
        password.getIvEye().performClick();
        // HideReturnsTransformationMethod displays the text plainly, so one tap on the eye must
        // switch the field from masked to visible.
        assertTrue(password.getEt().getTransformationMethod() instanceof HideReturnsTransformationMethod);
    }

    @Test
    public void phoneClockTheCloudRejectsShowsDateSettingsDialog() {
        standIn.cloud.addAccount(PHONE, Md5Utils.md5(PASSWORD));
        // Sets up the case the test is named for, where the cloud refuses the login over the
        // phone's clock; the screen must answer with a showing dialog and start no screen.
        standIn.cloud.clockTolerance = -1;
        LoginCloudActivity login = loginWith(PHONE, PASSWORD);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertNull(next(login));
    }

    // ---- main screen and its tabs

    @Test
    public void menuSwitchesTabsAndOpensPlayer() {
        signedIn();
        MainActivity main = standIn.open(MainActivity.class, new Intent());
        MyViewPager pager = main.findViewById(R.id.vp_main);
        // Pager pages are 0 for Home, 1 for Function and 2 for Mine; the player button switches no
        // page and starts MediaPlayerActivity instead.
        assertEquals(0, pager.getCurrentItem());
        click(main, R.id.rb_function);
        assertEquals(1, pager.getCurrentItem());
        click(main, R.id.mrb_mine);
        assertEquals(2, pager.getCurrentItem());
        click(main, R.id.rb_home);
        assertEquals(0, pager.getCurrentItem());
        click(main, R.id.rb_player);
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getBooleanExtra("startFromMainActivity", false));
    }

    @Test
    public void homeShowsTheBannersOfTheCloud() {
        // the home tab shows the cloud's banners in place of the single local placeholder; a tap
        // opens the banner's picture in the viewer
        signedIn();
        // The two banners differ on purpose: the first has a link but no detail picture, and the
        // second has a detail picture but no link.
        standIn.server().banners().addBanner("Guide", "https://home.speaker.example/pic/1.png", null,
                "https://home.speaker.example/guide");
        standIn.server().banners().addBanner("News", "https://home.speaker.example/pic/2.png",
                "https://home.speaker.example/pic/2-detail.png", null);
        MainActivity main = standIn.open(MainActivity.class, new Intent());
        // Lets the banner fetch and the view inflation finish before the children are counted.
        idle();
        ViewGroup banner = main.findViewById(R.id.home_speaker_banner);
        assertEquals(2, banner.getChildCount());
        // Tapping child 1, the "News" banner, must open the viewer with that banner's title.
        banner.getChildAt(1).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(BannerCommonActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("News", viewer.getStringExtra("title"));
    }

    @Test
    public void functionTabOpensRadio() {
        signedIn();
        MainActivity main = standIn.open(MainActivity.class, new Intent());
        // Switching to the Function tab first makes its page the current one before its radio icon
        // is tapped.
        click(main, R.id.rb_function);
        click(main, R.id.iv_fm);
        assertEquals(FmAlbumActivity.class.getName(), next(main));
    }

    @Test
    public void mineTabShowsMaskedPhoneAndOpensAbout() {
        signedIn();
        MainActivity main = standIn.open(MainActivity.class, new Intent());
        click(main, R.id.mrb_mine);
        assertEquals("138****0003", ((android.widget.TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
        click(main, R.id.rl_about);
        assertEquals(AboutActivity.class.getName(), next(main));
    }
}
