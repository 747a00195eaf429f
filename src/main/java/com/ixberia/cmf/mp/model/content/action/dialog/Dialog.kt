/*
 * Describes a serializable dialog: title, message, a required REST positive action with label, and
 * an optional negative action with label.
 */
package com.ixberia.cmf.mp.model.content.action.dialog

import com.ixberia.cmf.mp.model.content.action.BaseAction
import com.ixberia.cmf.mp.model.content.action.http.RestAction
import kotlinx.serialization.Serializable

/**
 * The negative action and its label are nullable separately, so either can be set without the
 * other.
 */
@Serializable
data class Dialog(
    val positiveAction: RestAction,
    val negativeAction: BaseAction?,
    val positiveActionLabel: String,
    val negativeActionLabel: String?,
    val title: String,
    val message: String
)
