/*
 * Records which poll answer view was tapped and, on confirmation, submits that answer. setPoll
 * must be called first, because taps are ignored while no poll is set. The tapped view's tag is
 * the answer key. confirmAnswer starts a PollAnswerTask with the poll and the tag's string form
 * only when a tag is held.
 */
package ru.belrolia.reader5.listener;

import android.view.View;

import com.PollAnswerTask;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.belrolia.reader4.data.article.body.Poll;

public final class PollAnswerResultOnClickListener implements View.OnClickListener {
    private Object tag;
    private Poll mPoll;

    public void onClick(@NotNull View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (mPoll == null) {
            return;
        }

        // A tap replaces any earlier choice; tapping a view that has no tag clears the selection.
        tag = v.getTag();
    }

    public final void confirmAnswer() {
        if (isAnySelected()) {
            Poll poll = mPoll;
            Intrinsics.checkNotNull(poll);
            Object answerTag = tag;
            Intrinsics.checkNotNull(answerTag);
            new PollAnswerTask(poll, answerTag.toString()).start();
        }
    }

    @Nullable
    public final Object getTag() {
        return this.tag;
    }

    public final boolean isAnySelected() {
        return this.tag != null;
    }

    public final void setPoll(@Nullable Poll poll) {
        this.mPoll = poll;
    }

    public final void setTag(@Nullable Object tag) {
        this.tag = tag;
    }
}
