/*
 * Maps each model Icon value, or null, to a drawable resource ID through one stateless lookup that
 * needs no setup or call order; any value not listed, and null, falls back to the question-mark
 * drawable.
 */
package com.ixberia.cmf.android.ui.helper.enums

import com.ixberia.cmf.android.R
import com.ixberia.cmf.mp.model.enums.action.Icon

/**
 * Helper class to map Icon enum values to their corresponding drawable resource IDs.
 */
object EnumToIconHelper {
    /**
     * Maps an Icon enum value to a drawable resource ID.
     *
     * @param icon Icon enum value.
     * @return Drawable resource ID.
     */
    fun getIconForEnum(icon: Icon?): Int =
        when (icon) {
            // Each branch matches one distinct constant, so the order of branches does not change
            // any result.
            Icon.CHECK -> R.drawable.ic_check_outline
            Icon.UNREAD -> R.drawable.ic_unread
            Icon.READ -> R.drawable.ic_read
            Icon.CHAT -> R.drawable.ic_chat_black
            Icon.PLUS -> R.drawable.ic_add_black
            Icon.EDIT -> R.drawable.ic_edit
            // TIMES is drawn with the clear drawable, not a resource of its own name.
            Icon.TIMES -> R.drawable.ic_clear
            Icon.ACADEMIC_CAP -> R.drawable.ic_academic_cap_black
            Icon.BOOK -> R.drawable.ic_book_black
            Icon.PIN -> R.drawable.ic_pin
            Icon.EXCLAMATION -> R.drawable.ic_exclamation_red
            // QUESTION_MARK shares its drawable with the fallback for null and unlisted values, so
            // those cases look the same on screen.
            Icon.QUESTION_MARK -> R.drawable.ic_question_mark
            Icon.GROUP -> R.drawable.ic_account_group
            Icon.NEWS -> R.drawable.ic_newspaper_variant_multiple_outline
            Icon.CLIPBOARD_TEXT -> R.drawable.ic_clipboard_text
            Icon.SCHOOL -> R.drawable.ic_school
            // CASH_CHECK is drawn with the credit drawable, not a resource of its own name.
            Icon.CASH_CHECK -> R.drawable.ic_credit
            Icon.INFO -> R.drawable.ic_info
            Icon.LOCK -> R.drawable.ic_lock
            Icon.SECTION_SIGN -> R.drawable.ic_section_sign
            Icon.TICKETS -> R.drawable.ic_tickets
            Icon.DASHBOARD -> R.drawable.ic_dashboard
            Icon.SETTINGS -> R.drawable.ic_settings
            Icon.STAR -> R.drawable.ic_star
            Icon.STAR_OUTLINE -> R.drawable.ic_star_outline
            Icon.LINK -> R.drawable.ic_link
            Icon.COLLECTION -> R.drawable.ic_collection
            Icon.PARTNER -> R.drawable.ic_partner
            Icon.ARROW_DOWN -> R.drawable.ic_key_arrow_down_black
            Icon.QR_CODE -> R.drawable.ic_qr_code_scanner
            Icon.CALENDAR -> R.drawable.ic_calendar_month
            else -> R.drawable.ic_question_mark
        }
}
