/*
 * Checks the start-up tracking rules: per-start counting, day-gated sending through timestamps in
 * shared preferences, memory and storage bucketing in the device-info event, and the CrackUtil
 * tamper checks.
 */
package com.garlatia.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;

import com.garlatia.patch.data.DiskCache;
import com.garlatia.patch.patch.Agent;
import com.garlatia.patch.track.CrackTracker;
import com.garlatia.patch.track.SingleAppInfoTracker;
import com.garlatia.patch.util.CrackUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Map;

/** The rules that the start-up tracking rests on. */
@RunWith(RobolectricTestRunner.class)
public class TrackRulesTest {
    private Application app;

    @Before
    public void start() throws Exception {
        // Starts the plug-in and clears its start-up events, so each test counts only what it
        // sends.
        app = Device.startPlugin();
    }

    @Test
    public void startEventsAreSentOnceACalendarDay() {
        long count = DiskCache.getStartupCount();
        Agent.start(app);
        // Every start adds to the count, even when no event is sent.
        assertEquals(count + 1, DiskCache.getStartupCount());
        // Their last-sent timestamps are from today, so this start sends neither event.
        assertTrue(Device.events("s_i_root2").isEmpty());
        assertTrue(Device.events("s_i_device_info").isEmpty());

        // Last sent on another day: sent again, but the crack type is checked once a process.
        app.getSharedPreferences("sp_single", Context.MODE_PRIVATE).edit()
                .putLong("root_last_time", 1).putLong("device_info_last_time", 1).commit();
        app.getSharedPreferences("c_k1", Context.MODE_PRIVATE).edit().putLong("last_time", 1).commit();
        Agent.start(app);
        assertEquals(1, Device.events("s_i_root2").size());
        assertEquals(1, Device.events("s_i_device_info").size());
        assertTrue(Device.events("c_k1").isEmpty());
    }

    @Test
    public void deviceInfoBucketsMemoryAndStorage() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1.5 GiB of RAM.
        memory.totalMem = 1536L << 20;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 20 << 18, 0, 0); // 20 GiB of 4 KiB
        // An old timestamp, so trackDeviceInfo sends rather than skipping for today.
        app.getSharedPreferences("sp_single", Context.MODE_PRIVATE).edit()
                .putLong("device_info_last_time", 1).commit();

        SingleAppInfoTracker.trackDeviceInfo(app);
        Map<?, ?> info = (Map<?, ?>) Device.events("s_i_device_info").get(0);
        // 1.5 GiB of memory is reported as 2 and 20 GiB of storage as 32.
        assertEquals("2_32", info.get("mem_storage"));
        // jvmMem is the heap limit in whole MiB, shifted down by 20 bits.
        assertEquals(String.valueOf(Runtime.getRuntime().maxMemory() >> 20), info.get("jvmMem"));
        assertEquals("35", info.get("sysVer"));
    }

    @Test
    public void crackChecks() {
        // Only the host's own package is checked against its signature.
        assertEquals(0, CrackTracker.getCrackType(app));
        // Robolectric's IPackageManager is itself a dynamic proxy.
        assertTrue(CrackUtil.isPackageManagerHooked(app.getPackageManager()));

        PackageInfo info = new PackageInfo();
        // A PackageInfo with no signatures always counts as tampered, whatever the expected
        // digest.
        assertTrue(CrackUtil.isPackageSignatureHooked(info, "5289df737df57326fcdd22597afb1fac"));
        info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        // One signature whose MD5 in lowercase hex matches the expected digest, so no tampering is
        // found.
        assertFalse(CrackUtil.isPackageSignatureHooked(info, "5289df737df57326fcdd22597afb1fac"));
        // The same digest in upper case fails, since the hex is compared case-sensitively.
        assertTrue(CrackUtil.isPackageSignatureHooked(info, "5289DF737DF57326FCDD22597AFB1FAC"));

        assertTrue(CrackUtil.isApplicationHooked(app, new String[]{"com.stub.StubApp"}));
        // The trailing dot is stripped, so this name matches the running android.app.Application.
        assertFalse(CrackUtil.isApplicationHooked(app, new String[]{"com.stub.StubApp", "android.app.Application."}));
        assertFalse(CrackUtil.isInjectHooked(app, new String[]{"com.cloudinject.feature.App"}));
        // Any one loadable name is enough, and java.lang.String always loads.
        assertTrue(CrackUtil.isInjectHooked(app, new String[]{"com.cloudinject.feature.App", "java.lang.String"}));
    }
}
