package cn.rongcloud.im.plugin.clockin.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji from what is typed: characters outside the basic plane (surrogate pairs) and the
 * other symbols (such as ☀), variation selectors and zero-width joiners among them.
 */
public class EmojiExcludeFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            int type = Character.getType(c);
            if (!Character.isSurrogate(c) && type != Character.OTHER_SYMBOL && type != Character.NON_SPACING_MARK
                    && type != Character.FORMAT) {
                kept.append(c);
            }
        }
        return kept.length() == end - start ? null : kept;
    }
}
