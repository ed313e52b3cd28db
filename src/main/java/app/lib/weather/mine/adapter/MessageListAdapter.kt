/*
 * Holds its own message list and keeps RecyclerView informed of changes. setData replaces
 * everything with a full refresh, while addData appends and reports only the inserted range.
 */
package app.lib.weather.mine.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanberia.library_weather.R
import com.lanberia.library_weather.mine.dto.DTOMessageList.MessageItem

/** The message list: title, time, text, and a dot while unread (status 0). */
class MessageListAdapter : RecyclerView.Adapter<MessageListAdapter.MessageHolder>() {

    /**
     * The list is public and mutable; changes made to it directly are not reported to
     * RecyclerView.
     */
    val items: MutableList<MessageItem> = ArrayList()

    fun setData(list: List<MessageItem>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    fun addData(list: List<MessageItem>?) {
        // Null or empty input changes nothing and sends no notification.
        if (list.isNullOrEmpty()) return
        val start = items.size
        items.addAll(list)
        // Example: 10 rows plus a page of 5 gives notifyItemRangeInserted(10, 5), which covers
        // rows 10 to 14.
        notifyItemRangeInserted(start, list.size)
    }

    fun isEmpty(): Boolean = items.isEmpty()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageHolder =
        MessageHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_message, parent, false))

    override fun onBindViewHolder(holder: MessageHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.time.text = item.createTime
        holder.content.text = item.content
        // Only status 1 hides the dot; 0 or any other value shows it. INVISIBLE keeps the dot's
        // space, so the row does not shift.
        holder.unread.visibility = if (item.status == 1) View.INVISIBLE else View.VISIBLE
    }

    class MessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_message_title)
        val time: TextView = itemView.findViewById(R.id.tv_message_time)
        val content: TextView = itemView.findViewById(R.id.tv_message_content)
        val unread: View = itemView.findViewById(R.id.view_unread)
    }
}
