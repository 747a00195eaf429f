/*
 * Holds the serialized state of an exam group container: the container fields it overrides from
 * LearningCardGroupBaseContainer, plus its own maximum attempts, attempt count, pass percentage
 * and per-question time limit.
 */
package com.ixberia.cmf.mp.model.content.container.impl

import com.ixberia.cmf.mp.model.content.action.http.ContainerAction
import com.ixberia.cmf.mp.model.content.container.LearningCardGroupBaseContainer
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.structure.ContainerLink
import io.islandtime.ZonedDateTime
import io.islandtime.serialization.ZonedDateTimeSerializer
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Registered for polymorphic kotlinx serialization under the serial name DTOExamGroupContainer.
 * The type field defaults to the matching ContainerType, and both timestamps go through
 * ZonedDateTimeSerializer. Only title is mutable, so any other change needs the data class copy.
 */
@Polymorphic
@Serializable
@SerialName("DTOExamGroupContainer")
data class ExamGroupContainer(
    override val contentVersion: Long,
    override val id: String,
    override var title: String?,
    override val subtitle: String?,
    @SerialName("DTOExamGroupContainer") override val type: ContainerType = ContainerType.DTOExamGroupContainer,
    override val parentContainerLink: ContainerLink?,
    override val selfContainerLink: ContainerLink?,
    override val waitingTimeBefore: Long,
    @Serializable(with = ZonedDateTimeSerializer::class) override val finishedAt: ZonedDateTime?,
    val maxAttempts: Int,
    val attemptCount: Int,
    val percentageNeededToPass: Float,
    val timeLimitPerQuestion: Long,
    override val startLearningCardGroupAction: ContainerAction?,

    override val signatureRequired: Boolean,
    override val signatureGiven: Boolean,
    @Serializable(with = ZonedDateTimeSerializer::class) override val unlockedAt: ZonedDateTime?,
    override val message: String?
) : LearningCardGroupBaseContainer()
