// Stand-in for the camera's QR code scanner (stubs/scanner): the app reads the code a payee shows through the
// device's camera, and neither a camera nor its pictures can be had here. This view stands where the camera's
// preview would be. The text a scan would read from the code is typed into its field, and "done" hands that
// text on, once per scan, as a decoder hands on what it read; it reads nothing by itself.

package stub.scanner

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout

class ScannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** Where the scanned text is typed. */
    val input = EditText(context).apply {
        hint = "QR code"
        isSingleLine = true
        imeOptions = EditorInfo.IME_ACTION_DONE
    }

    private var onScanned: ((String) -> Unit)? = null

    init {
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_DONE) return@setOnEditorActionListener false
            // an empty field is no code: nothing was read
            input.text.toString().takeIf { it.isNotEmpty() }?.let { onScanned?.invoke(it) }
            true
        }
    }

    /** [listener] gets the text of each scan. */
    fun setOnScannedListener(listener: (String) -> Unit) {
        onScanned = listener
    }
}
