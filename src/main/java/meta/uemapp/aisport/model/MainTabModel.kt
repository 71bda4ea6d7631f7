/*
 * Bundles one tab's display text, integer icon value and route string.
 */
package meta.uemapp.aisport.model

data class MainTabModel(
    val text: String,
    val icon: Int,
    val routeUrl: String
)
