/*
 * Binds VoiceCommandDetailActivity's views into its fields once the base class has bound its own.
 * The empty-content view is bound first and wired through a debouncing listener to devNoneContent,
 * the retry action. The scroll view, icon, title, introduction text and word list are then looked
 * up as their expected types. unbind nulls all six fields and removes the retry listener.
 */
package com.quarinor.speaker.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;
import com.quarinor.speaker.views.DefaultExceptionView;
import com.quarinor.speaker.views.MyListView;

public class VoiceCommandDetailActivity_ViewBinding<T extends VoiceCommandDetailActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Held only so unbind can detach the retry listener after the field is cleared.
     */
    private View viewDevNoneContent;

    @UiThread
    public VoiceCommandDetailActivity_ViewBinding(final T obj, View target) {
        super(obj, target);

        // One lookup backs both the devNoneContent field and its click method; the description
        // names both if the id is absent.
        View view = Utils.findRequiredView(target, R.id.dev_none_content, "field 'devNoneContent' and method 'devNoneContent'");
        obj.devNoneContent = Utils.castView(view, R.id.dev_none_content, "field 'devNoneContent'", DefaultExceptionView.class);
        viewDevNoneContent = view;
        // Butter Knife's debouncing listener drops a tap that arrives while the previous one is
        // still being handled, so a double tap sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_view) {
                obj.devNoneContent();
            }
        });
        // Each required lookup throws if the id is missing from the layout or the view has a
        // different type, so layout changes surface at bind time.
        obj.scrollView = Utils.findRequiredViewAsType(target, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        obj.ivIcon = Utils.findRequiredViewAsType(target, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        obj.tvDetailTitle = Utils.findRequiredViewAsType(target, R.id.tv_detail_title, "field 'tvDetailTitle'", TextView.class);
        obj.tvVoiceCommandDetail = Utils.findRequiredViewAsType(target, R.id.tv_voice_command_detail, "field 'tvVoiceCommandDetail'", TextView.class);
        obj.lvCommands = Utils.findRequiredViewAsType(target, R.id.lv_commands, "field 'lvCommands'", MyListView.class);
    }

    @Override
    public void unbind() {
        VoiceCommandDetailActivity obj = (VoiceCommandDetailActivity) target;
        super.unbind();
        obj.devNoneContent = null;
        obj.scrollView = null;
        obj.ivIcon = null;
        obj.tvDetailTitle = null;
        obj.tvVoiceCommandDetail = null;
        obj.lvCommands = null;
        // The listener is detached after the fields are cleared, so no tap reaches the activity
        // once unbinding finishes.
        viewDevNoneContent.setOnClickListener(null);
        viewDevNoneContent = null;
    }
}
