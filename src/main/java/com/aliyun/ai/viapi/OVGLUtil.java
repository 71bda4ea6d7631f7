/*
 * One native call that loads the image at imagePath into a caller-supplied byte array.
 */
package com.aliyun.ai.viapi;

import com.aliyun.ai.viapi.keep.KeepAll;

public class OVGLUtil implements KeepAll {

    static {
        System.loadLibrary("viapi");
    }

    public native int loadImageBuffer(String imagePath, byte[] buffer);

}
