// Stand-in for the Alibaba feedback SDK's feedback screen (see FeedbackAPI): a back button with the
// icon set through FeedbackAPI.setBackIcon, a text field for the feedback, one for a contact and a
// send button. Built in code, as the stand-in brings no resources.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class FeedbackActivity extends Activity {
    EditText content;
    EditText contact;
    Button send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView back = new ImageView(this);
        if (FeedbackAPI.getBackIcon() != 0) {
            back.setImageResource(FeedbackAPI.getBackIcon());
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        content = new EditText(this);
        content.setMinLines(4);
        contact = new EditText(this);
        send = new Button(this);
        send.setText("提交");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = content.getText().toString().trim();
                if (text.isEmpty()) {
                    return;
                }
                FeedbackAPI.send(text, contact.getText().toString().trim());
                Toast.makeText(FeedbackActivity.this, "反馈成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        root.addView(back);
        root.addView(content);
        root.addView(contact);
        root.addView(send);
        setContentView(root);
    }
}
