/*
 * One face detection: its box, the box's score and a quality score, exposed as public fields with
 * getters and a toString that prints quality, score, then rect.
 */
package com.aliyun.ai.viapi.result;

import com.aliyun.ai.viapi.keep.KeepAll;

public class OVFaceDetectInfo implements KeepAll {

    /**
     * 人脸框
     */
    public OVRect4f rect;

    /**
     * 人脸框的打分
     */
    public float score;

    /**
     * 人脸质量分
     */
    public float quality;

    public float getQuality() {
        return quality;
    }

    public OVRect4f getRect() {
        return rect;
    }

    public float getScore() {
        return score;
    }

    @Override
    public String toString() {
        return "OVFaceDetectInfo{" +
                "quality=" + quality +
                ", score=" + score +
                ", rect=" + rect +
                '}';
    }
}
