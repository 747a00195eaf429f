package com.ixberia.cmf.android.ui.fragment.dialog

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.google.android.material.imageview.ShapeableImageView
import com.ixberia.cmf.android.R
import java.io.File

/**
 * Dialog is used to open pdf files.
 *
 * Can function as a stand-alone display or also display an input to allow user input.
 *
 * @param file File
 * @param asPreview Boolean, editText is displayed for user input if true
 * @param callback ((Pair<String, File>) -> Unit)? Is called once the send button is
 * clicked, only if asPreview is true; receives the entered text (or the file name if empty) and the file
 */
@Deprecated("App does no support inline pdf view no more!")
class PdfDialog() : DialogFragment() {

    /**
     * Set by the secondary constructor, or in onCreateView from the "uri" argument. The system
     * only recreates fragments through the no-argument constructor, so file, asPreview and
     * callback are lost after recreation unless the "uri" argument is present.
     */
    lateinit var file: File
    var asPreview: Boolean = false
    var callback: ((Pair<String, File>) -> Unit)? = null

    constructor(
        file: File,
        asPreview: Boolean = false,
        callback: ((Pair<String, File>) -> Unit)? = null
    ) : this() {
        this.file = file
        this.asPreview = asPreview
        this.callback = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Allows rotation while the PDF is shown; dismiss() locks the activity back to portrait.
        requireActivity().requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR

        val view: View = inflater.inflate(R.layout.dialog_pdf, container, false)


        // The argument path is used only when the constructor did not already provide a file.
        if (!::file.isInitialized && arguments?.getString("uri") != null) {

            requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            val pdf: String = requireArguments().getString("uri")!!
            file = File(pdf)

        }



        view.findViewById<ImageButton>(R.id.dialog_pdf_close).setOnClickListener {

            dismiss(); onDestroy()
        }

        // Without a file, only the close button is wired up.
        if (::file.isInitialized) {

            view.findViewById<ConstraintLayout>(R.id.dialog_pdf_root).setOnClickListener {
                dismiss(); onDestroy()
            }

            if (asPreview) {

                view.findViewById<LinearLayout>(R.id.dialog_pdf_preview_send_layout).visibility =
                    View.VISIBLE

                val text = view.findViewById<EditText>(R.id.dialog_pdf_text)

                val sendButton = view.findViewById<ShapeableImageView>(R.id.dialog_pdf_send)

                sendButton.setOnClickListener {

                    // Empty input falls back to the file name. For example, a blank field with
                    // "a.pdf" sends ("a.pdf", file).
                    callback?.let { it(Pair(text.text.toString().ifEmpty { file.name }, file)) }

                    dismiss()
                }
            }
        }

        return view
    }

    /**
     * Every close path goes through here, so portrait is restored on the activity. This requires
     * the fragment to still be attached.
     */
    override fun dismiss() {
        super.dismiss()

        requireActivity().requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Called on any instance; it returns a new dialog that reads the path from the "uri" argument.
     */
    fun newInstance(filePath: String): PdfDialog {

        val bundle = Bundle()
        bundle.putString("uri", filePath)
        val dialog = PdfDialog()
        dialog.arguments = bundle

        return dialog
    }
}
