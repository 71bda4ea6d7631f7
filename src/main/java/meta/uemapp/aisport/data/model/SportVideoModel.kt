/*
 * Pairs a video URL with a file name; either may be null.
 */
package meta.uemapp.aisport.data.model

data class SportVideoModel(val url: String?, val fileName: String?)
