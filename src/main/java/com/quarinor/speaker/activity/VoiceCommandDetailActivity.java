/*
 * Shows one voice command's details. It reads "commandId" from the intent, defaulting to 0, asks
 * VoiceCommandPresenter for that command, and fills the screen from the callback. A non-null
 * result loads a circle-cropped icon through Glide with a placeholder and sets the title,
 * introduction and list of example words. The scroll view replaces the empty view. A null result
 * or an error shows the empty view instead, and tapping it requests the same id again.
 */
package com.quarinor.speaker.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.quarinor.speaker.R;
import com.quarinor.speaker.adapter.VoiceCommandWordAdapter;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.bean.VoiceCommandBean;
import com.quarinor.speaker.manager.imageloader.GlideCircleTransform;
import com.quarinor.speaker.manager.imageloader.GlideRequestManager;
import com.quarinor.speaker.presenter.VoiceCommandPresenter;
import com.quarinor.speaker.presenter.contract.BaseView;
import com.quarinor.speaker.presenter.contract.VoiceCommandCallback;
import com.quarinor.speaker.util.LogUtil;
import com.quarinor.speaker.util.StringUtils;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.views.DefaultExceptionView;
import com.quarinor.speaker.views.MyListView;
import com.quarinor.speaker.views.drawable.DefaultCdDrawable;

public class VoiceCommandDetailActivity extends BaseActivity implements BaseView {

    @BindView(R.id.dev_none_content)
    DefaultExceptionView devNoneContent;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.iv_icon) ImageView ivIcon;
    @BindView(R.id.tv_detail_title)
    TextView tvDetailTitle;
    @BindView(R.id.tv_voice_command_detail)
    TextView tvVoiceCommandDetail;
    @BindView(R.id.lv_commands)
    MyListView lvCommands;
    private VoiceCommandPresenter presenter;
    /**
     * Stored so the retry tap repeats the request for the same command.
     */
    private int commandId;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_voice_command_detail);
    }

    @Override
    public void initData() {
        setPageTitle(R.string.detail);
        // The presenter must exist before the request below, since its callback fills the screen.
        initPresenter();
        commandId = getIntent().getIntExtra("commandId", 0);
        presenter.getCommandInfo(commandId);
    }

    private void initPresenter() {
        presenter = new VoiceCommandPresenter(this, new VoiceCommandCallback() {
            @Override
            public void onCommandInfoSuccess(VoiceCommandBean voiceCommandBean) {
                if (voiceCommandBean != null) {
                    LogUtil.d("=====getCommandInfoSuccess", voiceCommandBean.toString());
                    devNoneContent.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);

                    // A new word adapter is built on each success, replacing any list shown
                    // before.
                    VoiceCommandWordAdapter wordAdapter = new VoiceCommandWordAdapter(VoiceCommandDetailActivity.this, voiceCommandBean.getCommand_words());
                    lvCommands.setAdapter(wordAdapter);

                    // A null icon URL is passed as an empty string. The placeholder drawable
                    // stands in until Glide delivers the circle-cropped image.
                    GlideRequestManager.get(VoiceCommandDetailActivity.this).load(voiceCommandBean.getIcon_url() == null ? "" : voiceCommandBean.getIcon_url()).placeholder(new DefaultCdDrawable(getResources(), R.drawable.icon_default_voice_command_detail))
                            .transform(new BitmapTransformation[]{new GlideCircleTransform(VoiceCommandDetailActivity.this)}).into(ivIcon);
                    tvDetailTitle.setText(StringUtils.valueOrDefault(voiceCommandBean.getTitle(), ""));
                    tvVoiceCommandDetail.setText(StringUtils.valueOrDefault(voiceCommandBean.getSkill_introduction(), ""));
                } else {
                    // A null result is treated as a load failure, with the same empty view as a
                    // server error.
                    ToastUtil.showResString(R.string.load_data_error);
                    devNoneContent.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCommandInfoError(String errorCode, String errorMsg) {
                // The error message from the presenter is shown as-is; errorCode is not used here.
                ToastUtil.show(errorMsg);
                devNoneContent.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Retries with the stored commandId rather than re-reading the intent.
     */
    @OnClick(R.id.dev_none_content)
    public void devNoneContent() {
        presenter.getCommandInfo(commandId);
    }

    @Override
    public void showLoading(int time) {
        showLoadingDialog(time);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }
}
