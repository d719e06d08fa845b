/*
 * Builds assertion failure text of the form expected:<x> but was:<y>, with an optional message
 * prefix that is followed by a space when it is non-empty.
 */
package com;

public abstract class AssertionMessages {
    public static String format(String message, Object expected, Object actual) {
        if (message == null || message.equals("")) {
            message = "";
        } else {
            message = message + " ";
        }
        String expectedString = String.valueOf(expected);
        String actualString = String.valueOf(actual);
        // When both values print the same, the class names are added so the text still shows a
        // difference, e.g. Integer 1 against Long 1 gives expected: java.lang.Integer<1> but was:
        // java.lang.Long<1>.
        if (expectedString.equals(actualString)) {
            return message + "expected: " + formatClassAndValue(expected, expectedString) + " but was: " + formatClassAndValue(actual, actualString);
        }
        return message + "expected:<" + expectedString + "> but was:<" + actualString + ">";
    }

    public static String formatClassAndValue(Object value, String valueString) {
        String name;
        StringBuilder sb = new StringBuilder();
        // A null value has no class, so it is labelled with the word null.
        if (value == null) {
            name = "null";
        } else {
            name = value.getClass().getName();
        }
        sb.append(name);
        sb.append("<");
        sb.append(valueString);
        sb.append(">");
        return sb.toString();
    }
}
