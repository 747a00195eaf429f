/*
 * Turns one 35-value query row into a daldebex Messages instance for the select-by-chat-room-id
 * query. The object is a FunctionN of arity 35, because Kotlin's fixed FunctionX interfaces stop
 * at 22 parameters. Callers that hold it as a generic function reach the vararg invoke. That
 * method checks the count, casts each slot to its column type and hands the values to the typed
 * invoke, which passes them by position to the Messages constructor. The object keeps no state.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.content.CompositeType
import com.ixberia.cmf.mp.model.enums.content.FileGroup
import com.ixberia.cmf.mp.model.enums.content.ResourceType

import daldebex.Messages

import kotlin.jvm.functions.FunctionN
import kotlin.jvm.internal.Lambda

/**
 * Lambda(35) records the arity. Slots are matched only by position, so this order must stay in
 * step with the Messages constructor and with the order a cursor mapper supplies values.
 */
internal object SelectMessagesByChatRoomIdMapper : Lambda<Messages>(35), FunctionN<Messages> {
    // Builds a Messages row from the 35 selected columns
    fun invoke(
        column0: Long,
        message: String,
        column2: Long,
        column3: Long,
        senderId: String,
        column5: Long,
        column6: Boolean,
        column7: String?,
        column8: String?,
        senderUrl: String,
        column10: Boolean,
        column11: Boolean,
        column12: Long?,
        column13: String?,
        column14: String?,
        column15: String?,
        column16: String?,
        column17: String?,
        column18: String?,
        column19: String?,
        column20: String?,
        column21: Boolean?,
        column22: Long?,
        column23: ResourceType?,
        column24: FileGroup?,
        column25: String?,
        column26: String?,
        column27: String?,
        column28: String?,
        column29: String?,
        column30: Boolean?,
        column31: String?,
        column32: CompositeType?,
        column33: List<String>?,
        column34: String?,
    ): Messages = Messages(
        column0, message, column2, column3, senderId, column5, column6, column7, column8, senderUrl,
        column10, column11, column12, column13, column14, column15, column16, column17, column18, column19,
        column20, column21, column22, column23, column24, column25, column26, column27, column28, column29,
        column30, column31, column32, column33, column34,
    )

    /**
     * Generic entry point. Slots 0, 2, 3 and 5 accept any Number and widen it, so an Int 7 becomes
     * 7L. Slots 12 and 22 must already be Long or null, and an Int there fails the cast.
     */
    override fun invoke(vararg args: Any?): Messages {
        // A wrong count fails here with IllegalArgumentException, before a shifted slot could hit
        // a confusing cast error further down.
        require(args.size == 35) { "Expected 35 arguments" }
        // A value of the wrong type throws at its cast, as does null in a non-null slot such as 1,
        // 4 or 9. Slot 33 is checked only as a List, because element types are erased at runtime.
        return invoke(
            (args[0] as Number).toLong(),
            args[1] as String,
            (args[2] as Number).toLong(),
            (args[3] as Number).toLong(),
            args[4] as String,
            (args[5] as Number).toLong(),
            args[6] as Boolean,
            args[7] as String?,
            args[8] as String?,
            args[9] as String,
            args[10] as Boolean,
            args[11] as Boolean,
            args[12] as Long?,
            args[13] as String?,
            args[14] as String?,
            args[15] as String?,
            args[16] as String?,
            args[17] as String?,
            args[18] as String?,
            args[19] as String?,
            args[20] as String?,
            args[21] as Boolean?,
            args[22] as Long?,
            args[23] as ResourceType?,
            args[24] as FileGroup?,
            args[25] as String?,
            args[26] as String?,
            args[27] as String?,
            args[28] as String?,
            args[29] as String?,
            args[30] as Boolean?,
            args[31] as String?,
            args[32] as CompositeType?,
            args[33] as List<String>?,
            args[34] as String?,
        )
    }
}
