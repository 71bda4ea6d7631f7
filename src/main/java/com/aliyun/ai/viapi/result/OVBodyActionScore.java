/*
 * Body-action scoring result: it inherits the tracked bodies in objects and adds a total score,
 * per-limb scores, a detected-body count and a frame rate, each with a plain getter and setter.
 * bodyObjectsCount is stored on its own and is not derived from objects.length.
 */
package com.aliyun.ai.viapi.result;

/**
 * description: 人类行为识别
 */
public class OVBodyActionScore extends OVBodyTrackInfo{
    // 得分
    public int score_total;
    //各个肢体的得分
    public int[] score_limb;
    //检测到的人体数量
    public int bodyObjectsCount;
    //处理图片的帧率
    public int fps;

    public int getBodyObjectsCount() {
        return bodyObjectsCount;
    }

    public int getFps() {
        return fps;
    }

    public int[] getScore_limb() {
        return score_limb;
    }

    public int getScore_total() {
        return score_total;
    }

    public void setBodyObjectsCount(int bodyObjectsCount) {
        this.bodyObjectsCount = bodyObjectsCount;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setScore_limb(int[] score_limb) {
        this.score_limb = score_limb;
    }

    public void setScore_total(int score_total) {
        this.score_total = score_total;
    }
}
