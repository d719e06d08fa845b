/*
 * Keeps a block's query arguments as paired name and value arrays and renders them as a query
 * string. equals and hashCode compare the arrays element by element, so two instances built from
 * separate arrays with the same contents are equal.
 */
package ru.belrolia.reader4.data.general;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A block's query arguments as two parallel arrays: names[i] goes with values[i]. Read from the
 * handshake's flat "dataUrlQueryArgs" object by DeserializerUrlQueryArgs.
 */
public class UrlQueryArgs implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stored as passed and not copied. The getters return these same arrays, so writing into them
     * changes this object and its hash.
     */
    private final String[] names;
    private final String[] values;

    public UrlQueryArgs(String[] names, String[] values) {
        this.names = names;
        this.values = values;
    }

    public String[] getNames() {
        return names;
    }

    public String[] getValues() {
        return values;
    }

    /** "name1=value1&name2=value2", or "" when there are no pairs. */
    public String getArgsString() {
        StringBuilder sb = new StringBuilder();
        if (names == null || values == null) {
            return "";
        }
        // Only indexes present in both arrays are used. Names {a,b,c} with values {1,2} give
        // "a=1&b=2". Text is appended as is, without URL encoding.
        for (int i = 0; i < Math.min(names.length, values.length); i++) {
            // A separator goes before every pair except the first.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(names[i]).append('=').append(values[i]);
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        UrlQueryArgs other = (UrlQueryArgs) o;
        return Arrays.equals(names, other.names) && Arrays.equals(values, other.values);
    }

    @Override
    public int hashCode() {
        // Combines both array hashes, so objects that are equal under equals hash the same.
        return 31 * Arrays.hashCode(names) + Arrays.hashCode(values);
    }
}
