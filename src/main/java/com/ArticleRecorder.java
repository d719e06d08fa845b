package com;

import java.util.ArrayList;

/**
 * The articles opened one after another on an article screen (linked articles open in the same
 * screen), newest last, so Back can return to the previous one. Each entry keeps the article's id,
 * issuer and url, the list position, whether its body was at hand when it was shown, and the
 * source type it was opened from.
 */
public final class ArticleRecorder {

    public static final class Entry {
        private final String articleId;
        private final String issuer;
        private final String url;
        private final int position;
        private final boolean loadRequired;
        private final int sourceType;

        Entry(String articleId, String issuer, String url, int position, boolean loadRequired, int sourceType) {
            this.articleId = articleId;
            this.issuer = issuer;
            this.url = url;
            this.position = position;
            this.loadRequired = loadRequired;
            this.sourceType = sourceType;
        }

        public String articleId() { return articleId; }

        public String issuer() { return issuer; }

        public String url() { return url; }

        public int position() { return position; }

        public boolean isLoadRequired() { return loadRequired; }

        public int sourceType() { return sourceType; }
    }

    private static final ArticleRecorder INSTANCE = new ArticleRecorder();

    private final ArrayList<Entry> entries = new ArrayList<>();

    public static ArticleRecorder getInstance() {
        return INSTANCE;
    }

    /** Records the article now shown; the same article on top is replaced, not added twice. */
    public synchronized void save(String articleId, String issuer, String url, int position, boolean loadRequired, int sourceType) {
        int last = entries.size() - 1;
        if (last >= 0 && articleId != null && articleId.equals(entries.get(last).articleId)) {
            entries.remove(last);
        }
        entries.add(new Entry(articleId, issuer, url, position, loadRequired, sourceType));
    }

    /** Forgets the article now shown (the newest entry), as the screen leaves it. */
    public synchronized void clear() {
        if (!entries.isEmpty()) {
            entries.remove(entries.size() - 1);
        }
    }

    /** Takes the newest entry off, or null when none is left. */
    public synchronized Entry pop() {
        return entries.isEmpty() ? null : entries.remove(entries.size() - 1);
    }
}
