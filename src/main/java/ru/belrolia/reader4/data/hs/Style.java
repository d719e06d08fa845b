/*
 * Holds how a block or feed is drawn, read by Gson from the handshake JSON: a display type string
 * and a nested menu Background. Equality compares both and relies on Background's own equals for
 * the menu.
 */
package ru.belrolia.reader4.data.hs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Objects;

/**
 * How a block or a feed is drawn: the list cell type, and the menu row's colours.
 */
public class Style implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A free string. No check here limits which display types are accepted.
     */
    @SerializedName("displayType")
    @Expose
    private String displayType;

    @SerializedName("menu")
    @Expose
    private Background menu;

    public String getDisplayType() {
        return displayType;
    }

    public Background getMenu() {
        return menu;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Style other = (Style) o;
        return Objects.equals(displayType, other.displayType) && Objects.equals(menu, other.menu);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayType, menu);
    }
}
