/*
 * Lists four corner rounding choices: none, top only, bottom only, or all.
 */
package ru.belrolia.reader5.holder.article;

public enum CornerType {
    NoneRounded,
    TopRounded,
    BottomRounded,
    Rounded
}
