/*
 * Converts one HTML snippet with HtmlCompat and HtmlTagHandler, then checks both the resulting
 * text lines and which parts carry bullet spans.
 */
package com.ixberia.cmf.android.ui.helper

import android.app.Application
import android.text.style.BulletSpan
import androidx.core.text.HtmlCompat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HtmlTagHandlerTest {

    /** A text block's ordered list is numbered; a list nested in an item keeps its bullets. */
    @Test
    fun orderedListItemsAreNumberedAndNestedBulletsKept() {
        val html = "<p>Steps</p><ol><li>one<ul><li>detail</li></ul></li><li>two</li></ol>"
        // The three flags give single line breaks after paragraphs, lists and list items. null
        // stands for no image getter, and the tag handler is the last argument.
        val content = HtmlCompat.fromHtml(
            html,
            HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH or
                    HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or
                    HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM,
            null,
            HtmlTagHandler()
        )

        // Blank lines are dropped, so the check does not depend on how many breaks the separators
        // add.
        val lines = content.toString().lines().filter { it.isNotBlank() }
        // Ordered items carry their numbers in the text ("1. ", "2. "), while the nested item has
        // none.
        assertEquals(listOf("Steps", "1. one", "detail", "2. two"), lines)
        // Only the nested item lies under a BulletSpan, so the numbered items get no bullet.
        val bullets = content.getSpans(0, content.length, BulletSpan::class.java)
        assertEquals(listOf("detail"), bullets.map {
            content.subSequence(content.getSpanStart(it), content.getSpanEnd(it)).toString().trim()
        })
    }
}
