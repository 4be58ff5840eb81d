/*
 * Assigns the tv_protocol view to the activity's mTvProtocol field after the base binding runs,
 * and clears it again on unbind.
 */
package com.quarinor.speaker.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class ProtocolActivity_ViewBinding<T extends ProtocolActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public ProtocolActivity_ViewBinding(T target, View view) {
        super(target, view);

        // Throws with the quoted field name if the layout has no tv_protocol view of type
        // TextView.
        target.mTvProtocol = Utils.findRequiredViewAsType(view, R.id.tv_protocol, "field 'mTvProtocol'",
            TextView.class);
    }

    @Override
    public void unbind() {
        ProtocolActivity target = (ProtocolActivity) this.target;
        super.unbind();

        target.mTvProtocol = null;
    }

}
