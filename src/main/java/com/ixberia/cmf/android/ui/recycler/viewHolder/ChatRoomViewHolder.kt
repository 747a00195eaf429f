/*
 * Binds a ChatRoom to a list row showing its image, name, subtitle or type label, an HTML-rendered
 * message preview and its last-update time, and keeps an unread badge current through EventBus.
 * bindItem stores the room and registers the holder, so posted Map<String, Long> events reach
 * onEvent, which looks up this room's count. itemRecycled unregisters the holder again. Row clicks
 * go through onClick, which puts the current room into the clicked view's tag before passing the
 * view to the listener given to the constructor.
 */
package com.ixberia.cmf.android.ui.recycler.viewHolder

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.chip.Chip
import com.google.android.material.imageview.ShapeableImageView
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.util.ImageLoader
import com.ixberia.cmf.mp.toSimpleDateString
import com.ixberia.cmf.mp.toTimeString
import com.ixberia.cmf.mp.model.content.chat.ChatRoom
import com.ixberia.cmf.mp.model.enums.content.ImageSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChatRoomViewHolder(itemView: View, private val clickListener: View.OnClickListener) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    companion object {
        val TAG: String = "ChatRoomViewHolder"
    }

    /**
     * Assigned by bindItem and read by onEvent and onClick, so both depend on bindItem having run
     * first.
     */
    lateinit var item: ChatRoom

    @SuppressLint("SetTextI18n")
    fun bindItem(item: ChatRoom) {
        this.item = item

        // The isRegistered check stops a rebind of the same holder from registering twice, which
        // EventBus rejects with an exception. Because onEvent is sticky, registering delivers the
        // last posted badge map at once, and item is already assigned by then.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        itemView.setOnClickListener(this)

        val nameTextView = itemView.findViewById<TextView>(R.id.chat_room_name_view)
        val typeTextView = itemView.findViewById<TextView>(R.id.chat_room_type_view)
        val chatDateTimeTimeTextView = itemView.findViewById<TextView>(R.id.chat_room_last_change_view)
        val itemMessagePreview = itemView.findViewById<TextView>(R.id.chat_room_latest_message_preview)
        val imageView = itemView.findViewById<ShapeableImageView>(R.id.chat_room_image_view)

        if (item.image != null) {
            ImageLoader().loadImage(itemView.context, imageView, item.image!!.getUrlForDimension(ImageSize.w250))
        } else {
            // Without a room image the placeholder drawable is loaded instead, replacing whatever
            // a recycled row showed before; the load runs in a coroutine on the main dispatcher.
            GlobalScope.launch(Dispatchers.Main) {
                Glide.with(itemView.context).load(R.drawable.placeholder_image).into(imageView)
            }
        }

        nameTextView.text = item.name

        // A non-null subtitle takes precedence over the type's human-readable name.
        if (item.subtitle != null) {
            typeTextView.text = item.subtitle
        } else {
            typeTextView.text = item.type.humanReadable
        }

        // The preview is parsed as HTML in compact mode, so markup becomes styled text instead of
        // showing as literal tags.
        itemMessagePreview.text = HtmlCompat.fromHtml(
            item.latestMessagePreview,
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )

        // The time comes first, then the simple date string, separated by one space.
        chatDateTimeTimeTextView.text = "${item.lastUpdated?.dateTime?.toTimeString} ${item.lastUpdated?.dateTime?.date?.toSimpleDateString}"
    }

    /**
     * Each map holds unread counts keyed by "chatRoom:" plus a room id. Sticky delivery hands the
     * latest map to a newly registered holder, and MAIN thread mode keeps the view changes on the
     * UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(badgeMap: Map<String, Long>) {
        val identifier = "chatRoom:${this.item.id}"

        val backgroundImageView = itemView.findViewById<ShapeableImageView>(R.id.chat_room_image_background_view)
        val badgeView = itemView.findViewById<ConstraintLayout>(R.id.chat_room_badge_layout)
        val badgeChip = itemView.findViewById<Chip>(R.id.chat_room_chip)
        // A room missing from the map counts as 0 and hides the badge; for example, {"chatRoom:7":
        // 3} shows "3" for room 7 and hides the badge for every other room.
        val badgeNumber = badgeMap.getOrDefault(identifier, 0L)

        // The background image view is shown and hidden together with the badge layout.
        if (badgeNumber > 0) {
            badgeView.visibility = View.VISIBLE
            backgroundImageView.visibility = View.VISIBLE
            badgeChip.text = badgeMap[identifier].toString()
        } else {
            badgeView.visibility = View.GONE
            backgroundImageView.visibility = View.GONE
        }
    }


    /**
     * The tag carries the bound room to the listener, which receives only the clicked view.
     */
    override fun onClick(v: View?) {
        v?.tag = item
        clickListener.onClick(v)
    }

    /**
     * Pairs with the registration in bindItem; after this the holder receives no badge maps until
     * it is bound again.
     */
    fun itemRecycled() {
        EventBus.getDefault().unregister(this)
    }
}
