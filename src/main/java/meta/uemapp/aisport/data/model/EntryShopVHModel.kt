/*
 * Holds one nullable URL for an entry shop item.
 */
package meta.uemapp.aisport.data.model

data class EntryShopVHModel(
    val url: String?
)
