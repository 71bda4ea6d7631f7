package com.aliyun.ai.viapi.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import viapi.sdk.support.license.util.common.LicenseUtils;

/** The SDK core on the stand-in libviapi: it loads, and no licence passes its check. */
// MainApplication is not in the build yet (build/sources-left-out.txt): the plain Application hosts this test.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class VIAPISdkCoreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** What SportInitializer runs at launch: init(ctx, false) installs and checks no global licence. */
    @Test
    public void launchInitLeavesTheGlobalLicenceRefused() {
        IVIAPISdk sdk = VIAPICreateApi.getInstance().getVIAPISdkCore();
        // Init reports SUCCESS even though no licence is installed.
        assertEquals(VIAPIStatusCode.SUCCESS.getErrorCode(), sdk.init(app, false));
        assertEquals("global license is not exist fail", VIAPIStatusCode.getErrorMsg(sdk.initGlobalLicense()));
        // Without a licence there is no expiry time.
        assertNull(sdk.getLicenseExpireTime());
    }

    /** A licence file in place is refused by the native check, and kept (only -2013 deletes it). */
    @Test
    public void installedLicenceIsRefusedAndKept() throws Exception {
        // Any bytes at the licence path are enough for a licence file to exist.
        File file = new File(LicenseUtils.getLicenseFilePath(app));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("any key".getBytes());
        }
        VIAPISdkCore core = new VIAPISdkCore();
        // Init with a file in place still returns 0; the refusal shows only in the licence check.
        assertEquals(0, core.init(app, true, true));
        assertEquals(VIAPIStatusCode.LICENSE_NOT_INIT.getErrorCode(), core.initGlobalLicense());
        // The refusal code is not the one that deletes the file, so it stays.
        assertTrue(file.exists());
    }
}
