/*
 * An androidx.startup initializer with no dependencies that stores the Context in DataInit, loads
 * user data with it, and returns DataInit.
 */
package meta.uemapp.aisport.data

import android.content.Context

import androidx.startup.Initializer

import meta.uemapp.aisport.data.database.UserRepository

class DataInitializer : Initializer<DataInit> {
    override fun create(context: Context): DataInit {
        // Assigned before loading, so DataInit.context is already set during that load.
        DataInit.context = context
        UserRepository.loadUserData(context)
        return DataInit
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
