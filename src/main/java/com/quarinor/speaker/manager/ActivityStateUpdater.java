/*
 * Each check builds a new AppUpdatePresenter whose answer comes back to an anonymous view. A
 * successful answer first updates the stored version code, and only then, if the screen is still
 * open, shows a dialog or a toast. The stored code outlives the screen, so another screen can read
 * it later.
 */
package com.quarinor.speaker.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.quarinor.speaker.R;
import com.quarinor.speaker.bean.AppUpdate;
import com.quarinor.speaker.presenter.AppUpdatePresenter;
import com.quarinor.speaker.presenter.view.AppUpdateView;
import com.quarinor.speaker.util.PrefsUtil;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.views.CommonDialog;

/**
 * Checks the cloud for a newer app on behalf of the screen in front: from the About screen's
 * update row, when the login screen opens and when the network comes back. A newer version's code
 * is stored under "app_new_vercode" (the About screen's badge reads it) and offered in a dialog
 * whose right button opens the download address.
 */
public class ActivityStateUpdater {
    /**
     * Holds the newer version code, or "" once a check finds none.
     */
    public static final String KEY_NEW_VERCODE = "app_new_vercode";

    private final Activity activity;

    public ActivityStateUpdater(Activity activity) {
        this.activity = activity;
    }

    /**
     * The check run on the way (screen start, network back).
     *
     * @param showLatest also tell the user when the app is up to date or the check failed
     */
    public void update(boolean showLatest) {
        // Same as checkUpdate; both entry points share one code path.
        checkUpdate(showLatest);
    }

    /**
     * @param showLatest also tell the user when the app is up to date or the check failed (the
     *                   user asked for the check)
     */
    public void checkUpdate(final boolean showLatest) {
        // A new presenter per call, so two checks started close together run independently and may
        // each open a dialog.
        new AppUpdatePresenter(new AppUpdateView() {
            @Override
            public void showAppUpdate(AppUpdate resp) {
                // Example: ret 0 with vercode "" counts as no update, and so does any nonzero ret.
                boolean hasUpdate = resp != null && resp.getRet() == 0 && !TextUtils.isEmpty(resp.getVercode());
                // Written before the isFinishing check so the badge follows the answer even if
                // this screen has closed; "" clears an older badge.
                PrefsUtil.putValue(KEY_NEW_VERCODE, hasUpdate ? resp.getVercode() : "");
                if (activity.isFinishing()) {
                    return;
                }
                if (hasUpdate) {
                    showUpdateDialog(resp);
                } else if (showLatest) {
                    ToastUtil.showResString(R.string.app_is_latest);
                }
            }

            @Override
            public void showError(String errno, String error) {
                // A failed check leaves the stored code as it was, so an earlier badge stays.
                if (showLatest && !activity.isFinishing()) {
                    ToastUtil.show(error);
                }
            }
        }).checkUpdate();
    }

    private void showUpdateDialog(final AppUpdate update) {
        // The version name fills the string's placeholder; any release notes go on the line below
        // it.
        String message = activity.getString(R.string.app_new_version, update.getVername());
        if (!TextUtils.isEmpty(update.getContent())) {
            message += "\n" + update.getContent();
        }
        new CommonDialog.Builder(activity)
                .setMessage(message)
                .setLeftText(R.string.set_speaker_romupdate_later)
                .setRightText(R.string.set_speaker_romupdate_now)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no address, the button does nothing here.
                        if (!TextUtils.isEmpty(update.getUrl())) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.getUrl())));
                        }
                    }
                })
                .create()
                .show();
    }
}
