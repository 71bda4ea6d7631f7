/*
 * Marker type for the engine that ProjectionConnection copies from the helper into the service.
 */
package meta.uemapp.aisport.aliyun.mediaprojection;

public interface MediaProjectionNotificationEngine {
}
