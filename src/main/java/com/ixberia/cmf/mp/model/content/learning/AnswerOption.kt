package com.ixberia.cmf.mp.model.content.learning

import com.ixberia.cmf.mp.model.resource.LeafResource
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * An answer option for an multiple choice question exercise.
 *
 * @property id Server ID of this answer option.
 * @property resource A media or audio file with which this answer option will be represented.
 * @property text Text representation of the answer.
 * @property correct Whether this option is correct.
 * @property parentId Internal data. The ID of the parent question.
 */
@Serializable
data class AnswerOption(
    val id: String,
    val resource: LeafResource?,
    val text: String?,
    val correct: Boolean,
    @Transient var parentId: String? = null,
)
