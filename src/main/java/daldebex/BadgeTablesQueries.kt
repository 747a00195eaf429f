/*
 * Both selects come in two forms: one builds any non-null type from rowId, id and count through a
 * mapper, and one returns BadgeTable.
 */
package daldebex

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * Transacter lets callers group these calls in one transaction.
 */
interface BadgeTablesQueries : Transacter {
  fun <T : Any> selectAllBadges(mapper: (rowId: Long, id: String, count: Long) -> T): Query<T>

  fun selectAllBadges(): Query<BadgeTable>

  fun <T : Any> selectBadgeById(id: String, mapper: (
    rowId: Long,
    id: String,
    count: Long
  ) -> T): Query<T>

  fun selectBadgeById(id: String): Query<BadgeTable>

  fun checkBadgeExistence(id: String): Query<String>

  fun insertBadge(badgeTable: BadgeTable)

  fun deleteAllBadges()

  fun deleteBadgeById(id: String)

  fun lastInsertedRowId(): Query<Long>
}
