/*
 * Lists one device's alarms, calendar reminders or countdowns for a ReminderFragment. The
 * fragment's type string ("reminder", "alarm" or "countDown") chooses the request, the empty-state
 * image and message, the way the row time is shown and the edit screen to open. loadReminders
 * shows the loading state and hands the udid and type to AlarmNoteManager, and loadCallback then
 * shows either the list or an empty or failure state. Each row gets a ReminderItemListener that
 * handles the row click, the checkbox click and the context menu, and also widens the checkbox's
 * touch area. A checkbox toggle sends an update, a delete removes the item locally once the server
 * agrees, and an edit opens an activity with request code 68, whose OK result arrives through
 * onRangeChanged and reloads the list.
 */
package com.quarinor.speaker.presenter.yanry.function;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.activity.yanry.function.EditAlarmActivity;
import com.quarinor.speaker.activity.yanry.function.EditCalendarActivity;
import com.quarinor.speaker.activity.yanry.function.EditCountdownActivity;
import com.quarinor.speaker.callback.RangeListener;
import com.quarinor.speaker.callback3.HttpResultCallback;
import com.quarinor.speaker.fragment.ReminderFragment;
import com.quarinor.speaker.helpers.SpeakerUtils;
import com.quarinor.speaker.model.common.adapter.ClickableRecyclerAdapter;
import com.quarinor.speaker.model.common.adapter.RecyclerItemHolder;
import com.quarinor.speaker.player.AlarmNoteManager;
import com.quarinor.speaker.test.netconfig.log.LogRouter;
import com.quarinor.speaker.views.widget.RequestLayout;
import com.altemex.lib.time.bean.AlarmReminder;
import com.altemex.lib.usercenter.bussinessbean.BsResponse;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class ReminderPresenter extends ClickableRecyclerAdapter<AlarmReminder>
        implements RangeListener, Runnable {
    private RequestLayout layout;
    private ReminderFragment fragment;
    private List<AlarmReminder> reminders;
    private HttpResultCallback<List<AlarmReminder>> loadCallback;

    public ReminderPresenter(ReminderFragment fragment, RequestLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
        // The callback is kept in a field so that a finished delete can replay it with the trimmed
        // local list, reusing the same content or empty-state logic.
        loadCallback = new HttpResultCallback<List<AlarmReminder>>() {
            @Override
            public void handleSuccess(int code, List<AlarmReminder> result) {
                reminders = result;
                // A null or empty result is shown as the empty state, not as an error.
                if (reminders != null && reminders.size() > 0) {
                    layout.showContent();
                    ReminderPresenter.this.notifyDataSetChanged();
                } else {
                    LogRouter.debugFormat("empty list: %s.", code);
                    // Zero means no resource. For an unknown type both values stay zero, and the
                    // layout keeps whatever image and message it already had.
                    int drawId = 0;
                    int msgId = 0;

                    switch (fragment.getType()) {
                        case "reminder":
                            drawId = R.drawable.function_calendar_empty;
                            msgId = R.string.message_no_calendar;
                            break;
                        case "alarm":
                            drawId = R.drawable.function_alarm_empty;
                            msgId = R.string.message_no_alarm;
                            break;
                        case "countDown":
                            drawId = R.drawable.function_countdown_empty;
                            msgId = R.string.message_no_countdown;
                            break;
                        default:
                            break;
                    }

                    if (drawId > 0) {
                        layout.setFailImageResource(drawId);
                    }
                    if (msgId > 0) {
                        layout.getTvFailMessage().setText(SpeakerUtils.getFormattedString(msgId));
                    }
                    // No Runnable is passed here, while showError passes this presenter, whose run
                    // reloads the list.
                    layout.showFailure(null);
                }
            }

            @Override
            public void showError(int code) {
                layout.getTvFailMessage().setText(R.string.load_music_failed_hint);
                layout.showFailure(ReminderPresenter.this);
                LogRouter.debugFormat("get reminder data fail: %s.", code);
                super.showError(code);
            }
        };
    }

    /**
     * Returns true as soon as the request has been handed off, or false if there is no udid. The
     * server's answer only ever reaches the callback.
     */
    public static boolean updateReminder(AlarmReminder reminder, HttpResultCallback<BsResponse> callback) {
        boolean result = true;
        String udid = SpeakerUtils.getUdid();
        if (udid != null) {
            LogRouter.debugFormat("update reminder: %s.", reminder);
            AlarmNoteManager.getInstance().updateAlarm(udid, reminder, callback);
        } else {
            LogRouter.debugFormat("udid is null!");
            result = false;
        }
        return result;
    }

    /**
     * Same contract as updateReminder: true means the delete request was sent, not that it
     * succeeded.
     */
    public static boolean deleteReminder(AlarmReminder reminder, HttpResultCallback<BsResponse> callback) {
        boolean result = false;
        String udid = SpeakerUtils.getUdid();
        if (udid != null) {
            LogRouter.debugFormat("delete reminder.");
            AlarmNoteManager.getInstance().deleteAlarm(udid, reminder, callback);
            result = true;
        } else {
            LogRouter.debugFormat("udid is null!");
        }
        return result;
    }

    /**
     * Without a udid it returns false and leaves the layout as it was, so no loading state is
     * shown.
     */
    public boolean loadReminders() {
        boolean result = true;
        String udid = SpeakerUtils.getUdid();
        if (udid != null) {
            LogRouter.debugFormat("get reminder data(udid=%s,type=%s).", udid, fragment.getType());
            layout.showLoading();
            AlarmNoteManager.getInstance().getAllAlarms(udid, fragment.getType(), loadCallback);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void run() {
        loadReminders();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_function_reminder;
    }

    @Override
    protected List<AlarmReminder> getItems() {
        return reminders;
    }

    @Override
    protected View.OnClickListener createClickListener(RecyclerItemHolder holder, AlarmReminder data) {
        String time = data.getTime();
        int index;
        switch (fragment.getType()) {
            case "reminder":
                // Keeps the time up to its second ':', so the speaker's "08:30:00" and the edit
                // screen's "08:30" with date "2020-01-02" both show as "2020-01-02 08:30".
                index = time.indexOf(":", time.indexOf(":") + 1);
                time = String.format("%s %s", data.getDate(),
                        index < 0 ? time : time.substring(0, index));
                break;
            case "countDown":
                // getCountDownTime is in milliseconds. For example, 3725000 ms becomes 3725 s,
                // which is 01:02:05. Hours are not wrapped at 24, so 90000 s shows as 25:00:00.
                // Alarm rows fall to default and show their raw time.
                int total = data.getCountDownTime() / 1000;
                int hour = total / 3600;
                int minute = total % 3600 / 60;
                int second = total % 60;
                time = String.format("%02d:%02d:%02d", hour, minute, second);
                break;
            default:
                break;
        }
        holder.findTextView(R.id.tv_time).setText(time);

        String content = data.getLabel();
        TextView tvType = holder.findTextView(R.id.tv_content);
        CheckBox cbCheck = (CheckBox) holder.findView(R.id.cb_enable);
        // This checks the item's own type, not the fragment's. Rows that are not alarms show their
        // label, or hide the text when there is no label, and hide the checkbox with INVISIBLE so
        // that it still takes up its space.
        if ("alarm".equals(data.getType())) {
            tvType.setVisibility(View.VISIBLE);
            tvType.setText(SpeakerUtils.describeRepeat(data.getRepeatDate(), false));
        } else {
            if (content == null) {
                tvType.setVisibility(View.GONE);
            } else {
                tvType.setVisibility(View.VISIBLE);
                tvType.setText(content);
            }
            cbCheck.setVisibility(View.INVISIBLE);
        }

        // The checked state is set even on rows where the checkbox is hidden.
        cbCheck.setChecked(data.isOpen());

        // enlarge the touch area of the checkbox
        Rect rect = new Rect();
        cbCheck.getHitRect(rect);
        // The hit rect is in the checkbox parent's coordinates, and these margins are raw pixels,
        // not dp.
        rect.left -= 30;
        rect.right += 30;
        rect.top -= 20;
        rect.bottom += 30;
        // One object acts as the touch delegate, the checkbox and context-menu listener, and the
        // row click listener that is returned.
        ReminderItemListener listener = new ReminderItemListener(rect, cbCheck, data);
        holder.itemView.setTouchDelegate(listener);

        cbCheck.setOnClickListener(listener);
        holder.itemView.setOnCreateContextMenuListener(listener);

        return listener;
    }

    @Override
    public void onRangeChanged(int requestCode, int resultCode) {
        // 68 is the request code used when starting the edit activities
        if (requestCode == 68 && resultCode == Activity.RESULT_OK) {
            loadReminders();
        }
    }

    /**
     * Each instance belongs to one reminder. deleting tells the shared deleteCallback whether the
     * last request was a delete or a checkbox update.
     */
    private class ReminderItemListener extends TouchDelegate implements MenuItem.OnMenuItemClickListener
            , View.OnClickListener, View.OnCreateContextMenuListener {
        private AlarmReminder reminder;
        private boolean deleting;

        public ReminderItemListener(Rect bounds, View delegateView, AlarmReminder reminder) {
            super(bounds, delegateView);
            this.reminder = reminder;
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // Only Delete gets a listener. Cancel has none, so picking it does nothing but close
            // the menu.
            menu.add(R.string.delete).setOnMenuItemClickListener(this);
            menu.add(R.string.cancel);
        }

        @Override
        public void onClick(View view) {
            Class<?> target = null;
            boolean checked;
            // A checkbox click updates the on/off state. Any other view, meaning the row, opens
            // the edit screen that matches the fragment type.
            if (view instanceof CheckBox) {
                deleting = false;
                checked = ((CheckBox) view).isChecked();
                reminder.setOpen(checked);
                if (checked) {
                    switch (reminder.getType()) {
                        case "alarm":
                            // Alarm times are read as "HH:mm" in local time. For example, "07:30"
                            // toggled on at 09:00 falls before now, so the date moves to tomorrow,
                            // and %tF writes it as yyyy-MM-dd.
                            String time = reminder.getTime();
                            String[] hourMinute = time.split(":");
                            Calendar calendar = GregorianCalendar.getInstance();
                            calendar.set(GregorianCalendar.HOUR_OF_DAY, Integer.parseInt(hourMinute[0]));
                            calendar.set(GregorianCalendar.MINUTE, Integer.parseInt(hourMinute[1]));
                            if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                                calendar.add(GregorianCalendar.DATE, 1);
                            }
                            reminder.setDate(String.format("%tF", calendar));
                            break;
                        case "countDown":
                            SpeakerUtils.updateDateTime(reminder);
                            break;
                        default:
                            break;
                    }
                }
                // The update also reports through deleteCallback, but with deleting set to false,
                // so a success only closes the dialog. The dialog is shown only if the request was
                // actually sent.
                if (ReminderPresenter.updateReminder(reminder, deleteCallback)) {
                    fragment.showDefaultLoading();
                }
            } else {
                switch (fragment.getType()) {
                    case "reminder":
                        target = EditCalendarActivity.class;
                        break;
                    case "alarm":
                        target = EditAlarmActivity.class;
                        break;
                    case "countDown":
                        target = EditCountdownActivity.class;
                        break;
                    default:
                        break;
                }
                if (target != null) {
                    // Request code 68 is the same code that onRangeChanged checks before
                    // reloading.
                    fragment.startActivityForResult(new Intent(fragment.getActivity(), target)
                            .putExtra("reminder", reminder), 68);
                }
            }
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The flag is set before the request so that the shared callback treats its result as
            // a delete.
            deleting = true;
            if (ReminderPresenter.deleteReminder(reminder, deleteCallback)) {
                fragment.showDefaultLoading();
            }
            return true;
        }

        /**
         * After a delete succeeds, the item is removed from the shared list and loadCallback is
         * replayed, without a server round trip. Removing the last item therefore switches the
         * layout to the empty state.
         */
        private HttpResultCallback<BsResponse> deleteCallback = new HttpResultCallback<BsResponse>() {
            @Override
            public void handleSuccess(int code, BsResponse result) {
                LogRouter.debugFormat("action result: %s.", code);
                fragment.dismissLoadingDialog();
                if (deleting) {
                    reminders.remove(reminder);
                    loadCallback.onResult(code, reminders);
                }
            }

            @Override
            protected void showError(int code) {
                super.showError(code);
                fragment.dismissLoadingDialog();
            }
        };
    }
}
