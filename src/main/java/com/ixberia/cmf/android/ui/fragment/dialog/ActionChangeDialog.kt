/*
 * Shows a dialog that fetches a list of REST actions from the URL in its arguments, lists them as
 * radio buttons and passes the chosen one to callback. onCreateView wires the buttons, then
 * launches an IO coroutine on the view lifecycle. That coroutine sends the current user's token,
 * deserializes a RestResult holding a RestAction list and switches to the main thread to fill
 * actionsList and the radio group. Each radio button id equals its list position, which lets the
 * accept handler map the checked button back to an action. callback must be set before accept is
 * tapped.
 */
package com.ixberia.cmf.android.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.ixberia.cmf.android.R
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.content.action.http.RestAction
import com.ixberia.cmf.mp.model.enums.system.HttpMethod
import com.ixberia.cmf.mp.model.http.HttpRequestInfo
import com.ixberia.cmf.mp.rest.api.RequestApiWrapper
import io.ktor.http.ContentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer

class ActionChangeDialog : DialogFragment() {

    /**
     * lateinit, so an accept tap before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var callback: (RestAction) -> Unit
    /**
     * Filled on the main thread from the response; a position here is the id of the matching radio
     * button.
     */
    val actionsList = mutableListOf<RestAction>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.dialog_action_change, container, false)

        // Bound to the view lifecycle and removed after its first run, so one back press dismisses
        // the dialog and then stops intercepting.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            dismiss()
            remove()
        }

        val titleTextView: TextView = root.findViewById(R.id.dialog_change_title)
        val radioGroup: RadioGroup = root.findViewById(R.id.dialog_change_radio_group)
        val progressBar: ProgressBar = root.findViewById(R.id.dialog_change_progress_bar)
        val outerLayout: ConstraintLayout = root.findViewById(R.id.dialog_change_outer_constraint_layout)
        val rootLayout: ConstraintLayout = root.findViewById(R.id.dialog_change_root_constraint_layout)
        val buttonLayout: ConstraintLayout = root.findViewById(R.id.dialog_change_button_layout)
        val cancleButton: Button = root.findViewById(R.id.dialog_change_cancle_button)
        val acceptButton: Button = root.findViewById(R.id.dialog_change_accept_button)

        cancleButton.setOnClickListener {
            dismiss()
        }

        acceptButton.setOnClickListener {
            // Radio button ids are indexes into actionsList
            val checkedId = radioGroup.checkedRadioButtonId
            callback(actionsList[checkedId])
            dismiss()
        }

        // Enables accept as soon as any option is checked.
        radioGroup.setOnCheckedChangeListener { _, _ ->
            acceptButton.isEnabled = true
        }

        // A tap on the root layout dismisses without calling callback.
        rootLayout.setOnClickListener {
            dismiss()
        }

        // A missing title falls back to an empty string.
        titleTextView.text = requireArguments().getString(BUNDLE_TITLE_KEY, "")
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // The token is read inside the IO coroutine, and !! throws if no token is present.
            val token = CurrentUserProviderImpl().token!!
            val url = requireArguments().getString(BUNDLE_URL_KEY, "")
            // Builds a GET request to the argument URL that accepts any content type.
            val httpRequestInfo = HttpRequestInfo(url, HttpMethod.GET, null, null, ContentType.Any)

            val response = RequestApiWrapper.makeRequest(
                token,
                httpRequestInfo,
                RestResult.serializer(
                    ListSerializer(
                        RestAction.serializer()
                    )
                )
            )

            // Only resultCode 0 updates the view; with any other code the progress bar stays
            // visible and no options appear.
            if (response.resultCode == 0) {

                // View changes must happen on the UI thread. If the view is destroyed by then,
                // the coroutine is cancelled and this block does not run.
                withContext(Dispatchers.Main) {
                    val resultList = response.returnObject

                    // A null returnObject also leaves the spinner showing.
                    if (null != resultList) {
                        // Clearing first restarts positions at 0, so they match the ids assigned
                        // below.
                        if (actionsList.isNotEmpty())
                            actionsList.clear()

                        actionsList.addAll(resultList)
                        for (action in actionsList) {
                            val radioButton = RadioButton(requireContext())
                            radioButton.text = action.name
                            // With three actions the ids are 0, 1 and 2, and checking the second
                            // makes accept pass actionsList[1].
                            radioButton.id = actionsList.indexOf(action)
                            radioGroup.addView(radioButton)
                        }

                        // Shows the options and buttons and hides the spinner only after every
                        // button is added.
                        radioGroup.visibility = View.VISIBLE
                        buttonLayout.visibility = View.VISIBLE
                        progressBar.visibility = View.GONE
                        outerLayout.invalidate()
                    }
                }
            }

        }
        return root
    }

    /**
     * Builds and returns a separate dialog and leaves the receiver's state untouched; the keys
     * match those onCreateView reads.
     */
    fun newInstance(url: String, title: String): ActionChangeDialog {
        val args = Bundle()
        args.putString(BUNDLE_URL_KEY, url)
        args.putString(BUNDLE_TITLE_KEY, title)

        val fragment = ActionChangeDialog()
        fragment.arguments = args
        return fragment
    }

    companion object {
        val TAG = "ActionChangeDialog"
        const val BUNDLE_URL_KEY = "url"
        const val BUNDLE_TITLE_KEY = "title"
    }
}
