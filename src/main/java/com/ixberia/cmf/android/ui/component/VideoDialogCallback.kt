/*
 * Callback that receives a Long timestamp when the dialog is dismissed.
 */
package com.ixberia.cmf.android.ui.component

interface VideoDialogCallback {
    fun onDialogDismissed(timestamp: Long)
}
