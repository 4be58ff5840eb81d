/*
 * Shows one kind of reminder in a list, chosen by the type string passed to newInstance. The type
 * is stored in the fragment arguments and read back in onCreate. initListeners then creates a
 * ReminderPresenter, which serves as the RecyclerView's adapter and loads the reminders into it.
 * While the fragment exists, it listens for device log events and reloads when a message's type
 * matches its own. Activity results are passed to the presenter.
 */
package com.quarinor.speaker.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseFragment;
import com.quarinor.speaker.event2.DeviceLogEvent;
import com.quarinor.speaker.presenter.yanry.function.ReminderPresenter;
import com.quarinor.speaker.views.widget.RequestLayout;
import com.altemex.lib.msgcenter.constant.MessageTypeConstant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReminderFragment extends BaseFragment {
  /**
   * Compared with "alarm", "countDown" and "reminder" in onEvent. It is null when no arguments
   * were set.
   */
  private String reminderType;

  @BindView(R.id.recycler)
  RecyclerView recyclerView;

  @BindView(R.id.request)
  RequestLayout requestLayout;

  private ReminderPresenter reminderAdapter;

  /**
   * Keeping the type in the arguments lets the system recreate the fragment with the same type.
   */
  public static ReminderFragment newInstance(String type) {
    ReminderFragment fragment = new ReminderFragment();
    Bundle args = new Bundle();
    args.putString("type", type);
    fragment.setArguments(args);
    return fragment;
  }

  public String getType() {
    return reminderType;
  }

  @Override
  public View createView(LayoutInflater inflater) {
    return inflater.inflate(R.layout.fragment_function_reminder, null);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      reminderType = getArguments().getString("type");
    }
    // Registered for the whole fragment lifetime rather than the view's, and balanced in
    // onDestroy.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override
  public void initListeners() {
    // The presenter serves as the list adapter and is given the RequestLayout.
    reminderAdapter = new ReminderPresenter(this, requestLayout);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(reminderAdapter);

    reminderAdapter.loadReminders();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards the request and result codes to the presenter unchanged.
    reminderAdapter.onRangeChanged(requestCode, resultCode);
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(DeviceLogEvent deviceLogEvent) {
    int type = deviceLogEvent.getLogMessage().getMessageType();

    // Reload only when the message concerns this fragment's reminder type
    boolean refresh = false;
    // For example, an alarm message reloads a fragment made with "alarm", while a fragment made
    // with "reminder" ignores it.
    if (type == MessageTypeConstant.MESSAGE_TYPE_ALARM && "alarm".equals(reminderType)) {
      refresh = true;
    } else if (type == MessageTypeConstant.MESSAGE_TYPE_COUNT_DOWN && "countDown".equals(reminderType)) {
      refresh = true;
    } else if (type == MessageTypeConstant.MESSAGE_TYPE_REMINDER && "reminder".equals(reminderType)) {
      refresh = true;
    }

    if (refresh) {
      reminderAdapter.loadReminders();
    }
  }
}
