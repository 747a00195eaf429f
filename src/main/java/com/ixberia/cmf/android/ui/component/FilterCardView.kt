/*
 * Renders one filter as a white card: its name, a spacer, then one CheckBox per value when the
 * filter is multi-select, or RadioButtons inside a RadioGroup otherwise, each list sorted by
 * ordinal. Checked-change listeners keep selectedFilterValues in step with the UI, and
 * getSelectedItemIds hands out a copy of it. The ids passed to the constructor must be set before
 * setFilterInfo runs, since they are read only there to pre-check matching values.
 */
package com.ixberia.cmf.android.ui.component

import android.content.Context
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Space
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.card.MaterialCardView
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.helper.DimensionHelper
import com.ixberia.cmf.mp.model.content.filter.FilterInfo
import com.ixberia.cmf.mp.model.content.filter.FilterValue

class FilterCardView : MaterialCardView {
    private var filterInfo: FilterInfo? = null
    /**
     * Ids of values to show checked; read only while setFilterInfo builds the selectors, so later
     * changes have no effect.
     */
    private var selectedFilterValueIds: List<String> = listOf()
    /**
     * Live selection, changed only by the selector listeners; for radio buttons each check clears
     * it before adding.
     */
    private val selectedFilterValues: MutableList<FilterValue> = mutableListOf()

    constructor(context: Context) : super(context)

    constructor(context: Context, selectedFilterValueIds: List<String>) : this(context) {
        this.selectedFilterValueIds = selectedFilterValueIds
    }

    fun setFilterInfo(filterInfo: FilterInfo) {
        setCardBackgroundColor(ResourcesCompat.getColor(context.resources, R.color.white,null))
        elevation = DimensionHelper.pxFromDp(context, 1).toFloat()
        this.filterInfo = filterInfo
        val containingLinearLayout = LinearLayout(context)
        val layoutparams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        val margin = DimensionHelper.pxFromDp(context, 8)
        layoutparams.setMargins(margin, margin, margin, margin)
        containingLinearLayout.layoutParams = layoutparams
        // The same params object, with 8dp margins on every side, is given to the card itself as
        // well.
        this.layoutParams = layoutparams
        containingLinearLayout.orientation = LinearLayout.VERTICAL
        val filterNameView = TextView(context)
        filterNameView.text = filterInfo.name
        filterNameView.setTextAppearance(R.style.CmfAndroidTheme_TextAppearance_Base)
        containingLinearLayout.addView(filterNameView)
        val spacer = Space(context)
        spacer.minimumHeight = DimensionHelper.dpFromPx(context, 8)
        containingLinearLayout.addView(spacer)
        if (filterInfo.multiSelect) {
            filterInfo.getAllFilterValues().sortedBy { it.ordinal }.forEach { filterValue ->
                val selector = CheckBox(context)
                selector.text = filterValue.displayName
                // Unchecking removes the value; checking adds it when it is not yet in the list.
                selector.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked && !selectedFilterValues.contains(filterValue)) {
                        selectedFilterValues.add(filterValue)
                    } else {
                        selectedFilterValues.remove(filterValue)
                    }
                }
                val layoutP = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                )
                layoutP.topMargin = DimensionHelper.pxFromDp(context, 4)
                selector.layoutParams = layoutP
                containingLinearLayout.addView(selector)
                // Set after the listener is attached, so a pre-checked value is also recorded in
                // selectedFilterValues.
                selector.isChecked = selectedFilterValueIds.contains(filterValue.id)
            }
        } else {
            val group = RadioGroup(context)
            group.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            containingLinearLayout.addView(group)
            filterInfo.filterValues.sortedBy { it.ordinal }.forEach { filterValue ->
                val selector = RadioButton(context)
                selector.text = filterValue.displayName
                // Only the newly checked button acts, replacing the whole selection with its own
                // value; the unchecked event is ignored.
                selector.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        selectedFilterValues.clear()
                        selectedFilterValues.add(filterValue)
                    }
                }
                val layoutP = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                )
                layoutP.topMargin = DimensionHelper.pxFromDp(context, 4)
                selector.layoutParams = layoutP
                group.addView(selector)
                // Checked after joining the group so the RadioGroup can uncheck an earlier match;
                // the listener then records this value as the sole selection.
                selector.isChecked = selectedFilterValueIds.contains(filterValue.id)
            }
        }
        addView(containingLinearLayout)
        invalidate()
    }

    /**
     * Returns the selected FilterValue objects, not their ids, as a new list so callers cannot
     * alter the card's selection; empty when nothing is checked.
     */
    fun getSelectedItemIds(): List<FilterValue> {
        return if (selectedFilterValues.isEmpty())
            listOf()
        else
            selectedFilterValues.toList()
    }
}
