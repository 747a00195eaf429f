/*
 * Numbers ordered lists in Html output: handleTag records where each <ol> starts and, when it
 * closes, numberItems replaces that list's item bullets with numbers. A nested list closes before
 * its parent, so its items are numbered first.
 */
package com.ixberia.cmf.android.ui.helper

import android.text.Editable
import android.text.Html
import android.text.style.BulletSpan
import org.xml.sax.XMLReader

/**
 * Handles the tags Html leaves to the caller. Html already draws every list item with a bullet,
 * ordered lists included, so the items of an <ol> get their bullet swapped for "1. ", "2. ", ...
 * when the list closes.
 */
class HtmlTagHandler : Html.TagHandler {

    /**
     * Start offsets of the ordered lists still open, the innermost last.
     */
    private val orderedListStarts = ArrayDeque<Int>()

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader?) {
        if (!tag.equals("ol", ignoreCase = true)) return
        if (opening) {
            // Records the offset where this list's text will begin.
            orderedListStarts.addLast(output.length)
        } else if (orderedListStarts.isNotEmpty()) {
            // A closing tag without a recorded opening is ignored.
            numberItems(output, orderedListStarts.removeLast())
        }
    }

    /**
     * Only the list's own items are numbered: a bullet inside another item belongs to a nested
     * list. Numbers are inserted from the last item backwards, so earlier offsets stay valid.
     */
    private fun numberItems(output: Editable, listStart: Int) {
        val bullets = output.getSpans(listStart, output.length, BulletSpan::class.java)
            .filter { output.getSpanStart(it) >= listStart }
        val items = bullets.filter { bullet ->
            bullets.none { other ->
                other !== bullet &&
                        output.getSpanStart(other) <= output.getSpanStart(bullet) &&
                        output.getSpanEnd(other) >= output.getSpanEnd(bullet) &&
                        (output.getSpanStart(other) < output.getSpanStart(bullet) ||
                                output.getSpanEnd(other) > output.getSpanEnd(bullet))
            }
        }.sortedBy { output.getSpanStart(it) }
        // Example: items at offsets 10 and 20 get "2. " inserted at 20 first, then "1. " at 10, so
        // offset 20 was still correct when used.
        items.withIndex().reversed().forEach { (index, bullet) ->
            val start = output.getSpanStart(bullet)
            output.removeSpan(bullet)
            output.insert(start, "${index + 1}. ")
        }
    }
}
