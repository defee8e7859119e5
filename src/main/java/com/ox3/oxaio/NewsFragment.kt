package com.ox3.oxaio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import androidx.fragment.app.Fragment

/**
 * Shows the news source's German edition; btnSwitchLang toggles between German and English.
 */
class NewsFragment : Fragment() {

    private var german = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_news, container, false)
        // Same setup as the browser in MainActivity: links stay inside this WebView.
        val webView = view.findViewById<WebView>(R.id.newsWebView).apply {
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
        }
        webView.loadUrl(NEWS_DE)

        view.findViewById<Button>(R.id.btnSwitchLang).setOnClickListener {
            german = !german
            webView.loadUrl(if (german) NEWS_DE else NEWS_EN)
        }
        return view
    }

    companion object {
        private const val NEWS_DE = "https://www.dw.com/de/"
        private const val NEWS_EN = "https://www.dw.com/en/"
    }
}
