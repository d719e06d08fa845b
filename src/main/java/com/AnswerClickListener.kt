package com

import android.view.View
import ru.belrolia.reader4.data.article.body.Poll

/**
 * A tap on one answer row of a not yet answered poll (legacy article screen): the row's tag holds
 * the answer id, which is sent at once as the reader's vote.
 */
class AnswerClickListener : View.OnClickListener {

    private var poll: Poll? = null

    fun setPoll(poll: Poll) {
        this.poll = poll
    }

    override fun onClick(v: View) {
        val current = poll ?: return
        val answerId = v.tag?.toString() ?: return
        PollAnswerTask(current, answerId).start()
    }
}
