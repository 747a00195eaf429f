/*
 * Shows a leaf resource's name and file-type icon from an inflated layout, and on tap opens a
 * media dialog for it. The dialog uses the enclosing fragment's child fragment manager and a
 * resource repository created per click from the base URL string and a client carrying the current
 * user's token.
 */
package com.ixberia.cmf.android.ui.component

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.fragment.dialog.MediaDialogHandler
import com.ixberia.cmf.android.util.getFileTypeIcon
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ResourceRepositoryImpl
import com.ixberia.cmf.mp.model.resource.LeafResource
import com.ixberia.cmf.mp.rest.api.Client
import kotlin.random.Random

class OpenInView(context: Context) : LinearLayout(context) {
    init {
        tag = Random.nextInt()
    }

    fun setLeafResource(leafResource: LeafResource) {
        // Inflating with this view as root attaches the layout and returns this view, so the
        // params and click listener apply to the OpenInView itself.
        val inflated = inflate(context, R.layout.component_open_in_view, this)
        inflated.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        val fileNameTextView: TextView = inflated.findViewById(R.id.component_open_in_file_name)
        val iconImageView: ImageView = inflated.findViewById(R.id.component_open_in_icon_view)
        fileNameTextView.text = leafResource.name
        iconImageView.setImageResource(leafResource.getFileTypeIcon())
        inflated.setOnClickListener {
            MediaDialogHandler.createDialog(context, findFragment<Fragment>().childFragmentManager, ResourceRepositoryImpl(context, context.getString(R.string.base_url), Client().getClient(CurrentUserProviderImpl().getToken())), leafResource, 0L)
        }
    }
}
