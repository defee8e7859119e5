/*
 * Shows a ticking list of clock times for a fixed set of time zones. A self-rescheduling runnable
 * on the main-thread handler rebuilds the whole text about once a second. It starts when the view
 * is created and stops when the view is destroyed.
 */
package com.ox3.oxaio

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class WorldTimeFragment : Fragment() {
    private lateinit var tvContent: TextView
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The runnable reposts itself after each run, so the gap between ticks is 1000 ms plus the
     * time updateTimes takes, and the ticks can drift slightly.
     */
    private val updater = object : Runnable {
        override fun run() {
            updateTimes()
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_world_time, container, false)
        tvContent = view.findViewById(R.id.tvWorldTimeContent)
        // tvContent is assigned before the first post, so updateTimes never reads the lateinit
        // field uninitialised.
        handler.post(updater)
        return view
    }

    private fun updateTimes() {
        val cityTimezones = arrayOf(
            "UTC" to "Universal Time",
            "Europe/Berlin" to "Berlin",
            "Europe/London" to "London",
            "Europe/Moscow" to "Moscow",
            "Asia/Dubai" to "Dubai",
            "Asia/Shanghai" to "Shanghai",
            "Asia/Tokyo" to "Tokyo",
            "Asia/Singapore" to "Singapore",
            "Australia/Sydney" to "Sydney",
            "America/New_York" to "New York",
            "America/Chicago" to "Chicago",
            "America/Los_Angeles" to "Los Angeles",
            "America/Sao_Paulo" to "Sao Paulo"
        )

        val sb = StringBuilder()
        val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        
        for ((tzId, name) in cityTimezones) {
            val tz = TimeZone.getTimeZone(tzId)
            // One formatter is reused for every line, and its time zone is switched before each
            // format call, so each line shows the current moment in that zone.
            sdf.timeZone = tz
            val time = sdf.format(Date())
            sb.append("> $name: $time\n")
        }
        tvContent.text = sb.toString()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this removal the runnable would keep firing against the destroyed view's text
        // view. A later onCreateView then starts a single fresh chain.
        handler.removeCallbacks(updater)
    }
}
