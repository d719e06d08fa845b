/*
 * Keeps the tag of the poll answer view tapped last, then sends a vote with it once confirmAnswer
 * is called. Call setPoll first, because taps made while no poll is set are ignored and leave the
 * selection unchanged.
 */
package ru.belrolia.reader5.listener

import android.view.View
import com.PollVoteTask
import ru.belrolia.reader4.data.article.body.Poll

class PollAnswerResultOnClickListener : View.OnClickListener {

    private var mPoll: Poll? = null

    var tag: Any? = null

    override fun onClick(view: View) {
        if (mPoll == null) {
            return
        }
        tag = view.tag
    }

    fun isAnySelected(): Boolean {
        return tag != null
    }

    /**
     * The vote uses the tag's toString() as the answer value, and nothing happens when no answer
     * has been tapped.
     */
    fun confirmAnswer() {
        if (isAnySelected()) {
            PollVoteTask(mPoll!!, tag!!.toString()).start()
        }
    }

    fun setPoll(mPoll: Poll?) {
        this.mPoll = mPoll
    }
}
