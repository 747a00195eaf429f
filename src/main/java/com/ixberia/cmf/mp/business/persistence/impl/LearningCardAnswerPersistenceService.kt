/*
 * Stores learning-card answer options in their own table, with any attached resource kept by
 * ResourcePersistenceServiceImpl and linked through resourceId. Writes and deletes return false
 * when they complete and true after catching and printing an exception. The readers rebuild each
 * option by mapping its row together with the leaf resource loaded for its resourceId.
 */
package com.ixberia.cmf.mp.business.persistence.impl

import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.mp.business.persistence.mapper.LearningCardAnswerMapper
import com.ixberia.cmf.mp.model.content.learning.AnswerOption
import kotlinx.coroutines.flow.Flow

class LearningCardAnswerPersistenceService(override var database: CMFDatabase) :
    BasePersistenceServiceImpl<AnswerOption, String>() {
    override fun observe(): Flow<List<AnswerOption>> {
        TODO("Not yet implemented")
    }

    override fun load(): List<AnswerOption> {
        TODO("Not yet implemented")
    }

    override fun delete(ids: List<String>): Boolean {
        TODO("Not yet implemented")
    }

    override fun deleteAll(): Boolean {
        return try {
            database.learningCardAnswerTableQueries.deleteAll()
            return false
        } catch (e: Exception) {
            e.printStackTrace()
            return true
        }
    }

    override fun save(model: AnswerOption): Boolean {
        return try {
            // The resource is saved before the answer row that refers to it; if the resource save
            // throws, the answer row is not inserted and true is returned.
            model.resource?.let { ResourcePersistenceServiceImpl(database).save(it) }
            database.learningCardAnswerTableQueries.insertLearningCardAnswer(
                LearningCardAnswerMapper.mapPokoToTable(model),
            )
            return false
        } catch (e: Exception) {
            e.printStackTrace()
            return true
        }
    }

    /**
     * Maps every row with this parent id; a row whose resourceId is null is mapped with a null
     * resource.
     */
    fun loadByParentId(parentId: String): List<AnswerOption> {
        return database.learningCardAnswerTableQueries.selectLearningCardAnswerByParentId(parentId)
            .executeAsList()
            .map {
                LearningCardAnswerMapper.mapTableToPoko(
                    it,
                    it.resourceId?.let { id ->
                        ResourcePersistenceServiceImpl(database).loadLeafResourceById(id)
                    },
                )
            }
    }

    /**
     * Returns null when no row has this id.
     */
    fun loadById(id: String): AnswerOption? {
        val dbModel = database.learningCardAnswerTableQueries.selectLearningCardAnswerById(id)
            .executeAsOneOrNull()
        return dbModel?.let {
            LearningCardAnswerMapper.mapTableToPoko(
                it,
                it.resourceId?.let { id ->
                    ResourcePersistenceServiceImpl(database).loadLeafResourceById(id)
                },
            )
        }
    }

    /**
     * Follows the same result convention as save: false after the delete runs, true if it threw.
     */
    override fun delete(id: String): Boolean {
        return try {
            database.learningCardAnswerTableQueries.deleteById(id)
            return false
        } catch (e: Exception) {
            e.printStackTrace()
            return true
        }
    }
}
