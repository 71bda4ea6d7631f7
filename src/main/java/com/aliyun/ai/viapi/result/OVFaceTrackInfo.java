/*
 * Face keypoint tracking output, held as per-face arrays of Face106 (box, score, 2D points with
 * visibility, yaw/pitch/roll angles and an id), ExtraInfo (eye, eyebrow and lip contours with
 * counts) and EyeballInfo (eyeball contours, centers and scores), plus a face_count. The outer
 * arrays are private and readable only through getters. clear is the only method that writes them,
 * resetting the count to 0 and every array to null. Nothing here ties face_count to the array
 * lengths, or the arrays to each other by index.
 */
package com.aliyun.ai.viapi.result;

import com.aliyun.ai.viapi.keep.KeepAll;

import java.util.Arrays;

/**
 * description: 人脸关键点关键点输出信息
 */
public class OVFaceTrackInfo implements KeepAll {

    /**
     * Getters hand back fields as stored, so points_array and visibility_array may be null.
     * toString goes through Arrays.toString, which prints a null array as "null" rather than
     * throwing.
     */
    public static class Face106 implements KeepAll {

        public OVRect4f rect;

        public float score;

        public OVPoint2f[] points_array;

        /**
         * Held as a separate array from points_array; no code here keeps the two lengths matched.
         */
        public float[] visibility_array;

        public float yaw; //偏航角

        public float pitch; //俯仰角
        public float roll; //翻滚角
        public int face_id; //人脸对应的ID

        public int getFace_id() {
            return face_id;
        }

        public float getPitch() {
            return pitch;
        }

        public OVPoint2f[] getPoints_array() {
            return points_array;
        }

        public OVRect4f getRect() {
            return rect;
        }

        public float getRoll() {
            return roll;
        }

        public float getScore() {
            return score;
        }

        public float[] getVisibility_array() {
            return visibility_array;
        }

        public float getYaw() {
            return yaw;
        }

        @Override
        public String toString() {
            return "Face106{" +
                    "rect=" + rect +
                    ", score=" + score +
                    ", points_array=" + Arrays.toString(points_array) +
                    ", visibility_array=" + Arrays.toString(visibility_array) +
                    ", yaw=" + yaw +
                    ", pitch=" + pitch +
                    ", roll=" + roll +
                    ", face_id=" + face_id +
                    '}';
        }
    }

    public static class EyeballInfo implements KeepAll {

        /**
         * Declared as a point count; nothing in this class sizes or checks the contour arrays
         * against it.
         */
        public static final int EYE_BALL_POINTS_NUM = 20;

        public OVPoint2f[] left_eyeball_contour;

        public OVPoint2f left_eyeball_center;

        public OVPoint2f[] right_eyeball_contour;

        public OVPoint2f right_eyeball_center;

        public float left_eyeball_score;

        public float right_eyeball_score;

        public OVPoint2f getLeft_eyeball_center() {
            return left_eyeball_center;
        }

        public OVPoint2f[] getLeft_eyeball_contour() {
            return left_eyeball_contour;
        }

        public float getLeft_eyeball_score() {
            return left_eyeball_score;
        }

        public OVPoint2f getRight_eyeball_center() {
            return right_eyeball_center;
        }

        public OVPoint2f[] getRight_eyeball_contour() {
            return right_eyeball_contour;
        }

        public float getRight_eyeball_score() {
            return right_eyeball_score;
        }

        @Override
        public String toString() {
            return "EyeballInfo{" +
                    "left_eyeball_contour=" + Arrays.toString(left_eyeball_contour) +
                    ", left_eyeball_center=" + left_eyeball_center +
                    ", right_eyeball_contour=" + Arrays.toString(right_eyeball_contour) +
                    ", right_eyeball_center=" + right_eyeball_center +
                    ", left_eyeball_score=" + left_eyeball_score +
                    ", right_eyeball_score=" + right_eyeball_score +
                    '}';
        }
    }

    public static class ExtraInfo implements KeepAll {

        /**
         * These four counts are declared constants only; the arrays below are not allocated or
         * checked against them.
         */
        public static final int EYE_BROW_POINTS_NUM = 13;

        public static final int LIP_POINTS_NUM = 64;

        public static final int EYE_IRIS_POINTS_NUM = 20;

        public static final int EYE_POINTS_NUM = 22;

        /**
         * The four count fields are plain stored ints; none is computed from the arrays below.
         */
        public int eye_count;

        public int eyebrow_count;

        public int lips_count;

        public int iris_count;

        public OVPoint2f[] eye_left;

        public OVPoint2f[] eye_right;

        public OVPoint2f[] eyebrow_left;

        public OVPoint2f[] eyebrow_right;

        public OVPoint2f[] lips;

        /**
         * Each contour getter returns a fresh zero-length array when its field is null, so callers
         * can loop without a null check; writing into that returned array does not change the
         * field.
         */
        public OVPoint2f[] getEye_left() {
            return eye_left == null ? new OVPoint2f[0] : eye_left ;
        }

        public OVPoint2f[] getEye_right() {
            return eye_right == null ? new OVPoint2f[0] : eye_right ;
        }

        public OVPoint2f[] getEyebrow_left() {
            return eyebrow_left == null ? new OVPoint2f[0] : eyebrow_left;
        }

        public OVPoint2f[] getEyebrow_right() {
            return eyebrow_right == null ? new OVPoint2f[0] : eyebrow_right;
        }

        public OVPoint2f[] getLips() {
            return lips == null ? new OVPoint2f[0] : lips;
        }

        /**
         * Unlike the getters, toString reads the raw fields, so a null contour prints as "null"
         * instead of [].
         */
        @Override
        public String toString() {
            return "ExtraInfo{" +
                    "eye_count=" + eye_count +
                    ", eyebrow_count=" + eyebrow_count +
                    ", lips_count=" + lips_count +
                    ", iris_count=" + iris_count +
                    ", eye_left=" + Arrays.toString(eye_left) +
                    ", eye_right=" + Arrays.toString(eye_right) +
                    ", eyebrow_left=" + Arrays.toString(eyebrow_left) +
                    ", eyebrow_right=" + Arrays.toString(eyebrow_right) +
                    ", lips=" + Arrays.toString(lips) +
                    '}';
        }
    }

    private int face_count;

    private Face106[] face106s;

    private ExtraInfo[] extras;

    private EyeballInfo[] eyeball;

    /**
     * Sets the arrays to null rather than emptying them, so getExtras, getEyeball and getFace106s
     * return null after clear, unlike the ExtraInfo contour getters.
     */
    public void clear() {
        face_count = 0;
        face106s = null;
        extras = null;
        eyeball = null;
    }

    public ExtraInfo[] getExtras() {
        return extras;
    }

    public EyeballInfo[] getEyeball() {
        return eyeball;
    }

    public Face106[] getFace106s() {
        return face106s;
    }

    public int getFace_count() {
        return face_count;
    }
}
