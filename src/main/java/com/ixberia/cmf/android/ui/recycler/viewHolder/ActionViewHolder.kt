/*
 * Binds one action row to a button and a switch and forwards button clicks to a listener shared
 * with the adapter. For a REST action, bindItem shows controls per body parameter and disables
 * them once the action is DONE. A click writes the switch state and the current time back into
 * those parameters, then passes the view, tagged with the action, to the listener, behind a
 * confirm dialog when confirmation text is set.
 */
package com.ixberia.cmf.android.ui.recycler.viewHolder

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixberia.cmf.android.R
import com.ixberia.cmf.mp.model.content.action.BaseAction
import com.ixberia.cmf.mp.model.content.action.http.RestAction
import com.ixberia.cmf.mp.model.enums.action.ActivationType
import com.ixberia.cmf.mp.model.enums.action.ParameterType
import com.ixberia.cmf.mp.model.enums.action.Type
import java.time.ZonedDateTime

class ActionViewHolder(itemView: View, private val itemClickListener: View.OnClickListener) :
    RecyclerView.ViewHolder(itemView) {

    val item: View

    init {
        item = itemView
    }

    /**
     * Visibility is only ever set, never reset, so a recycled holder keeps what an earlier bind
     * turned on.
     */
    fun bindItem(action: BaseAction) {
        val button = item.findViewById<Button>(R.id.recycler_action_item_button)
        val switchCompat = item.findViewById<SwitchCompat>(R.id.recycler_action_item_switch)
        if (action.type == Type.DTORestAction) {
            // Relies on a DTORestAction type always being a RestAction instance; otherwise this
            // cast throws.
            val restAction = action as RestAction
            restAction.requestInfo.bodyParameters?.let {
                for (parameter in it) {
                    when (parameter.parameterType) {
                        ParameterType.Boolean -> {
                            switchCompat.visibility = View.VISIBLE
                            // A missing value or any text other than "true", in any letter case,
                            // leaves the switch off.
                            switchCompat.isChecked =
                                parameter.value?.toBoolean() ?: false
                            switchCompat.text = parameter.key
                            switchCompat.isEnabled = restAction.activationType != ActivationType.DONE
                        }
                        ParameterType.CurrentDateTime -> {
                            button.visibility = View.VISIBLE
                            button.isEnabled = restAction.activationType != ActivationType.DONE
                            button.text = action.name
                        }
                        else -> {}
                    }
                }
            }
        }



        // Each bind replaces the previous listener, so a recycled holder reports its latest
        // action; clicks on non-REST actions do nothing.
        button.setOnClickListener { view ->
            val restAction = action as? RestAction ?: return@setOnClickListener
            restAction.requestInfo.bodyParameters?.let { parametersTemp ->
                for (parameter in parametersTemp) {
                    when (parameter.parameterType) {
                        ParameterType.Boolean -> {
                            // Parameters are changed in place on the bound action, so the listener
                            // receives them already filled.
                            parameter.value = switchCompat.isChecked.toString()
                        }
                        ParameterType.CurrentDateTime -> {
                            // Time is taken at click, not at bind, as ISO-8601 text with offset
                            // and zone id.
                            parameter.value = ZonedDateTime.now().toString()
                        }
                        else -> {}
                    }
                }
            }


            if (restAction.confirmationText == null) {
                // The action travels to the listener through the view's tag, set just before the
                // call so it matches this row.
                view.tag = action
                itemClickListener.onClick(view)
            } else {
                // On cancel nothing is sent, but the parameter values written above stay on the
                // action.
                AlertDialog.Builder(item.context)
                    .setMessage(restAction.confirmationText)
                    .setPositiveButton(
                        item.context.getText(R.string.alert_dialog_positive_button_string)
                    ) { dialog: DialogInterface, _: Int ->
                        view.tag =
                            action
                        itemClickListener.onClick(view)
                        dialog.cancel()
                    }
                    .setNegativeButton(
                        item.context.getText(R.string.alert_dialog_neagtive_button_string)
                    ) { dialog: DialogInterface, _: Int ->
                        dialog.cancel()
                    }.show()
            }
        }
    }

    companion object {
        val TAG: String = "ActionViewHolder"
    }
}
