/*
 * Holds a sport item's title, status, cover and editable score list.
 */
package meta.uemapp.aisport.data.model

data class SportExInfo(
    val title: String,
    val status: Int,
    val cover: String?,
    val scores: MutableList<Double>?
)
