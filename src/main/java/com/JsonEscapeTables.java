/*
 * Builds two static lookup tables when the class loads. In escapeChars, the index is the letter
 * that follows a backslash and the value is the character that letter stands for; for example,
 * escapeChars['n'] is 10. In tokenTypes, the index is an input character and the value is its
 * token class byte. The static block allocates both arrays and then calls the init methods, which
 * fill them through the set helpers.
 */
package com;

public final class JsonEscapeTables {
    public static final JsonEscapeTables INSTANCE = new JsonEscapeTables();
    public static final char[] escapeChars;
    public static final byte[] tokenTypes;

    public final void addEscape(char value, char letter) {
        setEscapeChar(value, letter);
    }

    public final void setEscapeChar(int value, char letter) {
        // A 'u' letter is never written into the table; any call with it returns without effect.
        if (letter == 'u') {
            return;
        }
        escapeChars[letter] = (char) value;
    }

    public final void setCharTokenType(char c, byte tokenType) {
        setTokenType(c, tokenType);
    }

    public final void setTokenType(int c, byte tokenType) {
        tokenTypes[c] = tokenType;
    }

    static {
        // A length of 117 gives indexes 0 to 116. The highest letter stored is 't' (116), so every
        // escape fits.
        escapeChars = new char[117];
        // A length of 126 gives indexes up to 125, which is '}', the highest character assigned.
        tokenTypes = new byte[126];
        // The arrays must exist before these calls, since every setter indexes into them.
        INSTANCE.initEscapes();
        INSTANCE.initTokenTypes();
    }

    public final void initTokenTypes() {
        // Every code from 0 to 32 first gets 127. Tab, newline, carriage return and space are then
        // overwritten with 3.
        for (int i = 0; i < 33; i++) {
            setTokenType(i, (byte) 127);
        }
        setTokenType(9, (byte) 3);
        setTokenType(10, (byte) 3);
        setTokenType(13, (byte) 3);
        setTokenType(32, (byte) 3);
        setCharTokenType(',', (byte) 4);
        setCharTokenType(':', (byte) 5);
        setCharTokenType('{', (byte) 6);
        setCharTokenType('}', (byte) 7);
        setCharTokenType('[', (byte) 8);
        setCharTokenType(']', (byte) 9);
        setCharTokenType('\"', (byte) 1);
        setCharTokenType('\\', (byte) 2);
    }

    public final void initEscapes() {
        for (int i = 0; i < 32; i++) {
            setEscapeChar(i, 'u');
        }
        setEscapeChar(8, 'b');
        setEscapeChar(9, 't');
        setEscapeChar(10, 'n');
        setEscapeChar(12, 'f');
        setEscapeChar(13, 'r');
        addEscape('/', '/');
        addEscape('\"', '\"');
        addEscape('\\', '\\');
    }
}
