/*
 * Abstract base that implements Collector and adds no members.
 */
package com;

public abstract class AbstractCollector3 implements Collector {
}
