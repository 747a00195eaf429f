/*
 * Builds a quote block showing a cited chat message inside a horizontal, rounded, light-tinted
 * row. Each call to setCitedMessage throws away the previous children and rebuilds the row: a 5dp
 * tinted bar, a 4dp gap, a column with the sender name and up to three lines of HTML-rendered
 * message text, and, when the message has a resource, a 56dp thumbnail area. Clicks on any of
 * these child views are routed back through onClick to this view's own click listener, so callers
 * only need to listen on the cite view itself.
 */
package com.ixberia.cmf.android.ui.component

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import com.ixberia.cmf.android.R
import com.ixberia.cmf.mp.model.content.chat.ChatMessage

class ChatMessageCiteView (context: Context, private val attributeSet: AttributeSet ) : LinearLayout(context, attributeSet), View.OnClickListener {

    /**
     * Holds the last message passed to setCitedMessage and is replaced on every call.
     */
    private var citedMessage: ChatMessage? = null

    init {

        orientation = HORIZONTAL
        background = ResourcesCompat.getDrawable(context.resources, R.drawable.shape_round_corners, null)
        backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.background_light))
        layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)

    }

  fun setCitedMessage(citedMessage: ChatMessage) {

        // Clearing first makes repeated calls replace the content instead of stacking a second
        // bar, text column and thumbnail.
        removeAllViews()

        this.citedMessage = citedMessage

        // Color bar inside Cite View
        val leftSideView = LinearLayout(context, attributeSet)
        // Converts 5dp to pixels for the current screen density, truncating toward zero; for
        // example, at density 2.0 this gives 10px.
        val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics).toInt()
        leftSideView.layoutParams = LayoutParams(margin, MATCH_PARENT)
        leftSideView.background = ResourcesCompat.getDrawable(context.resources, R.drawable.shape_round_corners_left_side, null)
        leftSideView.backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.colorPrimaryVariant))
        addView(leftSideView)

        // Small Space between color bar and text
        val space = Space(context)
        val spaceSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics).toInt()
        space.layoutParams = LayoutParams(spaceSize, MATCH_PARENT)
        addView(space)

        // Cite View content (cited person name + cited message (body text))
        val citeViewContentLayout = LinearLayout(context, attributeSet)
        citeViewContentLayout.orientation = VERTICAL
        citeViewContentLayout.layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)

            // Cited name of person
             val citeViewContentNameTxtView = TextView(context)
             citeViewContentNameTxtView.setTextColor(context.getColor(R.color.colorPrimaryVariant))
             // Both sender here and message below must be non-null, since !! throws a
             // NullPointerException otherwise.
             citeViewContentNameTxtView.text = citedMessage.sender!!.name
             citeViewContentNameTxtView.isSingleLine = true
             citeViewContentNameTxtView.setOnClickListener(this)
             citeViewContentLayout.addView(citeViewContentNameTxtView)

            // Cite View content (cited message)
              val citeViewTxtView = TextView(context)
              citeViewTxtView.maxLines = 3
              citeViewTxtView.ellipsize = TextUtils.TruncateAt.END
              citeViewTxtView.setOnClickListener(this)

                val citeContent = citedMessage.message!!
                // Compact mode parses the message as HTML, so tags in it become spans rather than
                // literal text.
                val citeContentSpanned = HtmlCompat.fromHtml(citeContent, HtmlCompat.FROM_HTML_MODE_COMPACT)
                citeViewTxtView.setTextWithUrlHandler(citeContentSpanned)
              citeViewContentLayout.addView(citeViewTxtView)

        addView(citeViewContentLayout)

        // Cited message has an attached resource
        if (citedMessage.resource != null) {

            // Sized 56dp high across the full width, so a row with a resource is at least that
            // tall.
            val resourceContainerLayout = LinearLayout(context, attributeSet)
            resourceContainerLayout.setOnClickListener(this)
            resourceContainerLayout.layoutParams = LayoutParams(MATCH_PARENT, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, resources.displayMetrics).toInt())
            // Right-to-left direction lays children out from the end edge, which places the
            // thumbnail at the right of the full-width container.
            resourceContainerLayout.layoutDirection = LAYOUT_DIRECTION_RTL
            resourceContainerLayout.minimumWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, resources.displayMetrics).toInt()
            resourceContainerLayout.minimumHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, resources.displayMetrics).toInt()

                val resourceView = ResourceView(context, attributeSet)
                resourceView.setOnClickListener(this)
                val sizeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, resources.displayMetrics).toInt()
                val sizeHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, resources.displayMetrics).toInt()
                // The thumbnail gets explicit 56dp by 56dp layout params to match the container
                // height.
                resourceView.setResource(citedMessage.resource!!, LayoutParams(sizeWidth, sizeHeight), false)
                resourceContainerLayout.addView(resourceView)

            addView(resourceContainerLayout)
        }

        // Requests a redraw after the children are swapped.
        invalidate()

    }

    /**
     * Every child registers this view as its listener, so a tap on the name, text, container or
     * thumbnail triggers this view's own click handling.
     */
    override fun onClick(v: View?) {
        performClick()
    }

}
