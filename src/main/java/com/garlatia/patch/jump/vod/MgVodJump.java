/*
 * Opens a video by starting whatever activity matches the value parsed as a URI, with no action
 * set, from the context Agent stores; returns true once startActivity returns, false when nothing
 * resolves.
 */
package com.garlatia.patch.jump.vod;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.garlatia.patch.patch.Agent;
import com.garlatia.patch.util.Logger;

/**
 * 芒果点播跳转
 */
public class MgVodJump implements IVodJump {

    @Override
    public boolean openVod(String value) {
        boolean result = false;
        try {
            Intent i = new Intent();
            // Matching rests only on the URI, so value must be a full URI that the target app
            // registers.
            i.setData(Uri.parse(value));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Agent.getContext().startActivity(i);
            result = true;
        } catch (ActivityNotFoundException e) {
            Logger.w("start mg with wrong jump param");
        }
        return result;
    }
}
