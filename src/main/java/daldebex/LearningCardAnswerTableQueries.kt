/*
 * Declares the queries on learning card answer rows: lookups by id or by parentId, inserting a
 * whole row, and deleting by id, by parentId or all rows. Because it extends Transacter, these
 * calls can be grouped inside one transaction.
 */
package daldebex

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface LearningCardAnswerTableQueries : Transacter {
  /**
   * Each select comes in two forms: this one passes every column to mapper to build any T, and the
   * plain overload yields LearningCardAnswerTable.
   */
  fun <T : Any> selectLearningCardAnswerById(id: String, mapper: (
    rowId: Long,
    id: String,
    text: String?,
    isCorrect: Boolean,
    parentId: String,
    resourceId: String?,
    ordinal: Int
  ) -> T): Query<T>

  fun selectLearningCardAnswerById(id: String): Query<LearningCardAnswerTable>

  fun <T : Any> selectLearningCardAnswerByParentId(parentId: String, mapper: (
    rowId: Long,
    id: String,
    text: String?,
    isCorrect: Boolean,
    parentId: String,
    resourceId: String?,
    ordinal: Int
  ) -> T): Query<T>

  fun selectLearningCardAnswerByParentId(parentId: String): Query<LearningCardAnswerTable>

  fun lastInsertedRowId(): Query<Long>

  fun insertLearningCardAnswer(learningCardAnswerTable: LearningCardAnswerTable)

  fun deleteById(id: String)

  fun deleteByParentId(parentId: String)

  fun deleteAll()
}
