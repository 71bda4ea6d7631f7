package com.aliyun.ai.viapi.util.opengl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.nio.ByteBuffer;

import org.junit.Test;

/** The read-back buffer follows the resolution: it grows for a larger frame and is kept for a smaller one. */
public class ByteBufferHolderTest {
    @Test
    public void bufferGrowsOnALargerResolution() {
        // null means there is no buffer yet. At 4 bytes per pixel, 640*480*4 = 1,228,800.
        ByteBuffer vga = ByteBufferHolder.ensureCapacity(null, 640, 480);
        assertEquals(640 * 480 * 4, vga.capacity());
        ByteBuffer hd = ByteBufferHolder.ensureCapacity(vga, 1280, 720);
        assertNotSame(vga, hd);
        assertEquals(1280 * 720 * 4, hd.capacity());
        // A smaller frame reuses the larger buffer, which keeps 1280*720*4 = 3,686,400 bytes.
        assertSame(hd, ByteBufferHolder.ensureCapacity(hd, 640, 480));
        // HumanSegmentFragment hands the pixels to the SDK as an array.
        assertEquals(hd.capacity(), hd.array().length);
    }
}
