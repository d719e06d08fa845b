package net.dorrara.mediatagsdk.net;

/**
 * Holds the counter's client for the repository.
 */
public class MSMeterApiWrapper {
    private final MSMeterApi client;

    public MSMeterApiWrapper(MSMeterApi client) {
        this.client = client;
    }

    public MSMeterApi client() {
        return client;
    }
}
