/*
 * Gson-mapped credentials bundle plus a path, each property bound to its JSON key by
 * SerializedName.
 */
package meta.uemapp.aisport.data.model

import com.google.gson.annotations.SerializedName

data class StsToken(
    @SerializedName("credentials")
    val credentials: Credentials,
    @SerializedName("path")
    val path: String
) {
    /**
     * Expiration is kept as the raw string from JSON, unparsed, alongside the key id, key secret
     * and security token.
     */
    data class Credentials(
        @SerializedName("accessKeyId")
        val accessKeyId: String,
        @SerializedName("accessKeySecret")
        val accessKeySecret: String,
        @SerializedName("expiration")
        val expiration: String,
        @SerializedName("securityToken")
        val securityToken: String
    )
}
