/*
 * Shows a local IPv4 address and the transport type of the active network, computed when the view
 * is created and again on each refresh tap. refreshStatus calls both helpers and writes their
 * results into the two labels. The helpers query NetworkInterface and ConnectivityManager
 * synchronously, on the thread that calls them.
 */
package com.ox3.oxaio

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.net.Inet4Address
import java.net.NetworkInterface

class NetworkFragment : Fragment() {
    
    private lateinit var tvIp: TextView
    private lateinit var tvType: TextView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_network, container, false)
        tvIp = view.findViewById(R.id.tvIpAddress)
        tvType = view.findViewById(R.id.tvNetworkType)
        val btnRefresh: Button = view.findViewById(R.id.btnRefreshNet)

        btnRefresh.setOnClickListener {
            refreshStatus()
        }

        refreshStatus()
        return view
    }

    private fun refreshStatus() {
        tvIp.text = "IP: ${getLocalIpAddress() ?: "N/A"}"
        tvType.text = "TYPE: ${getNetworkType()}"
    }

    private fun getNetworkType(): String {
        val cm = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, both give "NONE".
        val network = cm.activeNetwork ?: return "NONE"
        val caps = cm.getNetworkCapabilities(network) ?: return "NONE"
        // Checks run in order, so a network reporting both Wi-Fi and another transport is labelled
        // "WIFI".
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "CELLULAR"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            else -> "OTHER"
        }
    }

    private fun getLocalIpAddress(): String? {
        try {
            // The first non-loopback IPv4 address in enumeration order wins, whichever network is
            // active, so with several interfaces up the IP and the type can describe different
            // interfaces.
            val en = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val intf = en.nextElement()
                val enumIpAddr = intf.inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress = enumIpAddr.nextElement()
                    if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                        return inetAddress.hostAddress
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }
}
