/*
 * Binds one chat message into a row view that holds two layouts: one for messages sent by the
 * current user and one for messages from others, with only one shown per bind. bindItem picks the
 * side by comparing the sender id with userId. It then fills the HTML text, a local time string,
 * an optional resource view, an optional cited message, the group spacing or sender header, the
 * card width and a background tint. onViewAttached and onViewDetached start or stop playback in
 * whichever resource view is visible. onLongClick tags the pressed view with the bound message,
 * forwards it to the outer listener and vibrates. currentMessage is shared between bindItem and
 * onLongClick, and the long-click listener is installed only inside bindItem, so a message is
 * always bound before onLongClick can read it.
 */
package com.ixberia.cmf.android.ui.recycler.viewHolder

import android.app.Activity
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.component.ChatMessageCiteView
import com.ixberia.cmf.android.ui.component.ResourceView
import com.ixberia.cmf.android.ui.component.toPx
import com.ixberia.cmf.android.ui.recycler.adapter.ChatMessageAdapter
import com.ixberia.cmf.android.util.ImageLoader
import com.ixberia.cmf.mp.toTimeString
import com.ixberia.cmf.mp.model.content.chat.ChatMessage
import com.ixberia.cmf.mp.model.enums.content.FileGroup
import com.ixberia.cmf.mp.model.enums.content.ImageSize
import com.ixberia.cmf.mp.model.enums.content.ResourceType
import com.ixberia.cmf.mp.model.resource.LeafResource

import io.islandtime.Instant
import io.islandtime.TimeZone
import io.islandtime.measures.Milliseconds
import io.islandtime.toDateTimeAt

/**
 * The holder is created with a fixed group position in type, compared against
 * ChatMessageAdapter.GROUP_FIRST, so each bind styles the row by that position. clickListener is
 * shared by the resource views and the cite views, while longClickListener receives the layout
 * that was long-pressed, tagged with the message.
 */
