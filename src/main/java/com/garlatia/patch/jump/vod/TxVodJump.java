/*
 * Opens a video by sending the value, parsed as a URI, under a fixed custom action, so only apps
 * declaring that action match; returns true once startActivity returns, false with a warning when
 * none is found.
 */
package com.garlatia.patch.jump.vod;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.garlatia.patch.patch.Agent;
import com.garlatia.patch.util.Logger;

/**
 * 腾讯视频点播跳转
 */
public class TxVodJump implements IVodJump {

    @Override
    public boolean openVod(String value) {
        boolean result = false;
        try {
            Intent i = new Intent("com.tencent.qqlivetv.open");
            i.setData(Uri.parse(value));
            // NEW_TASK is required because the stored context need not be an Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Agent.getContext().startActivity(i);
            result = true;
        } catch (ActivityNotFoundException e) {
            Logger.w("start tx with wrong jump param");
        }
        return result;
    }
}
