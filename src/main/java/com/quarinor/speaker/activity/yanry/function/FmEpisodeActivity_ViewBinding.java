/*
 * Fills FmEpisodeActivity's seven view fields from the layout by id when constructed. unbind nulls
 * all of them after the base class unbinds.
 */
package com.quarinor.speaker.activity.yanry.function;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;
import com.quarinor.speaker.views.refresh.RefreshLayout;
import com.quarinor.speaker.views.widget.RequestLayout;

public class FmEpisodeActivity_ViewBinding<T extends FmEpisodeActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public FmEpisodeActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // Lookups fail naming the field if a view is missing or has another type.
        target.requestLayout = Utils.findRequiredViewAsType(source, R.id.request, "field 'requestLayout'", RequestLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", RefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_album_title, "field 'tvTitle'", TextView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
        target.cbOrder = Utils.findRequiredViewAsType(source, R.id.cb_order, "field 'cbOrder'", CheckBox.class);
    }

    @Override
    public void unbind() {
        // Captured before super.unbind so the fields can still be reached afterwards.
        FmEpisodeActivity target = this.target;
        super.unbind();

        target.requestLayout = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.ivCover = null;
        target.tvTitle = null;
        target.tvSubtitle = null;
        target.cbOrder = null;
    }
}
