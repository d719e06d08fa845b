package ru.belrolia.reader5.informer;

import java.util.ArrayList;
import java.util.Arrays;

import java.util.List;

/**
 * Process-wide holder for informer state. All reads and writes lock the single instance, so the
 * static fields are always changed under one lock.
 */
public final class InfStateHolder {
    public static final InfStateHolder INSTANCE = new InfStateHolder();
    /**
     * One slot per chunk, indexed by ONLINE, BREAKING and PLAYER. All three start as
     * POSITION_NONE.
     */
    private static final List<Integer> positions = new ArrayList<>(Arrays.asList(InfStateHolder.POSITION_NONE, InfStateHolder.POSITION_NONE, InfStateHolder.POSITION_NONE));


    /**
     * These indexes must stay within 0..2 to match the three slots in positions.
     */
    private static final int ONLINE = 0;
    private static final int BREAKING = 1;
    private static final int PLAYER = 2;

    public static final int SELECTED_NONE = 0;
    public static final int SELECTED_ONLINE = SELECTED_NONE+1;
    public static final int SELECTED_PUSH = SELECTED_NONE+2;
    public static final int SELECTED_PLAYER = SELECTED_NONE+3;

    private static int selectedState = SELECTED_NONE;
    private static boolean isOpened;

    /**
     * there are three positions here for three chunks:
     * 1. Online informer item
     * 2. Breaking informer item
     * 3. player informer item
     *
     * and also any of three can be visible and
     * have it's position : left, middle or right
     */
    public static final int POSITION_NONE = 0;
    public static final int POSITION_ALONE = 1;
    public static final int POSITION_LEFT = 2;
    public static final int POSITION_RIGHT = 3;
    public static final int POSITION_MIDDLE = 4;
    public static final int $stable = 8;

    private InfStateHolder() {
    }

    /**
     * get position of a given chunk
     *
     * @param index ONLINE, BREAKING of PLAYER
     * @return position of a given index
     */
    private int getPositionImpl(int index) {
        synchronized (this) {
            return positions.get(index);
        }
    }

    /**
     * set position of a given index
     *
     * @param value position value: POSITION_**
     * @param index ONLINE, BREAKING of PLAYER
     */
    private void setPositionImpl(int value, int index) {
        synchronized (this) {
            // The value is stored as given; nothing checks that it is one of the POSITION_
            // constants.
            positions.set(index, value);
        }
    }

    /**
     * get BREAKING position
     *
     * @return position of BREAKING chunk: POSITION_**
     */
    public int getPositionBreaking() {
        return getPositionImpl(BREAKING);
    }

    /**
     * get ONLINE position
     *
     * @return position of ONLINE chunk: POSITION_**
     */
    public int getPositionOnline() {
        return getPositionImpl(ONLINE);
    }

    /**
     * get PLAYER position
     *
     * @return position of PLAYER chunk: POSITION_**
     */
    public int getPositionPlayer() {
        return getPositionImpl(PLAYER);
    }

    /**
     * get current SELECTED state
     *
     * @return SELECTED_**
     */
    public int getSelectedState() {
        synchronized (this) {
            return selectedState;
        }
    }

    /**
     * whether informer is opened at the moment
     *
     * @return true if informer is in the opened state
     */
    public boolean isOpenedState() {
        synchronized (this) {
            return isOpened;
        }
    }

    /**
     * set whether informer is opened now or not
     *
     * @param opened true if informer in the opened state
     */
    public void setOpenedState(boolean opened) {
        synchronized (this) {
            isOpened = opened;

            // Closing the informer also clears the selection. Opening it keeps whatever selection
            // was there before.
            if (!opened) {
                selectedState = SELECTED_NONE;
            }
        }
    }

    /**
     * set position of BREAKING chunk
     *
     * @param positionBreaking position of BREAKING chunk: POSITION_**
     */
    public void setPositionBreaking(int positionBreaking) {
        setPositionImpl(positionBreaking, BREAKING);
    }

    /**
     * set position of ONLINE chunk
     *
     * @param positionOnline position of ONLINE chunk: POSITION_**
     */
    public void setPositionOnline(int positionOnline) {
        setPositionImpl(positionOnline, ONLINE);
    }

    /**
     * set position of PLAYER chunk
     *
     * @param positionPlayer position of PLAYER chunk: POSITION_**
     */
    public void setPositionPlayer(int positionPlayer) {
        setPositionImpl(positionPlayer, PLAYER);
    }

    /**
     * set selected state
     *
     * @param state SELECTED_**
     */
    public void setSelectedState(int state) {
        synchronized (this) {
            selectedState = state;
        }
    }
}
