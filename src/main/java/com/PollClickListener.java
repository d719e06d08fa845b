/*
 * Click handler for a poll's vote button. It does nothing until setPoll supplies a poll, and it
 * also does nothing if the poll has an empty id or issuer. Otherwise each click starts a new
 * PollVoteTask, so repeated clicks start separate tasks.
 */
package com;

import android.text.TextUtils;
import android.view.View;

import ru.belrolia.reader4.data.article.body.Poll;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Класс слушатель для кнопки голосования в опросе.
 */
public class PollClickListener implements View.OnClickListener {

    /**
     * Данные опроса.
     */
    @Nullable
    private Poll poll;

    @Override
    public void onClick(View v) {
        if (poll == null) {
            return;
        }
        if (TextUtils.isEmpty(poll.getId()) || TextUtils.isEmpty(poll.getIssuer())) {
            return;
        }
        PollVoteTask voteTask = new PollVoteTask(poll);
        voteTask.start();
    }

    /**
     * Назначить данные опроса.
     * @param poll данные опроса
     */
    public void setPoll(@NonNull Poll poll) {
        this.poll = poll;
    }
}
