/*
 * Stores badge id and count pairs in a database table and reads them back, either as a one-time
 * list or as a Flow that yields a fresh list on each emission. Every write method turns an
 * exception into a return value of true, meaning failure, and returns false on success.
 */
package com.ixberia.cmf.mp.business.persistence.impl

import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.mp.model.content.BadgePair
import com.ixberia.cmf.mp.sqldelight.toFlow
import daldebex.BadgeTable
import daldebex.BadgeTablesQueries
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class BadgePersistenceServiceImpl(database: CMFDatabase) : BasePersistenceServiceImpl<BadgePair, String>() {
    /**
     * Overrides the base class's database property, which the base list save uses to open its
     * transaction.
     */
    override var database = database
    private val badgeTablesQueries: BadgeTablesQueries = database.badgeTablesQueries


    override fun observe(): Flow<List<BadgePair>> {
        return badgeTablesQueries.selectAllBadges().toFlow().map {
            // Each emission runs the query again and maps every row to a BadgePair.
            it.executeAsList().map {
                BadgePair(it.id, it.count)
            }
        }
    }

    override fun load(): List<BadgePair> {
        return badgeTablesQueries.selectAllBadges().executeAsList().map {
            BadgePair(it.id, it.count)
        }
    }

    // The save and delete operations return true when they failed.
    override fun save(model: List<BadgePair>): Boolean {
        return try {
            // An exception from any insert escapes the transaction block, so no pair from the list
            // stays saved.
            database.transaction {
                model.forEach { pair ->
                    badgeTablesQueries.insertBadge(
                        BadgeTable(0, pair.id, pair.count)
                    )
                }
            }
            false
        } catch (e: Exception) {
            true
        }
    }

    override fun delete(id: String): Boolean {
        return try {
            badgeTablesQueries.deleteBadgeById(id)
            false
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    override fun deleteAll(): Boolean {
        return try {
            badgeTablesQueries.deleteAllBadges()
            false
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            true
        }
    }

    override fun delete(ids: List<String>): Boolean {
        // Not wrapped in a transaction: for ids a, b and c, if b fails, a stays deleted, true is
        // returned and c is never tried.
        ids.forEach {
            if (this.delete(it)) {
                return true
            }
        }

        return false
    }

    override fun save(model: BadgePair): Boolean {
        return try {
            badgeTablesQueries.insertBadge(
                BadgeTable(0, model.id, model.count)
            )
            false
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    fun checkBadgeKeyExistence(key: String): Boolean {
        // True when the query returns a row for the key.
        return badgeTablesQueries.checkBadgeExistence(key).executeAsOneOrNull() != null
    }
}
