/*
 * Turns the seven column values of a selected answer row into a LearningCardAnswerTable, usable
 * anywhere a seven-argument mapping function is expected.
 */
package com.ixberia.cmf.cmfmultiplatform

import daldebex.LearningCardAnswerTable

/** Builds a [LearningCardAnswerTable] from the columns of a selected answer row. */
internal object SelectLearningCardAnswerByParentIdMapper :
    Function7<Long, String, String?, Boolean, String, String?, Int, LearningCardAnswerTable> {
    /**
     * Passes every argument unchanged and in the same order to the constructor, so nullable text
     * and resourceId stay null.
     */
    override operator fun invoke(
        rowId: Long,
        id: String,
        text: String?,
        isCorrect: Boolean,
        parentId_: String,
        resourceId: String?,
        ordinal: Int
    ): LearningCardAnswerTable =
        LearningCardAnswerTable( rowId, id, text, isCorrect, parentId_, resourceId, ordinal)
}
