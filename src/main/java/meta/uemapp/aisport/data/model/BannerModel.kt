/*
 * Holds one banner's bannerUrl, projectId and url strings.
 */
package meta.uemapp.aisport.data.model

data class BannerModel (
    val bannerUrl:String,
    val projectId:String,
    val url:String
)
