/*
 * Generates a random password from a length slider and three character-set checkboxes, then shows
 * it with a colour-coded strength rating and can copy it to the clipboard. The slider listener
 * writes passwordLength, and the Generate click reads it together with the checkbox states, so the
 * password uses whatever length the slider last reported. The strength rating is scored from those
 * same checkbox flags and the password length, not by inspecting which characters were actually
 * drawn.
 */
package com.ox3.oxaio

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.material.slider.Slider
import java.security.SecureRandom

class PasswordGenFragment : Fragment() {

    private lateinit var tvPassword: TextView
    private lateinit var tvLength: TextView
    private lateinit var tvStrengthLabel: TextView
    private lateinit var tvStrengthDesc: TextView
    private lateinit var viewStrength: View
    /**
     * Stays 16 until the slider's change listener first fires; only the Generate click reads it.
     */
    private var passwordLength = 16

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_password_gen, container, false)

        tvPassword = view.findViewById(R.id.tvGeneratedPassword)
        tvLength = view.findViewById(R.id.tvPassLength)
        tvStrengthLabel = view.findViewById(R.id.tvStrengthLabel)
        tvStrengthDesc = view.findViewById(R.id.tvStrengthDesc)
        viewStrength = view.findViewById(R.id.viewStrength)
        val sliderLength = view.findViewById<Slider>(R.id.sliderLength)
        val btnGenerate = view.findViewById<Button>(R.id.btnGenerate)
        val btnCopy = view.findViewById<Button>(R.id.btnCopyPassword)
        val cbSymbols = view.findViewById<CheckBox>(R.id.cbSymbols)
        val cbNumbers = view.findViewById<CheckBox>(R.id.cbNumbers)
        val cbUppercase = view.findViewById<CheckBox>(R.id.cbUppercase)

        // The slider reports a Float, and toInt truncates it, so 16.9 would give a length of 16.
        sliderLength.addOnChangeListener { _, value, _ ->
            passwordLength = value.toInt()
            tvLength.text = "LÄNGE: $passwordLength"
        }

        btnGenerate.setOnClickListener {
            val pass = generatePassword(
                passwordLength,
                cbSymbols.isChecked,
                cbNumbers.isChecked,
                cbUppercase.isChecked
            )
            tvPassword.text = pass
            // Passes the checkbox flags rather than scanning the password, so a 12-character
            // password with numbers enabled still counts as having numbers even if no digit was
            // drawn.
            updateStrengthIndicator(pass, cbSymbols.isChecked, cbNumbers.isChecked, cbUppercase.isChecked)
        }

        // Copies whatever the password view currently shows, so it depends on Generate having
        // filled it first.
        btnCopy.setOnClickListener {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Password", tvPassword.text)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, "In Zwischenablage kopiert", Toast.LENGTH_SHORT).show()
        }

        return view
    }

    private fun generatePassword(length: Int, useSymbols: Boolean, useNumbers: Boolean, useUpper: Boolean): String {
        // Lowercase is always present, so the set is never empty and nextInt always gets a
        // positive bound; with every option on it holds 26 + 26 + 10 + 26 = 88 characters.
        var charSet = "abcdefghijklmnopqrstuvwxyz"
        if (useUpper) charSet += "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
        if (useNumbers) charSet += "0123456789"
        if (useSymbols) charSet += "!@#$%^&*()-_=+[]{}|;:,.<>?"

        val random = SecureRandom()
        // Each position is drawn independently and uniformly from charSet; a length of 0 gives an
        // empty range and therefore an empty string.
        return (1..length)
            .map { charSet[random.nextInt(charSet.length)] }
            .joinToString("")
    }

    private fun updateStrengthIndicator(pass: String, hasSymbols: Boolean, hasNumbers: Boolean, hasUpper: Boolean) {
        val length = pass.length
        var score = 0
        val reasons = mutableListOf<String>()
        
        // Lengths from 24 up score both length points, and lengths 12 to 23 score one with no
        // hint; for example, 16 characters with every option scores 1 + 0 + 1 + 1 + 1 = 4, which
        // is STRONG.
        if (length >= 12) score++ else reasons.add("- Passwort ist relativ kurz.")
        if (length >= 24) score++
        if (hasSymbols) score++ else reasons.add("- Keine Sonderzeichen verwendet.")
        if (hasNumbers) score++ else reasons.add("- Keine Zahlen enthalten.")
        if (hasUpper) score++ else reasons.add("- Keine Großbuchstaben genutzt.")

        // Maximum score is 5, reached only with length 24 or more and all three options; 8
        // lowercase-only characters score 0 and fall through to the weak branch.
        val (label, color, desc) = when {
            score >= 5 -> Triple("ULTRA_SECURE", "#00FF9D", "Hervorragend! Die hohe Entropie macht Brute-Force-Angriffe praktisch unmöglich.")
            score >= 4 -> Triple("STRONG", "#00F2FF", "Sehr sicher. Gute Mischung aus Zeichensätzen und ausreichender Länge.")
            score >= 3 -> Triple("MODERATE", "#FFF200", "Akzeptabel. Für maximale Sicherheit solltest du mehr Sonderzeichen oder Länge hinzufügen.")
            else -> Triple("WEAK / VULNERABLE", "#FF00E5", "Warnung: Dieses Passwort kann leicht durch moderne Cracking-Methoden überwunden werden.")
        }

        tvStrengthLabel.text = "STRENGTH: $label"
        tvStrengthLabel.setTextColor(Color.parseColor(color))
        viewStrength.setBackgroundColor(Color.parseColor(color))
        
        // Reasons is empty only when the length is at least 12 and all three options are on, so
        // the suggestion block appears in every other case.
        if (reasons.isEmpty()) {
            tvStrengthDesc.text = desc
        } else {
            tvStrengthDesc.text = "$desc\n\nVerbesserungsvorschläge:\n${reasons.joinToString("\n")}"
        }
    }
}
