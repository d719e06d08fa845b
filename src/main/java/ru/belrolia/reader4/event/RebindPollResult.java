/*
 * Event carrying a Poll fixed at construction, which getPollItem returns.
 */
package ru.belrolia.reader4.event;

import androidx.annotation.NonNull;

import ru.belrolia.reader4.data.article.body.Poll;

public class RebindPollResult extends BaseEvent {
    @NonNull
    private final Poll mPoll;

    public RebindPollResult(Poll poll) {
        mPoll = poll;
    }

    @NonNull
    public Poll getPollItem() {
        return mPoll;
    }
}
