/*
 * Stand-in, for tests and tries on this machine, of the four web services that WeatherFragment and
 * CurrencyFragment call and that cannot be reached here: Open-Meteo's geocoding (/v1/search) and forecast
 * (/v1/forecast), Frankfurter (/latest) and CoinGecko (/api/v3/simple/price). A small HTTP server on 127.0.0.1
 * that answers from the query and its own small tables, in the JSON shapes the pages read.
 * The app uses it when the system property oxaio.api holds its url, e.g. http://127.0.0.1:8765.
 */
package com.ox3.oxaio

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import org.json.JSONArray
import org.json.JSONObject

class ApiStub(port: Int = 0) : AutoCloseable {

    class City(
        val name: String, val country: String, val latitude: Double, val longitude: Double,
        val current: Map<String, Number>
    )

    val cities = listOf(
        city("Berlin", "Deutschland", 52.52437, 13.41053, 4.2, 1.1, 81, 14.8, 3),
        city("Wien", "Österreich", 48.20849, 16.37208, 2.9, -0.4, 76, 11.2, 61),
        city("Zürich", "Schweiz", 47.36667, 8.55, 1.5, -1.8, 88, 6.1, 45),
        city("London", "Vereinigtes Königreich", 51.50853, -0.12574, 8.7, 6.0, 90, 19.4, 80),
        city("New York", "Vereinigte Staaten", 40.71427, -74.00597, -1.3, -6.2, 55, 22.0, 71),
        city("Tokio", "Japan", 35.6895, 139.69171, 11.0, 9.8, 47, 7.5, 0)
    )

    // What one euro buys, and what one coin costs in euro.
    val eurRates = mapOf("USD" to 1.0842, "GBP" to 0.8561, "CHF" to 0.9415, "JPY" to 163.27, "AUD" to 1.6534, "CAD" to 1.4788)
    val eurPrices = mapOf("bitcoin" to 61234.5, "ethereum" to 3187.25, "binancecoin" to 547.8, "solana" to 141.36, "ripple" to 0.5312)

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val url get() = "http://127.0.0.1:${server.address.port}"

    init {
        serve("/v1/search") { q ->
            val found = cities.filter { it.name.startsWith(q["name"] ?: "", ignoreCase = true) }
                .take(q["count"]?.toIntOrNull() ?: 10)
            JSONObject().apply {
                if (found.isNotEmpty()) put("results", JSONArray(found.map {
                    JSONObject(mapOf("name" to it.name, "country" to it.country, "latitude" to it.latitude, "longitude" to it.longitude))
                }))
            }
        }
        serve("/v1/forecast") { q ->
            val lat = q.getValue("latitude").toDouble()
            val lon = q.getValue("longitude").toDouble()
            // Any point gets the fixed values of the nearest table city, and no time or
            // current_units are returned, whereas Open-Meteo computes values for the exact
            // coordinates and sends both.
            val near = cities.minByOrNull { (it.latitude - lat) * (it.latitude - lat) + (it.longitude - lon) * (it.longitude - lon) }!!
            val asked = q["current"]?.split(",") ?: emptyList()
            JSONObject(mapOf("latitude" to lat, "longitude" to lon, "current" to JSONObject(near.current.filterKeys { it in asked })))
        }
        // The query is ignored, so the base is always EUR and every rate in the table comes back,
        // whereas Frankfurter honours from and to; the date is always today's, where Frankfurter
        // gives the date of its last published rates.
        serve("/latest") {
            JSONObject(mapOf("amount" to 1.0, "base" to "EUR", "date" to LocalDate.now().toString(), "rates" to JSONObject(eurRates)))
        }
        serve("/api/v3/simple/price") { q ->
            val vs = q["vs_currencies"]?.split(",") ?: emptyList()
            JSONObject().apply {
                for (id in q["ids"]?.split(",") ?: emptyList()) {
                    val eur = eurPrices[id] ?: continue
                    put(id, JSONObject(vs.mapNotNull { c ->
                        (if (c == "eur") 1.0 else eurRates[c.uppercase()])?.let { c to eur * it }
                    }.toMap()))
                }
            }
        }
        server.start()
    }

    private fun city(name: String, country: String, lat: Double, lon: Double, temp: Double, feels: Double, humidity: Int, wind: Double, code: Int) =
        City(name, country, lat, lon, mapOf(
            "temperature_2m" to temp, "apparent_temperature" to feels, "relative_humidity_2m" to humidity,
            "wind_speed_10m" to wind, "weather_code" to code
        ))

    private fun serve(path: String, answer: (Map<String, String>) -> JSONObject) {
        server.createContext(path) { ex: HttpExchange ->
            val query = (ex.requestURI.rawQuery ?: "").split("&").filter { "=" in it }.associate {
                val (k, v) = it.split("=", limit = 2)
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
            }
            val body = answer(query).toString().toByteArray(Charsets.UTF_8)
            ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
    }

    override fun close() = server.stop(0)
}
