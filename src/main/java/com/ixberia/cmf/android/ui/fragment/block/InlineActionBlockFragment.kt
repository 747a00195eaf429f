/*
 * Shows one inline action block, decoded from a JSON string in the fragment arguments, and wires
 * its controls so the user can run the action. onCreateView decodes the block and picks a layout
 * by action type: a container action gets a navigation button, a dynamic REST action gets a
 * header, its current value and a button that opens ActionChangeDialog, and a REST action gets a
 * switch or a button for each body parameter. REST actions run through handleRestActionClick,
 * sometimes after ActionConfirmDialog, on observeScope, which onDestroy cancels. The repository is
 * built in onCreate, so it exists before any listener can use it.
 */
package com.ixberia.cmf.android.ui.fragment.block

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.snackbar.Snackbar
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentInlineActionBlockBinding
import com.ixberia.cmf.android.ui.component.BlockFragment
import com.ixberia.cmf.android.ui.fragment.dialog.ActionChangeDialog
import com.ixberia.cmf.android.ui.fragment.dialog.ActionConfirmDialog
import com.ixberia.cmf.android.ui.recycler.adapter.ActionAdapter
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.content.action.BaseAction
import com.ixberia.cmf.mp.model.content.action.http.ContainerAction
import com.ixberia.cmf.mp.model.content.action.http.DynamicRestAction
import com.ixberia.cmf.mp.model.content.action.http.RestAction
import com.ixberia.cmf.mp.model.content.block.InlineActionBlock
import com.ixberia.cmf.mp.model.enums.action.ActivationType
import com.ixberia.cmf.mp.model.enums.action.ParameterType
import com.ixberia.cmf.mp.model.enums.action.Type
import com.ixberia.cmf.mp.model.http.ParameterInfo
import com.ixberia.cmf.mp.model.serializer.JsonConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The InlineActionBlockFragment class.
 * Handles the creation and formatting of the inline action block UI.
 */
class InlineActionBlockFragment : BlockFragment(), View.OnClickListener {
    /**
     * Set only when the argument string starts with "{"; otherwise it stays uninitialized, and
     * reading it would throw.
     */
    override lateinit var block: InlineActionBlock
    private var adapter: ActionAdapter? = null

    /**
     * Copy of block.action; the click listeners read it back and cast it to the class that matches
     * the type chosen in onCreateView.
     */
    var action: BaseAction? = null
    /**
     * Shared by the container navigation and by REST execution.
     */
    internal lateinit var containerRepository: ContainerRepositoryImpl

    companion object {
        /**
         * Argument key that newInstance writes and onCreateView reads.
         */
        const val BLOCK_STRING = "blockString"
        val TAG: String = "InlineActionBlockFragment"
    }

    private lateinit var binding: FragmentInlineActionBlockBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both !! operators make a current user token and an initialized Android database
        // preconditions; if either is null, creation throws.
        containerRepository = ContainerRepositoryImpl(
            baseUrl = getString(com.ixberia.cmf.android.R.string.base_url),
            token = CurrentUserProviderImpl().token!!,
            database = DatabaseFactoryAndroid.database!!
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentInlineActionBlockBinding.inflate(inflater, container, false)

        val blockString: String? = requireArguments().getString(BLOCK_STRING)
        // Null, empty or non-object text skips every branch, so the views keep their layout
        // defaults.
        if (!blockString.isNullOrEmpty() && blockString.startsWith("{")) {
            block = JsonConfig().json().decodeFromString(InlineActionBlock.serializer(), blockString)

            action = block.action
            // A container action hides the card and shows one button labelled with the action
            // name; a click launches navigate on observeScope with the action's containerLink.
            if (action?.type == Type.DTOContainerAction) {
                binding.inlineActionCard.visibility = View.GONE
                binding.inlineActionButton.visibility = View.VISIBLE
                binding.inlineActionButton.text = action!!.name
                binding.inlineActionButton.setOnClickListener {
                    observeScope.launch {
                        navigate(
                            containerRepository,
                            (action as ContainerAction).containerLink
                        )
                    }
                }
            } else if (action?.type == Type.DTODynamicRestAction) {
                // The cast depends on the type tag agreeing with the decoded subclass.
                val dynamicAction: DynamicRestAction = action as DynamicRestAction

                buildDynamicRestActionUi(dynamicAction)
                binding.inlineActionButtonText.setOnClickListener {
                    Log.d(TAG, "The uri is: ${(action as DynamicRestAction).requestInfo.url}")
                    val actionChangeDialog: ActionChangeDialog = ActionChangeDialog().newInstance(
                        (action as DynamicRestAction).requestInfo.url,
                        (action as DynamicRestAction).name
                    )
                    // Whatever action the dialog hands back is sent unchanged, so its edits, not
                    // the original block's values, go to the server.
                    actionChangeDialog.callback = { selectedAction -> handleRestActionClick(selectedAction) }
                    // The dialog is added as an ordinary fragment over android.R.id.content rather
                    // than shown as a window, and the back-stack entry lets Back remove it.
                    with(requireActivity().supportFragmentManager.beginTransaction()) {
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        add(
                            android.R.id.content,
                            actionChangeDialog
                        ) // Add the ActionChangeDialog
                            .addToBackStack(null) // Add to back stack for back navigation
                            .commit()
                    }

                }
            } else if (action?.type == Type.DTORestAction) {
                /*
                 * Collect block parameters.
                 */
                binding.inlineActionCard.visibility = View.GONE
                // Only body parameters drive this UI; a null list leaves just the hidden card.
                val actionParameters: List<ParameterInfo>? =
                    (action as RestAction).requestInfo.bodyParameters
                if (actionParameters != null) {
                    // Every parameter writes to the same switch and button, so with two Boolean
                    // parameters the second one's key and value are what remain.
                    for (parameter in actionParameters) {
                        when (parameter.parameterType) {
                            ParameterType.Boolean -> {
                                // When DONE, the switch is disabled but its visibility is left as
                                // the layout sets it.
                                if ((action as RestAction).activationType == ActivationType.DONE) {
                                    binding.inlineActionSwitch.isEnabled = false
                                } else {
                                    binding.inlineActionSwitch.visibility = View.VISIBLE
                                    // Only the exact text "true" (case-insensitive, per
                                    // String.toBoolean) checks the switch; null or anything else
                                    // leaves it unchecked.
                                    binding.inlineActionSwitch.isChecked =
                                        parameter.value?.toBoolean() == true
                                    binding.inlineActionSwitch.text = parameter.key
                                }
                            }

                            // When DONE, a done row with the action name is shown; otherwise a
                            // button is shown whose click goes to onClick.
                            ParameterType.CurrentDateTime -> {
                                if ((action as RestAction).activationType == ActivationType.DONE) {
                                    binding.inlineActionDoneTextView.text = (action as RestAction).name
                                    binding.inlineActionDoneLayout.visibility = View.VISIBLE
                                } else {
                                    binding.inlineActionButton.visibility = View.VISIBLE
                                    binding.inlineActionButton.text = (action as RestAction).name
                                    // Routes the click to onClick, which casts action to
                                    // RestAction.
                                    binding.inlineActionButton.setOnClickListener(this)
                                }
                            }

                            else -> {
                                /*
                                 * Not yet supported.
                                 */
                            }
                        }
                    }
                }
            }
        }

        return binding.root
    }

