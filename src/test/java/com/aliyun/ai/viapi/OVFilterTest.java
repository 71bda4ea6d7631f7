package com.aliyun.ai.viapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.aliyun.ai.viapi.core.VIAPIStatusCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A feature SDK class loads libviapi (the stand-in built by the Maven build) and is refused. */
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class OVFilterTest {
    /** FilterFragment's order: licence, create, effect; then frames (output used only when > 0). */
    @Test
    public void filterIsRefusedWithoutLicence() {
        OVFilter filter = new OVFilter();
        int refused = VIAPIStatusCode.LICENSE_NOT_INIT.getErrorCode();
        // The licence check and filter creation both return the same LICENSE_NOT_INIT code.
        assertEquals(refused, filter.nativeCheckLicense("key"));
        assertEquals(refused, filter.nativeFilterCreate("/data/filter"));
        // Only a non-positive result is required, meaning no output texture.
        assertTrue(filter.nativeFilterProcessTexture(5, 64, 64, 1, 0, 3, 0) <= 0);
    }
}
