/*
 * Converts a euro amount into six fiat currencies and lists the current euro prices of three
 * coins, fetching both sets of rates over HTTP on a background thread. The click handler parses
 * the amount, shows a waiting line and starts fetchRates. That method reads the fiat rates, then
 * the coin prices, formats one text block and posts it back to the UI thread. Any failure along
 * the way replaces the whole block with an error line.
 */
package com.ox3.oxaio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment

import java.net.HttpURLConnection
import java.net.URL

import org.json.JSONObject

class CurrencyFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_currency, container, false)
        val etAmount = view.findViewById<EditText>(R.id.etAmount)
        val tvResult = view.findViewById<TextView>(R.id.tvCurrencyResult)
        val btnConvert = view.findViewById<Button>(R.id.btnConvertCurrency)

        btnConvert.setOnClickListener {
            val amountStr = etAmount.text.toString()
            // Empty or unparsable input falls back to 1.0. For example, "2,5" written with a comma
            // converts one euro instead of failing.
            val amountEur = amountStr.toDoubleOrNull() ?: 1.0
            tvResult.text = "> CONNECTING_TO_EXCHANGE_UPLINK..."
            fetchRates(amountEur, tvResult)
        }
        return view
    }

    private fun fetchRates(amount: Double, tvResult: TextView) {
        // Each click starts its own thread, since network reads may not run on the main thread.
        Thread {
            try {
                // 1. Klassische Fiat-Währungen abrufen (EUR Basis)
                val urlFiat = URL((System.getProperty("oxaio.api") ?: "https://api.frankfurter.app") + "/latest")
                val connFiat = urlFiat.openConnection() as HttpURLConnection
                val dataFiat = connFiat.inputStream.bufferedReader().use { it.readText() }
                // getJSONObject and getDouble throw if a key is missing, which sends the thread to
                // the catch below instead of showing partial data.
                val ratesFiat = JSONObject(dataFiat).getJSONObject("rates")

                // 2. Aktuelle Krypto-Preise abrufen (in EUR)
                val urlCrypto = URL((System.getProperty("oxaio.api") ?: "https://api.coingecko.com") + "/api/v3/simple/price?ids=bitcoin,ethereum,binancecoin,solana,ripple&vs_currencies=eur")
                val connCrypto = urlCrypto.openConnection() as HttpURLConnection
                val dataCrypto = connCrypto.inputStream.bufferedReader().use { it.readText() }
                val ratesCrypto = JSONObject(dataCrypto)

                // Werte extrahieren
                val btcEur = ratesCrypto.getJSONObject("bitcoin").getDouble("eur")
                val ethEur = ratesCrypto.getJSONObject("ethereum").getDouble("eur")
                val solEur = ratesCrypto.getJSONObject("solana").getDouble("eur")

                val resultText = buildString {
                    append("> CURRENCY_DATA_SYNC_COMPLETE\n\n")
                    append("BASE: $amount EUR\n")
                    append("----------------------------\n")
                    // Each line multiplies the amount by the rate for one euro, so an amount of
                    // 2.0 with a USD rate of 1.08 prints 2.1600. String.format uses the default
                    // locale, so the decimal separator may be a comma.
                    append(String.format("USD: %.4f\n", amount * ratesFiat.getDouble("USD")))
                    append(String.format("GBP: %.4f\n", amount * ratesFiat.getDouble("GBP")))
                    append(String.format("CHF: %.4f\n", amount * ratesFiat.getDouble("CHF")))
                    append(String.format("JPY: %.2f\n", amount * ratesFiat.getDouble("JPY")))
                    append(String.format("AUD: %.4f\n", amount * ratesFiat.getDouble("AUD")))
                    append(String.format("CAD: %.4f\n", amount * ratesFiat.getDouble("CAD")))

                    append("\n> CRYPTO_UPLINK (PRICE_IN_EUR)\n")
                    append("----------------------------\n")
                    append(String.format("BTC: %.2f EUR\n", btcEur))
                    append(String.format("ETH: %.2f EUR\n", ethEur))
                    append(String.format("SOL: %.2f EUR\n", solEur))
                }

                // If the fragment is no longer attached, activity is null and the result is
                // dropped without notice.
                activity?.runOnUiThread { tvResult.text = resultText }
            } catch (e: Exception) {
                activity?.runOnUiThread { tvResult.text = "> ERROR: UPLINK_SYNC_FAILED\n> ${e.localizedMessage}" }
            }
        }.start()
    }
}
