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
 * Instances are encoded under the serial name "DTOLearningCardGroupContainer", which kotlinx
 * serialization uses as the class discriminator when this is handled polymorphically. If input
 * omits `type`, it defaults to ContainerType.DTOLearningCardGroupContainer. Both timestamps go
 * through ZonedDateTimeSerializer. `title` is the only property that can be reassigned after
 * construction. Data-class equality and copy() cover every constructor property.
 */
@Polymorphic
@Serializable
@SerialName("DTOLearningCardGroupContainer")
data class LearningCardGroupContainer(
    override val contentVersion: Long,
    override val id: String,
    override var title: String?,
    override val subtitle: String?,
    @SerialName("DTOLearningCardGroupContainer")
    override val type: ContainerType = ContainerType.DTOLearningCardGroupContainer,
    override val parentContainerLink: ContainerLink?,
    override val selfContainerLink: ContainerLink?,
    override val waitingTimeBefore: Long,
    @Serializable(with = ZonedDateTimeSerializer::class)
    override val finishedAt: ZonedDateTime?,
    val consecutiveCorrectCountToBeLearned: Int,
    override val startLearningCardGroupAction: ContainerAction?,
    override val signatureRequired: Boolean,
    override val signatureGiven: Boolean,
    @Serializable(with = ZonedDateTimeSerializer::class)
    override val unlockedAt: ZonedDateTime?,
    override val message: String?,
): LearningCardGroupBaseContainer() {
    /**
     * Left empty so other code can attach extension members to the companion; the serialization
     * plugin's generated serializer() accessor is placed here as well.
     */
    companion object
}
