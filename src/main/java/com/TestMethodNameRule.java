/*
 * JUnit rule that stores the method name from the Description it receives in ˏ and returns it from
 * getMethodName; the name is null until ˏ has run.
 */
package com;

import org.junit.rules.TestWatcher;
import org.junit.runner.Description;

public class TestMethodNameRule extends TestWatcher {

  private String methodName;

  @Override
  public void ˏ(Description description) {
    this.methodName = description.getMethodName();
  }

  public String getMethodName() {
    return methodName;
  }
}
