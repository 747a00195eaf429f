/*
 * Abstract container declaring what subclasses must supply: a nullable start action, unlock and
 * finish times, a waiting time, a message and two signature flags.
 */
package com.ixberia.cmf.mp.model.content.container

import com.ixberia.cmf.mp.model.content.action.http.ContainerAction
import io.islandtime.ZonedDateTime

abstract class LearningCardGroupBaseContainer : Container() {
    abstract val startLearningCardGroupAction: ContainerAction?
    abstract val unlockedAt: ZonedDateTime?
    abstract val waitingTimeBefore: Long
    abstract val finishedAt: ZonedDateTime?
    abstract val message: String?
    abstract val signatureRequired: Boolean
    abstract val signatureGiven: Boolean

    /**
     * The empty companion object lets extensions be called on the class name.
     */
    companion object
}
