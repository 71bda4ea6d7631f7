/*
 * Gives ARouter a Gson-backed SerializationService registered at a route path. Each call builds a
 * new Gson instance, and init does nothing, so no setup call is needed before the others.
 */
package meta.uemapp.common.utils

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.SerializationService
import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * ARouter 的 JSON 序列化服务，基于 Gson
 */
@Route(path = "/common/json")
class RouterServiceImp: SerializationService {

    override fun init(context: Context?) {

    }

    override fun<T> json2Object(text: String?, clazz: Class<T>?): T = Gson().fromJson(text,clazz)

    override fun object2Json(instance: Any?): String = Gson().toJson(instance)

    /**
     * Takes a reflection Type rather than a Class, so generic targets such as a list of a given
     * item type can be parsed.
     */
    override fun <T : Any?> parseObject(input: String?, clazz: Type?): T = Gson().fromJson(input, clazz)

}
