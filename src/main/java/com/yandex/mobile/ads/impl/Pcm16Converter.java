/*
 * Rewrites audio buffers from several input encodings into two bytes per sample. configure decides
 * whether conversion is needed and which output format follows. convert then reads all remaining
 * input into a freshly allocated buffer, marks the input fully consumed and flips the output for
 * reading.
 */
package com.yandex.mobile.ads.impl;

import java.nio.Buffer;
import java.nio.ByteBuffer;

final class Pcm16Converter extends AudioBufferProcessor {
    public Pcm16Converter() {
    }

    // Writes every input sample as two output bytes.
    @Override
    public void convert(ByteBuffer byteBuffer) {
        int position = byteBuffer.position();
        int limit = byteBuffer.limit();
        int outputSize;
        // The output size follows the bytes kept per sample. Encoding 3 doubles the size, while 4
        // and 805306368 halve it. 536870912 keeps two of every three bytes, so 6 input bytes give
        // 4, and 268435456 keeps the size unchanged.
        int inputSize = limit - position;
        int encoding = inputFormat.encoding;
        if (encoding != 3) {
            if (encoding == 4) {
                outputSize = inputSize / 2;
            } else if (encoding == 268435456) {
                outputSize = inputSize;
            } else if (encoding == 536870912) {
                outputSize = (inputSize / 3) * 2;
            } else if (encoding == 805306368) {
                outputSize = inputSize / 2;
            } else {
                throw new IllegalStateException();
            }
        } else {
            outputSize = inputSize * 2;
        }
        ByteBuffer output = allocateOutput(outputSize);
        int inputEncoding = inputFormat.encoding;
        if (inputEncoding == 3) {
            while (position < limit) {
                output.put((byte) 0);
                // Each byte is treated as unsigned and shifted down by 128, then written as the
                // high byte after a zero low byte; for example 0xFF becomes 127.
                output.put((byte) ((byteBuffer.get(position) & 255) - 128));
                position++;
            }
        } else if (inputEncoding == 4) {
            while (position < limit) {
                // Scales the float by 32767 and writes the result low byte first; for example 0.5f
                // gives 16383, stored as 0xFF then 0x3F.
                short sample = (short) (int) (Math.max(-1.0f, Math.min(1.0f, byteBuffer.getFloat(position))) * 32767.0f);
                output.put((byte) (sample & 255));
                output.put((byte) ((sample >> 8) & 255));
                position += 4;
            }
        } else if (inputEncoding != 268435456) {
            if (inputEncoding != 536870912) {
                if (inputEncoding == 805306368) {
                    while (position < limit) {
                        output.put(byteBuffer.get(position + 2));
                        output.put(byteBuffer.get(position + 3));
                        position += 4;
                    }
                } else {
                    throw new IllegalStateException();
                }
            } else {
                while (position < limit) {
                    output.put(byteBuffer.get(position + 1));
                    output.put(byteBuffer.get(position + 2));
                    position += 3;
                }
            }
        } else {
            // This encoding keeps the size but swaps the two bytes of each sample.
            while (position < limit) {
                output.put(byteBuffer.get(position + 1));
                output.put(byteBuffer.get(position));
                position += 2;
            }
        }
        ((Buffer) byteBuffer).position(byteBuffer.limit());
        ((Buffer) output).flip();
    }

    @Override
    public AudioStage.StreamFormat configure(AudioStage.StreamFormat format)
            throws AudioStage.UnsupportedFormatException {
        int encoding = format.encoding;
        if (encoding == 3 || encoding == 2 || encoding == 268435456 || encoding == 536870912
                || encoding == 805306368 || encoding == 4) {
            // Encoding 2 needs no conversion and gets NOT_SET. Every other accepted encoding
            // reports the same rate and channel count with encoding 2, and anything else throws
            // UnsupportedFormatException.
            return encoding != 2
                    ? new AudioStage.StreamFormat(format.sampleRate, format.channelCount, 2)
                    : AudioStage.StreamFormat.NOT_SET;
        }
        throw new AudioStage.UnsupportedFormatException(format);
    }
}
