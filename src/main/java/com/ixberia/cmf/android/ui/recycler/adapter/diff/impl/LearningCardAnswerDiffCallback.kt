/*
 * Compares answer options for DiffUtil by id, and rebinds an option whenever equals reports a
 * change.
 */
package com.ixberia.cmf.android.ui.recycler.adapter.diff.impl

import androidx.recyclerview.widget.DiffUtil
import com.ixberia.cmf.mp.model.content.learning.AnswerOption

class LearningCardAnswerDiffCallback : DiffUtil.ItemCallback<AnswerOption>() {
    override fun areItemsTheSame(
        oldItem: AnswerOption,
        newItem: AnswerOption
    ): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(
        oldItem: AnswerOption,
        newItem: AnswerOption
    ): Boolean = oldItem == newItem

}
