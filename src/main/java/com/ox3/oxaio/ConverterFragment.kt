package com.ox3.oxaio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * Converts the typed number between common units of length, weight and temperature, one line each.
 */
class ConverterFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_converter, container, false)
        val etInput = view.findViewById<EditText>(R.id.etInputValue)
        val tvResult = view.findViewById<TextView>(R.id.tvConvResult)

        view.findViewById<Button>(R.id.btnConvert).setOnClickListener {
            val v = etInput.text.toString().trim().toDoubleOrNull()
            tvResult.text = if (v == null) {
                "> ERROR: INVALID_NUMBER"
            } else buildString {
                append("> LÄNGE\n")
                append(String.format("%s m = %.4f ft\n", v, v * 3.28084))
                append(String.format("%s km = %.4f mi\n", v, v * 0.621371))
                append(String.format("%s cm = %.4f in\n", v, v / 2.54))
                append("> GEWICHT\n")
                append(String.format("%s kg = %.4f lb\n", v, v * 2.20462))
                append(String.format("%s g = %.4f oz\n", v, v / 28.3495))
                append("> TEMPERATUR\n")
                append(String.format("%s °C = %.2f °F\n", v, v * 9 / 5 + 32))
                append(String.format("%s °F = %.2f °C", v, (v - 32) * 5 / 9))
            }
        }
        return view
    }
}
