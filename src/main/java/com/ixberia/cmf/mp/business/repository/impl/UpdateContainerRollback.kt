/*
 * Callback that rolls back a transaction without a return value when it receives true, and does
 * nothing on false.
 */
package com.ixberia.cmf.mp.business.repository.impl

import com.squareup.sqldelight.TransactionWithoutReturn

internal class UpdateContainerRollback(private val transaction: TransactionWithoutReturn) : (Boolean) -> Unit {
    override fun invoke(isDeleted: Boolean) {
        if (isDeleted) {
            transaction.rollback()
        }
    }
}
