package meta.uemapp.aisport.data.model

/**
 * Login ticket of the API service: the bearer token and the token that renews it.
 */
data class LoginTicketModel(
    val accessToken: String?,
    val refreshToken: String?,
    val expiresIn: Long?,
    val refreshExpiresIn: Long?
)
