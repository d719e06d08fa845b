/*
 * Folds descendants' semantics configs into a node's own when the node merges descendants and does
 * not clear semantics. Otherwise the node's config, possibly null, is returned as it is.
 */
package com;

public abstract class TreeMerger {
    public static final SemanticsConfig mergeTreeNodes(SemanticsTreeNode node) {
        SemanticsConfig config = node.getConfig();
        if (config != null && config.isMergingDescendants() && !config.isClearingSemantics()) {
            SemanticsConfig merged = config.copy();
            NodeVector queue = new NodeVector(node.getChildren().size());
            queue.addAll(node.getChildren());
            while (queue.isNotEmpty()) {
                SemanticsTreeNode child = (SemanticsTreeNode) queue.removeAt(queue.size - 1);
                SemanticsConfig childConfig = child.getConfig();
                // A child with no config, or one that merges its own descendants, is skipped
                // together with its subtree. A child that clears semantics is merged, but its
                // children are not.
                if (childConfig != null && !childConfig.isMergingDescendants()) {
                    merged.mergeChild(childConfig);
                    if (!childConfig.isClearingSemantics()) {
                        queue.addAll(child.getChildren());
                    }
                }
            }
            return merged;
        }
        return config;
    }
}
