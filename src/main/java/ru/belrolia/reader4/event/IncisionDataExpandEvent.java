/*
 * Event carrying a nullable Incision together with an integer theme value, which getTheme returns.
 */
package ru.belrolia.reader4.event;

import androidx.annotation.Nullable;

import ru.belrolia.reader4.data.article.body.Incision;

public class IncisionDataExpandEvent extends BaseEvent {

    @Nullable
    private final Incision incision;

    private int theme;


    public IncisionDataExpandEvent(@Nullable Incision incision, int theme) {
        this.incision = incision;
        this.theme = theme;
    }

    @Nullable
    public Incision getIncision() {
        return incision;
    }

    public int getTheme() { return theme; }
}
