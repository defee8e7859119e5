/*
 * Shows a read-only list of device build properties from android.os.Build, one "> KEY: value" line
 * per property, in a single TextView. The text is built once when the view is created and is not
 * refreshed afterwards.
 */
package com.ox3.oxaio

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

class SysInfoFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_sys_info, container, false)
        
        val tvInfo = view.findViewById<TextView>(R.id.tvSysInfoContent)
        
        val infoStr = buildString {
            append("> MODEL: ${Build.MODEL}\n")
            append("> BRAND: ${Build.BRAND}\n")
            append("> ANDROID_VER: ${Build.VERSION.RELEASE}\n")
            append("> SDK_INT: ${Build.VERSION.SDK_INT}\n")
            append("> HARDWARE: ${Build.HARDWARE}\n")
            append("> MANUFACTURER: ${Build.MANUFACTURER}\n")
            append("> BOARD: ${Build.BOARD}\n")
            append("> BOOTLOADER: ${Build.BOOTLOADER}\n")
            append("> DISPLAY: ${Build.DISPLAY}\n")
            // The last entry omits the trailing newline so the text does not end with a blank
            // line.
            append("> FINGERPRINT: ${Build.FINGERPRINT}")
        }
        
        tvInfo.text = infoStr

        return view
    }
}
