/*
 * Hosts a navigation drawer whose menu switches the content area between one WebView and fragments
 * placed in the fragment container, and keeps a live clock in the drawer header. onCreate wires
 * the toolbar toggle, the header labels and the power button, starts the header clock loop, and
 * configures the WebView. On a fresh start it sends the home item through
 * onNavigationItemSelected, so the first screen takes the same path as a tap. Each handled
 * selection sets WebView visibility, replaces or clears the fragment and sets the toolbar title.
 * Back presses go to WebView history first, then to the drawer, then to the default behaviour.
 */
package com.ox3.oxaio

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.google.android.material.navigation.NavigationView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.system.exitProcess

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    private lateinit var drawerLayout: DrawerLayout
    /**
     * Nullable and only used through safe calls, so a layout without myWebView makes the browser
     * entry only clear the fragment and set the title.
     */
    private var webView: WebView? = null
    private lateinit var tvHeaderDateTime: TextView
    private lateinit var tvHeaderTimezone: TextView
    
    /**
     * Bound to the main looper so timeUpdater runs on the UI thread and may write to the header
     * TextViews.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Self-rescheduling: each run refreshes the header and then posts itself again 1000 ms later,
     * so ticks are about one second apart plus the time the update takes. The loop stops only when
     * onDestroy removes it.
     */
    private val timeUpdater = object : Runnable {
        override fun run() {
            updateHeaderTime()
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        drawerLayout = findViewById(R.id.drawer_layout)
        val navView: NavigationView = findViewById(R.id.nav_view)
        navView.setNavigationItemSelectedListener(this)

        // app_name serves as both the open and the close description; adding the toggle as a
        // listener and calling syncState keeps the toolbar icon in step with the drawer state.
        val toggle = ActionBarDrawerToggle(
            this, drawerLayout, toolbar, R.string.app_name, R.string.app_name
        )
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()

        // The header labels must be assigned before timeUpdater is first posted, because
        // updateHeaderTime writes to these lateinit fields and would throw if they were still
        // unset.
        val headerView = navView.getHeaderView(0)
        tvHeaderDateTime = headerView.findViewById(R.id.tvHeaderDateTime)
        tvHeaderTimezone = headerView.findViewById(R.id.tvHeaderTimezone)
        
        val btnPower = headerView.findViewById<ImageView>(R.id.btnPower)
        // finishAffinity asks every activity in the task to finish, and exitProcess then ends the
        // whole process with status 0.
        btnPower.setOnClickListener {
            finishAffinity()
            exitProcess(0)
        }

        // post runs the first update at once, so the header shows the time without waiting a full
        // second.
        handler.post(timeUpdater)

        webView = findViewById<WebView>(R.id.myWebView)?.apply {
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
        }

        // A null bundle means a fresh start; after recreation the fragment manager restores the
        // previous fragment, and selecting home here would replace it.
        if (savedInstanceState == null) {
            // Select the home entry on first start
            val homeItem = navView.menu.findItem(R.id.nav_home)
            if (homeItem != null) {
                 navView.setCheckedItem(R.id.nav_home)
                 onNavigationItemSelected(homeItem)
            } else {
                 // Fallback
                showWebView(false)
                replaceFragment(WelcomeFragment())
                supportActionBar?.title = getString(R.string.menu_home)
            }
        }
    }

    private fun updateHeaderTime() {
        val calendar = Calendar.getInstance()
        // The 24-hour pattern puts the day first; WEEK_OF_YEAR follows the default locale's rules
        // for the first day of the week, so the KW number for one date can differ between locales.
        val sdf = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())
        val dateStr = sdf.format(calendar.time)
        val weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR)
        
        tvHeaderDateTime.text = "$dateStr | KW: $weekOfYear"
        
        val tz = TimeZone.getDefault()
        // inDaylightTime picks the daylight or standard short name for the current instant, so the
        // label changes with a DST switch while the zone id stays the same.
        val shortName = tz.getDisplayName(tz.inDaylightTime(Date()), TimeZone.SHORT)
        tvHeaderTimezone.text = "TZ: ${tz.id} ($shortName)"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this the Runnable would keep posting itself every second after the activity is
        // gone.
        handler.removeCallbacks(timeUpdater)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Unknown item ids match no branch; the drawer still closes and true is returned, so the
        // item is still shown as selected.
        when (item.itemId) {
            R.id.nav_home -> {
                showWebView(false)
                replaceFragment(WelcomeFragment())
                supportActionBar?.title = getString(R.string.menu_home)
            }
            R.id.nav_browser -> {
                showWebView(true)
                // url stays null only until the first load, so returning to the browser keeps the
                // current page and its history instead of reloading the start page.
                if (webView?.url == null) {
                    webView?.loadUrl("https://www.google.com")
                }
                // The WebView is not a fragment, so the fragment is removed from the container
                // rather than replaced, and the browser stays usable across later switches.
                clearFragments()
                supportActionBar?.title = getString(R.string.menu_browser)
            }
            R.id.nav_news -> {
                showWebView(false)
                replaceFragment(NewsFragment())
                supportActionBar?.title = getString(R.string.menu_news)
            }
            R.id.nav_weather -> {
                showWebView(false)
                replaceFragment(WeatherFragment())
                supportActionBar?.title = getString(R.string.menu_weather)
            }
            R.id.nav_ftp -> {
                showWebView(false)
                replaceFragment(FtpFragment())
                supportActionBar?.title = getString(R.string.menu_ftp)
            }
            R.id.nav_chat -> {
                showWebView(false)
                replaceFragment(ChatFragment())
                supportActionBar?.title = getString(R.string.menu_chat)
            }
            R.id.nav_pass_gen -> {
                showWebView(false)
                replaceFragment(PasswordGenFragment())
                supportActionBar?.title = getString(R.string.menu_pass_gen)
            }
            R.id.nav_network -> {
                showWebView(false)
                replaceFragment(NetworkFragment())
                supportActionBar?.title = getString(R.string.menu_network)
            }
            R.id.nav_converter -> {
                showWebView(false)
                replaceFragment(ConverterFragment())
                supportActionBar?.title = getString(R.string.menu_converter)
            }
            R.id.nav_sys_info -> {
                showWebView(false)
                replaceFragment(SysInfoFragment())
                supportActionBar?.title = getString(R.string.menu_sys_info)
            }
            R.id.nav_crypto -> {
                showWebView(false)
                replaceFragment(CryptoFragment())
                supportActionBar?.title = getString(R.string.menu_crypto)
            }
            R.id.nav_calculator -> {
                showWebView(false)
                replaceFragment(CalculatorFragment())
                supportActionBar?.title = getString(R.string.menu_calculator)
            }
            R.id.nav_world_time -> {
                showWebView(false)
                replaceFragment(WorldTimeFragment())
                supportActionBar?.title = getString(R.string.menu_world_time)
            }
            R.id.nav_currency -> {
                showWebView(false)
                replaceFragment(CurrencyFragment())
                supportActionBar?.title = getString(R.string.menu_currency)
            }
            R.id.nav_sos -> {
                showWebView(false)
                replaceFragment(SosFragment())
                supportActionBar?.title = getString(R.string.menu_sos)
            }
            // Information pages
            R.id.nav_help -> {
                showWebView(false)
                val title = getString(R.string.menu_help)
                val content = getString(R.string.help_content)
                replaceFragment(InfoFragment.newInstance(title, content))
                supportActionBar?.title = getString(R.string.menu_help)
            }
            R.id.nav_permissions -> {
                showWebView(false)
                val title = getString(R.string.menu_permissions)
                val content = getString(R.string.permissions_content)
                // Only the permissions page passes the third argument as true.
                replaceFragment(InfoFragment.newInstance(title, content, true))
                supportActionBar?.title = getString(R.string.menu_permissions)
            }
            R.id.nav_privacy -> {
                showWebView(false)
                val title = getString(R.string.menu_privacy)
                val content = getString(R.string.privacy_content)
                replaceFragment(InfoFragment.newInstance(title, content))
                supportActionBar?.title = getString(R.string.menu_privacy)
            }
            R.id.nav_imprint -> {
                showWebView(false)
                val title = getString(R.string.menu_imprint)
                val content = getString(R.string.imprint_content)
                replaceFragment(InfoFragment.newInstance(title, content))
                supportActionBar?.title = getString(R.string.menu_imprint)
            }
        }

        drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    private fun showWebView(show: Boolean) {
        // GONE rather than INVISIBLE, so the hidden WebView takes no layout space beside the
        // fragment container.
        webView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun replaceFragment(fragment: Fragment) {
        // replace removes whatever fragment the container holds. commitAllowingStateLoss lets a
        // selection made after the state was saved go through without throwing, though that change
        // can be lost on restore.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commitAllowingStateLoss()
    }

    private fun clearFragments() {
        // Does nothing when the container is empty.
        supportFragmentManager.findFragmentById(R.id.fragment_container)?.let {
             supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        val wView = webView
        // History is used only while the WebView is visible, so back on a fragment screen is not
        // taken up by hidden browser history.
        if (wView != null && wView.canGoBack() && wView.visibility == View.VISIBLE) {
            wView.goBack()
        } else {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START)
            } else {
                super.onBackPressed()
            }
        }
    }
}
