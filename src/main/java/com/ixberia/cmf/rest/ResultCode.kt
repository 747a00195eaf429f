/*
 * Names the numeric result codes the REST layer uses, from OK and validation errors up to payment
 * errors. Each constant carries its own Int. The companion turns a received Int back into a
 * constant through a map built once from every value.
 */
package com.ixberia.cmf.rest

import kotlin.jvm.JvmStatic

enum class ResultCode(val resultCode: Int) {
    OK(0),
    // Validation Errors
    ERROR_INVALID_PARAMETER(900),
    ERROR_INVALID_FILETYPE(901),
    ERROR_INVALID_PASSWORD(902),
    ERROR_INVALID_EMAIL(903),
    ERROR_EMAIL_ALREADY_IN_USE(904),
    ERROR_INVALID_PHONE_NUMBER(905),
    ERROR_PHONE_NUMBER_ALREADY_IN_USE(906),
    ERROR_INACTIVE_ACCOUNT(907),
    // Device registration errors
    ERROR_UNSUPPORTED_PLATFORM(920),
    ERROR_DEVICE_ALREADY_REGISTERED(921),

    // Action Specific codes
    ERROR_COOLDOWN(960),
    ERROR_ALREADY_COMPLETED(961),
    // Quests
    ERROR_NOT_YET_AVAILABLE(962),
    ERROR_MAXIMUM_TRIES_EXCEEDED(964),
    // Hint
    ERROR_TIME_LIMIT_EXCEEDED(965),

    // Cards
    RESULT_CARD_GROUP_COMPLETED(966),

    // Exams
    RESULT_EXAM_GROUP_PASSED(967),
    RESULT_EXAM_GROUP_FAILED(968),

    // Client side errors
    ERROR_CLIENT_NETWORK(998),
    ERROR_CLIENT_SIDE(999),

    // Payment codes. Server side.
    ERROR_NOT_ENOUGH_FUNDS(1001),
    ERROR_SOURCE_DELETED(1002),
    ERROR_SOURCE_LOCKED(1003),
    ERROR_SOURCE_INACTIVE(1004),
    ERROR_DEST_DELETED(1005),
    ERROR_DEST_LOCKED(1006),
    ERROR_DEST_INACTIVE(1007),
    ;

    companion object {
        /**
         * This lets Java call ResultCode.fromResultCode directly instead of going through the
         * Companion instance.
         */
        @JvmStatic
        fun fromResultCode(resultCode: Int): ResultCode? = map[resultCode]
        /**
         * Codes with no constant, such as 963 or 1000, give null rather than throwing. No two
         * constants share a code, so associateBy loses no entries.
         */
        private val map = values().associateBy(ResultCode::resultCode)
    }
}
