/*
 * Fixed-size float buffer that stores samples as time and value pairs and hands full batches to a
 * subclass. addSample appends, flush fires onBufferFull, and release pushes any partial batch.
 */
package com;

public abstract class SampleBuffer implements BufferSink {
    private int position = 0;
    private final float[] samples;

    public abstract void onBufferFull();

    public SampleBuffer(int size) {
        this.samples = new float[size];
    }

    /**
     * onBufferFull runs only when data is present, and position is reset afterward, so the
     * callback can still read getPosition.
     */
    private void flush() {
        if (this.position > 0) {
            onBufferFull();
        }
        this.position = 0;
    }

    @Override
    public void reset() {
        // Discards buffered data without calling onBufferFull.
        this.position = 0;
    }

    @Override
    public void release() {
        flush();
    }

    public float[] getSamples() {
        return this.samples;
    }

    public int getPosition() {
        return this.position;
    }

    @Override
    public void addSample(long etime, long value) {
        // Each call writes two slots: with size 4, two calls fill slots 0 to 3, position reaches 4
        // and flush runs.
        float[] fArr = this.samples;
        int position2 = this.position;
        this.position = position2 + 1;
        fArr[position2] = (float) etime;
        int position3 = position2 + 1;
        this.position = position3;
        fArr[position3] = (float) value;
        this.position = 1 + position3;
        if (this.position >= fArr.length) {
            flush();
        }
    }
}
