/*
 * Records clicked link strings in one process-wide static set and answers whether a link was
 * recorded. Entries are never removed, duplicates are stored once, and both methods ignore null
 * links.
 */
package ru.belrolia.reader5.util.linkmovement;

import com.CallGuard;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ClickedLinksRepository {

    public static final ClickedLinksRepository INSTANCE = new ClickedLinksRepository();

    private static final Set<String> links = new LinkedHashSet<>();

    private ClickedLinksRepository() {}

    public final void addClickedLink(String link) {
        CallGuard.INSTANCE.check();
        if (link == null) return;
        links.add(link);
    }

    public final boolean wasLinkClicked(String link) {
        CallGuard.INSTANCE.check();
        if (link == null) return false;
        return links.contains(link);
    }
}
