/*
 * Composes JUnit test rules into one chain. Each call to with copies the list into a new chain, so
 * EMPTY and earlier chains never change.
 */
package com;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.runner.Description;
import org.junit.runners.model.Statement;

public class RuleChain implements TestRule {
    private static final RuleChain EMPTY = new RuleChain(Collections.emptyList());
    private List<TestRule> rules;

    private RuleChain(List<TestRule> rules) {
        this.rules = rules;
    }

    public static RuleChain empty() {
        return EMPTY;
    }

    public static RuleChain of(TestRule firstRule) {
        return empty().with(firstRule);
    }

    /**
     * The new rule goes first, so of(A).with(B) holds the list [B, A].
     */
    public RuleChain with(TestRule topRule) {
        List<TestRule> newRules = new ArrayList();
        newRules.add(topRule);
        newRules.addAll(this.rules);
        return new RuleChain(newRules);
    }

    @Override
    public Statement apply(Statement base, Description description) {
        // Each rule wraps the previous result, so for [B, A], B wraps base and A wraps that, which
        // makes A the outermost rule.
        for (TestRule each : this.rules) {
            base = each.apply(base, description);
        }
        return base;
    }
}
