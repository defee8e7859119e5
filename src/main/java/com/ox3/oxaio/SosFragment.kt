/*
 * Fills a fixed set of emergency-information cards in the layout with their matching string
 * resources. Each card contains its own TextView with the shared id tvSosContent, so the text is
 * written into the card found by its card id, not into the first match in the whole layout. If a
 * card id is absent from the inflated layout, the safe calls skip that card instead of failing, so
 * the other cards are still filled.
 */
package com.ox3.oxaio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

class SosFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_sos, container, false)
        
        // Europe & Regional
        setupCard(view, R.id.card_eu, R.string.sos_europe)
        setupCard(view, R.id.card_at, R.string.sos_austria)
        setupCard(view, R.id.card_ch, R.string.sos_switzerland)
        
        // Global Top of Mind
        setupCard(view, R.id.card_usa, R.string.sos_usa)
        setupCard(view, R.id.card_uk, R.string.sos_uk)
        setupCard(view, R.id.card_aus, R.string.sos_australia)
        setupCard(view, R.id.card_china, R.string.sos_china)
        setupCard(view, R.id.card_japan, R.string.sos_japan)
        setupCard(view, R.id.card_brazil, R.string.sos_brazil)
        setupCard(view, R.id.card_russia, R.string.sos_russia)
        setupCard(view, R.id.card_india, R.string.sos_india)
        setupCard(view, R.id.card_mexico, R.string.sos_mexico)
        
        // Other World
        setupCard(view, R.id.card_africa, R.string.sos_africa)
        setupCard(view, R.id.card_israel, R.string.sos_israel)
        setupCard(view, R.id.card_turkey, R.string.sos_turkey)
        
        // Specific Helplines
        setupCard(view, R.id.card_poison, R.string.sos_poison)
        setupCard(view, R.id.card_child, R.string.sos_child)
        setupCard(view, R.id.card_counseling, R.string.sos_counseling)
        setupCard(view, R.id.card_animal, R.string.sos_animal)
        setupCard(view, R.id.card_disaster, R.string.sos_disaster)
        
        return view
    }

    /**
     * Searches for the card first so that the shared inner id resolves inside that card; if the
     * card or its text view is missing, nothing is assigned and getString is never called.
     */
    private fun setupCard(root: View, cardId: Int, stringId: Int) {
        root.findViewById<View>(cardId)?.findViewById<TextView>(R.id.tvSosContent)?.text = getString(stringId)
    }
}
