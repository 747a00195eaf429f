/*
 * Turns part of a checkbox label into a tappable, underlined link that runs a callback instead of
 * only toggling the box.
 */
package com.ixberia.cmf.android.ui.component

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox

fun CheckBox.addClickableLink(
    fullText: String,
    linkText: SpannableString,
    callback: (() -> Unit)
) {
    linkText.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            // Cancels pending input on the tapped view so the same tap is not also handled as a
            // normal checkbox click.
            widget.cancelPendingInputEvents()
            callback.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = true
        }
    }, 0, linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    text = TextUtils.expandTemplate(fullText.replace(linkText.toString(), "^1"), linkText)
    // Without a link movement method, ClickableSpan taps are never delivered.
    movementMethod = LinkMovementMethod.getInstance()
}
