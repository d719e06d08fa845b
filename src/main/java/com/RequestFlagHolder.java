package com;

/**
 * A row that keeps a flag while its request is under way; a failed request clears it, so that
 * the next bind asks again.
 */
public interface RequestFlagHolder {
    void resetRequestFlag();
}
