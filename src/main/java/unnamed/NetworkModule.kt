/*
 * Registers three JS functions under the name ExpoNetwork. Each is a NetworkQuery built on this
 * module and run as SyncFunction.ASYNC. The module also builds the network-state map for the
 * onNetworkStateChanged event. The module caches nothing, so every value is read again from the
 * ConnectivityManager on each call.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import expo.modules.kotlin.modules.Module

/**
 * expo-network's module: the device's IPv4 address, airplane mode and network state. The bodies
 * are [NetworkQuery]'s.
 */
class NetworkModule : Module() {

    /**
     * A custom getter, so the service is looked up on every access. That access needs an attached
     * React context and throws ContextException without one.
     */
    val connectivityManager: ConnectivityManager
        get() = (appContext.reactContext ?: throw ContextException(26))
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun definition() = ModuleDefinition {
        Name("ExpoNetwork")

        add(SyncFunction("getIpAddressAsync", emptyArray(), NetworkQuery(this@NetworkModule, 0), SyncFunction.ASYNC))
        add(SyncFunction("isAirplaneModeEnabledAsync", emptyArray(), NetworkQuery(this@NetworkModule, 1), SyncFunction.ASYNC))
        add(SyncFunction("getNetworkStateAsync", emptyArray(), NetworkQuery(this@NetworkModule, 2), SyncFunction.ASYNC))
    }

    /** Tells JS the current network state ("onNetworkStateChanged"), as when the network changes. */
    fun refresh() {
        sendEvent("onNetworkStateChanged", getNetworkStatus())
    }

    /** The active network's type, whether it is connected, and whether it reaches the internet. */
    fun getNetworkStatus(): Map<String, Any> {
        val type = networkType()
        // isConnected is false only for NONE (no active network) and UNKNOWN (capabilities
        // unreadable). For example, an active Wi-Fi network gives type WIFI and isConnected true,
        // even when isInternetReachable is false.
        return mapOf(
            "type" to type,
            "isConnected" to (type != "NONE" && type != "UNKNOWN"),
            "isInternetReachable" to NetworkUtils.isInternetReachable(connectivityManager),
        )
    }

    private fun networkType(): String {
        val network = connectivityManager.activeNetwork ?: return "NONE"
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return "UNKNOWN"
        // The checks run in order, so a network with both the VPN and Wi-Fi transports reports
        // VPN. An active network with none of the five transports reports OTHER.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "VPN"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "CELLULAR"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> "BLUETOOTH"
            else -> "OTHER"
        }
    }
}
