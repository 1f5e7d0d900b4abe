package cn.rongcloud.im.plugin.clockin.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji from what is typed: characters outside the basic plane (surrogate pairs), the other
 * symbols (such as ☀), the variation selectors U+FE00 to U+FE0F and the zero-width joiner. The
 * combining marks of letters stay.
 */
public class EmojiExcludeFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (!Character.isSurrogate(c) && Character.getType(c) != Character.OTHER_SYMBOL
                    && (c < '\uFE00' || c > '\uFE0F') && c != '\u200D') {
                kept.append(c);
            }
        }
        return kept.length() == end - start ? null : kept;
    }
}
