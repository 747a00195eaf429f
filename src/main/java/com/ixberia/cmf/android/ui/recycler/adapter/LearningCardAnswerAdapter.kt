/*
 * Shows a learning card's answer options and tracks which ones are selected, by position, in an
 * observable list. Each holder is bound with the adapter itself, so it can read and change the
 * selection and the showSolution and isMultiSelectMode flags. Submitted option lists are diffed
 * with LearningCardAnswerDiffCallback.
 */
package com.ixberia.cmf.android.ui.recycler.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ListAdapter
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.RecyclerAnswerOptionItemBinding
import com.ixberia.cmf.android.ui.recycler.adapter.diff.impl.LearningCardAnswerDiffCallback
import com.ixberia.cmf.android.ui.recycler.viewHolder.AnswerOptionViewHolder
import com.ixberia.cmf.mp.model.content.learning.AnswerOption

class LearningCardAnswerAdapter(val lifecycleOwner: LifecycleOwner) : ListAdapter<AnswerOption, AnswerOptionViewHolder>(
    LearningCardAnswerDiffCallback()
) {

    /**
     * Holds positions in the order they were selected, not the options themselves.
     */
    val selectedItems : ObservableArrayList<Int> = ObservableArrayList()
    var showSolution : MutableLiveData<Boolean> = MutableLiveData(false)

    var isMultiSelectMode : MutableLiveData<Boolean> = MutableLiveData(false)

    fun addItemToSelection(position: Int) = selectedItems.add(position)

    fun removeItemFromSelection(position: Int) {
        selectedItems.remove(position)
    }

    fun isItemSelected(position: Int) = selectedItems.contains(position)

    /**
     * True only for the sole selection. With selectedItems [2], position 2 gives true and position
     * 1 gives false; with [1, 2], both give false.
     */
    fun isLastSelectedItem(position: Int) : Boolean = isItemSelected(position) && selectedItems.size == 1

    /**
     * Only positions 0 until itemCount are checked and removed.
     */
    fun unselectAll() {
        for (i in 0 until itemCount) {
            if (isItemSelected(i)) {
                removeItemFromSelection(i)
            }
        }
    }

    /**
     * Adds the missing positions in ascending order after the existing ones. With 3 options and
     * [2] selected, the list becomes [2, 0, 1].
     */
    fun selectAll() {
        for (i in 0 until itemCount) {
            if (!isItemSelected(i)) {
                addItemToSelection(i)
            }
        }
    }

    /**
     * Maps stored positions to options in selection order, so [2, 0] returns the third option and
     * then the first.
     */
    fun getSelectedItems() : MutableList<AnswerOption> {
        val list = mutableListOf<AnswerOption>()
        selectedItems.forEach {
            getItem(it)?.let { answerOption ->
                list.add(answerOption)
            }
        }
        return list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerOptionViewHolder {
        val binding : RecyclerAnswerOptionItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.recycler_answer_option_item, parent, false
        )
        return AnswerOptionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AnswerOptionViewHolder, position: Int) {
        holder.bind(this, getItem(position), position)
    }
}
