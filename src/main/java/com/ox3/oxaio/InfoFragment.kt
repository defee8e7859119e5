/*
 * Shows a title and body text taken from its arguments and, when the permissions flag is set, two
 * switches for microphone and storage access. newInstance packs the three values into a Bundle,
 * and onCreateView reads them back and wires the switches. Turning a switch on asks the system
 * through one of two result launchers, whose callbacks write the answer back to the switch under
 * the syncing flag. Turning a switch off only opens the app's system settings page, where the
 * toast says grants can be withdrawn. onResume reads the real grants again so the switches match
 * after the user returns.
 */
package com.ox3.oxaio

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.materialswitch.MaterialSwitch

class InfoFragment : Fragment() {

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * created, which the Activity Result API requires. The callback sets the switch to the user's
     * answer and shows a toast on refusal.
     */
    private val requestMicLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        syncing = true
        switchMic.isChecked = isGranted
        syncing = false
        if (!isGranted) Toast.makeText(context, "Mikrofon-Zugriff verweigert", Toast.LENGTH_SHORT).show()
    }

    private val requestStorageLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
        val allGranted = results.all { it.value }
        syncing = true
        switchStorage.isChecked = allGranted
        syncing = false
        if (!allGranted) Toast.makeText(context, "Speicher-Zugriff verweigert", Toast.LENGTH_SHORT).show()
    }

    /**
     * Assigned in onCreateView. The launcher callbacks and updateSwitchStates read them, so those
     * must run only after the view exists.
     */
    private lateinit var switchMic: MaterialSwitch
    private lateinit var switchStorage: MaterialSwitch

    // True while a permission result sets its switch, so that the listener does not take it for the user's tap.
    private var syncing = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_info, container, false)
        val tvTitle = view.findViewById<TextView>(R.id.tvInfoTitle)
        val tvContent = view.findViewById<TextView>(R.id.tvInfoContent)
        val llPermissions = view.findViewById<LinearLayout>(R.id.llPermissions)
        
        switchMic = view.findViewById(R.id.switchMic)
        switchStorage = view.findViewById(R.id.switchStorage)

        // Missing arguments give empty text rather than an error.
        tvTitle.text = arguments?.getString(ARG_TITLE) ?: ""
        tvContent.text = arguments?.getString(ARG_CONTENT) ?: ""

        val isPermissions = arguments?.getBoolean(ARG_IS_PERMISSIONS) ?: false
        if (isPermissions) {
            llPermissions.visibility = View.VISIBLE
            // Runs before the listeners are attached, so setting the starting state starts no
            // request.
            updateSwitchStates()

            switchMic.setOnCheckedChangeListener { _, isChecked ->
                if (syncing) return@setOnCheckedChangeListener
                // If the permission is already held, checking the switch does nothing more.
                if (isChecked && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    requestMicLauncher.launch(Manifest.permission.RECORD_AUDIO)
                } else if (!isChecked) {
                    openAppSettings()
                }
            }

            switchStorage.setOnCheckedChangeListener { _, isChecked ->
                if (syncing) return@setOnCheckedChangeListener
                if (isChecked) {
                    // From API 33 (TIRAMISU), the three media permissions are requested in place
                    // of the external-storage pair.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        requestStorageLauncher.launch(arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO
                        ))
                    } else {
                        requestStorageLauncher.launch(arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ))
                    }
                } else {
                    openAppSettings()
                }
            }
        }

        return view
    }

    private fun updateSwitchStates() {
        val micGranted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        switchMic.isChecked = micGranted

        // One permission per API level decides the storage switch: READ_MEDIA_IMAGES from 33,
        // READ_EXTERNAL_STORAGE before that.
        val storageGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }
        switchStorage.isChecked = storageGranted
    }

    private fun openAppSettings() {
        Toast.makeText(context, "Berechtigungen können nur in den Systemeinstellungen entzogen werden.", Toast.LENGTH_LONG).show()
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package: URI built from this app's own package name selects its details screen.
        val uri = Uri.fromParts("package", requireContext().packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Grants may have changed in settings or a system dialog. Only the permissions variant has
        // switches to refresh.
        if (arguments?.getBoolean(ARG_IS_PERMISSIONS) == true) {
            updateSwitchStates()
        }
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_CONTENT = "content"
        private const val ARG_IS_PERMISSIONS = "is_permissions"

        /**
         * isPermissions defaults to false, which gives a plain title-and-text page.
         */
        fun newInstance(title: String, content: String, isPermissions: Boolean = false) = InfoFragment().apply {
            arguments = Bundle().apply { 
                putString(ARG_TITLE, title)
                putString(ARG_CONTENT, content) 
                putBoolean(ARG_IS_PERMISSIONS, isPermissions)
            }
        }
    }
}
