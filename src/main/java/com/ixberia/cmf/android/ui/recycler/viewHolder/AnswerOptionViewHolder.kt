/*
 * Renders one answer option of a learning card in a list row and keeps it in step with the
 * adapter's selection and solution state. bind stores the adapter and option, shows or hides the
 * text, selection icon and image, and sets a click listener that changes the adapter's selection.
 * Changes to the adapter's selectedItems list reach listChanged, which redraws the stroke and icon
 * for this row. The showSolution observer recolours the card as correct or wrong. bind must run
 * first, since both paths read the lateinit adapter and answerOption.
 */
package com.ixberia.cmf.android.ui.recycler.viewHolder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.RecyclerAnswerOptionItemBinding
import com.ixberia.cmf.android.ui.recycler.adapter.LearningCardAnswerAdapter
import com.ixberia.cmf.android.util.ImageLoader
import com.ixberia.cmf.mp.model.content.learning.AnswerOption

/**
 * A viewholder for answer options
 */
class AnswerOptionViewHolder(
    private val binding: RecyclerAnswerOptionItemBinding,
) : RecyclerView.ViewHolder(binding.root) {
    var answerOption: AnswerOption? = null
    /**
     * Reading this before bind throws UninitializedPropertyAccessException, so selection callbacks
     * must not fire for a holder that was never bound.
     */
    private lateinit var adapter: LearningCardAnswerAdapter

    /**
     * Range changes, inserts, moves and removals all redraw the row through listChanged, but
     * onChanged is empty, so a whole-list change notification leaves the stroke and icon as they
     * were.
     */
    private val onSelectedItemsChanged = object :
        ObservableList.OnListChangedCallback<ObservableList<Int>>() {
        override fun onChanged(sender: ObservableList<Int>?) {
        }

        override fun onItemRangeChanged(
            sender: ObservableList<Int>?,
            positionStart: Int,
            itemCount: Int
        ) {
            listChanged()
        }

        override fun onItemRangeInserted(
            sender: ObservableList<Int>?,
            positionStart: Int,
            itemCount: Int
        ) {
            listChanged()
        }

        override fun onItemRangeMoved(
            sender: ObservableList<Int>?,
            fromPosition: Int,
            toPosition: Int,
            itemCount: Int
        ) {
            listChanged()
        }

        override fun onItemRangeRemoved(
            sender: ObservableList<Int>?,
            positionStart: Int,
            itemCount: Int
        ) {
            listChanged()
        }
    }

    /**
     * The click listener captures position as it was at bind time, while listChanged and the
     * solution observer use layoutPosition, which is read when they run.
     */
    fun bind(
        answerOptionAdapter: LearningCardAnswerAdapter,
        item: AnswerOption,
        position: Int,
    ) {
        adapter = answerOptionAdapter
        answerOption = item

        if (item.text != null){
            binding.recyclerAnswerOptionTextView.text = item.text
            binding.recyclerAnswerOptionTextView.visibility = View.VISIBLE
            binding.recyclerAnswerOptionSelectionIcon.visibility = View.VISIBLE
        } else {
            // The view holder may be reused, so these are set back to visible when a later
            // option has text.
            binding.recyclerAnswerOptionTextView.visibility = View.GONE
            binding.recyclerAnswerOptionSelectionIcon.visibility = View.GONE
        }

        // Example in single-select mode: tapping the row at position 2 while [0] is selected
        // empties the list and then adds 2, giving [2]; each change fires the callback, so both
        // rows redraw.
        binding.recyclerAnswerOptionRoot.setOnClickListener {
            if (adapter.isMultiSelectMode.value == true) {
                if (adapter.isItemSelected(position)) {
                    adapter.removeItemFromSelection(position)
                } else {
                    adapter.addItemToSelection(position)
                }
            } else {
                adapter.unselectAll()
                adapter.addItemToSelection(position)
            }
        }

        if (item.resource != null) {
            binding.recyclerAnswerOptionImageView.visibility = View.VISIBLE
            ImageLoader().loadImage(binding.recyclerAnswerOptionImageView.context, binding.recyclerAnswerOptionImageView, item.resource!!.url, true)
        } else {
            binding.recyclerAnswerOptionImageView.visibility = View.GONE
        }

        // The callback is added to the adapter's shared list, so any later change to the
        // selection, including one made from another row, redraws this row.
        adapter.selectedItems.addOnListChangedCallback(onSelectedItemsChanged)

        // The observer is tied to the adapter's lifecycle owner, and LiveData gives it the current
        // value once that owner is active, so a freshly bound row picks up the current solution
        // state.
        adapter.showSolution.observe(adapter.lifecycleOwner) {
            if (it) {
                if (answerOption!!.correct) {
                    binding.recyclerAnswerOptionCardView.setCardBackgroundColor(
                        binding.root.context.getColor(
                            R.color.learn_item_background_correct
                        )
                    )
                    // Drawable alpha runs from 0 to 255, so 240 leaves the correct colour almost
                    // opaque.
                    binding.recyclerAnswerOptionCardView.background.alpha = 240
                    binding.recyclerAnswerOptionSelectionIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            binding.root.context,
                            R.drawable.ic_check_outline
                        )
                    )
                }
                // A wrong option is marked only when it is selected; an unselected wrong option
                // keeps whatever look it already had.
                if (!answerOption!!.correct && adapter.isItemSelected(layoutPosition)) {
                    binding.recyclerAnswerOptionCardView.setCardBackgroundColor(
                        binding.root.context.getColor(
                            R.color.learn_item_background_wrong
                        )
                    )
                    // An alpha of 128 shows the wrong colour at about half opacity.
                    binding.recyclerAnswerOptionCardView.background.alpha = 128
                    binding.recyclerAnswerOptionSelectionIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            binding.root.context,
                            R.drawable.ic_circle_close
                        )
                    )
                }
            } else {
                // Hiding the solution resets only the background and icon; the stroke belongs to
                // listChanged.
                binding.recyclerAnswerOptionCardView.setCardBackgroundColor(
                    binding.root.context.getColor(
                        R.color.white
                    )
                )
                binding.recyclerAnswerOptionSelectionIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.ic_circle,
                    )
                )
            }
        }
    }

    private fun listChanged() {
        // Example: if selectedItems holds [1, 3], the row at layout position 3 gets an 8-pixel
        // stroke and the dotted icon, and the row at position 2 gets none.
        if (adapter.isItemSelected(layoutPosition)) {
            binding.recyclerAnswerOptionCardView.strokeColor = ContextCompat.getColor(
                binding.recyclerAnswerOptionCardView.context,
                R.color.colorOnSecondary
            )
            binding.recyclerAnswerOptionCardView.strokeWidth = 8
            binding.recyclerAnswerOptionSelectionIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    binding.recyclerAnswerOptionCardView.context,
                    R.drawable.ic_circle_dot
                )
            )
        } else {
            // A colour of 0 is fully transparent in ARGB, and with a width of 0 no stroke is
            // drawn.
            binding.recyclerAnswerOptionCardView.strokeColor = 0
            binding.recyclerAnswerOptionCardView.strokeWidth = 0
            binding.recyclerAnswerOptionSelectionIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    binding.recyclerAnswerOptionCardView.context,
                    R.drawable.ic_circle
                )
            )
        }
    }
}
