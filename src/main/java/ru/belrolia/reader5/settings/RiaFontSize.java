/*
 * Lists the font size steps in order, from smallest to largest.
 */
package ru.belrolia.reader5.settings;

/**
 * S - Small
 * M - Medium
 * L - Large
 * XL - ExtraLarge
 * XXL - ExtraExtraLarge
 */
public enum RiaFontSize {
    S, M, L, XL, XXL
}
