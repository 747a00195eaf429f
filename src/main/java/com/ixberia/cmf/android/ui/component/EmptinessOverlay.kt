/*
 * A LinearLayout that inflates the emptiness overlay layout into itself and, whenever a non-null
 * containerType is set, fills its title and message views from fixed string resources.
 */
package com.ixberia.cmf.android.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixberia.cmf.android.R
import com.ixberia.cmf.mp.model.enums.content.ContainerType

class EmptinessOverlay(context: Context, private val attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {

    var containerType: ContainerType? = null
        set(value) {
            field = value
            // Setting null keeps the text already shown, and the text written does not depend on
            // which type is set.
            value?.also { setEmptinessMessage(it) }
        }

    init {
        // Inflating at construction ensures the title and message views exist before containerType
        // is first set.
        View.inflate(context, R.layout.component_emptiness_overlay, this)
    }

    private fun setEmptinessMessage(containerType: ContainerType) {
        val titleTextView: TextView = findViewById(R.id.component_emptiness_title_view)
        val messageTextView: TextView = findViewById(R.id.component_emptiness_message_view)
        titleTextView.text = context.getString(R.string.component_emptiness_overlay_title)
        messageTextView.text = context.getString(R.string.component_emptiness_overlay_message)

    }

}
