package net.dorrara.mediatagsdk.net;

/**
 * The network state seen before a send: true when a network is connected.
 */
public class InetModel {
    public boolean state;
}
