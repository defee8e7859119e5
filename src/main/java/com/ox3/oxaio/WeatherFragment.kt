/*
 * Looks up a city typed by the user and shows its current weather in a text view. A button click
 * trims the input, checks for a usable network and then starts a background thread. That thread
 * asks the geocoding service for the first match, reads its coordinates and passes them to the
 * forecast service. Each step posts its progress or failure text back through the activity's UI
 * thread, and the numeric weather code is turned into a label by the mapping at the end.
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
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject

class WeatherFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_weather, container, false)
        val etCity = view.findViewById<EditText>(R.id.etCity)
        val btnGet = view.findViewById<Button>(R.id.btnGetWeather)
        val tvResult = view.findViewById<TextView>(R.id.tvWeatherResult)
        
        btnGet.setOnClickListener {
            val city = etCity.text.toString().trim()
            // A blank or whitespace-only entry is ignored without any message, and the previous
            // result text stays.
            if (city.isNotEmpty()) {
                // The network check runs before the thread starts, so an offline device gets the
                // string-resource message at once instead of waiting for a timeout.
                if (isNetworkAvailable()) {
                    tvResult.text = "> INITIALIZING_SATELLITE_GEO_SCAN..."
                    fetchWeatherEnhanced(city, tvResult)
                } else {
                    tvResult.text = getString(R.string.weather_no_internet)
                }
            }
        }
        return view
    }

    private fun isNetworkAvailable(): Boolean {
        // Returns false when the fragment has no context, when there is no active network, or when
        // its capabilities cannot be read. Otherwise it returns true only if the network uses
        // Wi-Fi, cellular or Ethernet transport, and it does not check that the network actually
        // reaches the internet.
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val network = cm.activeNetwork ?: return false
        val capabilities = cm.getNetworkCapabilities(network) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
               capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
               capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    private fun fetchWeatherEnhanced(city: String, tvResult: TextView) {
        // Network I/O must stay off the main thread, so all requests run on a plain new thread.
        // Each text update goes back through activity?.runOnUiThread, which silently drops the
        // update if the fragment has lost its activity in the meantime.
        Thread {
            try {
                // 1. Geocoding: Stadt zu Koordinaten
                val encodedCity = URLEncoder.encode(city, "UTF-8")
                // The city is URL-encoded so spaces and umlauts survive; for example, Bad Tölz
                // becomes Bad+T%C3%B6lz. count=1 asks for only the best match. If the system
                // property oxaio.api is set, it replaces the base host for this request and for
                // the forecast request alike.
                val geocodeUrl = URL((System.getProperty("oxaio.api") ?: "https://geocoding-api.open-meteo.com") + "/v1/search?name=$encodedCity&count=1&language=de&format=json")
                val geoConn = geocodeUrl.openConnection() as HttpURLConnection
                geoConn.connectTimeout = 10000
                geoConn.readTimeout = 10000
                
                // getInputStream throws an IOException for error HTTP status codes or after a
                // 10-second timeout, and the catch block below reports it.
                val geoResponse = BufferedReader(InputStreamReader(geoConn.getInputStream(), Charsets.UTF_8)).use { it.readText() }
                val geoJson = JSONObject(geoResponse)
                
                // The response has no results key when nothing matches, and the array can also be
                // empty. Both cases show the same not-found message and end the thread early.
                if (!geoJson.has("results")) {
                    activity?.runOnUiThread {
                        tvResult.text = "> ERROR: TARGET_COORDINATES_NOT_FOUND\n> Die Stadt '$city' konnte nicht geortet werden."
                    }
                    return@Thread
                }
                
                val results = geoJson.getJSONArray("results")
                if (results.length() == 0) {
                    activity?.runOnUiThread {
                        tvResult.text = "> ERROR: TARGET_COORDINATES_NOT_FOUND\n> Die Stadt '$city' konnte nicht geortet werden."
                    }
                    return@Thread
                }
                
                // Only the first result is used. A missing latitude, longitude or name throws a
                // JSONException, while a missing country becomes an empty string, giving for
                // example "Berlin ()".
                val location = results.getJSONObject(0)
                val lat = location.getDouble("latitude")
                val lon = location.getDouble("longitude")
                val displayName = location.getString("name")
                val country = location.optString("country", "")

                activity?.runOnUiThread {
                    tvResult.text = "> TARGET_ACQUIRED: $displayName ($country)\n> FETCHING_ATMOSPHERIC_DATA..."
                }

                // 2. Wetter-Abruf mit Koordinaten
                val weatherUrl = URL((System.getProperty("oxaio.api") ?: "https://api.open-meteo.com") + "/v1/forecast?latitude=$lat&longitude=$lon&current=temperature_2m,relative_humidity_2m,apparent_temperature,weather_code,wind_speed_10m&timezone=auto")
                val weatherConn = weatherUrl.openConnection() as HttpURLConnection
                weatherConn.connectTimeout = 10000
                weatherConn.readTimeout = 10000
                
                val weatherResponse = BufferedReader(InputStreamReader(weatherConn.getInputStream(), Charsets.UTF_8)).use { it.readText() }
                val weatherJson = JSONObject(weatherResponse)
                // Every field of the current block is read strictly, so a missing or unconvertible
                // value throws and is reported as a data link failure rather than as a partial
                // result.
                val current = weatherJson.getJSONObject("current")
                
                val temp = current.getDouble("temperature_2m")
                val feelsLike = current.getDouble("apparent_temperature")
                val humidity = current.getInt("relative_humidity_2m")
                val wind = current.getDouble("wind_speed_10m")
                val code = current.getInt("weather_code")
                
                val weatherDesc = translateWeatherCode(code)
                
                // Doubles print with Kotlin's default formatting, so a temperature of 7.0 shows as
                // 7.0°C and the coordinates keep every decimal the service returned.
                val resultText = StringBuilder()
                resultText.append("> LOCATION: $displayName, $country\n")
                resultText.append("> COORDINATES: $lat, $lon\n")
                resultText.append("----------------------------\n")
                resultText.append("STATUS: $weatherDesc\n")
                resultText.append("TEMP: $temp°C (FEELS_LIKE: $feelsLike°C)\n")
                resultText.append("HUMIDITY: $humidity%\n")
                resultText.append("WIND_SPEED: $wind km/h\n")
                resultText.append("----------------------------\n")
                resultText.append("> SCAN_COMPLETE: ALL_SYSTEMS_NOMINAL")

                activity?.runOnUiThread {
                    tvResult.text = resultText.toString()
                }
                
            } catch (e: Exception) {
                // Exceptions from the network, from URL building or from JSON parsing all end
                // here. localizedMessage may be null, which the template prints as the word null.
                activity?.runOnUiThread {
                    tvResult.text = "> ERROR: DATA_LINK_FAILURE\n> ${e.localizedMessage}\n> Bitte Internetverbindung prüfen."
                }
            }
        }.start()
    }

    /**
     * Any code not listed here maps to UNKNOWN_ATMOSPHERE.
     */
    private fun translateWeatherCode(code: Int): String {
        // For example, code 63 gives RAINY and code 2 gives PARTLY_CLOUDY, while code 4 falls
        // through to the default.
        return when(code) {
            0 -> "CLEAR_SKY"
            1, 2, 3 -> "PARTLY_CLOUDY"
            45, 48 -> "FOGGY"
            51, 53, 55 -> "DRIZZLE"
            61, 63, 65 -> "RAINY"
            71, 73, 75 -> "SNOW_FALL"
            77 -> "SNOW_GRAINS"
            80, 81, 82 -> "RAIN_SHOWERS"
            85, 86 -> "SNOW_SHOWERS"
            95 -> "THUNDERSTORM"
            96, 99 -> "THUNDERSTORM_WITH_HAIL"
            else -> "UNKNOWN_ATMOSPHERE"
        }
    }
}
