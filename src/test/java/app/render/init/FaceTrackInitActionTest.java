package app.render.init;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.aliyun.ai.viapi.renderer.track.FaceTrackRenderer;

import meta.uemapp.aisport.aliyun.SportInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Face tracking starts only with a licence: a refused check leaves the tracker off, so no frame reaches it. */
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class FaceTrackInitActionTest {
    @Test
    public void refusedLicenceKeepsTrackingOff() {
        SportInit.appContext = RuntimeEnvironment.getApplication();
        // The renderer runs on the Robolectric application, the same one set as SportInit's
        // context.
        FaceTrackRenderer renderer = new FaceTrackRenderer(RuntimeEnvironment.getApplication());
        new FaceTrackInitAction(renderer).run();
        // After a refused licence check, the renderer's initialized flag stays false.
        assertFalse(renderer.initialized.get());
    }
}
