package com;

/**
 * Declares no members; subclasses inherit nothing from it.
 */
public abstract class AbstractHolder {}
