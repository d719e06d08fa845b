/*
 * Sink decorator that feeds bytes written through it into its digest and then passes the same
 * bytes on to the wrapped sink, so the stream is hashed as it is written. hash() reads out the
 * result, and the Companion supplies a SHA-256 factory.
 */
package com;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;

import okio.ByteString;

public final class HashingSink extends SinkDelegate implements OutputSink {
    public static final Companion Companion = new Companion();
    public final MessageDigest digest;
    public final Mac mac;

    public HashingSink(OutputSink sink, MessageDigest digest2) {
        super(sink);
        this.digest = digest2;
        this.mac = null;
    }

    /**
     * Walks the segment chain from head, hashing min(bytes still needed, limit minus pos) from
     * each segment. For example, 10 bytes over segments holding 6 and 8 bytes gives updates of 6
     * and then 4. Only after that are the bytes forwarded.
     */
    public void write(Buffer source, long byteCount) {
        try {
            // Precondition: byteCount must lie between 0 and the buffer's size.
            Checks.checkBounds(source.size(), 0, byteCount);
            Segment remaining = source.head;
            long bytesHashed = 0;
            while (bytesHashed < byteCount) {
                int size = remaining.limit - remaining.pos;
                long bytesToHash = Math.min(byteCount - bytesHashed, size);
                MessageDigest messageDigest = this.digest;
                if (messageDigest != null) {
                    messageDigest.update(remaining.data, remaining.pos, (int) bytesToHash);
                } else {
                    Mac mac2 = this.mac;
                    mac2.update(remaining.data, remaining.pos, (int) bytesToHash);
                }
                bytesHashed += bytesToHash;
                remaining = remaining.next;
            }
            super.write(source, byteCount);
        } catch (Throwable throwable) {
            // Any failure, checked or unchecked, propagates as-is without wrapping.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * MessageDigest.digest() resets the digest, so a later call covers only bytes written after
     * the previous call.
     */
    public final ByteString hash() {
        byte[] digestBytes;
        MessageDigest messageDigest = this.digest;
        if (messageDigest != null) {
            digestBytes = messageDigest.digest();
        } else {
            Mac mac2 = this.mac;
            digestBytes = mac2.doFinal();
        }
        return new ByteString(digestBytes);
    }

    public HashingSink(OutputSink sink, String algorithm) throws NoSuchAlgorithmException {
        this(sink, MessageDigest.getInstance(algorithm));
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * sha256 rethrows NoSuchAlgorithmException unchecked. SHA-256 is a required algorithm on Java
     * platforms.
     */
    public static final class Companion {

        public Companion() {
        }

        public final HashingSink sha256(OutputSink outputSink) {
            try {
                return new HashingSink(outputSink, "SHA-256");
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }
    }
}
