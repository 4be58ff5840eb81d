/*
 * Dialog that cannot be dismissed by back press or outside touch, shown when a permission is
 * needed. Cancel just closes it. The settings button opens the system screen for managing
 * applications and then closes. Views are looked up in onCreate, after the layout is set.
 */
package com.quarinor.speaker.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quarinor.speaker.R;

public class PermissionRequestDialog extends Dialog {

    private TextView messageText;
    private TextView cancelButton;
    private TextView settingsButton;

    public PermissionRequestDialog(Context context) {
        super(context, R.style.Translucent_NoTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_request);
        messageText = findViewById(R.id.msg_txt);
        cancelButton = findViewById(R.id.cancel_btn);
        settingsButton = findViewById(R.id.set_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                // A new-task flag is needed because the dialog's context may not be an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                dismiss();
            }
        });
        // Only the two buttons can close the dialog.
        setCancelable(false);
    }

}
