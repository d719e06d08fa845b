package ru.belrolia.shared.obsolete;

/**
 * Which corners of a loaded image are rounded: none, all four, or the top two.
 */
public enum CornerType {
    NoneRounded,
    Rounded,
    TopRounded
}
