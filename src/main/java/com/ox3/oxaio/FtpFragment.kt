/*
 * Downloads one fixed file over FTP into the app's private files directory when the button is
 * pressed. The handler reads server, user and password from the form and runs downloadFtpFile on a
 * new thread. It then shows a success or error string on the UI thread, chosen only by the
 * returned boolean.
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

import java.io.File
import java.io.FileOutputStream

import org.apache.commons.net.ftp.FTP
import org.apache.commons.net.ftp.FTPClient

class FtpFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_ftp, container, false)

        val btnDownload = view.findViewById<Button>(R.id.btnDownload)
        val tvStatus = view.findViewById<TextView>(R.id.tvStatus)

        btnDownload.setOnClickListener {
            val server = view.findViewById<EditText>(R.id.etServer).text.toString()
            val user = view.findViewById<EditText>(R.id.etUser).text.toString()
            val pass = view.findViewById<EditText>(R.id.etPass).text.toString()

            tvStatus.text = getString(R.string.ftp_status_connecting)

            // Netzwerkaufrufe müssen in einem Hintergrund-Thread laufen
            Thread {
                // The fields are read on the main thread before this thread starts, so the worker
                // touches no views until runOnUiThread.
                val success = downloadFtpFile(server, user, pass)
                activity?.runOnUiThread {
                    tvStatus.text = if (success) getString(R.string.ftp_status_success) else getString(R.string.ftp_status_error)
                }
            }.start()
        }

        return view
    }

    /**
     * Returns true only when retrieveFile reports a completed transfer. Any exception is printed
     * and turned into false.
     */
    private fun downloadFtpFile(server: String, user: String, pass: String): Boolean {
        val ftpClient = FTPClient()
        return try {
            // 1. Verbinden und einloggen
            ftpClient.connect(server)
            ftpClient.login(user, pass)
            // Passive mode makes the client open the data connection itself, and binary type
            // copies the bytes unchanged.
            ftpClient.enterLocalPassiveMode()
            ftpClient.setFileType(FTP.BINARY_FILE_TYPE)

            // 2. Zieldatei auf dem sicheren App-Speicher anlegen
            val localFile = File(context?.filesDir, "downloaded_test.txt")
            // Opening the stream truncates any earlier copy, so each run overwrites
            // downloaded_test.txt.
            val outputStream = FileOutputStream(localFile)

            // 3. Test-Datei aus dem Root herunterladen
            val remoteFileName = "index.txt"
            // use schließt die Datei auch, wenn die Übertragung scheitert
            val success = outputStream.use { ftpClient.retrieveFile(remoteFileName, it) }

            // 4. Aufräumen
            ftpClient.disconnect()

            success
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            // Trennt die Verbindung auch nach einem Fehler
            if (ftpClient.isConnected) runCatching { ftpClient.disconnect() }
        }
    }
}
