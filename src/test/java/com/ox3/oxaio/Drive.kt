package com.ox3.oxaio

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

// Drives the app as a user does: start, drawer taps, typing and button taps.

fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Taps a drawer entry and returns the page's view. */
fun MainActivity.open(itemId: Int): View {
    findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(itemId, 0)
    idle()
    return findViewById(R.id.fragment_container)
}

fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

fun View.tap(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

/** Makes the system report an active network with this transport, or none for null. */
fun setNetwork(transport: Int?) {
    val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    if (transport == null) {
        shadowOf(cm).setActiveNetworkInfo(null)
    } else {
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(transport)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }
}

/** Lets animations such as the drawer's closing run to their end: they advance as the views are drawn. */
fun MainActivity.settle() {
    val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
    repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        window.decorView.draw(canvas)
    }
}

/** Waits for a page's background thread to post its result back, as runOnUiThread does. */
fun View.awaitText(id: Int, until: (String) -> Boolean): String {
    val end = System.currentTimeMillis() + 15000
    while (!until(text(id))) {
        check(System.currentTimeMillis() < end) { "still: " + text(id) }
        Thread.sleep(20)
        idle()
    }
    return text(id)
}
