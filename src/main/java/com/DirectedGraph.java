package com;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Directed graph of nodes and their children, used to sort dependent nodes topologically.
 */
public final class DirectedGraph {
    /** Pool of child lists that are reused instead of allocated anew. */
    public final ObjectPool pool = new SimpleObjectPool(10);

    /**
     *  Map of children stored during the search. This graph is directed and therefore
     *  this represents outgoing edges only.
     */
    public final IndexedArrayMap adjacency = new IndexedArrayMap();

    /**
     * Reusable data structures created here and provided to {@link #visit}
     */
    public final ArrayList sortedNodes = new ArrayList<>();
    public final HashSet visitedNodes = new HashSet<>();

    /**
     * Adds {@code from -> to} as an edge. Both nodes must already exist in the graph.
     */
    public void addEdge(Object from, Object to) {
        // Both endpoints must already be registered through addNode. The check runs before any
        // list is taken from the pool.
        if (!adjacency.containsKey(from) || !adjacency.containsKey(to)) {
            throw new IllegalArgumentException("All nodes must be present in the graph before being added as an edge");
        }
        // A node starts with a null child list, which is created on its first outgoing edge. A
        // repeated edge is stored twice.
        ArrayList children = (ArrayList) adjacency.get(from);
        if (children == null) {
            children = obtainList();
            adjacency.put(from, children);
        }
        children.add(to);
    }

    public void addNode(Object node) {
        // Re-adding a node keeps its existing child list.
        if (!adjacency.containsKey(node)) {
            adjacency.put(node, null);
        }
    }

    public void clear() {
        int n = adjacency.size();
        // Child lists go back to the pool before the map is emptied, so later edges can reuse
        // them.
        for (int index = 0; index < n; index++) {
            ArrayList children = (ArrayList) adjacency.valueAt(index);
            if (children != null) {
                recycleList(children);
            }
        }
        adjacency.clear();
    }

    public boolean contains(Object node) {
        return adjacency.containsKey(node);
    }

    public final void visit(Object node, ArrayList sortedNodes, HashSet visitedNodes) {
        // Depth-first post-order: a node is appended only after all of its children, so children
        // precede parents. Example: edges A->B and B->C give [C, B, A].
        if (sortedNodes.contains(node)) {
            return;
        }
        // visitedNodes holds only the nodes on the current path, so meeting one of them again
        // means a cycle. Examples are A->B with B->A, or a self edge A->A.
        if (visitedNodes.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visitedNodes.add(node);
        ArrayList children = (ArrayList) adjacency.get(node);
        if (children != null) {
            int size = children.size();
            for (int i = 0; i < size; i++) {
                visit(children.get(i), sortedNodes, visitedNodes);
            }
        }
        // The node is removed on the way back so that a node reached by two paths, such as A->C
        // and B->C, is not mistaken for a cycle.
        visitedNodes.remove(node);
        sortedNodes.add(node);
    }

    public final ArrayList obtainList() {
        ArrayList list = (ArrayList) pool.acquire();
        // When the pool has no list to give, a fresh one is allocated.
        return list == null ? new ArrayList<>() : list;
    }

    public List get(Object node) {
        return (List) adjacency.get(node);
    }

    /** Returns the nodes that have an edge to the given node, or null if there are none. */
    public List getIncomingEdges(Object node) {
        // Scans every child list, so the cost grows with the total number of edges.
        int size = adjacency.size();
        ArrayList result = null;
        for (int i = 0; i < size; i++) {
            ArrayList children = (ArrayList) adjacency.valueAt(i);
            if (children != null && children.contains(node)) {
                if (result == null) {
                    result = new ArrayList<>();
                }
                result.add(adjacency.keyAt(i));
            }
        }
        return result;
    }

    public ArrayList topologicalSort() {
        // The returned list is the shared sortedNodes field, and the next call clears it, so copy
        // it to keep results across sorts. After a cycle exception, both collections are reset
        // here on the next call.
        sortedNodes.clear();
        visitedNodes.clear();
        int n = adjacency.size();
        for (int index = 0; index < n; index++) {
            visit(adjacency.keyAt(index), sortedNodes, visitedNodes);
        }
        return sortedNodes;
    }

    public boolean hasIncomingEdges(Object node) {
        int size = adjacency.size();
        for (int i = 0; i < size; i++) {
            ArrayList children = (ArrayList) adjacency.valueAt(i);
            if (children != null && children.contains(node)) {
                return true;
            }
        }
        return false;
    }

    public final void recycleList(ArrayList list) {
        list.clear();
        pool.release(list);
    }
}
