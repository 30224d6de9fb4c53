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
        Intent i = getLaunchIntent();
        return i != null && start(i.putExtra("cid", value));
    }

    @Override
    public boolean openByCne(String value) {
        Intent i = getLaunchIntent();
        return i != null && start(i.putExtra("cname", value));
    }

    @Override
    public boolean openByCno(String value) {
        Intent i = getLaunchIntent();
        return i != null && start(i.putExtra("cno", value));
    }

    @Override
    public boolean openBySwitch(int value) {
        Intent i = getLaunchIntent();
        return i != null && start(i.putExtra("cnum", value));
    }

    private Intent getLaunchIntent() {
        return Agent.getContext().getPackageManager().getLaunchIntentForPackage(mPkgName);
    }

    private boolean start(Intent i) {
        boolean result = false;
        try {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Agent.getContext().startActivity(i);
            result = true;
        } catch (ActivityNotFoundException e) {
            Logger.w("start " + mPkgName + " with wrong jump param");
        }
        return result;
    }
}
