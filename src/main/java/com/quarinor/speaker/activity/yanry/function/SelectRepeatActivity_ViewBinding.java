/*
 * ButterKnife binding for SelectRepeatActivity. The constructor looks up the seven weekday check
 * boxes in source by id and assigns each to its field, throwing if any is missing or is not a
 * CheckBox. unbind runs the base unbind first, then clears all seven fields.
 */
package com.quarinor.speaker.activity.yanry.function;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class SelectRepeatActivity_ViewBinding<T extends SelectRepeatActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public SelectRepeatActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.cbFriday = Utils.findRequiredViewAsType(source, R.id.cb_select_friday, "field 'cbFriday'", CheckBox.class);
        target.cbMonday = Utils.findRequiredViewAsType(source, R.id.cb_select_monday, "field 'cbMonday'", CheckBox.class);
        target.cbTuesday = Utils.findRequiredViewAsType(source, R.id.cb_select_tuesday, "field 'cbTuesday'", CheckBox.class);
        target.cbWednesday = Utils.findRequiredViewAsType(source, R.id.cb_select_wednesday, "field 'cbWednesday'", CheckBox.class);
        target.cbThursday = Utils.findRequiredViewAsType(source, R.id.cb_select_thursday, "field 'cbThursday'", CheckBox.class);
        target.cbSaturday = Utils.findRequiredViewAsType(source, R.id.cb_select_saturday, "field 'cbSaturday'", CheckBox.class);
        target.cbSunday = Utils.findRequiredViewAsType(source, R.id.cb_select_sunday, "field 'cbSunday'", CheckBox.class);
    }

    @Override
    public void unbind() {
        SelectRepeatActivity target = (SelectRepeatActivity) this.target;
        super.unbind();

        // The order of the lookups and clears above does not matter, because each field is handled
        // independently of the others.
        target.cbFriday = null;
        target.cbMonday = null;
        target.cbTuesday = null;
        target.cbWednesday = null;
        target.cbThursday = null;
        target.cbSaturday = null;
        target.cbSunday = null;
    }
}
