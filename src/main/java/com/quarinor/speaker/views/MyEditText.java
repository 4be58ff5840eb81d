/*
 * Builds a compound input field from a layout that holds an EditText, an optional left icon and
 * label, a clear button and a password eye, all configured from styled attributes. Focus changes,
 * text changes and the clear and eye buttons all toggle the same icons, so each icon's visibility
 * reflects whichever of these events ran last. In space-separated mode, the inner
 * SpacingTextWatcher regroups digits as 3-4-4. The suppressTextWatcher flag it shares with the
 * outer class stops the watcher's own setText calls from being formatted a second time.
 */
package com.quarinor.speaker.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.util.EditTextUtils;
import com.quarinor.speaker.util.InputMethodUtil;

/**
 * 自定义EditText，包含EditText本身，左边图标、左边标签、删除图标和密码眼睛图标
 */
public class MyEditText extends LinearLayout {
    private NullMenuEditText editText;
    private ImageView deleteIcon;
    private ImageView eyeIcon;
    private ImageView leftIcon;
    private TextView leftLabel;

    /**
     * Decides whether the eye icon may appear at all; when eyeVisibilityEnabled is set, the text
     * must also be non-empty.
     */
    private boolean showEye;
    /**
     * Turns on 3-4-4 spacing in the watcher and the removal of all spaces in getContent.
     */
    private boolean spaceSeparated;
    /**
     * When true, the clear icon shows only while the field has focus and holds text; when false,
     * it stays hidden.
     */
    private boolean clearOnFocus;

    /**
     * Flips on every eye click. It starts true for the password input type, so the first click
     * reveals the text.
     */
    private boolean passwordVisible;
    private boolean eyeVisibilityEnabled;
    /**
     * Set just before the watcher calls setText with its own output. The next onTextChanged
     * records the digit count, clears the flag and returns without formatting again.
     */
    private boolean suppressTextWatcher = false;

    public MyEditText(Context context) {
        // Delegates to the two-argument constructor, so initViews runs exactly once.
        this(context, null);

    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
        // Only this constructor also turns off long-click on the container.
        setLongClickable(false);
    }

    /**
     * 初始化视图
     */
    private void initViews(Context context, AttributeSet attrs) {
        // Inflating with this view as the root attaches the layout's children here before they are
        // looked up.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_my_edittext, this);
        editText = view.findViewById(R.id.et_content);
        deleteIcon = view.findViewById(R.id.iv_delete);
        eyeIcon = view.findViewById(R.id.iv_eye);
        leftIcon = view.findViewById(R.id.iv_left_icon);
        leftLabel = view.findViewById(R.id.tv_left_label);

        //获取参数
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyEditTextAttr);
        // Indices follow the order of the MyEditTextAttr styleable. The input type defaults to 1
        // (numeric) and the maximum length to 20.
        int defInType = typedArray.getInt(0, 1);
        int maxLength = typedArray.getInt(1, 20);
        showEye = typedArray.getBoolean(2, false);
        typedArray.getDimension(5, context.getResources().getDimension(R.dimen.line_margin_top));
        String hint = typedArray.getString(3);
        spaceSeparated = typedArray.getBoolean(4, false);
        clearOnFocus = typedArray.getBoolean(6, true);
        boolean limitBeginSpace = typedArray.getBoolean(9, true);
        boolean limitInnerSpace = typedArray.getBoolean(10, false);

        // Two extra characters leave room for the inserted spaces; for example, maxLength 11
        // allows 13 characters, enough for 123 4567 8901.
        int max = spaceSeparated ? maxLength + 2 : maxLength;
        eyeVisibilityEnabled = typedArray.getBoolean(11, false);

        Drawable drawable = typedArray.getDrawable(7);
        setIvLeftIcon(drawable);
        String labelText = typedArray.getString(8);
        setTvLeftLabel(labelText);
        typedArray.recycle();

        //editText设置
        EditTextUtils.setMaxLength(max, editText);
        EditTextUtils.addWhitespaceFilter(editText, limitBeginSpace, limitInnerSpace);
        // When eyeVisibilityEnabled is set, the watcher controls the eye instead and hides it
        // while the text is empty.
        if (!eyeVisibilityEnabled) {
            eyeIcon.setVisibility(showEye ? VISIBLE : GONE);
        }
        leftIcon.setSelected(false);
        editText.setHint(hint);
        editText.setHintTextColor(getResources().getColor(R.color.text_hint));
        // This must run before the password check further down, which reads the input type set
        // here.
        setInType(defInType);

