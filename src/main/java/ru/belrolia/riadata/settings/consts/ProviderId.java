package ru.belrolia.riadata.settings.consts;

import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

import kotlin.enums.EnumEntriesKt;

/**
 * Constant names are lowercase on purpose: safeValueOf compares them to incoming ids by exact,
 * case-sensitive name.
 */
public enum ProviderId {
    facebook,
    vk,
    google,
    odnoklassniki,
    yandex,
    apple;

    /** The VK provider under the name the social-login screens use for it. */
    public static final ProviderId vkontakte = vk;

    private static final EnumEntries<ProviderId> $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion();

    public static EnumEntries<ProviderId> getEntries() {
        return $ENTRIES;
    }

    /**
     * Static form of Companion.safeValueOf, for Kotlin callers that call it on the enum.
     */
    public static ProviderId safeValueOf(String id) {
        return Companion.safeValueOf(id);
    }

    public static final class Companion {
        private Companion() {
        }

        /** Returns the provider whose name equals the given id, or null if there is none. */
        public final ProviderId safeValueOf(String id) {
            Object match;
            Iterator<ProviderId> iterator = ProviderId.getEntries().iterator();
            while (true) {
                if (iterator.hasNext()) {
                    match = iterator.next();
                    if (Intrinsics.areEqual(((ProviderId) match).name(), id)) {
                        break;
                    }
                } else {
                    match = null;
                    break;
                }
            }
            return (ProviderId) match;
        }
    }
}
