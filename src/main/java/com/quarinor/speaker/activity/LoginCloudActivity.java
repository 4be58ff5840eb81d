/*
 * Cloud login screen. initView sizes the layout from the screen size, builds a CaptchaPresenter,
 * prefills the phone field, and scrolls the top area up when the soft keyboard would cover the
 * bottom area. A login click checks the inputs. It then logs in directly when AccountManager
 * already holds an auth code, or requests one first and logs in from that callback. A successful
 * login posts LogoutEvent, connects MQTT and replaces this screen with MainActivity. Registration
 * is started for result 601, and a phone number it returns refills the form.
 */
package com.quarinor.speaker.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.jaeger.library.StatusBarUtil;
import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.bean.CloudAccount;
import com.quarinor.speaker.callback2.DialogClickListener;
import com.quarinor.speaker.event.LogoutEvent;
import com.quarinor.speaker.manager.AccountManager;
import com.quarinor.speaker.manager.ActivityStateUpdater;
import com.quarinor.speaker.mqtt.MqttConnector;
import com.quarinor.speaker.presenter.CaptchaPresenter;
import com.quarinor.speaker.presenter.view.LoginView;
import com.quarinor.speaker.presenter.view.ProgressView;
import com.quarinor.speaker.util.CommonUtils;
import com.quarinor.speaker.util.DensityUtil;
import com.quarinor.speaker.util.InputMethodUtil;
import com.quarinor.speaker.util.LogUtil;
import com.quarinor.speaker.util.SoftKeyboardObserver;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.util.ValidateUtil;
import com.quarinor.speaker.helpers.NetConfigHelper;
import com.quarinor.speaker.views.ConfirmDialog;
import com.quarinor.speaker.views.MyEditText;

import org.greenrobot.eventbus.EventBus;

public class LoginCloudActivity extends BaseActivity implements ProgressView {

