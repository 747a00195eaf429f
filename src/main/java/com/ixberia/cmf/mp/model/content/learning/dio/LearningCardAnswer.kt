/*
 * Records which answer ids were chosen for a learning card, with received and answered timestamps,
 * serialized through kotlinx.serialization.
 */
package com.ixberia.cmf.mp.model.content.learning.dio

import io.islandtime.ZonedDateTime
import io.islandtime.clock.now
import io.islandtime.serialization.ZonedDateTimeSerializer
import kotlinx.serialization.Serializable

/**
 * Each timestamp default calls now() separately, so the two can differ slightly, and decoding
 * input that lacks either field fills it with the decoding time.
 */
@Serializable
data class LearningCardAnswer(
    val selectedAnswerIds: List<String>,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val receivedDateTime: ZonedDateTime = ZonedDateTime.now(),
    @Serializable(with = ZonedDateTimeSerializer::class)
    val answeredDateTime: ZonedDateTime = ZonedDateTime.now(),
)
