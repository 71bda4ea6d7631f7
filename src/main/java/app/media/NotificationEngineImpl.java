/*
 * Single shared instance of a MediaProjectionNotificationEngine implementation, reached through
 * INSTANCE.
 */
package app.media;

import meta.uemapp.aisport.aliyun.mediaprojection.MediaProjectionNotificationEngine;

public final class NotificationEngineImpl implements MediaProjectionNotificationEngine {
	public final static NotificationEngineImpl INSTANCE = new NotificationEngineImpl();
}
