/*
 * Another empty abstract class that declares no fields or methods.
 */
package com;

public abstract class ReaderPlaceholderBase {}
