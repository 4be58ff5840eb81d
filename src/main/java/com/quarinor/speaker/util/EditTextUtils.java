/*
 * Builds InputFilters for EditText views and attaches them. There is a length limit where
 * non-ASCII characters weigh two, a filter that rejects spaces or CJK text, and one that allows
 * only printable ASCII or CJK text. Each add method appends its new filter after the view's
 * existing ones, so repeated calls stack filters rather than replace them. The whitespace variant
 * also turns off long-click and the selection menu. CJK detection goes by Unicode block and logs
 * each character it checks.
 */
package com.quarinor.speaker.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import java.util.regex.Pattern;

public class EditTextUtils {
    public static void setMaxLength(final int maxLength, EditText view) {
        if (view == null) {
            return;
        }

        // A limit of zero disables the view outright and installs no filter.
        if (maxLength == 0) {
            view.setEnabled(false);
            return;
        }

        InputFilter[] oldfilters = view.getFilters();
        if (oldfilters != null && oldfilters.length != 0) {
            InputFilter[] newfilters = new InputFilter[oldfilters.length + 1];
            System.arraycopy(oldfilters, 0, newfilters, 0, oldfilters.length);
            newfilters[oldfilters.length] = createLengthFilter(maxLength);
            view.setFilters(newfilters);
        } else {
            view.setFilters(new InputFilter[] {createLengthFilter(maxLength)});
        }
    }

    // non-ASCII characters count as two
    public static InputFilter createLengthFilter(final int c) {
        return new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                    int dstart, int dend) {
                int dIndex = 0;
                int count = 0;
                // The current text counts, except any dstart..dend range being replaced.
                // Counting stops at the first char that takes the count past c.
                while (count <= c && dIndex < dest.length()) {
                    char temp = dest.charAt(dIndex++);
                    if (dIndex > dstart && dIndex <= dend) {
                        continue;
                    }
                    if (temp < 128) {
                        count += 1;
                    } else
                        count += 2;
                }

                final CharSequence sus;
                if (count > c) {
                    // When the current text alone is over the limit, the typed source is rejected.
                    sus = "";
                } else {
                    // Take c = 5 and dest "abc", so count starts at 3. Source "中d" adds 2 for 中,
                    // reaching 5, which is still allowed, then 1 for d, reaching 6. The loop stops
                    // with sIndex 2 and only "中" is kept.
                    int sIndex = 0;
                    while (count <= c && sIndex < source.length()) {
                        char temp = source.charAt(sIndex++);
                        if (temp < 128) {
                            count += 1;
                        } else {
                            count += 2;
                        }
                    }
                    // A count above c means the last char read pushed it over, so that char is cut
                    // off along with everything after it.
                    if (count > c) {
                        sus = source.subSequence(0, sIndex - 1);
                    } else {
                        sus = source.subSequence(0, sIndex);
                    }
                }
                // The returned sequence replaces the typed text, and "" drops it entirely.
                return sus;
            }
        };
    }

    // check input control whitespace and chinese
    private static InputFilter createWhitespaceFilter(final boolean whitespace,
            final boolean chinese) {
        return new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                    int dstart, int dend) {
                // if whitespace is false, no whitespace allowed
                if (!whitespace && source.toString().contains(" ")) {
                    return "";
                }

                // if chinese is false, no chinese allowed
                if (!chinese && containsChinese(source.toString())) {
                    return "";
                }
                // Returning null accepts the source unchanged.
                return null;
            }
        };
    }

    // reject input that is neither chinese nor printable ASCII
    public static InputFilter createAsciiFilter() {
        return new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                    int dstart, int dend) {
                // [!-~]+ matches one or more printable ASCII characters, space excluded, and must
                // cover the whole source.
                String regex = "[!-~]+";
                // Any CJK character lets the whole source through, along with any other characters
                // in it. An empty source, as in a deletion, fails both tests and returns "", which
                // leaves the deletion in effect.
                if (!containsChinese(source.toString()) && !Pattern.matches(regex, source.toString())) {
                    return "";
                }
                return null;
            }
        };
    }

    public static void addAsciiFilter(EditText view) {
        if (view == null) {
            return;
        }

        InputFilter[] oldfilters = view.getFilters();
        if (oldfilters == null || oldfilters.length == 0) {
            view.setFilters(new InputFilter[] {createAsciiFilter()});
        } else {
            InputFilter[] newfilters = new InputFilter[oldfilters.length + 1];
            System.arraycopy(oldfilters, 0, newfilters, 0, oldfilters.length);
            newfilters[oldfilters.length] = createAsciiFilter();
            view.setFilters(newfilters);
        }
    }

    public static void addWhitespaceFilter(EditText view, boolean whitespace, boolean chinese) {
        if (view == null) {
            return;
        }

        InputFilter[] oldfilters = view.getFilters();
        if (oldfilters == null || oldfilters.length == 0) {
            view.setFilters(new InputFilter[] {createWhitespaceFilter(whitespace, chinese)});

        } else {
            InputFilter[] newfilters = new InputFilter[oldfilters.length + 1];
            System.arraycopy(oldfilters, 0, newfilters, 0, oldfilters.length);

            newfilters[oldfilters.length] = createWhitespaceFilter(whitespace, chinese);
            view.setFilters(newfilters);
        }

        // The view's selection menu and long-click are also turned off.
        view.setCustomSelectionActionModeCallback(new EmptyActionModeCallback());
        view.setLongClickable(false);
    }

    // blocks the text selection action mode (copy/paste menu)
    private static class EmptyActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onActionItemClicked(ActionMode arg0, MenuItem arg1) {
            return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode arg0, Menu arg1) {
            // Returning false here aborts the action mode, so no selection menu appears.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode arg0) {

        }

        @Override
        public boolean onPrepareActionMode(ActionMode arg0, Menu arg1) {
            return false;
        }

    }

    // input point is chinese?
    public static boolean containsChinese(String string) {
        // Returns on the first CJK character found, and an empty string gives false.
        char[] strC = string.toCharArray();
        for (int i = 0; i < string.length(); i++) {
            if (isChinese(strC[i])) {
                return true;
            }
        }
        return false;

    }

    public static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        LogUtil.log("EditTextUtils", "isChinese c = " + c + " ub = " + ub);

        // The blocks checked are the main CJK ideographs, compatibility ideographs, extension A,
        // and CJK symbols and punctuation, so marks such as the ideographic full stop also count.
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION) {
            return true;
        }
        return false;
    }

}
