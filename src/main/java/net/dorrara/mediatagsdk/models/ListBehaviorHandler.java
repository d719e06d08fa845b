package net.dorrara.mediatagsdk.models;

/**
 * Told after an element is added to or removed from the list of queued tags.
 */
public interface ListBehaviorHandler {
    void afterAdded();

    void afterDeleted();
}
