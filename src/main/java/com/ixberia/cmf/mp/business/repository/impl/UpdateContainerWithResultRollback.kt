/*
 * On true, rolls back the Boolean-returning transaction with true as its value, and on false
 * leaves it untouched.
 */
package com.ixberia.cmf.mp.business.repository.impl

internal class UpdateContainerWithResultRollback(private val transaction: com.squareup.sqldelight.TransactionWithReturn<Boolean>) : (Boolean) -> Unit {
    override fun invoke(isDeleted: Boolean) {
        if (isDeleted) {
            transaction.rollback(true)
        }
    }
}