    /**
     * Builds the UI for when the inline action is of type DynamicRestAction
     */
    private fun buildDynamicRestActionUi(action: DynamicRestAction) {
        // The header is always shown, and the value line is also shown in both cases, falling back
        // to the unassigned string when currentValue is null.
        binding.inlineActionHeader.visibility = View.VISIBLE
        binding.inlineActionHeader.text = action.title
        if (action.currentValue != null) {
            binding.inlineActionText.visibility = View.VISIBLE
            binding.inlineActionText.text = action.currentValue
        } else {
            binding.inlineActionText.visibility = View.VISIBLE
            binding.inlineActionText.text = getString(R.string.inline_action_unassigned)
        }
        binding.inlineActionButtonText.visibility = View.VISIBLE
        binding.inlineActionButtonText.text = action.name
    }

    /**
     * Creates a new fragment for the given serialized block.
     */
    fun newInstance(blockString: String): InlineActionBlockFragment {

        // Builds a new fragment rather than changing the receiver, so a caller needs an existing
        // instance only to reach this method.
        val args = Bundle()
        args.putString(BLOCK_STRING, blockString)

        val fragment = InlineActionBlockFragment()
        fragment.arguments = args
        return fragment
    }

    /**
     * The fragment's own Job lets the cancel call in onDestroy stop any work still pending; the
     * initializer runs during construction, before any lifecycle callback uses it.
     */
    private var observeScope: CoroutineScope = CoroutineScope(Dispatchers.Default + Job())

    /**
     * Handles the click event of the button.
     * Asks for confirmation when the action has a confirmation text, then executes the action.
     */
    override fun onClick(view: View?) {
        // A non-null confirmationText puts the action behind a dialog: a true result executes it,
        // and a false result does nothing.
        if ((action as RestAction).confirmationText != null) {
            val actionConfirmDialog: ActionConfirmDialog =
                ActionConfirmDialog().newInstance(
                    action!!.name,
                    (action as RestAction).confirmationText!!
                )
            actionConfirmDialog.callback = { result ->
                if (result) {
                    handleRestActionClick((action as RestAction))
                }
            }
            with(requireActivity().supportFragmentManager.beginTransaction()) {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                add(android.R.id.content, actionConfirmDialog) // Add the ActionConfirmDialog
                    .addToBackStack(null) // Add to back stack for back navigation
                    .commit()
            }
        } else {
            // With no confirmation text, the action runs at once.
            handleRestActionClick((action as RestAction))
        }
    }

    fun handleRestActionClick(updatedAction: RestAction) {
        Log.d(TAG, "Action to be sent $updatedAction")
        observeScope.launch {
            // Only 0 counts as success; any other value, such as 1 or -1, shows the failure
            // message. Both snackbars are anchored to the activity's main_nav_host view.
            val result: Int = containerRepository.executeRestAction(updatedAction)
            if (result == 0) {
                Snackbar.make(
                    requireActivity().findViewById(R.id.main_nav_host),
                    getString(R.string.action_snackbar_success),
                    Snackbar.LENGTH_SHORT
                ).show()
            } else {
                Snackbar.make(
                    requireActivity().findViewById(R.id.main_nav_host),
                    getString(R.string.action_snackbar_fail),
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After cancel, any coroutine still running is stopped, and any later launch on this scope
        // will not run.
        observeScope.cancel()
    }

    /**
     * No cleanup is needed when the recycler detaches this block.
     */
    override fun onDetachedFromRecycler() { /* Do nothing */
    }
}
