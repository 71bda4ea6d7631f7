/*
 * Captures the generic type AppBaseEntity<UserModel> so Gson can deserialize it despite erasure.
 */
package meta.uemapp.aisport.data

import com.google.gson.reflect.TypeToken
import meta.uemapp.aisport.data.model.AppBaseEntity
import meta.uemapp.aisport.data.model.UserModel

class WxLoginUserTypeToken : TypeToken<AppBaseEntity<UserModel>>() {}
