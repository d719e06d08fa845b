/*
 * Event carrying one flag, read through isShowFeedBackFragment, that is fixed at construction.
 */
package ru.belrolia.reader4.event;

public class HideRateFragmentEvent extends BaseEvent{
    private boolean showFeedBackFragment;
    public HideRateFragmentEvent(boolean showFeedBackFragment){
        this.showFeedBackFragment = showFeedBackFragment;
    }

    public boolean isShowFeedBackFragment() {
        return showFeedBackFragment;
    }
}
