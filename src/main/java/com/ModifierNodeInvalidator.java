/*
 * Builds a bit set of node kinds for each modifier node or element from the interfaces it
 * implements, then runs the matching invalidation when an attached node is inserted, updated or
 * removed. The three autoInvalidate entry points start from mask -1 with connectionDelta 1, 0 or 2
 * respectively. autoInvalidateNode splits that mask between a delegating node and its delegate
 * chain, and autoInvalidateNodeKinds acts on each set bit. Kind sets built from types are cached
 * in nodeKindCache per node key, and every caller shares that cache.
 */
package com;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusTargetNode;
import androidx.compose.ui.node.LayoutModifierNode;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.focus.FocusPropertiesNode;

public abstract class ModifierNodeInvalidator {

    /**
     * Maps the key returned by NodeKeys.keyOf to a computed kind set; only
     * calculateAggregateNodeKind reads it or writes to it.
     */
    public static final ObjectIntCache nodeKindCache = ObjectIntCaches.create();

    /**
     * Mask -1 allows every kind bit. If node.ʿᐧ() is false, an illegal state is reported, but the
     * invalidation still runs afterwards.
     */
    public static final void autoInvalidateInsertedNode(Modifier.Node node) {
        if (!node.ʿᐧ()) {
            IllegalStateReporter.report("autoInvalidateInsertedNode called on unattached node");
        }
        autoInvalidateNode(node, -1, 1);
    }

    /**
     * A delegating node is invalidated only for the kinds it declares itself, and its delegates
     * receive the remaining bits of thisNodeKindMask. Example: self kinds A|B with mask -1
     * invalidate A|B on the node, and every delegate gets all bits except A and B. Nested
     * delegators subtract their own kinds again.
     */
    public static final void autoInvalidateNode(Modifier.Node node, int thisNodeKindMask, int connectionDelta) {
        if (node instanceof NodeDelegator) {
            NodeDelegator aggregate = (NodeDelegator) node;
            int aggregateMask = aggregate.getSelfKindSet() & thisNodeKindMask;
            autoInvalidateNodeKinds(node, aggregateMask, connectionDelta);

            // delegates only receive the kinds the delegating node does not handle itself
            int thisOnlyMask = ~aggregate.getSelfKindSet() & thisNodeKindMask;
            for (Modifier.Node child = aggregate.getDelegate(); child != null; child = child.ʿˉ()) {
                autoInvalidateNode(child, thisOnlyMask, connectionDelta);
            }
            return;
        }
        // A plain node intersects the value of ʿˏ() with the incoming mask, so bits it does not
        // carry are never acted on.
        autoInvalidateNodeKinds(node, node.ʿˏ() & thisNodeKindMask, connectionDelta);
    }

    /**
     * True when either of the two bits that autoInvalidateNodeKinds handles through
     * requireLayoutNode without a type check is set.
     */
    public static final boolean affectsLayout(int kinds) {
        return (kinds & NodeKindMask.of(128)) != 0 || (kinds & NodeKindMask.of(4194304)) != 0;
    }

