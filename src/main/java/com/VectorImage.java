/*
 * Describes a vector image with final fields: default size, viewport size, tint color and blend
 * mode, an auto-mirror flag, a root e19 group and a numeric id. ImageVectorBuilder assembles the
 * group tree. addGroup adds a GroupState to groupStack, and addPath attaches an i19 path to the
 * children of the group that peekGroup returns. popGroup takes a group off the stack, converts it
 * to an e19 and adds it to the peeked group's children. build pops until one entry remains and
 * then converts rootGroup. Ids come from one shared counter guarded by idLock, and equality and
 * hashing ignore the id.
 */
package com;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class VectorImage {

    public final String name;
    public final int tintBlendMode;
    /**
     * Taken from the shared counter unless a caller passes an explicit id, and left out of equals
     * and hashCode.
     */
    public final int vectorId;
    public final e19 root;
    public final float defaultWidth;
    public final float defaultHeight;
    public final float viewportWidth;
    public final float viewportHeight;
    public final long tintColor;
    public final boolean autoMirror;

    /**
     * Delegates to the ten-argument constructor, so the given i2 becomes the id as it is.
     */
    public VectorImage(String str, float f, float f2, float f3, float f4, e19 vectorGroup, long j, int i, boolean z, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(str, f, f2, f3, f4, vectorGroup, j, i, z, i2);
    }

    public static final IdCounter idGenerator = new IdCounter(null);
    /**
     * The lock is the generator object itself, so nextId synchronizes on idGenerator.
     */
    public static final Object idLock = idGenerator;
    /**
     * Next id to hand out; it starts at 0, and nextId reads and writes it under idLock.
     */
    public static int idCounter;

    public static final class IdCounter {
        public IdCounter() {
        }

        /**
         * Returns the current counter and stores one more under the lock, so the first call gives
         * 0 and the second gives 1; the addition wraps from Integer.MAX_VALUE to
         * Integer.MIN_VALUE.
         */
        public final int nextId() {
            int current;
            synchronized (VectorImage.getIdLock()) {
                current = VectorImage.getIdCounter();
                VectorImage.setIdCounter(current + 1);
            }
            return current;
        }

        public IdCounter(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final int getIdCounter() {
        return idCounter;
    }

    public static final Object getIdLock() {
        return idLock;
    }

    public static final void setIdCounter(int i) {
        idCounter = i;
    }

    /**
     * Single-use builder: addGroup, addPath, popGroup and build each call ensureNotConsumed first.
     */
    public final static class ImageVectorBuilder {

        public final String name;
        public final float defaultWidth;
        public final float defaultHeight;
        public final float viewportWidth;
        public final float viewportHeight;
        public final long tintColor;
        public final int tintBlendMode;
        public final boolean autoMirror;
        /**
         * Stack of open groups; build treats a single remaining entry as all groups closed.
         */
        public final ArrayList groupStack;
        /**
         * Kept in its own field so that build can convert it after every other group has been
         * popped into its parent.
         */
        public GroupState rootGroup;
        public boolean consumed;

        public ImageVectorBuilder(String str, float f, float f2, float f3, float f4, long j, int i, boolean z) {
            this.name = str;
            this.defaultWidth = f;
            this.defaultHeight = f2;
            this.viewportWidth = f3;
            this.viewportHeight = f4;
            this.tintColor = j;
            this.tintBlendMode = i;
            this.autoMirror = z;
            this.groupStack = new ArrayList();
            // Mask 1023 sets all ten default bits, so the root gets the name "", zero rotation,
            // pivot and translation, scale 1, clip data from f19.ʾ() and a new children list.
            GroupState rootGroup = new GroupState(null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null, null, 1023, null);
            this.rootGroup = rootGroup;
            as3.ʽ(this.groupStack, rootGroup);
        }

        public ImageVectorBuilder(String str, float f, float f2, float f3, float f4, long j, int i, boolean z, int i2, DefaultConstructorMarker defaultConstructorMarker) {
            // Mask bits 1, 32, 64 and 128 default the name, tint color, blend mode and autoMirror,
            // and the sizes have no defaults. For example, i2 = 129 keeps the given tint and blend
            // mode but uses the name "" and autoMirror false.
            this((i2 & 1) != 0 ? "" : str, f, f2, f3, f4, (i2 & 32) != 0 ? hu.ʼ.ʿ() : j, (i2 & 64) != 0 ? androidx.compose.ui.graphics.u2bf.ʻ.ﾞﾞ() : i, (i2 & 128) != 0 ? false : z, (DefaultConstructorMarker) null);
        }

        public final static class GroupState {
            public String name;
            public float rotation;
            public float pivotX;
            public float pivotY;
            public float scaleX;
            public float scaleY;
            public float translationX;
            public float translationY;
            public List clipPathData;
            public List children;

            public GroupState(String str, float f, float f2, float f3, float f4, float f5, float f6, float f7, List list, List list2) {
                this.name = str;
                this.rotation = f;
                this.pivotX = f2;
                this.pivotY = f3;
                this.scaleX = f4;
                this.scaleY = f5;
                this.translationX = f6;
                this.translationY = f7;
                this.clipPathData = list;
                this.children = list2;
            }

            public GroupState(String str, float f, float f2, float f3, float f4, float f5, float f6, float f7, List list, List list2, int i, DefaultConstructorMarker defaultConstructorMarker) {
                // Bits 1 through 512 default the ten fields in order: scales become 1, clip data
                // comes from f19.ʾ(), children become a new ArrayList so each defaulted group gets
                // its own list, and everything else becomes "" or 0.
                this((i & 1) != 0 ? "" : str, (i & 2) != 0 ? 0.0f : f, (i & 4) != 0 ? 0.0f : f2, (i & 8) != 0 ? 0.0f : f3, (i & 16) != 0 ? 1.0f : f4, (i & 32) != 0 ? 1.0f : f5, (i & 64) != 0 ? 0.0f : f6, (i & 128) == 0 ? f7 : 0.0f, (i & 256) != 0 ? f19.ʾ() : list, (i & 512) != 0 ? new ArrayList() : list2);
            }

            public final String getName() {
                return this.name;
            }

            public final float getRotation() {
                return this.rotation;
            }

            public final float getPivotX() {
                return this.pivotX;
            }

            public final float getPivotY() {
                return this.pivotY;
            }

            public final float getScaleX() {
                return this.scaleX;
            }

            public final float getScaleY() {
                return this.scaleY;
            }

            public final float getTranslationX() {
                return this.translationX;
            }

            public final float getTranslationY() {
                return this.translationY;
            }

            public final List getClipPathData() {
                return this.clipPathData;
            }

            public final List getChildren() {
                return this.children;
            }
        }

        /**
         * Bits 1 to 256 default the nine group arguments the same way GroupState does, so i = 48
         * sets both scales to 1 and keeps the rest; obj is ignored.
         */
        public static ImageVectorBuilder addGroup$default(ImageVectorBuilder imageVectorBuilder, String str, float f, float f2, float f3, float f4, float f5, float f6, float f7, List list, int i, Object obj) {
            if ((i & 1) != 0) {
                str = "";
            }
            if ((i & 2) != 0) {
                f = 0.0f;
            }
            if ((i & 4) != 0) {
                f2 = 0.0f;
            }
            if ((i & 8) != 0) {
                f3 = 0.0f;
            }
            if ((i & 16) != 0) {
                f4 = 1.0f;
            }
            if ((i & 32) != 0) {
                f5 = 1.0f;
            }
            if ((i & 64) != 0) {
                f6 = 0.0f;
            }
            if ((i & 128) != 0) {
                f7 = 0.0f;
            }
            if ((i & 256) != 0) {
                list = f19.ʾ();
            }
            return imageVectorBuilder.addGroup(str, f, f2, f3, f4, f5, f6, f7, list);
        }

        public final ImageVectorBuilder addGroup(String name, float rotate, float pivotX, float pivotY, float scaleX, float scaleY, float translationX, float translationY, List clipPathData) {
            ensureNotConsumed();
            ArrayList arrayList = this.groupStack;
            // Mask 512 gives the new group its own empty children list and keeps the other
            // arguments as passed, null ones included.
            as3.ʽ(arrayList, new GroupState(name, rotate, pivotX, pivotY, scaleX, scaleY, translationX, translationY, clipPathData, null, 512, null));
            return this;
        }

        /**
         * Bit 1 never defaults pathData, and bits 2 to 8192 default the rest in order. For
         * example, i4 = 8 | 32 gives no fill and no stroke, bit 1024 sets the miter to 4 and bit
         * 4096 sets trimPathEnd to 1.
         */
        public static ImageVectorBuilder addPath$default(ImageVectorBuilder imageVectorBuilder, List list, int i, String str, pf pathFillType, float f, pf strokeBrush, float f2, float f3, int i2, int i3, float f4, float f5, float f6, float f7, int i4, Object obj) {
            String str2 = (i4 & 4) != 0 ? "" : str;
            pf fillValue = (i4 & 8) != 0 ? null : pathFillType;
            pf strokeValue = (i4 & 32) != 0 ? null : strokeBrush;
            return imageVectorBuilder.addPath(list, (i4 & 2) != 0 ? f19.ʻ() : i, str2, fillValue, (i4 & 16) != 0 ? 1.0f : f, strokeValue, (i4 & 64) != 0 ? 1.0f : f2, (i4 & 128) != 0 ? 0.0f : f3, (i4 & 256) != 0 ? f19.ʼ() : i2, (i4 & 512) != 0 ? f19.ʽ() : i3, (i4 & 1024) != 0 ? 4.0f : f4, (i4 & 2048) != 0 ? 0.0f : f5, (i4 & 4096) != 0 ? 1.0f : f6, (i4 & 8192) != 0 ? 0.0f : f7);
        }

        public final ImageVectorBuilder addPath(List pathData, int pathFillType, String name, pf fill, float fillAlpha, pf stroke, float strokeAlpha, float strokeLineWidth, int strokeLineCap, int strokeLineJoin, float strokeLineMiter, float trimPathStart, float trimPathEnd, float trimPathOffset) {
            ensureNotConsumed();
            // The path joins the children of the group that peekGroup returns at the time of the
            // call.
            peekGroup().getChildren().add(
                    new i19(name, pathData, pathFillType, fill, fillAlpha, stroke, strokeAlpha, strokeLineWidth, strokeLineCap, strokeLineJoin, strokeLineMiter, trimPathStart, trimPathEnd, trimPathOffset, null)
            );
            return this;
        }

        public final ImageVectorBuilder popGroup() {
            ensureNotConsumed();
            // build's loop depends on each popGroup call leaving groupStack one entry shorter; the
            // converted group then goes into the children of the group now peeked.
            GroupState oldState = (GroupState) as3.ʼ(this.groupStack);
            peekGroup().getChildren().add(toVectorGroup(oldState));
            return this;
        }

        public final VectorImage build() {
            ensureNotConsumed();
            // Closes any groups the caller left open, so unbalanced addGroup calls still end up
            // nested in the tree.
            while (this.groupStack.size() > 1) {
                popGroup();
            }
            // Mask 512 ignores the 0 passed as the id and draws a fresh one from idGenerator.
            VectorImage imageVector = new VectorImage(this.name, this.defaultWidth, this.defaultHeight, this.viewportWidth, this.viewportHeight, toVectorGroup(this.rootGroup), this.tintColor, this.tintBlendMode, this.autoMirror, 0, 512, null);
            // Set only after the image exists, so every later call on this builder hits the
            // consumed check.
            this.consumed = true;
            return imageVector;
        }

        public final void ensureNotConsumed() {
            // Only build sets consumed, so this branch is taken for any call made after a
            // successful build.
            if (this.consumed) {
                su3.ʼ("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
            }
        }

        public final GroupState peekGroup() {
            return (GroupState) as3.ʻ(this.groupStack);
        }

        /**
         * Passes the group's ten fields to e19 in their declared order.
         */
        public final e19 toVectorGroup(GroupState groupState) {
            return new e19(
                    groupState.getName(),
                    groupState.getRotation(),
                    groupState.getPivotX(),
                    groupState.getPivotY(),
                    groupState.getScaleX(),
                    groupState.getScaleY(),
                    groupState.getTranslationX(),
                    groupState.getTranslationY(),
                    groupState.getClipPathData(),
                    groupState.getChildren()
            );
        }

        public ImageVectorBuilder(String str, float f, float f2, float f3, float f4, long j, int i, boolean z, DefaultConstructorMarker defaultConstructorMarker) {
            this(str, f, f2, f3, f4, j, i, z);
        }
    }

    /**
     * Sets every field as given, the id included; the counter is not touched here.
     */
    public VectorImage(String str, float f, float f2, float f3, float f4, e19 vectorGroup, long j, int i, boolean z, int i2) {
        this.name = str;
        this.defaultWidth = f;
        this.defaultHeight = f2;
        this.viewportWidth = f3;
        this.viewportHeight = f4;
        this.root = vectorGroup;
        this.tintColor = j;
        this.tintBlendMode = i;
        this.autoMirror = z;
        this.vectorId = i2;
    }

    /**
     * Bit 512 replaces i2 with idGenerator.nextId(); otherwise i2 becomes the id.
     */
    public VectorImage(String str, float f, float f2, float f3, float f4, e19 vectorGroup, long j, int i, boolean z, int i2, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        this(
                str,
                f,
                f2,
                f3,
                f4,
                vectorGroup,
                j,
                i,
                z,
                (i3 & 512) != 0 ? idGenerator.nextId() : i2,
                (DefaultConstructorMarker) null
        );
    }

    public final String getName() { return this.name; }
    public final float getDefaultWidth() { return this.defaultWidth; }
    public final float getDefaultHeight() { return this.defaultHeight; }
    public final float getViewportWidth() { return this.viewportWidth; }
    public final float getViewportHeight() { return this.viewportHeight; }
    public final e19 getRoot() { return this.root; }
    public final long getTintColor() { return this.tintColor; }
    public final int getTintBlendMode() { return this.tintBlendMode; }
    public final boolean isAutoMirror() { return this.autoMirror; }
    public final int getVectorId() { return this.vectorId; }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        // vectorId is not compared, so two images with the same contents but different ids are
        // equal.
        if (!(obj instanceof VectorImage)) return false;
        VectorImage imageVector = (VectorImage) obj;
        if (!Intrinsics.areEqual(this.name, imageVector.name)
                || !de2.ˊ(this.defaultWidth, imageVector.defaultWidth)
                || !de2.ˊ(this.defaultHeight, imageVector.defaultHeight)
                || this.viewportWidth != imageVector.viewportWidth
                || this.viewportHeight != imageVector.viewportHeight
                || !Intrinsics.areEqual(this.root, imageVector.root)
                || !hu.ˑ(this.tintColor, imageVector.tintColor)
                || !androidx.compose.ui.graphics.u2bf.ʼʼ(this.tintBlendMode, imageVector.tintBlendMode)
        ) {
            return false;
        }
        return this.autoMirror == imageVector.autoMirror;
    }

    public int hashCode() {
        // Mixes the same nine properties as equals with factor 31 and leaves out vectorId to stay
        // consistent with it; a null name throws here.
        return (((((((((((((((this.name.hashCode() * 31)
                + de2.ˋ(this.defaultWidth)) * 31)
                + de2.ˋ(this.defaultHeight)) * 31)
                + Float.hashCode(this.viewportWidth)) * 31)
                + Float.hashCode(this.viewportHeight)) * 31)
                + this.root.hashCode()) * 31)
                + hu.ᵎ(this.tintColor)) * 31)
                + androidx.compose.ui.graphics.u2bf.ʿʿ(this.tintBlendMode))
                * 31) + Boolean.hashCode(this.autoMirror);
    }
}
