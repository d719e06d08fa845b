package ru.belrolia.reader5.interfaces;

/**
 * An ad slot that can fall back to its placeholder, as when the reader closes the ad.
 */
public interface ICloseAds {
    void showStub();
}
