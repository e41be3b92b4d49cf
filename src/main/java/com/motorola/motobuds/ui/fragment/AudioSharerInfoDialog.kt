/*
 * Shows a non-cancelable info dialog over the fragment's activity, built from a layout with two
 * texts and two buttons. The three strings are read from the fragment first. The dialog is then
 * shown, the texts and the one visible button are filled in, and the window is sized.
 */
package com.motorola.motobuds.ui.fragment

import android.view.View
import android.view.ViewGroup.LayoutParams
import androidx.appcompat.app.AlertDialog
import app.databinding.DualButtonsBinding
import app.pairing.ui.SurveyClickListener
import com.motorola.motobuds.R
import com.motorola.motobuds.common.BudsRegistry

class AudioSharerInfoDialog(private val fragment: AudioSharerFragment): () -> Unit {
    override fun invoke() {
        with (fragment) {
            val firstDescription = getString(R.string.audio_sharing_info_one)
            val secondDescription = getString(R.string.audio_sharing_info_two)
            val titleTextId = getString(R.string.audio_sharing_info_title)

            with(BudsRegistry) {
                val activity = requireActivity()
                val binding = DualButtonsBinding.inflate(activity.layoutInflater)

                val builder = AlertDialog.Builder(activity, 0).apply {
                    setView(binding.root)
                    // Back presses and outside taps do not close the dialog.
                    setCancelable(false)
                }

                val dialog = builder.show()

                binding.apply {
                    firstText.text = firstDescription
                    secondText.text = secondDescription
                    secondaryButton.apply {
                        text = titleTextId
                        SurveyClickListener(null, 1, dialog).also {
                            setOnClickListener(it)
                        }
                    }

                    // Only the secondary button stays visible.
                    primaryButton.visibility = View.GONE
                }

                // Width is 85% of the screen, e.g. 1080 px gives 918 px; if the window is null,
                // sizing is skipped.
                dialog.window?.setLayout((activity.resources.displayMetrics.widthPixels * 0.85).toInt(), LayoutParams.WRAP_CONTENT)
            }
        }
    }
}
