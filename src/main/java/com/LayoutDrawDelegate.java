/*
 * Serves as the draw scope handed to modifier draw nodes. Nearly every drawing and unit-conversion
 * call is forwarded to the wrapped CanvasScope, while drawContent, drawNodeChain and
 * drawNodeInChain walk the modifier chain. drawNodeInChain sets currentNode, points the shared
 * draw context at the node's coordinator, canvas, size and graphics layer, calls node.draw(this)
 * and then restores everything. Inside that call, drawContent uses currentNode to find the next
 * draw node, or, when there is none, has the coordinator draw its wrapped content, so drawContent
 * works only during such a call.
 */
package com;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.layer.GraphicsLayer;
import androidx.compose.ui.node.NodeCoordinator;
import androidx.compose.ui.unit.LayoutDirection;

import java.util.List;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.internal.Intrinsics;

public final class LayoutDrawDelegate implements DrawingScope, ContentDrawingScope {
    /**
     * Target of every forwarded drawing call; its draw context is the one that drawNodeInChain
     * reconfigures temporarily.
     */
    public final CanvasScope drawScope;
    /**
     * Set by drawNodeInChain to the node being drawn and read by drawContent; it starts null.
     */
    public OverscrollDrawer currentNode;

    public LayoutDrawDelegate(CanvasScope drawScope) {
        this.drawScope = drawScope;
    }

    /**
     * Bit 1 of mask means no scope was supplied: mask 1 uses a fresh CanvasScope, and mask 0 uses
     * the given drawScope; marker is not read.
     */
    public LayoutDrawDelegate(CanvasScope drawScope, int mask, DefaultsMarker marker) {
        this((mask & 1) != 0 ? new CanvasScope() : drawScope);
    }

    /**
     * This override and the others below, apart from drawContent, delegate to drawScope with
     * unchanged arguments.
     */
    @Override
    public float getDensity() {
        return drawScope.getDensity();
    }

    @Override
    public LayoutDirection getLayoutDirection() {
        return drawScope.getLayoutDirection();
    }

    @Override
    public long getSize() {
        return drawScope.getSize();
    }

    @Override
    public long dpToSp(float v) {
        return drawScope.dpToSp(v);
    }

    @Override
    public void drawPoints(List points, int pointMode, long color, float strokeWidth, int cap, LinePathEffect pathEffect, float alpha, ColorFilter colorFilter, int blendMode) {
        drawScope.drawPoints(points, pointMode, color, strokeWidth, cap, pathEffect, alpha, colorFilter, blendMode);
    }

    @Override
    public void drawLine(long color, long start, long end, float strokeWidth, int cap, LinePathEffect pathEffect, float alpha, ColorFilter colorFilter, int blendMode) {
        drawScope.drawLine(color, start, end, strokeWidth, cap, pathEffect, alpha, colorFilter, blendMode);
    }

    @Override
    public int roundToPx(float v) {
        return drawScope.roundToPx(v);
    }

    @Override
    public float toPx(long i) {
        return drawScope.toPx(i);
    }

    @Override
    public void drawArc(long color, float startAngle, float sweepAngle, boolean useCenter, long topLeft, long size, float alpha, DrawingStyle style, ColorFilter colorFilter, int blendMode) {
        drawScope.drawArc(color, startAngle, sweepAngle, useCenter, topLeft, size, alpha, style, colorFilter, blendMode);
    }

    @Override
    public void drawPath(Path path, long color, float alpha, DrawingStyle style, ColorFilter colorFilter, int blendMode) {
        drawScope.drawPath(path, color, alpha, style, colorFilter, blendMode);
    }

    @Override
    public void drawRect(long color, long topLeft, long size, float alpha, DrawingStyle style, ColorFilter colorFilter, int blendMode) {
        drawScope.drawRect(color, topLeft, size, alpha, style, colorFilter, blendMode);
    }

