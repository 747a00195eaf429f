package com.ixberia.cmf.android.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class NetworkState {

    /**
     * Get a status code for the current connection type according to network capabilities
     *
     *  0 -> no connection
     *  1 -> mobile
     *  2 -> wifi
     *  3 -> ethernet
     *
     * @return [Int] - connection type code
     */
    fun getConnectionType(context: Context): Int {
        // Wifi is checked before cellular, so a network reporting both transports counts as wifi.
        var result = 0 // Returns connection type. 0: none; 1: mobile data; 2: wifi; 3: ethernet
        // A missing ConnectivityManager or no active network leaves the result at 0.
        val cm: ConnectivityManager? = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        cm?.run {
            cm.getNetworkCapabilities(activeNetwork)?.run {
                result = when {
                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        2
                    }
                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        1
                    }
                    hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                        3
                    }
                    else -> {
                        0
                    }
                }
            }
        }
        return result
    }
}