    public static final void autoInvalidateNodeKinds(Modifier.Node node, int kinds, int connectionDelta) {
        // An update (delta 0) does nothing unless node.ʿـ() is true; insertions and removals
        // always go on to the kind checks.
        if (connectionDelta == 0 && !node.ʿـ()) {
            return;
        }

        if ((kinds & NodeKindMask.of(2)) != 0) {
            if (node instanceof LayoutModifierNode) {
                LayoutNodeInvalidation.invalidateMeasurement((LayoutModifierNode) node);
                // Only a removal goes on to call ˉˈ() on the coordinator found for the
                // NodeKindMask.of(2) kind.
                if (connectionDelta == 2) {
                    NodeLookup.requireCoordinator(node, NodeKindMask.of(2)).ˉˈ();
                }
            }
        }

        if ((kinds & NodeKindMask.of(128)) != 0) {
            // Both of these layout-node calls are skipped on removal, so they run only for
            // insertion and update.
            if (connectionDelta != 2) {
                NodeLookup.requireLayoutNode(node).ʼⁱ();
            }
        }

        if ((kinds & NodeKindMask.of(4194304)) != 0) {
            if (connectionDelta != 2) {
                LayoutNode.ʾᐧ(NodeLookup.requireLayoutNode(node), false, 1, null);
            }
        }

        if ((kinds & NodeKindMask.of(256)) != 0) {
            if (node instanceof PositionAwareNode) {
                // Insertion adds 1 and removal subtracts 1 from the value read by ⁱⁱ() and written
                // by ʿʻ(). A node inserted and later removed therefore leaves that value where it
                // started; updates do not change it.
                switch (connectionDelta) {
                    case 1:
                        LayoutNode ln = NodeLookup.requireLayoutNode(node);
                        ln.ʿʻ(ln.ⁱⁱ() + 1);
                        break;
                    case 2:
                        LayoutNode ln2 = NodeLookup.requireLayoutNode(node);
                        ln2.ʿʻ(ln2.ⁱⁱ() - 1);
                        break;
                }

                if (connectionDelta != 2) {
                    NodeLookup.requireLayoutNode(node).ʼﹳ();
                }
            }
        }

        if ((kinds & NodeKindMask.of(4)) != 0) {
            if (node instanceof DrawNode) {
                DrawInvalidation.invalidateDraw((DrawNode) node);
            }
        }

        if ((kinds & NodeKindMask.of(8)) != 0) {
            if (node instanceof SemanticsSourceNode) {
                NodeLookup.requireLayoutNode(node).ʿٴ(true);
            }
        }

        if ((kinds & NodeKindMask.of(64)) != 0) {
            if (node instanceof ParentDataNode) {
                ParentDataInvalidation.invalidateParentData((ParentDataNode) node);
            }
        }

        if ((kinds & NodeKindMask.of(2048)) != 0) {
            if (node instanceof FocusPropertiesNode) {
                // Focus properties are invalidated only when applying them to the probe sink
                // records a value.
                if (shouldInvalidateFocus((FocusPropertiesNode) node)) {
                    FocusPropertiesInvalidation.invalidateFocusProperties((FocusPropertiesNode) node);
                }
            }
        }

        if ((kinds & NodeKindMask.of(4096)) != 0) {
            if (node instanceof FocusEventNode) {
                FocusEventInvalidation.invalidateFocusEvent((FocusEventNode) node);
            }
        }
    }

    public static final void autoInvalidateRemovedNode(Modifier.Node node) {
        if (!node.ʿᐧ()) {
            IllegalStateReporter.report("autoInvalidateRemovedNode called on unattached node");
        }
        autoInvalidateNode(node, -1, 2);
    }

    public static final void autoInvalidateUpdatedNode(Modifier.Node node) {
        if (!node.ʿᐧ()) {
            IllegalStateReporter.report("autoInvalidateUpdatedNode called on unattached node");
        }
        autoInvalidateNode(node, -1, 0);
    }

    /**
     * Each element starts with the NodeKindMask.of(1) bit, and each matching interface ORs in one
     * more bit. Consumer and provider elements share the NodeKindMask.of(32) bit. This version
     * checks fewer interfaces than calculateAggregateNodeKind does for nodes.
     */
    public static final int calculateElementKindSet(Modifier.Element element) {
        int kindSet = NodeKindMask.of(1);
        if (element instanceof LayoutElement) {
            kindSet |= NodeKindMask.of(2);
        }
        if (element instanceof DrawElement) {
            kindSet |= NodeKindMask.of(4);
        }
        if (element instanceof SemanticsElement) {
            kindSet |= NodeKindMask.of(8);
        }
        if (element instanceof PointerInputElement) {
            kindSet |= NodeKindMask.of(16);
        }
        if (element instanceof LocalConsumerElement || element instanceof LocalProviderElement) {
            kindSet |= NodeKindMask.of(32);
        }
        if (element instanceof ParentDataElement) {
            kindSet |= NodeKindMask.of(64);
        }
        if (element instanceof DualKindMarker) {
            return NodeKindMask.of(524288) | kindSet;
        }
        return kindSet;
    }

