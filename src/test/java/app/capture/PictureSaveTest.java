/*
 * Runs one picture-taking action on a blank 4x2 RGBA frame. It checks that exactly one JPEG with
 * the given prefix lands in the shared DCIM directory, and that the global capture flag is cleared
 * afterwards.
 */
package app.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Environment;

import com.aliyun.ai.viapi.util.TakePictureUtil;

import java.io.File;
import java.nio.ByteBuffer;

import meta.uemapp.aisport.aliyun.SportInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Taking a picture: an RGBA frame becomes a JPEG named prefix + time, and the capture flag is released. */
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class PictureSaveTest {
    @Test
    public void rgbaFrameIsSavedAsNamedPicture() {
        // The action takes the app context from this static field, so it has to be set before
        // run().
        SportInit.appContext = RuntimeEnvironment.getApplication();
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Without the directory, listFiles returns null and the length check would throw instead
        // of failing.
        dcim.mkdirs();
        // The flag is raised first, so the last assertion shows the action lowered it.
        TakePictureUtil.takingPicture.set(true);
        // The buffer holds width*height*4 bytes: 4*2*4 = 32, four bytes per RGBA pixel.
        new BitmapFromBufferNamedAction(4, 2, ByteBuffer.allocate(4 * 2 * 4), null, "segment_").run();
        File[] saved = dcim.listFiles((dir, name) -> name.startsWith("segment_") && name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertFalse(TakePictureUtil.takingPicture.get());
    }
}