class ChatMessageViewHolder(
    private val activity: Activity,
    itemView: View,
    private val clickListener: View.OnClickListener?,
    private var longClickListener: View.OnLongClickListener?,
    private val userId: String,
    private val type: Int
) :
    RecyclerView.ViewHolder(itemView),
    View.OnLongClickListener {

    /**
     * Holds the last message passed to bindItem. It is read by the self-side width rule and by
     * onLongClick, and reading it before the first bind would throw because it is lateinit.
     */
    private lateinit var currentMessage: ChatMessage

    /**
     * Holders are recycled, so every view whose state depends on the message gets an explicit
     * visibility or value on both paths of each check; otherwise state from the previous message
     * would leak into this row.
     */
    fun bindItem(item: ChatMessage) {
        currentMessage = item
        // If message is self message
        if (item.senderId == userId) {

            // The other side's layout may still be visible from an earlier bind of this recycled
            // holder, so it is hidden before this side is shown.
            itemView.findViewById<ConstraintLayout>(R.id.chat_message_other_layout).visibility = GONE

            // Reset card view
            val chatMessageSelfCardView =
                itemView.findViewById<MaterialCardView>(R.id.chat_message_self_card_view)
            // The width is reset to 0 here so that the wrap-or-fill decision further down always
            // starts from the same state, whatever the previous message set.
            val layoutParams = chatMessageSelfCardView.layoutParams
            layoutParams.width = 0
            chatMessageSelfCardView.layoutParams = layoutParams

            itemView.findViewById<ConstraintLayout>(R.id.chat_message_self_layout).visibility =
                VISIBLE

            // Set text
            val chatMessageSelfTextView =
                itemView.findViewById<TextView>(R.id.chat_message_self_text_view)
            // Null message clears the text view and hides it; non-null messages show their text.
            item.message?.let {
                chatMessageSelfTextView.visibility = VISIBLE
                // Compact mode separates block elements with single line breaks, which keeps self
                // bubbles tighter than the legacy mode used for other senders.
                chatMessageSelfTextView.text = HtmlCompat.fromHtml(
                    it,
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
            } ?: run {
                chatMessageSelfTextView.text = ""
                chatMessageSelfTextView.visibility = GONE
            }

            // Set time
            itemView.findViewById<TextView>(R.id.chat_message_self_time_view).text =
                Instant(Milliseconds(item.timestamp)).toDateTimeAt(TimeZone.systemDefault()).toTimeString

            // Set resource
            val chatMessageSelfResourceView =
                itemView.findViewById<ResourceView>(R.id.chat_message_self_resource)
            // The resource view is shown only when the message carries a resource; otherwise it is
            // hidden below.
            item.resource?.let {
                chatMessageSelfResourceView.visibility = VISIBLE
                // Playback is stopped before the outer listener runs, and that listener receives
                // the resource view itself rather than the row.
                chatMessageSelfResourceView.setOnClickListener {
                    chatMessageSelfResourceView.stopPlayback()
                    clickListener?.onClick(chatMessageSelfResourceView)
                }
                // Only leaf resources in the IMAGE or VIDEO group get a square of dpWidthResource
                // dp converted to pixels. The cast runs only after the type check succeeds because
                // && short-circuits. Both branches on this side disable inline video.
                if (it.type == ResourceType.DTOLeafResource && (
                    (it as LeafResource).fileGroup == FileGroup.IMAGE ||
                        (it).fileGroup == FileGroup.VIDEO
                    )
                ) {
                    val param = LinearLayout.LayoutParams(
                        dpWidthResource.toPx,
                        dpWidthResource.toPx
                    )
                    chatMessageSelfResourceView.setResource(
                        it,
                        param,
                        false
                    )
                } else {
                    chatMessageSelfResourceView.setResource(
                        it,
                        playVideoInline = false
                    )
                }
            } ?: run {
                chatMessageSelfResourceView.visibility = GONE
            }

            // Set space view
            val chatMessageSelfSpace =
                itemView.findViewById<Space>(R.id.chat_message_self_space)
            // type is fixed per holder, so only a holder created for the first message of a group
            // shows the spacer.
            when (type) {
                ChatMessageAdapter.GROUP_FIRST -> {
                    chatMessageSelfSpace.visibility = VISIBLE
                }
                else -> {
                    chatMessageSelfSpace.visibility = GONE
                }
            }

            // Set cited chat message
            val chatMessageSelfCiteView =
                itemView.findViewById<ChatMessageCiteView>(R.id.chat_message_self_cite_view)
            // The cite view's tag is set to the quoted message so the shared clickListener can
            // read it from the view it receives. The same listener also gets resource clicks, so
            // it has to tell the two apart by the view.
            if (item.quotedMessage != null) {
                chatMessageSelfCiteView.visibility = VISIBLE
                item.quotedMessage?.let {
                    chatMessageSelfCiteView.setCitedMessage(it)
                    chatMessageSelfCiteView.tag = it
                }
                chatMessageSelfCiteView.setOnClickListener(this.clickListener)

                //Force redraw
                chatMessageSelfCardView.invalidate()
                itemView.invalidate()
            } else {
                chatMessageSelfCiteView.visibility = GONE
            }

            // Set current auto width to wrap contents
            if (chatMessageSelfTextView.length() <= 36) {
                if (currentMessage.quotedMessage == null) {
                    layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
                    chatMessageSelfCardView.layoutParams = layoutParams
                    chatMessageSelfCardView.invalidate()
                } else {
                    layoutParams.width = 0
                    chatMessageSelfCardView.layoutParams = layoutParams
                    chatMessageSelfCardView.invalidate()
                }
            } else {
                layoutParams.width = 0
                chatMessageSelfCardView.layoutParams = layoutParams
                chatMessageSelfCardView.invalidate()
            }
            itemView.invalidate()

            // Set long click listener
            itemView.findViewById<ConstraintLayout>(R.id.chat_message_self_layout)
                .setOnLongClickListener(this)

            // Set custom styles if valid
            when {
                // The branches are tried in order, so a message that is both internal and hidden
                // gets the internal tint and keeps its resource visible.
                item.internal -> {
                    // Internal message
                    chatMessageSelfCardView.backgroundTintList =
                        ResourcesCompat.getColorStateList(
                            itemView.context.resources,
                            R.color.internalChatMessageBackground,
                            null
                        )
                }
                item.hidden -> {
                    // Hidden message
                    chatMessageSelfCardView.backgroundTintList =
                        ResourcesCompat.getColorStateList(
                            itemView.context.resources,
                            R.color.white,
                            null
                        )
                    // This hides the resource that was made visible above; the text and any cited
                    // message remain shown.
                    chatMessageSelfResourceView.visibility = GONE
                }
                else -> {
                    // Use defaults
                    chatMessageSelfCardView.backgroundTintList =
                        ResourcesCompat.getColorStateList(
                            itemView.context.resources,
                            R.color.white,
                            null
                        )
                }
            }
        } else {
            // Else other message than self
            itemView.findViewById<ConstraintLayout>(R.id.chat_message_self_layout).visibility = GONE

            // Reset card view
            val chatMessageOtherCardView =
                itemView.findViewById<CardView>(R.id.chat_message_other_card_view)
            // The same width reset as on the self side, so the later rule starts from 0 on every
            // bind.
            val layoutParams = chatMessageOtherCardView.layoutParams
            layoutParams.width = 0
            chatMessageOtherCardView.layoutParams = layoutParams

            itemView.findViewById<ConstraintLayout>(R.id.chat_message_other_layout).visibility =
                VISIBLE

            // Set text
            val chatMessageOtherTextView =
                itemView.findViewById<TextView>(R.id.chat_message_other_text_view)
            // Same as the self side: a null message clears and hides the text view. This
            // side parses in legacy mode, which adds more spacing between blocks than compact
            // mode.
            item.message?.let {
                chatMessageOtherTextView.visibility = VISIBLE
                chatMessageOtherTextView.text = HtmlCompat.fromHtml(
                    it,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            } ?: run {
                chatMessageOtherTextView.text = ""
                chatMessageOtherTextView.visibility = GONE
            }

            // Set time
            itemView.findViewById<TextView>(R.id.chat_message_other_time_view).text =
                Instant(Milliseconds(item.timestamp)).toDateTimeAt(TimeZone.systemDefault())
                    .toTimeString

            // Set resource
            val chatMessageOtherResourceView =
                itemView.findViewById<ResourceView>(R.id.chat_message_other_resource)
            item.resource?.let {
                chatMessageOtherResourceView.visibility = VISIBLE
                chatMessageOtherResourceView.setOnClickListener {
                    chatMessageOtherResourceView.stopPlayback()
                    clickListener?.onClick(chatMessageOtherResourceView)
                }
                // Non-leaf resources on this side use setResource without playVideoInline, so they keep
                // that method's default playback rather than false.
                if (it.type == ResourceType.DTOLeafResource) {
                    // Images and videos get the fixed square size; other leaf resources keep the
                    // default layout, and both have inline video disabled.
                    if ((it as LeafResource).fileGroup == FileGroup.IMAGE ||
                        (it).fileGroup == FileGroup.VIDEO
                    ) {
                        val param = LinearLayout.LayoutParams(
                            dpWidthResource.toPx,
                            dpWidthResource.toPx
                        )
                        chatMessageOtherResourceView.setResource(
                            it,
                            param,
                            false
                        )
                    } else {
                        chatMessageOtherResourceView.setResource(
                            it,
                            playVideoInline = false
                        )
                    }
                } else {
                    chatMessageOtherResourceView.setResource(
                        it,
                    )
                }
            } ?: run {
                chatMessageOtherResourceView.visibility = GONE
            }

            // Set view for profile views
            val chatMessageProfilePicture =
                itemView.findViewById<ImageView>(R.id.chat_message_other_profile_picture_view)
            // The space and the profile picture are looked up here but set only in the
            // group-position check further down.
            val chatMessageOtherSpace =
                itemView.findViewById<Space>(R.id.chat_message_other_space)

            // Set cited chat message
            val chatMessageOtherCiteView =
                itemView.findViewById<ChatMessageCiteView>(R.id.chat_message_other_cite_view)
            // As on the self side, the quoted message goes into the cite view's tag for the shared
            // clickListener.
            if (item.quotedMessage != null) {
                chatMessageOtherCiteView.visibility = VISIBLE
                item.quotedMessage?.let {
                    chatMessageOtherCiteView.setCitedMessage(it)
                    chatMessageOtherCiteView.tag = it
                }
                chatMessageOtherCiteView.setOnClickListener(this.clickListener)

                //Force redraw
                chatMessageOtherCardView.invalidate()
                itemView.invalidate()
            } else {
                chatMessageOtherCiteView.visibility = GONE
            }

            // Only the first message of a group shows the sender name, the picture and the spacer,
            // so consecutive messages from one sender share a single header.
            when (type) {
                ChatMessageAdapter.GROUP_FIRST -> {
                    // Show first with profile pic, if type is first
                    chatMessageOtherSpace.visibility = VISIBLE
                    itemView.findViewById<TextView>(R.id.chat_message_other_from_view)
                        .visibility = VISIBLE
                    itemView.findViewById<TextView>(R.id.chat_message_other_from_view).text =
                        item.sender!!.name
                    chatMessageProfilePicture.visibility = VISIBLE
                    item.sender?.let {
                        // When the activity is destroyed, no image call is made at all, so the
                        // picture view keeps whatever drawable it already held.
                        if (!activity.isDestroyed) {
                            if (it.profileImage != null) {
                                // The profile image is requested at the w250 size variant from the
                                // sender's profile image.
                                ImageLoader().loadImage(
                                    itemView.context,
                                    chatMessageProfilePicture,
                                    it.profileImage!!.getUrlForDimension(ImageSize.w250)
                                )
                            } else {
                                // A sender without a profile image gets the placeholder, which
                                // replaces any picture left over from a previous bind.
                                chatMessageProfilePicture.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        itemView.context,
                                        R.drawable.ic_placeholder
                                    )
                                )
                            }
                        }
                    }
                }
                else -> {
                    // Show without profile pic otherwise
                    itemView.findViewById<TextView>(R.id.chat_message_other_from_view)
                        .visibility = GONE
                    // INVISIBLE rather than GONE keeps the picture's layout space, while the
                    // spacer is removed entirely.
                    chatMessageProfilePicture.visibility = INVISIBLE
                    chatMessageOtherSpace.visibility = GONE
                }
            }

            // Set current auto width to wrap contents
            chatMessageOtherTextView.invalidate()
            // The other side uses a lower limit than the self side. A 26-character text with no
            // quote wraps, while 27 characters, or any quote, sets width 0.
            if (chatMessageOtherTextView.length() <= 26 && item.quotedMessage == null) {
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
                chatMessageOtherCardView.layoutParams = layoutParams
                chatMessageOtherCardView.invalidate()
            } else {
                layoutParams.width = 0
                chatMessageOtherCardView.layoutParams = layoutParams
                chatMessageOtherCardView.invalidate()
            }
            itemView.findViewById<ConstraintLayout>(R.id.chat_message_other_layout)
                .setOnLongClickListener(this)

            // Set custom styles if valid
            when {
                // This is the same priority as the self side: internal wins over hidden, and only
                // the hidden branch removes the resource.
                item.internal -> {
                    // Internal message
                    chatMessageOtherCardView.backgroundTintList =
                        ResourcesCompat.getColorStateList(
                            itemView.context.resources,
                            R.color.internalChatMessageBackground,
                            null
                        )
                }
                item.hidden -> {
                    // Hidden message
                    chatMessageOtherCardView.backgroundTintList =
                        ResourcesCompat.getColorStateList(
                            itemView.context.resources,
                            R.color.white,
                            null
                        )
                    chatMessageOtherResourceView.visibility = GONE
                }
                else -> {
                    // Use default
                    chatMessageOtherCardView.backgroundTintList =
                        ResourcesCompat.getColorStateList(
                            itemView.context.resources,
                            R.color.white,
                            null
                        )
                }
            }
        }
        // The final redraw covers whichever side was bound.
        itemView.invalidate()
    }

    /**
     * Each resource view is checked by its own visibility, so a view hidden for a message without
     * a resource, or for a hidden message, gets no player.
     */
    fun onViewAttached() {
        val chatMessageSelfResourceView =
            itemView.findViewById<ResourceView>(R.id.chat_message_self_resource)
        val chatMessageOtherResourceView =
            itemView.findViewById<ResourceView>(R.id.chat_message_other_resource)

        if (chatMessageSelfResourceView.visibility == VISIBLE)
            chatMessageSelfResourceView.initializePlayer()
        if (chatMessageOtherResourceView.visibility == VISIBLE)
            chatMessageOtherResourceView.initializePlayer()
    }

    /**
     * This mirrors onViewAttached: playback is stopped only for resource views that are currently
     * visible.
     */
    fun onViewDetached() {
        val chatMessageSelfResourceView =
            itemView.findViewById<ResourceView>(R.id.chat_message_self_resource)
        val chatMessageOtherResourceView =
            itemView.findViewById<ResourceView>(R.id.chat_message_other_resource)

        if (chatMessageSelfResourceView.visibility == VISIBLE)
            chatMessageSelfResourceView.stopPlayback()
        if (chatMessageOtherResourceView.visibility == VISIBLE)
            chatMessageOtherResourceView.stopPlayback()
    }

    // OnLongClick Listener is valid on both layouts
    override fun onLongClick(v: View?): Boolean {
        // The log shows the raw message text, which may be null.
        Log.d(TAG, "Clicked on message ${currentMessage.message}")
        if (v != null) {
            // The pressed layout's tag is overwritten with the bound message, so the outer
            // long-click listener can read it from the view. This happens only when a view is
            // passed.
            v.tag = currentMessage
            longClickListener?.onLongClick(v)
        }
        // The vibrator service can be missing, in which case the long click is still forwarded but
        // no vibration happens.
        val vibrator = ContextCompat.getSystemService(
            itemView.context,
            Vibrator::class.java
        )

        if (vibrator != null) {
            // Vibrate for 50 milliseconds
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                vibrator.vibrate(
                    VibrationEffect.createOneShot(
                        50,
                        VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(50)
            }
        }
        // Returning true consumes the long press whether or not an outer listener exists, so no
        // ordinary click follows it.
        return true
    }

    companion object {
        private const val TAG = "ChatMessageViewHolder"
        /**
         * This is the side length, in dp, of the square used for image and video resources. It is
         * converted with toPx, so the pixel size scales with the screen density.
         */
        const val dpWidthResource = 300
    }
}
