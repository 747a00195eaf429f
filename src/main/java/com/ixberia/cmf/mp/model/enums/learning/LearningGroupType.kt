/*
 * Serializable enum with two group kinds, exam and learning, encoded by name.
 */
package com.ixberia.cmf.mp.model.enums.learning

import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

@Polymorphic
@Serializable
enum class LearningGroupType {
    EXAM,
    LEARNING
}
