package com.ox3.oxaio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A local message log: each sent message is listed with its time. Messages live as long as this page.
 */
class ChatFragment : Fragment() {

    // Each entry is the message text and its time as HH:mm.
    private val messages = mutableListOf<Pair<String, String>>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_chat, container, false)
        val rvMessages = view.findViewById<RecyclerView>(R.id.rvChatMessages)
        val etMessage = view.findViewById<EditText>(R.id.etChatMessage)
        val adapter = MessageAdapter(messages)
        rvMessages.layoutManager = LinearLayoutManager(requireContext())
        rvMessages.adapter = adapter

        // A blank message is ignored.
        view.findViewById<Button>(R.id.btnSendMessage).setOnClickListener {
            val text = etMessage.text.toString().trim()
            if (text.isNotEmpty()) {
                messages.add(text to SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date()))
                adapter.notifyItemInserted(messages.size - 1)
                rvMessages.scrollToPosition(messages.size - 1)
                etMessage.text.clear()
            }
        }
        return view
    }

    private class MessageAdapter(private val items: List<Pair<String, String>>) :
        RecyclerView.Adapter<MessageAdapter.Holder>() {

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val tvContent: TextView = view.findViewById(R.id.tvMessageContent)
            val tvTime: TextView = view.findViewById(R.id.tvMessageTime)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.chat_item, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.tvContent.text = items[position].first
            holder.tvTime.text = items[position].second
        }
    }
}
