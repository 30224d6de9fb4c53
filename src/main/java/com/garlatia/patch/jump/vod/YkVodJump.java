/*
 * Opens a video with a generic view intent for the value parsed as a URI, from Agent's context;
 * any app registered for that URI can match, so the system may offer a choice. Returns true once
 * startActivity returns, false when nothing resolves.
 */
package com.garlatia.patch.jump.vod;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.garlatia.patch.patch.Agent;
import com.garlatia.patch.util.Logger;

/**
 * 优酷点播跳转
 */
public class YkVodJump implements IVodJump {

    @Override
    public boolean openVod(String value) {
        boolean result = false;
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(value));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Agent.getContext().startActivity(i);
            result = true;
        } catch (ActivityNotFoundException e) {
            Logger.w("start yk with wrong jump param");
        }
        return result;
    }

}
