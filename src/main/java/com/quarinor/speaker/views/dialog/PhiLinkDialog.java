/*
 * Dialog listing nearby LocalPhiLinkIoTBean devices in a ListView capped at five visible rows. A
 * bottom mask is shown when more than five devices are listed. showDevices creates the adapter and
 * click handling. updateDevices later replaces the contents in place, so it relies on showDevices
 * having run first. The close icon calls the close listener and then dismisses.
 */
package com.quarinor.speaker.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.adapter.DeviceListAdapter;
import com.quarinor.speaker.bean.LocalPhiLinkIoTBean;
import com.quarinor.speaker.utils.DensityUtils;
import com.quarinor.speaker.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PhiLinkDialog extends Dialog {
    /**
     * Shared with the adapter; both methods below edit this list in place rather than replacing
     * it.
     */
    private List<LocalPhiLinkIoTBean> devices;
    private DeviceListAdapter adapter;
    private ListView listView;
    private LinearLayout maskLayout;
    private Context context;
    private PhiLinkDialog.OnCloseListener closeListener;


    public PhiLinkDialog(@NonNull Context context) {
        this(context, R.style.PopDialog);
        // Chains to the themed constructor with the PopDialog style.
        this.context = context;
        initView();
    }

    public PhiLinkDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    private void initView() {
        // Back press and outside touch do not close it; only the close icon or an item tap can.
        this.setCancelable(false);
        setContentView(R.layout.popup_phi_link_devices);
        listView = (ListView) findViewById(R.id.lv_devices);
        ImageView close = (ImageView) findViewById(R.id.iv_close);
        maskLayout = (LinearLayout) findViewById(R.id.ll_mask);
        devices = new ArrayList<>();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (closeListener != null) {
                    closeListener.onClose();
                }
                dismiss();
            }
        });
    }

    public void showDevices(List<LocalPhiLinkIoTBean> mList, final AdapterView.OnItemClickListener itemClickListener) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a listener, the tap is passed on and the dialog stays open; without one,
                // the tap just dismisses.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                } else {
                    dismiss();
                }
            }
        });
        // Appends rather than clears, so a second call adds to the devices already listed.
        devices.addAll(mList);
        LogUtils.log((Object) ("mList size: " + devices.size()));
        // A new adapter is created per call; updateDevices uses the latest one and throws
        // NullPointerException if none exists yet.
        adapter = new DeviceListAdapter(context, devices);
        listView.setAdapter(adapter);
        //如果设备列表大于5行，需要显示ListView底部的蒙层
        maskLayout.setVisibility(devices.size() > 5 ? View.VISIBLE : View.GONE);
        //设置ListView的高度，最多显示5行列表项
        DensityUtils.setListViewHeight(listView, 5);
    }

    public void updateDevices(List<LocalPhiLinkIoTBean> mList) {
        // A null or empty list is ignored, so this method never empties the list. The mask
        // visibility is not recomputed here.
        if (mList != null && mList.size() > 0) {
            devices.clear();
            devices.addAll(mList);
            //更新列表
            adapter.notifyDataSetChanged();
            //设置ListView的高度，最多显示5行列表项
            DensityUtils.setListViewHeight(listView, 5);
        }
    }

    public void setCloseListener(OnCloseListener closeListener) {
        // Passing null keeps the existing listener rather than clearing it.
        if (closeListener != null) {
            this.closeListener = closeListener;
        }
    }

    public interface OnCloseListener {
        void onClose();
    }
}