    @Override
    public void drawRoundRect(long color, long topLeft, long size, long cornerRadius, DrawingStyle style, float alpha, ColorFilter colorFilter, int blendMode) {
        drawScope.drawRoundRect(color, topLeft, size, cornerRadius, style, alpha, colorFilter, blendMode);
    }

    @Override
    public void drawPath(Path path, PaintBrush brush, float alpha, DrawingStyle style, ColorFilter colorFilter, int blendMode) {
        drawScope.drawPath(path, brush, alpha, style, colorFilter, blendMode);
    }

    @Override
    public float toDp(int i) {
        return drawScope.toDp(i);
    }

    @Override
    public float toPx(float v) {
        return drawScope.toPx(v);
    }

    @Override
    public float getFontScale() {
        return drawScope.getFontScale();
    }

    @Override
    public float toDp(float v) {
        return drawScope.toDp(v);
    }

    @Override
    public DrawingContext getDrawContext() {
        return drawScope.getDrawContext();
    }

    @Override
    public void drawImage(BitmapImage image, long topLeft, float alpha, DrawingStyle style, ColorFilter colorFilter, int blendMode) {
        drawScope.drawImage(image, topLeft, alpha, style, colorFilter, blendMode);
    }

    @Override
    public void drawImage(BitmapImage image, long srcOffset, long srcSize, long dstOffset, long dstSize, float alpha, DrawingStyle style, ColorFilter colorFilter, int blendMode, int filterQuality) {
        drawScope.drawImage(image, srcOffset, srcSize, dstOffset, dstSize, alpha, style, colorFilter, blendMode, filterQuality);
    }

    @Override
    public long getCenter() {
        return drawScope.getCenter();
    }

    @Override
    public long toSize(long i) {
        return drawScope.toSize(i);
    }

    @Override
    public void drawLine(PaintBrush brush, long start, long end, float strokeWidth, int cap, LinePathEffect pathEffect, float alpha, ColorFilter colorFilter, int blendMode) {
        drawScope.drawLine(brush, start, end, strokeWidth, cap, pathEffect, alpha, colorFilter, blendMode);
    }

    @Override
    public void drawCircle(long color, float radius, long center, float alpha, DrawingStyle style, ColorFilter colorFilter, int blendMode) {
        drawScope.drawCircle(color, radius, center, alpha, style, colorFilter, blendMode);
    }

