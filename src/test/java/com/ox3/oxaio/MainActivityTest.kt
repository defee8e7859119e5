package com.ox3.oxaio

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import java.security.Permission
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /** The header shows `dd.MM.yyyy HH:mm:ss | KW: n` for a moment between from and to. */
    private fun assertClock(text: String, from: Date, to: Date) {
        val (stamp, week) = text.split(" | KW: ")
        val shown = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault()).parse(stamp)!!
        assertTrue(text, shown.time in from.time / 1000 * 1000..to.time)
        assertEquals(Calendar.getInstance().apply { time = shown }.get(Calendar.WEEK_OF_YEAR).toString(), week)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun startShowsHomeAndTheHeaderClockTicks() {
        val before = Date()
        val activity = launch()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is WelcomeFragment)
        val rain = (activity.findViewById<View>(R.id.cyberContainer).parent as ViewGroup).getChildAt(0)
        assertTrue(rain is MatrixBackgroundView)
        // Each frame gets a cleared canvas, as on a hardware-drawn screen; earlier characters must still fade there.
        val frame = Bitmap.createBitmap(rain.width, rain.height, Bitmap.Config.ARGB_8888)
        repeat(12) { frame.eraseColor(Color.TRANSPARENT); rain.draw(Canvas(frame)) }
        val trails = (0 until rain.width / 40).map { column ->
            val lit = (0 until rain.height).filter { y -> (column * 40 until column * 40 + 20).any { x ->
                frame.getPixel(x, y).let { Color.red(it) + Color.green(it) + Color.blue(it) > 100 } } }
            if (lit.isEmpty()) 0 else lit.max() - lit.min()
        }
        assertTrue(trails.toString(), trails.max() > 100)
        assertEquals(activity.getString(R.string.menu_home), activity.supportActionBar!!.title)

        val clock = activity.findViewById<TextView>(R.id.tvHeaderDateTime)
        assertClock(clock.text.toString(), before, Date())
        val tz = TimeZone.getDefault()
        assertEquals("TZ: ${tz.id} (${tz.getDisplayName(tz.inDaylightTime(Date()), TimeZone.SHORT)})",
            activity.findViewById<TextView>(R.id.tvHeaderTimezone).text)

        clock.text = "stale"
        Thread.sleep(1000)
        val tick = Date()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertClock(clock.text.toString(), tick, Date())
    }

    @Test
    fun eachDrawerEntryShowsItsPageSetsItsTitleAndClosesTheDrawer() {
        val activity = launch()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        val entries = listOf(
            Triple(R.id.nav_home, R.string.menu_home, R.id.tvWelcomeTitle),
            Triple(R.id.nav_browser, R.string.menu_browser, R.id.myWebView),
            Triple(R.id.nav_news, R.string.menu_news, R.id.newsWebView),
            Triple(R.id.nav_weather, R.string.menu_weather, R.id.etCity),
            Triple(R.id.nav_ftp, R.string.menu_ftp, R.id.etServer),
            Triple(R.id.nav_chat, R.string.menu_chat, R.id.etChatMessage),
            Triple(R.id.nav_pass_gen, R.string.menu_pass_gen, R.id.sliderLength),
            Triple(R.id.nav_network, R.string.menu_network, R.id.tvIpAddress),
            Triple(R.id.nav_converter, R.string.menu_converter, R.id.etInputValue),
            Triple(R.id.nav_sys_info, R.string.menu_sys_info, R.id.tvSysInfoContent),
            Triple(R.id.nav_crypto, R.string.menu_crypto, R.id.etCryptoInput),
            Triple(R.id.nav_calculator, R.string.menu_calculator, R.id.tvCalcDisplay),
            Triple(R.id.nav_world_time, R.string.menu_world_time, R.id.tvWorldTimeContent),
            Triple(R.id.nav_currency, R.string.menu_currency, R.id.etAmount),
            Triple(R.id.nav_sos, R.string.menu_sos, R.id.card_disaster),
            Triple(R.id.nav_help, R.string.menu_help, R.id.tvInfoContent),
            Triple(R.id.nav_permissions, R.string.menu_permissions, R.id.llPermissions),
            Triple(R.id.nav_privacy, R.string.menu_privacy, R.id.tvInfoContent),
            Triple(R.id.nav_imprint, R.string.menu_imprint, R.id.tvInfoContent)
        )
        for ((item, title, viewId) in entries) {
            drawer.openDrawer(GravityCompat.START, false)
            val page = activity.open(item)
            activity.settle()
            val root = if (item == R.id.nav_browser) activity.window.decorView else page
            assertTrue(activity.getString(title), root.findViewById<View>(viewId).isShown)
            assertEquals(activity.getString(title), activity.supportActionBar!!.title)
            assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        }
    }

    @Test
    fun powerFinishesTheActivityAndExitsWithStatusZero() {
        val activity = launch()
        var status: Int? = null
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(code: Int) {
                status = code
                throw SecurityException("exit")
            }
        })
        try {
            activity.findViewById<View>(R.id.btnPower).performClick()
        } catch (expected: SecurityException) {
        } finally {
            System.setSecurityManager(previous)
        }
        assertEquals(0, status)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun browserLoadsItsStartPageOnceAndBackStepsHistoryThenClosesDrawerThenLeaves() {
        val activity = launch()
        val webView = activity.findViewById<WebView>(R.id.myWebView)
        activity.open(R.id.nav_browser)
        assertEquals(View.VISIBLE, webView.visibility)
        assertEquals("https://www.google.com", shadowOf(webView).lastLoadedUrl)
        // The user follows a link: two pages in the history.
        webView.loadUrl("https://www.google.com/search?q=wetter")
        shadowOf(webView).pushEntryToHistory("https://www.google.com")
        shadowOf(webView).pushEntryToHistory("https://www.google.com/search?q=wetter")

        activity.open(R.id.nav_home)
        assertEquals(View.GONE, webView.visibility)
        activity.open(R.id.nav_browser)
        assertEquals(View.VISIBLE, webView.visibility)
        assertEquals("https://www.google.com/search?q=wetter", shadowOf(webView).lastLoadedUrl)

        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START, false)
        activity.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))

        activity.onBackPressed()
        activity.settle()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
