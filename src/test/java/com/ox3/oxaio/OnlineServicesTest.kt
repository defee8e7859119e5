package com.ox3.oxaio

import android.net.NetworkCapabilities
import java.io.File
import java.nio.file.Files
import org.apache.ftpserver.FtpServerFactory
import org.apache.ftpserver.listener.ListenerFactory
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory
import org.apache.ftpserver.usermanager.impl.BaseUser
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Weather, currency and FTP against servers on this machine: the API stand-in and a real FTP server. */
@RunWith(RobolectricTestRunner::class)
class OnlineServicesTest {

    private val stub = ApiStub()

    @Before
    fun pointTheAppAtTheStandIn() {
        System.setProperty("oxaio.api", stub.url)
        setNetwork(NetworkCapabilities.TRANSPORT_WIFI)
    }

    @After
    fun stopTheStandIn() {
        stub.close()
        System.clearProperty("oxaio.api")
    }

    @Test
    fun weatherShowsTheForecastOfTheCityFound() {
        val page = launch().open(R.id.nav_weather)
        page.type(R.id.etCity, "wien")
        page.tap(R.id.btnGetWeather)
        val text = page.awaitText(R.id.tvWeatherResult) { "SCAN_COMPLETE" in it }
        val wien = stub.cities.first { it.name == "Wien" }
        val now = wien.current
        for (line in listOf(
            "> LOCATION: Wien, Österreich", "> COORDINATES: ${wien.latitude}, ${wien.longitude}", "STATUS: RAINY",
            "TEMP: ${now["temperature_2m"]}°C (FEELS_LIKE: ${now["apparent_temperature"]}°C)",
            "HUMIDITY: ${now["relative_humidity_2m"]}%", "WIND_SPEED: ${now["wind_speed_10m"]} km/h"
        )) assertTrue(text, line in text.lines())
    }

    @Test
    fun weatherReportsUnknownCityFailedLinkAndNoNetworkAndIgnoresBlank() {
        val page = launch().open(R.id.nav_weather)
        val idleText = page.text(R.id.tvWeatherResult)
        page.type(R.id.etCity, "   ")
        page.tap(R.id.btnGetWeather)
        assertEquals(idleText, page.text(R.id.tvWeatherResult))

        page.type(R.id.etCity, "Atlantis")
        page.tap(R.id.btnGetWeather)
        page.awaitText(R.id.tvWeatherResult) { "TARGET_COORDINATES_NOT_FOUND" in it }

        stub.close()
        page.tap(R.id.btnGetWeather)
        page.awaitText(R.id.tvWeatherResult) { "DATA_LINK_FAILURE" in it }

        setNetwork(null)
        page.tap(R.id.btnGetWeather)
        assertEquals(page.context.getString(R.string.weather_no_internet), page.text(R.id.tvWeatherResult))
    }

    @Test
    fun currencyConvertsTheAmountAndListsCoinPricesOrReportsFailure() {
        val page = launch().open(R.id.nav_currency)
        page.type(R.id.etAmount, "250")
        page.tap(R.id.btnConvertCurrency)
        val lines = page.awaitText(R.id.tvCurrencyResult) { "SYNC_COMPLETE" in it }.lines()
        assertTrue("BASE: 250.0 EUR" in lines)
        for ((code, rate) in stub.eurRates) {
            assertTrue(lines.toString(), String.format(if (code == "JPY") "%s: %.2f" else "%s: %.4f", code, 250 * rate) in lines)
        }
        for ((code, coin) in listOf("BTC" to "bitcoin", "ETH" to "ethereum", "SOL" to "solana")) {
            assertTrue(String.format("%s: %.2f EUR", code, stub.eurPrices.getValue(coin)) in lines)
        }

        page.type(R.id.etAmount, "")
        page.tap(R.id.btnConvertCurrency)
        assertTrue("BASE: 1.0 EUR" in page.awaitText(R.id.tvCurrencyResult) { "SYNC_COMPLETE" in it }.lines())

        stub.close()
        page.tap(R.id.btnConvertCurrency)
        page.awaitText(R.id.tvCurrencyResult) { it.startsWith("> ERROR: UPLINK_SYNC_FAILED") }
    }

    @Test
    fun ftpDownloadsIndexTxtFromARealServerAndReportsAFailedLogin() {
        val home = Files.createTempDirectory("ftp").toFile()
        val content = "OxAiO FTP\nZeile 2\n".toByteArray()
        File(home, "index.txt").writeBytes(content)
        val factory = FtpServerFactory()
        factory.addListener("default", ListenerFactory().apply { serverAddress = "127.0.0.1"; port = 21 }.createListener())
        factory.userManager = PropertiesUserManagerFactory().createUserManager().apply {
            save(BaseUser().apply { name = "oxaio"; password = "geheim"; homeDirectory = home.path })
        }
        val server = factory.createServer()
        server.start()
        try {
            val activity = launch()
            val page = activity.open(R.id.nav_ftp)
            page.type(R.id.etServer, "127.0.0.1")
            page.type(R.id.etUser, "oxaio")
            page.type(R.id.etPass, "geheim")
            page.tap(R.id.btnDownload)
            val done = setOf(activity.getString(R.string.ftp_status_success), activity.getString(R.string.ftp_status_error))
            assertEquals(activity.getString(R.string.ftp_status_success), page.awaitText(R.id.tvStatus) { it in done })
            assertArrayEquals(content, File(activity.filesDir, "downloaded_test.txt").readBytes())

            page.type(R.id.etPass, "falsch")
            page.tap(R.id.btnDownload)
            assertEquals(activity.getString(R.string.ftp_status_error), page.awaitText(R.id.tvStatus) { it in done })
        } finally {
            server.stop()
        }
    }
}
