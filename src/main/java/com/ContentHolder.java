/*
 * Abstract holder of one Function2, set in the constructor and returned by getContent;
 * AlignmentLinePaddingNode keeps one as its line. INSTANCE is a companion object with no members,
 * and the marker constructor forwards to the plain one.
 */
package com;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function2;

public abstract class ContentHolder {

    public static final Companion INSTANCE = new Companion(null);

    public final Function2 content;

    public ContentHolder(Function2 content, DefaultConstructorMarker defaultConstructorMarker) {
        this(content);
    }

    public final Function2 getContent() {
        return this.content;
    }

    public ContentHolder(Function2 content) {
        this.content = content;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }
    }
}
