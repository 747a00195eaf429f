package com.ixberia.cmf.android.ui.component

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import java.net.URLDecoder
import java.nio.charset.Charset

/**
 * Apply specific onClick listener for links inside the [TextView].
 *
 * Example of using onExternalUrlClicked parameter - open external url inside WebView.
 * {myTextView}.setTextWithUrlHandler({parsedHtmlContent}) onExternalUrlClicked = { url ->
 *      // do something here
 * }
 *
 * Example of using onInternalUrlClicked parameter - startActivity and load data from server.
 * {myTextView}.setTextWithUrlHandler({parsedHtmlContent}) onInternalUrlClicked = { itemId ->
 *      // do something here
 * }
 *
 * @param parsedHtml get strings.xml resource by parsing it with [HtmlCompat].
 * @param onExternalUrlClicked url in String represents external url click
 * @param onInternalUrlClicked url in String represents internal url click. Url has containerId parameter, but that is decoded.
 */
fun TextView.setTextWithUrlHandler(
    parsedHtml: Spanned,
    onExternalUrlClicked: ((url: String) -> Unit)? = null,
    onInternalUrlClicked: ((containerId: String) -> Unit)? = null
) {
    // Copies into a mutable builder so URL spans can be swapped without touching parsedHtml.
    val spannable = SpannableStringBuilder.valueOf(parsedHtml)
    val urlSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
    spannable.apply {
        // Each URLSpan is replaced by a ClickableSpan over the same range, so clicks go to the
        // callbacks instead of opening the link directly.
        urlSpans.forEach { urlSpan ->
            setSpan(
                object : ClickableSpan() {
                    // This onClick shall perform exclusively either external or internal onClick handler
                    override fun onClick(widget: View) {
                        val url =
                            urlSpan.url
                        // Takes the part after the last "?", drops any "#" fragment and splits on
                        // "&". With no "?" the whole url is used, e.g. "a?containerId=5&x=1#top"
                        // gives ["containerId=5", "x=1"].
                        val urlParameters =
                            url.split("?").lastOrNull()?.split("#")?.firstOrNull()?.split("&")
                        if (urlParameters.isNullOrEmpty()) { // In case there are no query parameters in text
                            onExternalUrlClicked?.invoke(url)
                            return
                        }
                        var containerId: String? = null // Get item id from url
                        urlParameters.forEach { param ->
                            when (param.startsWith("containerId")) {
                                true -> {
                                    // If several parameters start with containerId, the last one
                                    // wins.
                                    containerId = param.split("=").last()
                                }
                                false -> {}
                            }
                        }
                        when (containerId.isNullOrEmpty()) {
                            true -> { // External url
                                onExternalUrlClicked?.invoke(url)
                                return
                            }

                            false -> { // Internal url
                                // The value passed to the internal handler is the whole
                                // URL-decoded url, not the extracted parameter value.
                                containerId =
                                    URLDecoder.decode(urlSpan.url, Charset.defaultCharset().name())
                                onInternalUrlClicked?.invoke(containerId!!)
                                return
                            }
                        }
                    }
                },
                getSpanStart(urlSpan),
                getSpanEnd(urlSpan),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // Removing the original span stops the default link handling from also firing.
            removeSpan(urlSpan)
        }
    }
    text = spannable
    // Without LinkMovementMethod the TextView does not deliver clicks to the spans.
    movementMethod = LinkMovementMethod.getInstance()
}
