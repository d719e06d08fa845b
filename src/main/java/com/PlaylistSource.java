/*
 * Interface giving an untyped item list and accepting a SearchSuggestion listener.
 */
package com;

import java.util.List;

public interface PlaylistSource {
    List getItems();

    void setListener(SearchSuggestion searchSuggestion);
}
