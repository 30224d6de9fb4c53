package com.garlatia.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.garlatia.patch.track.SingleAppInfoTracker;
import com.garlatia.patch.track.UmengInvoker;
import com.garlatia.patch.util.ReflectUtil;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The analytics calls, through the SDK that UmengInvoker finds by reflection. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private Application app;

    @Before
    public void start() throws Exception {
        // This also clears events left by earlier tests, so each assertion sees only its own.
        app = Device.startPlugin();
    }

    @Test
    public void umengInvokerCallsTheFormThatTakesItsArguments() {
        UmengInvoker.trackEvent("e0");
        UmengInvoker.trackEvent("e1", "label");
        UmengInvoker.trackEvent("e2", Collections.singletonMap("k", "v"));
        UmengInvoker.trackEventObject("e3", Collections.<String, Object>singletonMap("n", 1));
        // An event with no label is recorded with null; the others are recorded with their label
        // or map.
        assertEquals("[e0=null, e1=label, e2={k=v}, e3={n=1}]", MobclickAgent.EVENTS.toString());

        assertThrows(NoSuchMethodException.class,
                () -> ReflectUtil.invoke(null, MobclickAgent.class, "onEvent", new Object[]{app, "e4", 4}));
    }

    @Test
    public void trackPkgSendsWhetherInstalledOnceADay() {
        Device.install(app, "com.a", null, false);
        SingleAppInfoTracker.trackPkg(app, "com.a");
        SingleAppInfoTracker.trackPkg(app, "com.b");
        // A second call for the same package on the same day sends nothing, hence two events: 1
        // for installed and 0 for not.
        SingleAppInfoTracker.trackPkg(app, "com.a");
        assertEquals("[s_i_com.a=1, s_i_com.b=0]", MobclickAgent.EVENTS.toString());
    }
}
