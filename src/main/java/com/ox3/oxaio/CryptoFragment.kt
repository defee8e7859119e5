/*
 * Turns the text field into Base64 and back: the encode button writes the UTF-8 bytes of the input
 * as single-line Base64, and the decode button reads the input as Base64 and shows it as UTF-8
 * text. Both results go to the same output view, and empty input leaves that view unchanged.
 */
package com.ox3.oxaio

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

class CryptoFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_crypto, container, false)
        val etInput = view.findViewById<EditText>(R.id.etCryptoInput)
        val tvOutput = view.findViewById<TextView>(R.id.tvCryptoOutput)
        val btnEncrypt = view.findViewById<Button>(R.id.btnEncrypt)
        val btnDecrypt = view.findViewById<Button>(R.id.btnDecrypt)

        // Verschlüsseln
        btnEncrypt.setOnClickListener {
            val originalText = etInput.text.toString()
            if (originalText.isNotEmpty()) {
                val encodedBytes = originalText.toByteArray(Charsets.UTF_8)
                // NO_WRAP keeps the result on one line. For example, "Hi" gives the bytes 0x48
                // 0x69 and the text "SGk=", with one pad sign for the missing third byte.
                val encodedText = Base64.encodeToString(encodedBytes, Base64.NO_WRAP)
                tvOutput.text = encodedText
            }
        }

        // Entschlüsseln
        btnDecrypt.setOnClickListener {
            val encodedText = etInput.text.toString().trim()
            if (encodedText.isNotEmpty()) {
                try {
                    val decodedBytes = Base64.decode(encodedText, Base64.DEFAULT)
                    val decodedText = String(decodedBytes, Charsets.UTF_8)
                    tvOutput.text = decodedText
                } catch (e: Exception) {
                    // Only malformed Base64 reaches this branch. Bytes that are not valid UTF-8
                    // still decode, with replacement characters in their place.
                    tvOutput.text = "ERROR: INVALID_CIPHER_OR_ENCODING"
                    Toast.makeText(context, "Fehler: Text ist kein g\u00fcltiges Base64-Format", Toast.LENGTH_SHORT).show()
                }
            }
        }

        return view
    }
}
