/*
 * Keeps badge counts in the local database in step with a REST endpoint. `sync` fetches a map from
 * key to count and stores it as `BadgePair` rows inside a transaction. The other methods each
 * build a fresh `BadgePersistenceServiceImpl` over the shared `database` for every call.
 */
package com.ixberia.cmf.mp.business.repository.impl

import co.touchlab.stately.ensureNeverFrozen

import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.mp.CFlow
import com.ixberia.cmf.mp.wrap
import com.ixberia.cmf.mp.business.persistence.impl.BadgePersistenceServiceImpl
import com.ixberia.cmf.mp.business.repository.BaseRepository
import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.content.BadgePair
import com.ixberia.cmf.mp.rest.api.GenericGetImpl

import io.github.aakira.napier.Napier

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

open class BadgeRepositoryImpl(
    private val baseUrl: String, private var token: String, internal val database: CMFDatabase
) : BaseRepository<BadgePair> {

    companion object {
        private const val URL_EXTENSION_BADGELER = "/rest/v1.0/badge/"
    }

    init {
        // Stately's `ensureNeverFrozen` makes any later attempt to freeze this instance throw
        // under the Kotlin/Native freezing memory model.
        this.ensureNeverFrozen()
    }

    override fun sync(completion: (Any?) -> Unit) {
        TODO("Not yet implemented")
    }

    /**
     * Returns `true` when the request throws, when `resultCode` is non-zero, or when saving
     * throws. Otherwise it returns whatever `save` reports inside the transaction.
     */
    override suspend fun sync(): Boolean {
        val result = try {
            GenericGetImpl(
                baseUrl + URL_EXTENSION_BADGELER,
                token,
                serializer = RestResult.serializer(MapSerializer(String.serializer(), Long.serializer()))
            ).requestRestResult()
        } catch (e: Exception) {
            Napier.e("Badgeler sync failed", e)
            return true
        }

        return try {
            // A non-zero `resultCode` skips saving entirely, so the stored badges stay as they
            // were.
            if (result.resultCode != 0) {
                true
            } else {
                database.transactionWithResult<Boolean> {
                    BadgePersistenceServiceImpl(database).save(
                        result.returnObject?.map { (k, v) -> BadgePair(k, v) } ?: listOf()
                    )
                }

            }
        } catch (e: Exception) {
            Napier.e("Badgeler sync failed", e)
            true
        }
    }

    override fun observe(): CFlow<List<BadgePair>> {
        return BadgePersistenceServiceImpl(database).observe().wrap()
    }

    fun checkBadgeExistence(key: String): Boolean {
        return BadgePersistenceServiceImpl(database).checkBadgeKeyExistence(key)
    }

    fun setBadgeCountForKey(key: String, badgeCount: Long) {
        // This save runs outside any explicit transaction, unlike `sync` and `updateBadges`.
        val service = BadgePersistenceServiceImpl(database)
        service.save(BadgePair(key, badgeCount))
    }

    /**
     * Deletes the given keys, then saves the new pairs, all in one transaction. If either `delete`
     * or `save` returns `true`, `rollback(true)` undoes both steps and makes the call return
     * `true`. Otherwise the block ends with `false`.
     */
    fun updateBadges(badgeMap: Map<String, Long>): Boolean {
        return database.transactionWithResult {
            var service = BadgePersistenceServiceImpl(database)
            if (service.delete(badgeMap.keys.toList())) {
                Napier.e("Badgeler update/delete failed")
                rollback(true)
            }
            service = BadgePersistenceServiceImpl(database)
            if (service.save(badgeMap.entries.map {
                    BadgePair(
                        it.key, it.value
                    )
                })) {
                Napier.e("Badgeler update/save failed")
                // After a rollback the block exits at this point, so the closing `return false` is
                // reached only when neither step reported `true`.
                rollback(true)
            }

            return@transactionWithResult false
        }
    }
}
