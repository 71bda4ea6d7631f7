/*
 * One-method callback through which a captured Bitmap is handed over.
 */
package com.aliyun.ai.viapi.gles.util;

import android.graphics.Bitmap;

/**
 * 截图回调：name为文件名前缀（可为null）
 */
public interface OnCaptureBitmapListener {
    void saveBitmap(String name, Bitmap bitmap);
}