        //焦点监听
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Every focus change hides the clear icon. It shows again only when focus is
                // gained with text present and clearOnFocus set.
                deleteIcon.setVisibility(GONE);
                if (hasFocus) {
                    // Puts the cursor after the existing text so that typing continues at the end.
                    moveCursorToEnd();

                    if (clearOnFocus && !TextUtils.isEmpty(editText.getText())) {
                        deleteIcon.setVisibility(VISIBLE);
                    }
                }
                // The left icon's selected state follows focus, so a selector drawable can
                // highlight it.
                leftIcon.setSelected(hasFocus);
            }
        });

        //键盘监听
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done clears focus and hides the keyboard. Every action ID is reported as
                // handled, so no default IME handling follows.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE: {
                        editText.clearFocus();
                        InputMethodUtil.hideKeyboard(editText);
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return true;
            }
        });

        //editText内容监听
        editText.addTextChangedListener(new SpacingTextWatcher());

        //点击清除按钮
        deleteIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text runs the watcher's afterTextChanged, which hides the clear
                // icon again.
                editText.setText("");
            }
        });

        //是密码输入类型时，初始化眼睛样式
        passwordVisible = (editText.getInputType() & EditorInfo.TYPE_TEXT_VARIATION_PASSWORD) != 0;

        //点击显示密码图标
        eyeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swapping the transformation method masks or shows the characters without
                // changing the text. Focus and the cursor are then restored so typing can go on.
                if (passwordVisible) {
                    eyeIcon.setImageResource(R.drawable.open_eyes);
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    eyeIcon.setImageResource(R.drawable.close_eyes);
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                passwordVisible = !passwordVisible;
                editText.requestFocus();
                editText.requestFocusFromTouch();
                moveCursorToEnd();
            }
        });
    }

    /**
     * 获取去掉首尾空格的内容，分隔模式下去掉所有空格
     */
    public String getContent() {
        // For example, " 123 4567 " gives "1234567" in separated mode and "123 4567" otherwise.
        String content = editText.getText().toString().trim();
        if (spaceSeparated) {
            content = content.replaceAll(" ", "");
        }
        return content;
    }

    public String getAllContent() {
        // Returns the raw text, including any inserted spaces and outer whitespace.
        return editText.getText().toString();
    }

    /**
     * 设置内容
     */
    public void setContent(String content) {
        if (content == null) {
            // Null is stored as empty text, which the watcher skips.
            content = "";
        }
        editText.setText(content);
    }

    /**
     * 设置左边图标
     */
    public void setIvLeftIcon(Drawable left) {
        leftIcon.setImageDrawable(left);
        // Null collapses the icon with GONE, so no space is reserved for it.
        leftIcon.setVisibility(left == null ? GONE : VISIBLE);
    }

    /**
     * 设置左边标签
     */
    public void setTvLeftLabel(String label) {
        leftLabel.setText(label);
        // Only null hides the label; an empty string still leaves it visible.
        leftLabel.setVisibility(label == null ? GONE : VISIBLE);
    }

    /**
     * 设置到EditText的Hint
     */
    public void setHint(String content) {
        editText.setHint(content);
    }

    /**
     * 设置到EditText的Hint
     */
    public void setHint(@StringRes int content) {
        editText.setHint(content);
    }

    /**
     * 设置到Hint颜色
     */
    public void setHintColor(@ColorInt int color) {
        editText.setHintTextColor(color);
    }

    public EditText getEt() {
        return editText;
    }

    public ImageView getIvDelete() {
        return deleteIcon;
    }

    public ImageView getIvEye() {
        return eyeIcon;
    }

    /**
     * 设置输入类型
     */
    private void setInType(int type) {
        // Maps the styled value: 1 gives a numeric field, 2 gives a text password field, and any
        // other value gives plain text.
        switch (type) {
            case 1: {
                editText.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
                break;
            }
            case 2: {
                editText.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            }
            default: {
                editText.setInputType(EditorInfo.TYPE_CLASS_TEXT);
                break;
            }
        }
    }

    private void moveCursorToEnd() {
        String text = editText.getText().toString();
        // Empty text is left alone; otherwise the cursor moves after the last character.
        if (!TextUtils.isEmpty(text)) {
            editText.setSelection(text.length());
        }
    }

    /**
     * 按3-4-4的格式插入空格、退格时去掉空格
     */
    private class SpacingTextWatcher implements TextWatcher {
        /**
         * Holds the digit count after the last pass; comparing it with the new count separates
         * typing from deleting.
         */
        private int lastDigitCount = 0;
        private String lastText = "";
        /**
         * Records the cursor end before reformatting, so it can be restored after setText.
         */
        private int lastSelection = 0;
        private StringBuilder builder = null;
        /**
         * These working values are shared by onTextChanged and the insert methods, which read them
         * instead of taking parameters.
         */
        String currentText = "";
        String digitsOnly = "";
        int digitCount;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text and plain mode return before any state is updated.
            if ((s == null) || (s.length() == 0)) {
                return;
            }
            if (!spaceSeparated) {
                return;
            }
            if (suppressTextWatcher) {
                // The count leaves out spaces, so the next real edit compares digits with digits.
                lastDigitCount = editText.getText().toString().replaceAll(" ", "").length();
                suppressTextWatcher = false;
                return;
            }

            // The builder starts with the digits only; the insert methods then put spaces back at
            // fixed positions.
            builder = new StringBuilder();
            lastSelection = editText.getSelectionEnd();
            currentText = editText.getText().toString();
            digitsOnly = currentText.replaceAll(" ", "");
            builder.append(digitsOnly);
            digitCount = digitsOnly.length();

            // An unchanged digit count with nothing but spaces typed means only a space was edited
            // (a digit typed over another is formatted as typing). With one digit or the cursor at
            // the start, the text is re-spaced. Otherwise the space before the cursor was deleted,
            // so the character before the cursor is deleted as well and the state is read again.
            if (digitCount == lastDigitCount && TextUtils.getTrimmedLength(s.subSequence(start, start + count)) == 0) {
                if (digitCount == 1) {
                    insertSpacesForward();
                } else {
                    int selection = editText.getSelectionStart();
                    if (selection == 0) {
                        insertSpacesForward();
                    } else {
                        // Example: deleting the space in "123 4567" with the cursor at 3 leaves
                        // "1234567", still 7 digits. So "3" is removed as well, and the text ends
                        // as "124 567".
                        editText.getText().delete(selection - 1, selection);
                        builder = new StringBuilder();
                        lastSelection = editText.getSelectionEnd();
                        currentText = editText.getText().toString();
                        digitsOnly = currentText.replaceAll(" ", "");
                        builder.append(digitsOnly);
                        digitCount = digitsOnly.length();
                        insertSpacesBackward();
                    }
                }
            } else if (digitCount >= lastDigitCount) {
                insertSpacesForward();
            } else {
                insertSpacesBackward();
            }
        }

        private void insertSpacesForward() {
            int offset = 0;
            lastText = editText.getText().toString();
            lastDigitCount = digitCount;
            // A space goes after the 3rd and 7th digits, and ++offset skips spaces already
            // inserted. For "12345678", indexes 2 and 6 insert at 3 and 8, giving "123 4567 8".
            // Because the loop stops at digitCount - 1, "1234567" becomes "123 4567" with no
            // trailing space.
            for (int index = 0; index < digitCount - 1; index++) {
                if ((index == 2) || (index == 6)) {
                    builder.insert(index + (++offset), " ");
                    // The flag is set only when a space is inserted, so text of 3 or fewer digits
                    // is left exactly as typed.
                    suppressTextWatcher = true;
                }
            }
            if (suppressTextWatcher) {
                editText.setText(builder.toString());
                // Typing a 4th digit after "123" (cursor 4) gives "123 4". Position 3 is then a
                // space, so the cursor moves to 5. A cursor at 0 or 1 is left where setText puts
                // it.
                if (lastSelection > 1) {
                    if ((builder.length() > 0)
                            && (builder.charAt(lastSelection - 1) == ' ')) {
                        editText.setSelection(lastSelection + 1);
                    } else {
                        editText.setSelection(lastSelection);
                    }
                }
            }
        }

        private void insertSpacesBackward() {
            int offset = 0;
            lastText = editText.getText().toString();
            lastDigitCount = digitCount;
            // With three digits no space is needed, but the text is still rewritten. For example,
            // deleting "4" from "123 4" leaves "123 ", which becomes "123" with the cursor at 3.
            if (digitCount == 3) {
                suppressTextWatcher = true;
                lastSelection = 3;
            } else {
                for (int index = 0; index < digitCount - 1; index++) {
                    if ((index == 2) || (index == 6)) {
                        builder.insert(index + (++offset), " ");
                        suppressTextWatcher = true;
                    }
                }
            }

            if (suppressTextWatcher) {
                editText.setText(builder.toString());
                // Checks the text from before this pass: if the cursor sat just after a space
                // there, it moves back one place.
                if ((lastSelection > 0) && (lastText.charAt(lastSelection - 1) == ' ')) {
                    editText.setSelection(lastSelection - 1);
                } else {
                    editText.setSelection(lastSelection);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, including the watcher's own setText calls, so icon visibility
            // is refreshed even when formatting was suppressed.
            String etString = editText.getText().toString();
            if (clearOnFocus) {
                deleteIcon.setVisibility(editText.hasFocus() && !TextUtils.isEmpty(etString) ? VISIBLE : GONE);
            } else {
                deleteIcon.setVisibility(GONE);
            }
            //密码眼睛显示判断
            if (eyeVisibilityEnabled) {
                if (TextUtils.isEmpty(s)) {
                    eyeIcon.setVisibility(GONE);
                } else {
                    eyeIcon.setVisibility(showEye ? VISIBLE : GONE);
                }
            }
        }
    }
}
