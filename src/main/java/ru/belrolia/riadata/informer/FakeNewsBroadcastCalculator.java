/*
 * Holds one static position, starting at -1, that CircularListIteratorFakeNews advances and reads,
 * so it persists across iterator instances.
 */
package ru.belrolia.riadata.informer;

public final class FakeNewsBroadcastCalculator {


    public static final int $stable = 8;
    public static final FakeNewsBroadcastCalculator INSTANCE = new FakeNewsBroadcastCalculator();
    private static int currentIndex = -1;

    private FakeNewsBroadcastCalculator() {

    }

    public final int getCurrentIndex() {
        return currentIndex;
    }

    public final void setCurrentIndex(int value) {
        currentIndex = value;
    }
}