    @Override
    public void drawContent() {
        // The canvas is captured before the chain is walked, so every node reached below draws
        // into the canvas of the current context.
        DrawCanvas canvas = getDrawContext().getCanvas();
        DelegatableModifierNode node = currentNode;
        // A null currentNode means drawContent was called outside drawNodeInChain;
        // StateErrors.fail reports this, and the throw after it ensures the branch never falls
        // through.
        if (node == null) {
            StateErrors.fail("Attempting to drawContent for a `null` node. This usually means that a call to ContentDrawScope#drawContent() has been captured inside a lambda, and is being invoked outside of the draw pass. Capturing the scope this way is unsupported - if you are trying to record drawContent with graphicsLayer.record(), make sure you are using the GraphicsLayer#record function within DrawScope, instead of the member function on GraphicsLayer.");
            throw new KotlinNothingValueException();
        }
        // If another draw node follows the current one, this loop draws it and whatever its
        // delegates fan out to, instead of the coordinator's content.
        Modifier.Node drawNode = DrawNodeLookup.nextDrawNode(node);
        if (drawNode != null) {
            // The mask built from 4 is tested against each node's kind set, and only nodes that
            // share a bit with it are expanded.
            int nodeKind = NodeKindMask.of(4);
            ObjectVector<Modifier.Node> mutableVector = null;
            while (drawNode != null) {
                // A direct draw node goes through drawNodeAt, which resolves the node's own
                // coordinator and size.
                if (drawNode instanceof OverscrollDrawer) {
                    drawNodeAt((OverscrollDrawer) drawNode, canvas, getDrawContext().getGraphicsLayer());
                } else if ((drawNode.getKindSet() & nodeKind) != 0 && drawNode instanceof DelegatingModifierNode) {
                    // For a delegating node whose kind set matches, its delegate list is scanned
                    // through getChild for matching delegates.
                    Modifier.Node delegate = ((DelegatingModifierNode) drawNode).getDelegate();
                    int count = 0;
                    while (delegate != null) {
                        if ((delegate.getKindSet() & nodeKind) != 0) {
                            count++;
                            // The first match replaces drawNode, so a single match can be followed
                            // directly without using the stack.
                            if (count == 1) {
                                drawNode = delegate;
                            } else {
                                // From the second match on, matches go onto a stack that is
                                // created lazily with room for 16.
                                if (mutableVector == null) {
                                    mutableVector = new ObjectVector<>(new Modifier.Node[16], 0);
                                }
                                // Only the second match still finds drawNode set; that first match
                                // is pushed once and cleared so it is not drawn twice. Example:
                                // with matching delegates A, B and C, A is taken first, then B
                                // pushes A and B, then C pushes C.
                                if (drawNode != null) {
                                    mutableVector.add(drawNode);
                                    drawNode = null;
                                }
                                mutableVector.add(delegate);
                            }
                        }
                        delegate = delegate.getChild();
                    }
                    // A count of 1 means drawNode holds the lone matching delegate, so the loop
                    // repeats with it; a count of 0 or more than 1 falls through to the stack.
                    if (count == 1) {
                        continue;
                    }
                }
                // Takes the next pending node from the possibly null stack; the loop ends when no
                // node is left.
                drawNode = NodeUtils.pop(mutableVector);
            }
            // When a following draw node exists, this call does not draw the coordinator's content
            // itself.
            return;
        }
        // No further draw node: continue with the next coordinator in the chain.
        NodeCoordinator coordinator = NodeUtils.requireCoordinator(node, NodeKindMask.of(4));
        // When the current node is the coordinator's tail, drawing moves to the wrapped
        // coordinator, which must exist or checkNotNull throws.
        if (coordinator.getTail() == node.getNode()) {
            coordinator = coordinator.getWrapped();
            Intrinsics.checkNotNull(coordinator);
        }
        // Draws with the canvas captured above and with the graphics layer of the current context.
        coordinator.performDraw(canvas, getDrawContext().getGraphicsLayer());
    }

    @Override
    public void drawRoundRect(PaintBrush brush, long topLeft, long size, long cornerRadius, float alpha, DrawingStyle style, ColorFilter colorFilter, int blendMode) {
        drawScope.drawRoundRect(brush, topLeft, size, cornerRadius, alpha, style, colorFilter, blendMode);
    }

    @Override
    public long toDpSize(long i) {
        return drawScope.toDpSize(i);
    }

    @Override
    public float toDp(long i) {
        return drawScope.toDp(i);
    }

    @Override
    public long pxToSp(float v) {
        return drawScope.pxToSp(v);
    }

    @Override
    public void drawRect(PaintBrush brush, long topLeft, long size, float alpha, DrawingStyle style, ColorFilter colorFilter, int blendMode) {
        drawScope.drawRect(brush, topLeft, size, alpha, style, colorFilter, blendMode);
    }

    public final void drawNodeAt(OverscrollDrawer node, DrawCanvas canvas, GraphicsLayer graphicsLayer) {
        // Converts the owning coordinator's integer size to a float size, then hands the node to
        // the draw scope of that coordinator's layout node, which need not be this instance.
        NodeCoordinator requireCoordinator = NodeUtils.requireCoordinator(node, NodeKindMask.of(4));
        long size = SizeConversions.toSize(requireCoordinator.getSize());
        requireCoordinator.getLayoutNode().getDrawScope().drawNodeInChain(canvas, size, requireCoordinator, node, graphicsLayer);
    }

