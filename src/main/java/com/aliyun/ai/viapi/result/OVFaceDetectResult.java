/*
 * Wraps an array of face detections; getObjects returns it as stored, possibly null.
 */
package com.aliyun.ai.viapi.result;

import com.aliyun.ai.viapi.keep.KeepAll;

public class OVFaceDetectResult implements KeepAll {
    public OVFaceDetectInfo[] objects;

    public OVFaceDetectInfo[] getObjects() {
        return objects;
    }
}
