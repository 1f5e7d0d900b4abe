/* Stand-in for the RongCloud IM kit (not served by any registry): only the members this app calls. */
package io.rong.imkit.emoticon;

import android.text.Spannable;

/** The kit swaps emoji for its own images; here the system font draws them, so the text stays as it is. */
public class AndroidEmoji {
    public static CharSequence ensure(String input) {
        return input;
    }

    public static Spannable ensure(Spannable spannable) {
        return spannable;
    }
}
