// Stand-in for the Umeng analytics SDK's MobclickAgent, which the host app supplies and UmengInvoker
// finds by reflection. It sends nothing: it records each event (on the test class path only).
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobclickAgent {
    /** Each event received: its id, and its label, its map or null. */
    public static final List<Map.Entry<String, Object>> EVENTS = new CopyOnWriteArrayList<>();

    public static void onEvent(Context context, String eventId) {
        record(eventId, null);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record(eventId, label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        record(eventId, map);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        record(eventId, map);
    }

    private static void record(String eventId, Object value) {
        Log.i("MobclickAgent", eventId + " " + value);
        EVENTS.add(new AbstractMap.SimpleImmutableEntry<>(eventId, value));
    }
}
