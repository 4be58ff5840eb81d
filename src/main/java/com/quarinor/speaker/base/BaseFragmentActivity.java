/*
 * Base for portrait FragmentActivities. onCreate registers the activity with AppActivityManager,
 * locks the orientation and tries to turn on a dark status bar. It then calls initData,
 * ButterKnife binding and initViews in that order. onDestroy unregisters the activity and unbinds.
 * setStatusBarDarkMode sets a vendor window flag through reflection and reports whether that
 * worked.
 */
package com.quarinor.speaker.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quarinor.speaker.util.AppActivityManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * FragmentActivity Base Class.
 *
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
    private Unbinder unbinder;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivityManager.getInstance().register(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setStatusBarDarkMode(true);
        // initData runs before binding, so bound fields are still null there; initViews runs after
        // binding and can use them.
        initData(savedInstanceState);

        try {
            // A bind failure is only logged: unbinder stays null, initViews still runs, and the
            // bound fields are left unset.
            unbinder = ButterKnife.bind(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initViews();
    }

    /**
     * 通过MIUI的窗口扩展标志切换状态栏深色模式(黑色字体和图标).
     *
     * @param dark is dark
     * @return true表示MIUI有效
     */
    public boolean setStatusBarDarkMode(final boolean dark) {
        boolean result = true;
        Class<? extends Window> clazz = getWindow().getClass();
        try {
            int darkModeFlag;
            // Where this window class does not exist, Class.forName throws, the catch logs it, and
            // the method returns false without touching the window.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask; with the flag as mask, dark true sets the
            // bit and dark false passes 0 and clears it.
            extraFlagField.invoke(getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppActivityManager.getInstance().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initViews();
}
