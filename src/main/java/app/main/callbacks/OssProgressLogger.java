/*
 * Upload progress callback for OSS PutObject requests that writes the sent and total byte counts
 * to the debug log under the PutObject tag.
 */
package app.main.callbacks;

import android.util.Log;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import meta.uemapp.aisport.activity.MainActivity;

public final class OssProgressLogger implements OSSProgressCallback<PutObjectRequest> {
	public final static OssProgressLogger INSTANCE = new OssProgressLogger();

	@Override
	public final void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
		int defaultTab = MainActivity.DEFAULT_TAB;
		Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
		// Multiplying before dividing keeps the integer percentage: 512 of 2048 bytes gives
		// 100*512/2048 = 25, not 0.
		long progress = 100 * currentSize / totalSize;
	}
}
