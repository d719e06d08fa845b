/*
 * Lists chat rooms in a RecyclerView, each bound to a ChatRoomViewHolder sized from the screen's
 * shorter side, which is measured once at construction. The room list and a separate list of
 * notification states are kept apart; on bind, a room's state is found by matching the state id
 * against the room's articleId. The two setData overloads differ: one swaps in the caller's list
 * without refreshing, and the other copies into the current list and refreshes.
 */
package ru.belrolia.reader5.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ChatRoomViewHolder
import com.LayoutResources

import ru.belrolia.reader4.data.comment.ChatRoomNotificationsState
import ru.belrolia.reader4.data.comment.CommentChatRoomResponse

class ChatRoomsRecyclerAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null only after setData(null); getItem, onBindViewHolder and the List overload of setData
     * then throw, while the count reads 0.
     */
    private var data: ArrayList<CommentChatRoomResponse>? = ArrayList()
    private val notificationStates = ArrayList<ChatRoomNotificationsState>()

    private var mScreenWidth: Int = 0

    init {
        try {
            // API R and above read the display from the Activity; older versions use the window
            // manager's default display.
            val display =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    (context as Activity).display
                } else {
                    @Suppress("DEPRECATION")
                    (context as Activity).windowManager.defaultDisplay
                }
            val size = Point()
            display?.getRealSize(size)
            mScreenWidth = if (size.x < size.y) size.x else size.y
        } catch (ignore: Exception) {
            // screen width stays 0 when the context is not an Activity
        }
    }

    fun clearData() {
        // Does not notify, so the caller must refresh the view.
        data?.clear()
    }

    fun getData(): ArrayList<CommentChatRoomResponse>? {
        return data
    }

    fun getItem(position: Int): CommentChatRoomResponse {
        return data!![position]
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun getItemId(position: Int): Long {
        // Ids come from hashCode, so items with equal hashes collide; a null list gives 0.
        return data?.get(position)?.hashCode()?.toLong() ?: 0
    }

    override fun onBindViewHolder(pHolder: RecyclerView.ViewHolder, position: Int) {
        val item = data!![position]
        val holder = pHolder as ChatRoomViewHolder

        if (item != null) {

            ChatRoomViewHolder.setupLayoutParamsForItemTabletList(holder.innerLayout, mScreenWidth)

            holder.bind(item)

            if (notificationStates.isNotEmpty()) {
                val chatRoom = getItem(position)
                val chatRoomId = chatRoom.articleId
                // The first matching state wins; with no match, setNotificationState is not called
                // for this row.
                for (state in notificationStates) {
                    if (state.id == chatRoomId) {
                        holder.setNotificationState(state.isActive)
                        break
                    }
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChatRoomViewHolder.create(
            LayoutInflater.from(parent.context).inflate(LayoutResources.item_chat_room, parent, false)
        )
    }

    fun setData(data: ArrayList<CommentChatRoomResponse>?) {
        // Keeps the caller's list itself, so later changes to that list show up here, and does not
        // notify.
        this.data = data
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setNotificationStates(pDataList: List<ChatRoomNotificationsState>) {
        notificationStates.clear()
        notificationStates.addAll(pDataList)
        notifyDataSetChanged()
    }

    fun getDataList(): List<CommentChatRoomResponse>? {
        return data
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setData(pDataList: List<CommentChatRoomResponse>) {
        data!!.clear()
        data!!.addAll(pDataList)
        notifyDataSetChanged()
    }
}
