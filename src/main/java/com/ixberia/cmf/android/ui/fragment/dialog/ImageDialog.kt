/*
 * Shows one image file full screen: newInstance stores the path in the arguments and onCreateView
 * hands that file to Glide for the image view.
 */
package com.ixberia.cmf.android.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.ixberia.cmf.android.databinding.DialogImageBinding
import java.io.File

/**
 * Full-screen image from a local file, zoomable through the TouchImageView; the close button
 * dismisses it.
 */
class ImageDialog : DialogFragment() {

    companion object {
        /**
         * Key under which newInstance stores the path and onCreateView reads it.
         */
        const val BUNDLE_PATH_KEY = "path"
    }

    lateinit var binding: DialogImageBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogImageBinding.inflate(inflater, container, false)
        // A missing path shows the black background and the close button only.
        requireArguments().getString(BUNDLE_PATH_KEY)?.let {
            // Glide loads the file off the main thread and ties the request to this fragment's
            // lifecycle, so it is dropped when the dialog goes away.
            Glide.with(this).load(File(it)).into(binding.dialogImageView)
        }
        binding.dialogImageClose.setOnClickListener { dismiss() }
        return binding.root
    }

    /**
     * Like the other media dialogs this is called on any instance and returns a new one that
     * reads the path from its arguments.
     */
    fun newInstance(path: String): ImageDialog {
        val dialog = ImageDialog()
        dialog.arguments = Bundle().apply { putString(BUNDLE_PATH_KEY, path) }
        return dialog
    }
}
