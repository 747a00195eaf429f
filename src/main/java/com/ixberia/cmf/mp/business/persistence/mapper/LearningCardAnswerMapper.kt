package com.ixberia.cmf.mp.business.persistence.mapper

import com.ixberia.cmf.mp.model.content.learning.AnswerOption
import com.ixberia.cmf.mp.model.resource.LeafResource

import daldebex.LearningCardAnswerTable

import kotlin.random.Random

object LearningCardAnswerMapper {

    fun mapPokoToTable(answerOption: AnswerOption): LearningCardAnswerTable {
        // ordinal is random on every call, so mapping the same answer twice gives different values,
        // and two answers could collide. A null parentId throws here.
        return LearningCardAnswerTable(
            0L,
            ordinal = Random.nextInt(),
            parentId = answerOption.parentId!!,
            id = answerOption.id,
            isCorrect = answerOption.correct,
            text = answerOption.text,
            resourceId = answerOption.resource?.resourceId
        )
    }

    fun mapTableToPoko(answerTable: LearningCardAnswerTable, resource: LeafResource?): AnswerOption {
        // Only the resource id is stored, so the caller must resolve and pass the LeafResource. A
        // null means the answer has no resource.
        return AnswerOption(
            id = answerTable.id,
            resource = resource,
            text = answerTable.text,
            correct = answerTable.isCorrect,
            parentId = answerTable.parentId
        )
    }
}