    /**
     * ORs the delegator's own kinds with the recursive kinds of every delegate, following ʿˉ()
     * until it returns null.
     */
    public static final int calculateAggregateKindsRecursive(Modifier.Node node) {
        if (node instanceof NodeDelegator) {
            NodeDelegator aggregate = (NodeDelegator) node;
            int aggregateMask = aggregate.getSelfKindSet();
            for (Modifier.Node child = aggregate.getDelegate(); child != null; child = child.ʿˉ()) {
                aggregateMask |= calculateAggregateKindsRecursive(child);
            }
            return aggregateMask;
        }
        return calculateAggregateNodeKind(node);
    }

    public static final int calculateAggregateNodeKind(Modifier.Node node) {
        // A nonzero ʿˏ() is returned as is and bypasses the cache; only zero leads to the type
        // checks below.
        if (node.ʿˏ() != 0) {
            return node.ʿˏ();
        }

        // kind sets are cached per node key
        Object cacheKey = NodeKeys.keyOf(node);
        // Because the cache is keyed per node key, the first node computed for a key fixes the
        // result for every later node with the same key.
        int cached = nodeKindCache.indexOf(cacheKey);
        if (cached >= 0) {
            return nodeKindCache.values[cached];
        }

        int kindSet = NodeKindMask.of(1);
        if (node instanceof LayoutModifierNode) {
            kindSet |= NodeKindMask.of(2);
        }
        if (node instanceof DrawNode) {
            kindSet |= NodeKindMask.of(4);
        }
        if (node instanceof SemanticsSourceNode) {
            kindSet |= NodeKindMask.of(8);
        }
        if (node instanceof PointerInputNode) {
            kindSet |= NodeKindMask.of(16);
        }
        if (node instanceof ModifierLocalNode) {
            kindSet |= NodeKindMask.of(32);
        }
        if (node instanceof ParentDataNode) {
            kindSet |= NodeKindMask.of(64);
        }

        // Each matching type adds its kinds.
        if (node instanceof MeasureAwareNode) {
            kindSet |= NodeKindMask.of(4194304);
        }
        if (node instanceof LayoutAwareNode) {
            kindSet |= NodeKindMask.of(128);
        }
        if (node instanceof MeasureAndLayoutAwareNode) {
            // Sets the same two bits as implementing both MeasureAwareNode and LayoutAwareNode,
            // and both of these bits are the ones affectsLayout tests.
            kindSet |= NodeKindMask.of(128) | NodeKindMask.of(4194304);
        }

        if (node instanceof PositionAwareNode) {
            kindSet |= NodeKindMask.of(256);
        }

        if (node instanceof FocusTargetNode) {
            kindSet |= NodeKindMask.of(1024);
        }

        if (node instanceof FocusPropertiesNode) {
            kindSet |= NodeKindMask.of(2048);
        }

        if (node instanceof FocusEventNode) {
            kindSet |= NodeKindMask.of(4096);
        }

        if (node instanceof KeyInputNode) {
            kindSet |= NodeKindMask.of(8192);
        }

        if (node instanceof RotaryInputNode) {
            kindSet |= NodeKindMask.of(16384);
        }

        if (node instanceof LocalConsumerNode) {
            kindSet |= NodeKindMask.of(32768);
        }

        if (node instanceof TraversableNode) {
            kindSet |= NodeKindMask.of(262144);
        }

        if (node instanceof DualKindMarker) {
            kindSet |= NodeKindMask.of(524288);
        }

        // Stored after the full type scan, so later lookups for this key return at the cache check
        // above.
        nodeKindCache.put(cacheKey, kindSet);
        return kindSet;
    }

    public static final boolean shouldInvalidateFocus(FocusPropertiesNode node) {
        // One static sink serves every call; reset clears the value left by the previous check
        // before this node writes to it.
        FocusCheckSink sink = FocusCheckSink.INSTANCE;

        sink.reset();
        node.applyFocusProperties(sink);
        return sink.hasValue();
    }
}
