/*
 * Shows, hides or toggles the soft keyboard through the input method service, which is fetched
 * from the application context on every call.
 */
package com.quarinor.speaker.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quarinor.speaker.PhApplication;

/**
 * 软键盘工具类
 */
public class InputMethodUtil {

    private static InputMethodManager imm() {
        return (InputMethodManager) PhApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showKeyboard(View view) {
        // Focus comes first, because the keyboard is shown for the focused view.
        view.requestFocus();
        imm().showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view) {
        // Works through the view's window token, so any view in that window will do.
        imm().hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void toggleKeyboard() {
        imm().toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
