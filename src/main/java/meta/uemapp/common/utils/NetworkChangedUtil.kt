/*
 * Registers a default-network callback with ConnectivityManager and remembers it so it can be
 * unregistered later with only a context. Only the most recent callback is stored.
 */
package meta.uemapp.common.utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkChangedUtil {
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    fun registerNetworkCallback(context: Context, networkCallback: ConnectivityManager.NetworkCallback) {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        this.networkCallback = networkCallback
        // If the system service is unavailable, nothing is registered, but the callback is still
        // stored.
        connectivityManager?.registerDefaultNetworkCallback(networkCallback)
    }

    /**
     * The stored reference is kept after unregistering, so a second call tries to unregister the
     * same callback again.
     */
    fun unRegisterNetworkCallback(context: Context) {
        if (networkCallback != null) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            connectivityManager?.unregisterNetworkCallback(networkCallback!!)
        }
    }
}
