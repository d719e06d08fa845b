/*
 * Locks a ViewPager2 to the vertical direction a drag starts in. The first onPageScrolled of a
 * drag records the direction: down when position is above prevPos, up when it equals prevPos. A
 * later scroll the other way, or one with position below prevPos, turns off user input and jumps
 * back to currentPos. onPageSelected keeps currentPos and prevPos up to date.
 * onPageScrollStateChanged clears the recorded direction once the pager settles or goes idle.
 * After close, changeEnabled does nothing.
 */
package ru.belrolia.reader5.listener;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Определяет направление вертикальной прокрутки во viewPager.
 * Выставляет userInputEnabled для viewPager в false, если пользователь делает свайп в нежелательном направлении.
 */

public final class VerticalPagerDirectionResolver extends ViewPager2.OnPageChangeCallback {

    private final String tag;
    private final int downDirection = 1;
    private final int upDirection = -1;
    private final int noDirection = 0;

    private int currentPos;
    private int prevPos;

    private int startDirection;
    private boolean isLogging;

    private ViewPager2 vp2;

    public VerticalPagerDirectionResolver(final ViewPager2 viewPager) {
        tag = VerticalPagerDirectionResolver.class.getSimpleName();
        startDirection = noDirection;
        // Starting at -1 with currentPos 0 makes the first drag from page 0 read as down, since
        // onPageScrolled reports position 0 and -1 < 0.
        prevPos = -1;

        vp2 = viewPager;
    }

    public final void close() {
        vp2 = null;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Clearing on SETTLING as well as IDLE lets the next drag record its own direction even
        // before the previous animation ends.
        if (state == ViewPager2.SCROLL_STATE_SETTLING || state == ViewPager2.SCROLL_STATE_IDLE) {
            startDirection = noDirection;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);

        //основная фича
        if (prevPos < position) {
            // After a move from page 3 to 4, prevPos is 3. Dragging down from 4 reports position
            // 4, which is above 3, so the drag is down.
            if (startDirection == noDirection) {
                startDirection = downDirection;
            }
            else if (startDirection == downDirection) {
                // направление не изменилось
            }
            else {
                changeEnabled();
            }
        }
        else if (prevPos == position) {
            // Dragging up from page 4 reports position 3, which equals prevPos 3, so the drag is
            // up.
            if (startDirection == noDirection) {
                startDirection = upDirection;
            }
            else if (startDirection == upDirection) {
                // направление не изменилось
            }
            else {
                changeEnabled();
            }
        }
        else {
            changeEnabled();
        }
    }

    /**
     * Turns off swiping and snaps back to currentPos without animation. Each step checks vp2
     * separately, so nothing happens after close.
     */
    private void changeEnabled() {
        if (vp2 != null) {
            vp2.setUserInputEnabled(false);
        }
        if (vp2 != null) {
            vp2.setCurrentItem(currentPos, false);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (currentPos != position) {
            if (currentPos >= position) {
                // Moving back from 4 to 3 sets prevPos to 2. After any one-page move, prevPos ends
                // up as currentPos - 1.
                prevPos = position - 1;
                currentPos = position;
                return;
            }
            prevPos = currentPos;
            currentPos = position;
        }
    }
}
