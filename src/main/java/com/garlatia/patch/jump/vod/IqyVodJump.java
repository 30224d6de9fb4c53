/*
 * Opens an on-demand video by starting a fixed custom action with the value in the playInfo extra,
 * from the context Agent stores; returns true once startActivity returns, false when no activity
 * matches.
 */
package com.garlatia.patch.jump.vod;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.garlatia.patch.patch.Agent;
import com.garlatia.patch.util.Logger;

/**
 * 爱奇艺点播跳转
 */
public class IqyVodJump implements IVodJump {

    @Override
    public boolean openVod(String value) {
        boolean result = false;
        try {
            Intent i = new Intent("com.gitvdemo.video.action.ACTION_DETAIL");
            i.putExtra("playInfo", value);
            // NEW_TASK is required because the stored context need not be an Activity; CLEAR_TOP
            // reuses a running instance of the target activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            Agent.getContext().startActivity(i);
            result = true;
        } catch (ActivityNotFoundException e) {
            Logger.w("start iqy with wrong jump param");
        }
        return result;
    }
}
