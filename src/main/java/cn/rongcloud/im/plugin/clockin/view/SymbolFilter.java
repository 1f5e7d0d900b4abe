package cn.rongcloud.im.plugin.clockin.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops symbols and punctuation from what is typed: only letters (any script) with their combining
 * marks, digits and spaces are kept.
 */
public class SymbolFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            int type = Character.getType(c);
            if (Character.isLetterOrDigit(c) || Character.isSpaceChar(c)
                    || type == Character.NON_SPACING_MARK || type == Character.COMBINING_SPACING_MARK) {
                kept.append(c);
            }
        }
        return kept.length() == end - start ? null : kept;
    }
}
