package com.ox3.oxaio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * A button calculator: number, operator, number, "=". An operator after a second number first works out
 * the pending one, so "2 + 3 ×" continues with 5.
 */
class CalculatorFragment : Fragment() {

    private lateinit var tvDisplay: TextView
    private var input = ""              // the number being typed
    private var value = 0.0             // the last result, or the first operand once an operator is chosen
    private var operator: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_calculator, container, false)
        tvDisplay = view.findViewById(R.id.tvCalcDisplay)

        listOf(R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9)
            .forEachIndexed { digit, id -> view.findViewById<Button>(id).setOnClickListener { type(digit.toString()) } }
        view.findViewById<Button>(R.id.btnDot).setOnClickListener {
            if ('.' !in input) type(if (input.isEmpty()) "0." else ".")
        }
        mapOf(R.id.btnAdd to "+", R.id.btnSub to "−", R.id.btnMul to "×", R.id.btnDiv to "÷", R.id.btnPow to "^")
            .forEach { (id, op) -> view.findViewById<Button>(id).setOnClickListener { chooseOperator(op) } }
        view.findViewById<Button>(R.id.btnSqrt).setOnClickListener { show(sqrt(current())) }
        view.findViewById<Button>(R.id.btnEq).setOnClickListener { show(evaluate()) }
        view.findViewById<Button>(R.id.btnC).setOnClickListener { show(0.0) }
        return view
    }

    private fun current() = input.toDoubleOrNull() ?: value

    private fun type(text: String) {
        input += text
        tvDisplay.text = if (operator == null) input else "${format(value)} $operator $input"
    }

    private fun chooseOperator(op: String) {
        if (operator != null && input.isNotEmpty()) show(evaluate())
        value = current()
        input = ""
        operator = op
        tvDisplay.text = "${format(value)} $op"
    }

    private fun evaluate(): Double {
        val b = current()
        return when (operator) {
            "+" -> value + b
            "−" -> value - b
            "×" -> value * b
            "÷" -> value / b
            "^" -> value.pow(b)
            else -> b
        }
    }

    // Division by zero, the root of a negative number and overflow give no number: the display shows
    // an error and the next input starts from 0.
    private fun show(result: Double) {
        input = ""
        operator = null
        val defined = result.isFinite()
        value = if (defined) result else 0.0
        tvDisplay.text = if (defined) format(result) else "ERROR: MATH_UNDEFINED"
    }

    private fun format(d: Double) = if (d % 1.0 == 0.0 && abs(d) < 1e15) d.toLong().toString() else d.toString()
}