    // Draws every draw node reachable from head, expanding delegating nodes.
    public final void drawNodeChain(DrawCanvas canvas, long size, NodeCoordinator coordinator, Modifier.Node head, GraphicsLayer graphicsLayer) {
        // Same traversal as the loop in drawContent, but it starts at head and draws each node
        // with the caller's size and coordinator instead of resolving them for each node.
        int nodeKind = NodeKindMask.of(4);
        Modifier.Node drawNode = head;
        ObjectVector<Modifier.Node> mutableVector = null;
        while (drawNode != null) {
            if (drawNode instanceof OverscrollDrawer) {
                // Every node reached here shares the caller's canvas, size, coordinator and
                // graphics layer.
                drawNodeInChain(canvas, size, coordinator, (OverscrollDrawer) drawNode, graphicsLayer);
            } else if ((drawNode.getKindSet() & nodeKind) != 0 && drawNode instanceof DelegatingModifierNode) {
                Modifier.Node delegate = ((DelegatingModifierNode) drawNode).getDelegate();
                int count = 0;
                while (delegate != null) {
                    if ((delegate.getKindSet() & nodeKind) != 0) {
                        count++;
                        if (count == 1) {
                            drawNode = delegate;
                        } else {
                            if (mutableVector == null) {
                                mutableVector = new ObjectVector<>(new Modifier.Node[16], 0);
                            }
                            if (drawNode != null) {
                                mutableVector.add(drawNode);
                                drawNode = null;
                            }
                            mutableVector.add(delegate);
                        }
                    }
                    delegate = delegate.getChild();
                }
                // continue re-examines the single matching delegate; otherwise the next node comes
                // from the stack.
                if (count == 1) {
                    continue;
                }
            }
            drawNode = NodeUtils.pop(mutableVector);
        }
    }

    public final void drawNodeInChain(DrawCanvas canvas, long size, NodeCoordinator coordinator, OverscrollDrawer node, GraphicsLayer graphicsLayer) {
        // The previous node is saved so that a nested call, reached through drawContent, hands
        // control back to the outer node afterwards.
        OverscrollDrawer previousNode = currentNode;
        this.currentNode = node;
        DrawingScope scope = this.drawScope;
        LayoutDirection layoutDirection = coordinator.getLayoutDirection();
        // All five context properties are captured before being overwritten, so the outer node's
        // settings come back once this node has drawn.
        DensityScale previousDensity = scope.getDrawContext().getDensity();
        LayoutDirection previousLayoutDirection = scope.getDrawContext().getLayoutDirection();
        DrawCanvas previousCanvas = scope.getDrawContext().getCanvas();
        long previousSize = scope.getDrawContext().getSize();
        GraphicsLayer previousGraphicsLayer = scope.getDrawContext().getGraphicsLayer();
        DrawingContext context = scope.getDrawContext();
        // The coordinator itself is passed as the density source.
        context.setDensity(coordinator);
        context.setLayoutDirection(layoutDirection);
        context.setCanvas(canvas);
        context.setSize(size);
        context.setGraphicsLayer(graphicsLayer);

        // save and restore bracket node.draw, so clips and transforms applied by the node do not
        // carry over to later nodes.
        canvas.save();
        try {
            node.draw(this);
        } finally {
            canvas.restore();
            // Restoring in the finally block means an exception from draw still leaves the shared
            // context as it was before.
            DrawingContext restoredContext = scope.getDrawContext();
            restoredContext.setDensity(previousDensity);
            restoredContext.setLayoutDirection(previousLayoutDirection);
            restoredContext.setCanvas(previousCanvas);
            restoredContext.setSize(previousSize);
            restoredContext.setGraphicsLayer(previousGraphicsLayer);
        }

        // Reset after the try block, so drawContent calls made later by the outer node see that
        // node again.
        this.currentNode = previousNode;
    }
}
