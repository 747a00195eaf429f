/*
 * Produces a daldebex Messages value from the 35 columns of the select-by-sender-id query. The
 * object implements FunctionN with arity 35, because fixed Kotlin function types end at 22
 * parameters. Generic callers go through the vararg invoke, which checks the argument count and
 * casts every position. It then calls the typed invoke, which passes each value in the same order
 * to the Messages constructor. No state is kept between calls.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.content.CompositeType
import com.ixberia.cmf.mp.model.enums.content.FileGroup
import com.ixberia.cmf.mp.model.enums.content.ResourceType

import daldebex.Messages

import kotlin.jvm.functions.FunctionN
import kotlin.jvm.internal.Lambda

/**
 * The declared arity of 35 must equal the number of constructor arguments and the number of values
 * a cursor mapper supplies, since all of them rely on position alone.
 */
internal object SelectMessagesBySenderIdMapper : Lambda<Messages>(35), FunctionN<Messages> {
    // Builds a Messages row from the 35 selected columns
    fun invoke(
        column0: Long,
        message: String,
        column2: Long,
        column3: Long,
        senderId_: String,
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
        column0, message, column2, column3, senderId_, column5, column6, column7, column8, senderUrl,
        column10, column11, column12, column13, column14, column15, column16, column17, column18, column19,
        column20, column21, column22, column23, column24, column25, column26, column27, column28, column29,
        column30, column31, column32, column33, column34,
    )

    /**
     * Called as FunctionN with loosely typed arguments. Positions 0, 2, 3 and 5 go through
     * Number.toLong, so an Int 12 becomes 12L. Positions 12 and 22 must be Long or null, and any
     * other numeric type fails.
     */
    override fun invoke(vararg args: Any?): Messages {
        // Stops a short or long argument list with IllegalArgumentException before any position is
        // cast.
        require(args.size == 35) { "Expected 35 arguments" }
        // A mistyped value throws at its cast, as does null in a non-null position such as 1, 4 or
        // 9. The List check on position 33 cannot see element types, which are erased at runtime.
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
