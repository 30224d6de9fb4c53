/*
 * Opens one live-TV app, fixed at construction, on a chosen channel. Each of the four open methods
 * puts its value in an empty Intent under its own extra key. It then hands that Intent to open,
 * which copies the extras into the app's launch intent and starts it.
 */
package com.garlatia.patch.jump.live;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.garlatia.patch.patch.Agent;
import com.garlatia.patch.util.Logger;

/**
 * 直播应用跳转：启动该应用并带上频道参数
 */
public class LiveJump implements ILiveJump {
    private final String mPkgName;

    public LiveJump(String pkgName) {
        mPkgName = pkgName;
    }

    @Override
    public boolean openByCid(String value) {
        return open(new Intent().putExtra("cid", value));
    }

    @Override
    public boolean openByCne(String value) {
        return open(new Intent().putExtra("cname", value));
    }

    @Override
    public boolean openByCno(String value) {
        return open(new Intent().putExtra("cno", value));
    }

    @Override
    public boolean openBySwitch(int value) {
        // This is the only int extra; the other three are strings, so the live app reads this one
        // with getIntExtra.
        return open(new Intent().putExtra("cnum", value));
    }

    /**
     * Starts the app's launch intent with the extras of channel; false when it has none or no
     * activity takes it.
     */
    private boolean open(Intent channel) {
        Intent i = Agent.getContext().getPackageManager().getLaunchIntentForPackage(mPkgName);
        // Null when the package is not installed or has no launcher activity; nothing is logged in
        // that case.
        if (i == null) {
            return false;
        }
        boolean result = false;
        try {
            i.putExtras(channel);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Agent.getContext().startActivity(i);
            result = true;
        } catch (ActivityNotFoundException e) {
            Logger.w("start " + mPkgName + " with wrong jump param");
        }
        return result;
    }
}