	@BindView(R.id.ll_top)
	LinearLayout mLlTop;
	@BindView(R.id.ll_bottom)
	LinearLayout mLlBottom;
	@BindView(R.id.iv_welcome)
	ImageView mIvWelcome;
	@BindView(R.id.myet_user)
	MyEditText mMyEtUser;
	@BindView(R.id.myet_pwd)
	MyEditText mMyEtPwd;
	@BindView(R.id.tv_login)
	TextView mTvLogin;
	@BindView(R.id.tv_forget_pwd)
	TextView mTvForgetPwd;
	@BindView(R.id.tv_register)
	TextView mTvRegister;
	private String account;
	private String password;
	private SoftKeyboardObserver keyboardHelper;
	/**
	 * Stays null until the bottom area has been measured; keyboard events that arrive before then
	 * are ignored.
	 */
	private Integer bottomHeight;
	private CaptchaPresenter loginPresenter;

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login_cloud);
	}

	@Override
	public void initView() {
		ActivityStateUpdater stateUpdater = new ActivityStateUpdater(this);
		stateUpdater.update(false);
		StatusBarUtil.setTranslucentForImageView(this, 0, null);

		resizeViews();
		initLoginPresenter();
		fillAccountInput();

		// 账号和密码长度满足要求时才可点击登录
		DensityUtil.bindInputLengthCheck(mMyEtUser.getEt(), 13, mMyEtPwd.getEt(), 6, mTvLogin);

		// Posted so the height is read after layout, when getHeight returns the measured value
		// instead of 0.
		mLlBottom.post(new Runnable() {
			@Override
			public void run() {
				bottomHeight = mLlBottom.getHeight();
			}
		});

		keyboardHelper = new SoftKeyboardObserver(this);
		keyboardHelper.register();

		keyboardHelper.setListener(new SoftKeyboardObserver.OnSoftKeyboardListener() {
			@Override
			public void onShow(int height) {
				if (bottomHeight != null) {
					// The top area moves up only by the part of the keyboard taller than the
					// bottom area: with bottomHeight 300 px and a 500 px keyboard it scrolls 200
					// px, and with a 250 px keyboard it does not scroll.
					if (bottomHeight < height) {
						mLlTop.scrollTo(0, height - bottomHeight);
					}
				}
			}

			@Override
			public void onHide(int height) {
				mLlTop.scrollTo(0, 0);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Assumes initView ran, because keyboardHelper is created only there.
		keyboardHelper.unregister();
		if (loginPresenter != null) {
			loginPresenter.detach();
		}
	}

	private void resizeViews() {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int screenHeight = displayMetrics.heightPixels;
		int screenWidth = displayMetrics.widthPixels;
		// The welcome image height is the screen width scaled by 0.6666667, so a 1080 px wide
		// screen gives about 720 px.
		int welcomeHeightPx = CommonUtils.scaleToInt(0.6666667f, screenWidth);
		DensityUtil.setHeight(mIvWelcome, welcomeHeightPx);

		int dp45 = DensityUtil.dp2px(this, 45.0f);
		int dp20 = DensityUtil.dp2px(this, 20.0f);
		DensityUtil.setHeight(mMyEtUser, dp45);
		DensityUtil.setHeight(mMyEtPwd, dp45);
		DensityUtil.setHeight(mTvLogin, dp45);
		DensityUtil.setHeight(mTvForgetPwd, dp20);
		DensityUtil.setHeight(mTvRegister, dp20);

		// The space left after the image, three 45dp rows and two 20dp rows is shared out by
		// fractions. For a 1920x1080 screen at density 3 this is 1920-720-405-120 = 675 px, and
		// m15 is about 144 px. The six fractions add up to about 0.79, so part of the space is
		// left unassigned. On a screen too short for the fixed rows, the margin and every derived
		// margin become negative.
		int margin = screenHeight - welcomeHeightPx - dp45 * 3 - dp20 * 2;
		int m7 = CommonUtils.scaleToInt(0.08510638f, margin);
		DensityUtil.setBottomMargin(mTvLogin, m7);

		int m15 = CommonUtils.scaleToInt(0.21276596f, margin);
		DensityUtil.setTopMargin(mMyEtUser, m15);

		int m4 = CommonUtils.scaleToInt(0.10212766f, margin);
		DensityUtil.setTopMargin(mMyEtPwd, m4);

		int m18 = CommonUtils.scaleToInt(0.16595745f, margin);
		DensityUtil.setTopMargin(mTvLogin, m18);

		int m6 = CommonUtils.scaleToInt(0.10638298f, margin);
		DensityUtil.setTopMargin(mTvForgetPwd, m6);

		int m5 = CommonUtils.scaleToInt(0.11914894f, margin);
		DensityUtil.setTopMargin(mTvRegister, m5);
	}

	private void fillAccountInput() {
		mMyEtUser.getEt().requestFocus();
		Intent intent = getIntent();
		// A phone number passed in the launching intent takes precedence over the stored user
		// name; when either one fills the field, focus moves on to the password.
		String phone = intent.getStringExtra("register_phone");
		if (!TextUtils.isEmpty(phone)) {
			mMyEtUser.setContent(phone);
			mMyEtPwd.getEt().requestFocus();
		} else {
			String user = AccountManager.getInstance().getUserName();
			if (!TextUtils.isEmpty(user)) {
				mMyEtUser.setContent(user);
				mMyEtPwd.getEt().requestFocus();
			}
		}
	}

	private void initLoginPresenter() {
		loginPresenter = new CaptchaPresenter(this, new LoginView() {
			@Override
			public void showMessage(String title, String message) {
				ToastUtil.show(message);
			}

			@Override
			public void onAuthCodeReceived(String authCode) {
				// This callback starts the credential login. Its authCode argument is not used.
				loginWithCredentials();
			}

			@Override
			public void showPhoneError(String errorCode, String msg) {
				// The error code is compared as the string "-3000"; only that code opens the
				// time-mismatch dialog, and every other code is shown as a toast.
				if (String.valueOf(-3000).equals(errorCode)) {
					showTimeErrorDialog();
				} else {
					ToastUtil.show(msg);
				}
			}

			@Override
			public void showCloudAccount(CloudAccount account) {
				EventBus.getDefault().post(new LogoutEvent());
				MqttConnector.connectMqtt(LoginCloudActivity.this);
				goToMain();
			}
		});
	}

	private void showTimeErrorDialog() {
		ConfirmDialog confirmDialog = new ConfirmDialog(this, "手机 时间与北京不一致", "设置", new DialogClickListener() {
			@Override
			public void onClick(Dialog dialog, View target) {
				LogUtil.debug("onClickListener");
				// Opens the system date settings through its action string, then closes the
				// dialog.
				Intent intent = new Intent("android.settings.DATE_SETTINGS");
				startActivity(intent);
				dialog.dismiss();
			}
		});
		confirmDialog.setCanceledOnTouchOutside(true);
		confirmDialog.setCancelable(true);
		confirmDialog.show();
	}

	@OnLongClick(R.id.tv_login)
	public boolean intoTest() {
		startActivity(new Intent(this, com.quarinor.speaker.test.netconfig.view.MainActivity.class));
		// Returning true consumes the long press, so the normal click handler does not also start
		// a login.
		return true;
	}

	@OnClick(R.id.tv_login)
	public void tv_login() {
		account = mMyEtUser.getContent();
		password = mMyEtPwd.getAllContent();
		// Nothing is sent unless checkInput passes; it shows its own toast when the check fails.
		if (checkInput()) {
			doLogin();
		}
	}

	@OnClick(R.id.tv_forget_pwd)
	public void tv_forget_pwd() {
		Intent intent = new Intent(this, ForgotPwdCodeActivity.class);
		startActivity(intent);
	}

	@OnLongClick(R.id.tv_forget_pwd)
	public boolean enterConfigNet() {
		NetConfigHelper.gotoPowerGuide(this, false);
		return true;
	}

	@OnClick(R.id.tv_register)
	public void tv_register() {
		Intent intent = new Intent(this, RegisterCodeActivity.class);
		startActivityForResult(intent, 601);
	}

	/**
	 * 登录
	 */
	private void doLogin() {
		AccountManager am = AccountManager.getInstance();
		// With an auth code already held the captcha step is skipped; otherwise onAuthCodeReceived
		// calls loginWithCredentials once a code arrives.
		if (am.hasAuthCode()) {
			loginWithCredentials();
		} else {
			requestLogin();
		}
	}

	/**
	 * 登录验证
	 */
	private void requestLogin() {
		loginPresenter.requestAuthCode();
	}

	private void loginWithCredentials() {
		loginPresenter.login(account, password);
	}

	/**
	 * 跳转到Main页面
	 */
	private void goToMain() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 601 matches the request code used in tv_register, and -1 is RESULT_OK, so only a
		// completed registration refills the form.
		if (data != null && requestCode == 601 && resultCode == -1) {
			String mobilePhone = data.getStringExtra("mobile_phone");
			if (!TextUtils.isEmpty(mobilePhone)) {
				mMyEtUser.setContent(mobilePhone);
				// The password is cleared and focused, and the keyboard is toggled so the user can
				// type the new password at once.
				mMyEtPwd.setContent("");
				mMyEtPwd.getEt().requestFocus();
				InputMethodUtil.toggleKeyboard();
			}
		}
	}

	/**
	 * 登录参数校验
	 */
	private boolean checkInput() {
		boolean flag;
		// The same login_fail toast appears whether the phone number or the password failed the
		// check.
		if (!ValidateUtil.isMobileNumber(account) || !ValidateUtil.isValidPassword(password)) {
			ToastUtil.showResString(R.string.login_fail);
			flag = false;
		} else {
			flag = true;
		}
		return flag;
	}

	@Override
	public void showProgress(int resId) {
		// resId is ignored; the same waiting hint is always shown, and it ends on its own after
		// 20000 ms (20 s).
		showLoadingWithTimeout(getString(R.string.loading_wait_hint), 20000L);
	}

	@Override
	public void onFinished() {
		hideLoading();
	}
}
