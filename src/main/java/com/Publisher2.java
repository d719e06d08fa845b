/*
 * Source that delivers to the Subscriber2 passed to its one subscribe method.
 */
package com;

public interface Publisher2 {

    void subscribe(Subscriber2 s);
}
