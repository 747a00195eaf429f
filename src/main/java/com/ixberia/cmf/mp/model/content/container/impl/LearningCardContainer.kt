package com.ixberia.cmf.mp.model.content.container.impl

import com.ixberia.cmf.mp.model.content.action.BaseAction
import com.ixberia.cmf.mp.model.content.action.http.ContainerAction
import com.ixberia.cmf.mp.model.content.action.http.RestAction
import com.ixberia.cmf.mp.model.content.container.Container
import com.ixberia.cmf.mp.model.content.learning.AnswerOption
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.resource.LeafResource
import com.ixberia.cmf.mp.model.structure.ContainerLink
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * # LearningCardContainer
 *
 * DTOLearningCardContainer, a container holding a single learning card.
 *
 * @property contentVersion Content version number
 * @property id Container ID
 * @property title Container title (Optional)
 * @property subtitle Container subtitle (Optional)
 * @property type Container type (DTOLearningCardContainer)
 * @property parentContainerLink Parent container link (Optional)
 * @property selfContainerLink Self container link (Optional)
 * @property questionText Question text
 * @property questionResource Question resource (Optional)
 * @property explanationText Question answer explanation text (Optional)
 * @property explanationResources List of question answer explanation resources
 * @property answerAction Answer action (Optional)
 * @property nextContainerAction Next container action (Optional)
 * @property consecutiveCorrectCount How many times in a row answered correctly (Optional)
 * @property answerOptions List of answer options
 */

@Polymorphic
@Serializable
@SerialName("DTOLearningCardContainer")
data class LearningCardContainer(
    override val contentVersion: Long,
    override val id: String,
    override var title: String?,
    override val subtitle: String?,
    @SerialName("DTOLearningCardContainer")
    override val type: ContainerType = ContainerType.DTOLearningCardContainer,
    override val parentContainerLink: ContainerLink?,
    override val selfContainerLink: ContainerLink?,
    val questionText: String,
    val questionResource: LeafResource?,
    val explanationText: String?,
    val explanationResources: List<LeafResource>,
    val answerAction: RestAction?,
    val nextContainerAction: ContainerAction?,
    val consecutiveCorrectCount: Int?,
    val answerOptions: List<AnswerOption> = emptyList(),
    val actions: List<BaseAction> = emptyList()
) : Container() {
    // Every answer option points back to this container.
    init {
        // This runs on every construction, including kotlinx.serialization decoding and copy(), so
        // options decoded from JSON get their parent id without any separate pass. The options are
        // changed in place rather than replaced. A data-class copy() passes the same list, so
        // copying with a new id moves the existing options over to that id, and the original
        // container's options then point at the copy. An option object shared by two containers
        // ends up pointing at whichever was built last. An empty answerOptions list does nothing,
        // and isMultiSelect is then false.
        answerOptions.forEach { it.parentId = id }
    }

    /** True when more than one answer option is correct. */
    val isMultiSelect: Boolean
        get() = answerOptions.count { it.correct } > 1
}
