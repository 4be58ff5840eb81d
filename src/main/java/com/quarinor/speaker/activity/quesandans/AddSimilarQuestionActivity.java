/*
 * Lets the user add or edit one short text entry, either a similar question or a response, chosen
 * by the integer inputType extra: 1 creates a question, 2 edits one, 3 creates a response, and any
 * other value edits a response. Save runs local empty and character checks, then asks
 * CustumPresenter to check the text for sensitive words. The callback either returns the text to
 * the caller through setResult, with inputType as the result code, or stores the reported words
 * and colors them. A text watcher recolors the stored words after every edit, and back and delete
 * go through confirmation dialogs.
 */
package com.quarinor.speaker.activity.quesandans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.bean.SensitiveSentenceBean;
import com.quarinor.speaker.util.DensityUtil;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.util.InputMethodUtil;
import com.quarinor.speaker.util.StringUtils;
import com.quarinor.speaker.presenter.contract.BaseView;
import com.quarinor.speaker.presenter.CustumPresenter;
import com.quarinor.speaker.presenter.contract.QuesAnsCallback;
import com.quarinor.speaker.views.ConfirmDialog;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewDrawable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddSimilarQuestionActivity extends BaseActivity implements BaseView {

    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.editText)
    EditText mEditText;

    /**
     * Mode read from the launching intent and also sent back as the result code; the static start
     * methods only pass 1 to 4, and a missing extra gives 0, which initView handles like 4.
     */
    private int inputType = 0;
    /**
     * Starting text in edit modes; onBack compares the current text with it to decide whether to
     * ask before leaving, and it stays empty in create modes.
     */
    private String initialContent = "";
    private CustumPresenter presenter;
    /**
     * Row index given by the caller in edit modes, echoed back with both saved and deleted
     * content; it defaults to 0.
     */
    private int editPosition = 0;
    /**
     * Words from the last check that reported any; cleared on every successful check and read by
     * the text watcher, so the highlights stay on while the user keeps typing.
     */
    private List<String> sensitiveWords = new ArrayList<>();


    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_similar_question);
    }

    @Override
    public void initView() {
        setRightText(R.string.save);
        setRightTextColor(R.color.main_color);
        setLeftText(R.string.cancel);
        setLeftTextColor(R.color.color_494949);

        ShadowProperty backProperty = new ShadowProperty()
                .setShadowColor(0x77000000).setShadowDy(DensityUtil.dp2px(this, 0.5f))
                .setShadowRadius(DensityUtil.dp2px(this, 3f)).setShadowSide(16);
        ShadowViewDrawable backgroundDrawable = new ShadowViewDrawable(backProperty, 0, 0, 0);
        ViewCompat.setBackground(mTvDelete, backgroundDrawable);
        ViewCompat.setLayerType(mTvDelete, View.LAYER_TYPE_SOFTWARE, null);

        // inputType sets the title, the length limit (20 for questions, 100 for responses), the
        // hint and the delete button; only the edit branches load initialContent and editPosition.
        inputType = getIntent().getIntExtra("inputType", 0);
        if (inputType == 1) {
            setTitleText(R.string.add_similar_question);
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            mEditText.setHint(R.string.input_chinese_or_number_20);
            InputMethodUtil.showKeyboard(mEditText);
        } else if (inputType == 2) {
            setTitleText(R.string.edit_similar_question);
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            // A missing extra becomes "" so onBack can call equals on initialContent without
            // a null check.
            initialContent = getIntent().getStringExtra("initialContent") == null ? "" : getIntent().getStringExtra("initialContent");
            mEditText.setText(initialContent == null ? "" : initialContent);
            editPosition = getIntent().getIntExtra("editPosition", 0);
            mTvDelete.setVisibility(View.VISIBLE);
        } else if (inputType == 3) {
            setTitleText(R.string.add_response_content);
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
            mEditText.setHint(R.string.input_chinese_or_number_100);
            mEditText.setBackgroundColor(getResources().getColor(R.color.white));
            InputMethodUtil.showKeyboard(mEditText);
        } else {
            setTitleText(R.string.edit_response_content);
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
            mEditText.setBackgroundColor(getResources().getColor(R.color.white));
            initialContent = getIntent().getStringExtra("initialContent") == null ? "" : getIntent().getStringExtra("initialContent");
            mEditText.setText(initialContent == null ? "" : initialContent);
            editPosition = getIntent().getIntExtra("editPosition", 0);
            mTvDelete.setVisibility(View.VISIBLE);
        }

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //highlighting sensitive words
                mEditText.removeTextChangedListener(this);
                // setText moves the cursor, so the caret is saved and restored; the highlighted
                // text is the same string, so the saved index stays in range.
                int selectionIndex = mEditText.getSelectionStart();
                highlightSensitiveWords(sensitiveWords);
                mEditText.setSelection(selectionIndex);
                mEditText.addTextChangedListener(this);
            }
        });
        initPresenter();
    }

    private void initPresenter() {
        // Receives the result of the checkSensitiveWords request sent from onRightClick.
        presenter = new CustumPresenter(this, new QuesAnsCallback() {
            @Override
            public void onCheckSensitiveFail(String code, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onCheckSensitiveSuccess(SensitiveSentenceBean bean) {
                // A null result is handled like a failed request, with a server-error toast.
                if (bean == null) {
                    onCheckSensitiveFail("0", getString(R.string.config_net_server_error));
                    return;
                }
                sensitiveWords.clear();
                Map<String, String> words = bean.getWords();
                // No reported words means the text passed: it goes back with result code
                // inputType, and the edit modes also carry editPosition.
                if (words == null || words.size() == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("content", mEditText.getText().toString());
                    switch (inputType) {
                        case 2:
                        case 4:
                            intent.putExtra("editPosition", editPosition);
                            break;
                        default:
                            break;
                    }
                    setResult(inputType, intent);
                    finish();
                } else {
                    // Only the map keys are kept as words to color; the values are not used here.
                    sensitiveWords.addAll(words.keySet());
                    highlightSensitiveWords(sensitiveWords);
                    switch (inputType) {
                        case 1:
                        case 2:
                            ToastUtil.showResString(R.string.question_cannot_contains_sensitiveWords);
                            if (!KeyboardUtils.isSoftInputVisible(AddSimilarQuestionActivity.this)) {
                                KeyboardUtils.showSoftInput(mEditText);
                            }
                            break;
                        case 3:
                        case 4:
                            ToastUtil.showResString(R.string.answer_cannot_contains_sensitiveWords);
                            if (!KeyboardUtils.isSoftInputVisible(AddSimilarQuestionActivity.this)) {
                                KeyboardUtils.showSoftInput(mEditText);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Starts create mode for a result; any creteType other than 1 or 3 returns without launching,
     * and the caller later gets requestType as the request code and the mode as the result code.
     */
    public static void startCreate(Activity activity, int creteType, int requestType) {
        if (creteType != 1 && creteType != 3) {
            return;
        }
        Intent intent = new Intent(activity, AddSimilarQuestionActivity.class);
        intent.putExtra("inputType", creteType);
        activity.startActivityForResult(intent, requestType);
    }

    /**
     * Edit counterpart of startCreate: only 2 or 4 launch, with the text and row index passed as
     * extras.
     */
    public static void startEdit(Activity activity, int editType, int requestType, String initalContent, int editPosition) {
        if (editType != 2 && editType != 4) {
            return;
        }
        Intent intent = new Intent(activity, AddSimilarQuestionActivity.class);
        intent.putExtra("inputType", editType);
        intent.putExtra("initialContent", initalContent);
        intent.putExtra("editPosition", editPosition);
        activity.startActivityForResult(intent, requestType);
    }

    @Override
    public void onRightClick(TextView tv_function) {
        super.onRightClick(tv_function);
        // Checks run in order: empty text, then StringUtils.isChineseOrNumber; only text that
        // passes both goes to the server, and the answer arrives later in the presenter callback.
        if (TextUtils.isEmpty(mEditText.getText().toString())) {
            switch (inputType) {
                case 1:
                case 2:
                    ToastUtil.showResString(R.string.please_input_question);
                    if (!KeyboardUtils.isSoftInputVisible(this)) {
                        KeyboardUtils.showSoftInput(mEditText);
                    }
                    break;
                case 3:
                case 4:
                    ToastUtil.showResString(R.string.please_input_response_content);
                    if (!KeyboardUtils.isSoftInputVisible(this)) {
                        KeyboardUtils.showSoftInput(mEditText);
                    }
                    break;
                default:
                    break;
            }
        } else if (StringUtils.isChineseOrNumber(mEditText.getText().toString())) {
            KeyboardUtils.hideSoftInput(mEditText);
            presenter.checkSensitiveWords(mEditText.getText().toString());
        } else {
            switch (inputType) {
                case 1:
                case 2:
                    ToastUtil.showResString(R.string.question_only_support_chinese_number);
                    if (!KeyboardUtils.isSoftInputVisible(this)) {
                        KeyboardUtils.showSoftInput(mEditText);
                    }
                    break;
                case 3:
                case 4:
                    ToastUtil.showResString(R.string.answer_only_support_chinese_number);
                    if (!KeyboardUtils.isSoftInputVisible(this)) {
                        KeyboardUtils.showSoftInput(mEditText);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Colors every occurrence of the given words in the input text.
     */
    private void highlightSensitiveWords(List<String> list) {
        // Builds the whole text again as a new SpannableString, so spans from an earlier call are
        // dropped and only words still present get colored; with an empty list or empty text it
        // does nothing, not even setText.
        String content = mEditText.getText().toString();
        if (list != null && list.size() != 0 && !TextUtils.isEmpty(content)) {
            SpannableString spannableString = new SpannableString(content);
            for (String word : list) {
                if (content.contains(word)) {
                    // indexOf treats -1 as 0, and each hit moves the start to index + 1, so
                    // overlapping matches are found. Example: text "aaa" and word "aa" give
                    // lastIndexOf 1, hits at 0 and 1 color 0-2 and 1-3, and then startPosition 2
                    // ends the loop.
                    int startPosition = -1;
                    while (startPosition <= content.lastIndexOf(word)) {
                        int index = content.indexOf(word, startPosition);
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF5058)), index, index + word.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        startPosition = index + 1;
                    }
                }
            }
            mEditText.setText(spannableString);
        }
    }

    /**
     * BaseView hooks the presenter calls around its request, mapped to the base class loading
     * dialog.
     */
    @Override
    public void showMessage(int msgRes) {
        showLoadingDialog(msgRes);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onBack() {
        // Asks for confirmation only when input would be lost: create modes test for empty text
        // and edit modes compare with initialContent; for other modes back does nothing here.
        InputMethodUtil.hideKeyboard(mEditText);
        switch (inputType) {
            case 1:
                if (TextUtils.isEmpty(mEditText.getText().toString())) {
                    finish();
                } else {
                    showGiveUpDialog(R.string.sure_to_giveup_create_ques);
                }
                break;
            case 2:
                // Highlighting only adds spans, so toString still equals initialContent when the
                // user has made no edits.
                if (initialContent.equals(mEditText.getText().toString())) {
                    finish();
                } else {
                    showGiveUpDialog(R.string.sure_to_giveup_edit_ques);
                }
                break;
            case 3:
                if (TextUtils.isEmpty(mEditText.getText().toString())) {
                    finish();
                } else {
                    showGiveUpDialog(R.string.sure_to_giveup_create_ans);
                }
                break;
            case 4:
                if (initialContent.equals(mEditText.getText().toString())) {
                    finish();
                } else {
                    showGiveUpDialog(R.string.sure_to_giveup_edit_ans);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Confirming finishes without calling setResult, so the caller gets Activity.RESULT_CANCELED
     * and no content.
     */
    private void showGiveUpDialog(int msg) {
        ConfirmDialog dialog = new ConfirmDialog(AddSimilarQuestionActivity.this, msg, R.string.cancel
                , null, R.string.dialog_positive, (d, v) -> {
            d.dismiss();
            finish();
        });
        dialog.show();
    }

    private void showDeleteDialog(int msg) {
        ConfirmDialog dialog = new ConfirmDialog(AddSimilarQuestionActivity.this, msg, R.string.cancel
                , null, R.string.dialog_positive, (d, v) -> {
            // A deletion is reported as empty content under the same result code as a save. The
            // save path never returns empty text, because onRightClick rejects it.
            Intent intent = new Intent();
            intent.putExtra("content", "");
            intent.putExtra("editPosition", editPosition);
            setResult(inputType, intent);
            finish();
        });
        dialog.show();
    }

    @OnClick(R.id.tv_delete)
    public void tv_delete() {
        // Only the edit modes respond, and initView shows the delete button only in its edit
        // branches.
        switch (inputType) {
            case 2:
                showDeleteDialog(R.string.sure_to_delete_ques);
                break;
            case 4:
                showDeleteDialog(R.string.sure_to_delete_ans);
                break;
        }
    }
}
