/*
 * Lists the fixed set of icon identifiers that actions can refer to.
 */
package com.ixberia.cmf.mp.model.enums.action

import com.ixberia.cmf.mp.model.serializer.IconSerializer
import kotlinx.serialization.Serializable

/**
 * Encoded and decoded through IconSerializer rather than the default name-based enum encoding, so
 * that serializer decides each constant's wire form.
 */
@Serializable(with = IconSerializer::class)
enum class Icon {
    CHECK,
    UNREAD,
    READ,
    CHAT,
    PLUS,
    ACADEMIC_CAP,
    BOOK,
    EDIT,
    TIMES,
    CASH_CHECK,
    EXCLAMATION,
    PIN,
    QUESTION_MARK,
    GROUP,
    NEWS,
    CLIPBOARD_TEXT,
    SCHOOL,
    INFO,
    LOCK,
    SECTION_SIGN,
    TICKETS,
    DASHBOARD,
    SETTINGS,
    STAR,
    STAR_OUTLINE,
    LINK,
    COLLECTION,
    PARTNER,
    QR_CODE,
    ARROW_DOWN,
    CALENDAR
}
