/*
 * Puts a clock-in entry in a conversation's plugin panel. A tap starts ClockInStartActivity with
 * that conversation's type and target id as extras, and the entry expects no activity result back.
 */
package cn.rongcloud.im.plugin.clockin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import cn.rongcloud.im.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * The clock-in entry of a conversation's plugin panel: opens the start screen for that
 * conversation.
 */
public class ClockInPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getDrawable(R.drawable.icon_point);
    }

    @Override
    public String obtainTitle(Context context) {
        return "签到";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // The screen is started from the extension's context, so currentFragment goes unused.
        Context context = extension.getContext();
        Intent intent = new Intent(context, ClockInStartActivity.class);
        // The conversation is passed under the keys conversationType and targetId.
        intent.putExtra("conversationType", extension.getConversationType());
        intent.putExtra("targetId", extension.getTargetId());
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
