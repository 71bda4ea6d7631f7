/*
 * Holds body keypoint tracking output as nested public-field objects. objects is an array of
 * TrackObject, and each one pairs a Detection (a box plus DetectInfo) with Landmarks and an id.
 * Landmarks holds a type, a count and an array of BodyPoint, each carrying a 3D point and its own
 * DetectInfo. Getters return the fields as stored, with no copying or null replacement, so any
 * level may be null.
 */
package com.aliyun.ai.viapi.result;

import com.aliyun.ai.viapi.keep.KeepAll;

/**
 * description: 人体关键点关键点输出信息
 */
public class OVBodyTrackInfo implements KeepAll {

    public static class DetectInfo implements KeepAll {
        public int label; // Label
        public float score; // Class Score
        public int orientation; // Orientation

        public int getLabel() {
            return label;
        }

        public int getOrientation() {
            return orientation;
        }

        public float getScore() {
            return score;
        }
    }

    public static class BodyPoint implements KeepAll { // 单个点的结构体
        public OVPoint3f pt; // 3D keypoint
        public DetectInfo info; // detect info

        public DetectInfo getInfo() {
            return info;
        }

        public OVPoint3f getPt() {
            return pt;
        }

        public void setPt(OVPoint3f pt) {
            this.pt = pt;
        }
    }

    public static class Detection implements KeepAll {
        public OVRect4f rect; // 人体框
        public DetectInfo info; // detect info

        public DetectInfo getInfo() {
            return info;
        }

        public OVRect4f getRect() {
            return rect;
        }
    }

    public static class Landmarks implements KeepAll {
        public int type; // body type
        /**
         * count is held apart from points, and nothing in this class keeps it equal to
         * points.length, so loops should be bounded by the array they index.
         */
        public int count; // body keypoints的数量
        public BodyPoint[] points; // 返回的结果点,空间关键点的数据结构
        public DetectInfo info; // detect info

        public int getCount() {
            return count;
        }

        public DetectInfo getInfo() {
            return info;
        }

        public BodyPoint[] getPoints() {
            return points;
        }

        public int getType() {
            return type;
        }
    }

    public static class TrackObject implements KeepAll { // 单个人体的信息
        public Detection detection; // 单个人体框及detect info
        public Landmarks landmarks; // 单人骨架结构
        public int id; // 区分不同人体的id

        public Detection getDetection() {
            return detection;
        }

        public int getId() {
            return id;
        }

        public Landmarks getLandmarks() {
            return landmarks;
        }
    }

    public TrackObject[] objects; // 多个人体关键点结构体

    /**
     * Drops the whole array rather than emptying it, so getObjects returns null afterwards and
     * readers must check for null.
     */
    public void clear() {
        objects = null;
    }

    public TrackObject[] getObjects() {
        return objects;
    }

}
