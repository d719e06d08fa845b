/*
 * Places a motion key frame between a start point and an end point, and also converts a point back
 * into a pair of percentages. calcPosition picks one of three formulas by positioningType and
 * stores the result in the private calcX/calcY cache. isTouchNear and the getters read that cache
 * afterward, so a getter called before any calcPosition returns NaN. calcPercent works the other
 * way: it turns a touch point into two values and writes them into the caller's attribute and
 * value arrays. The setValue overloads and copyFrom fill the public fields, either from integer
 * ids or from another key.
 */
package com;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Defines key frame that with position information for its assigned target at that progress position;
 * Contains mechanism for percentage of motion
 *
 */
public class KeyPosition extends Key {
    public static final String TYPE_NAME = "KeyPosition";
    public static final int KEY_TYPE = 2;
    /**
     * Tolerance applied separately on each axis in isTouchNear, so the hit area is a square rather
     * than a circle.
     */
    public static final float MAX_TOUCH_DISTANCE = 20;
    public static final int POSITION_TYPE_PARALLEL = 0;
    public static final int POSITION_TYPE_PATH = 1;
    public static final int POSITION_TYPE_CARTESIAN = 2;

    public int percentTarget = UNSET;
    public String name = null;
    public int frameType = UNSET;
    public int frameIndex = 0;
    /**
     * NaN marks a percentage as unset; calcCartesian reads NaN as 0, while calcPath lets it
     * propagate into the result.
     */
    public float percentX = Float.NaN;
    public float percentY = Float.NaN;
    public float percentWidth = Float.NaN;
    public float percentHeight = Float.NaN;
    public float pathScale = Float.NaN;
    public float percentCurve = Float.NaN;
    public int positioningType = POSITION_TYPE_PARALLEL;
    /**
     * Cache of the last computed position, written only by the calc* position methods and read by
     * isTouchNear, getCalcX and getCalcY.
     */
    private float calcX = Float.NaN;
    private float calcY = Float.NaN;

    public KeyPosition() {
        mType = KEY_TYPE;
    }

    /**
     * Offsets the start point by fractions of the start-to-end vector. For example, start (0,0),
     * end (10,20) and percentWidth 0.5 with the other fields unset give calcX = 0 + 5 + 20*0 = 5
     * and calcY = 0.
     */
    private void calcCartesian(float startX, float startY, float endX, float endY) {
        float x21 = endX - startX;
        float y21 = endY - startY;
        float startPercentX = Float.isNaN(percentWidth) ? 0: percentWidth;
        float startPercentY = Float.isNaN(percentCurve) ? 0: percentCurve;
        float endPercentY = Float.isNaN(percentHeight) ? 0: percentHeight;
        float d = (float) (Float.isNaN(pathScale)?0: pathScale);
        float a = startPercentX * x21;
        // The int casts truncate both results toward zero to whole units before they are stored as
        // floats.
        calcX = (int) (startX + a + y21 * d);
        calcY = (int) (startY + startPercentY * x21 + endPercentY * y21);
    }

    /**
     * Moves along the start-to-end vector by percentWidth and perpendicular to it by
     * percentHeight. For example, start (0,0), end (10,0), percentWidth 0.5 and percentHeight 0.2
     * give (5, 2).
     */
    private void calcPath(float startX, float startY, float endX, float endY) {
        float x21 = endX - startX;
        float y21 = endY - startY;
        float startPercentX = percentWidth;
        float startPercentY = percentHeight;
        float a = x21 * startPercentX;
        float b = -y21 * startPercentY;
        float c = y21 * startPercentX;
        float d = x21 * startPercentY;
        calcX = startX + a + b;
        calcY = startY + c + d;
    }

    /**
     * The origin is fixed at 0,0, so the result scales only the parent size.
     */
    private void calcScreenPosition(int parentWidth, int parentHeight) {
        int startX = 0;
        int startY = 0;
        calcX = startX + percentWidth * (parentWidth - startX);
        calcY = startY + percentHeight * (parentHeight - startY);
    }

    /**
     * Returns each coordinate as a fraction of the start-to-end distance on its own axis. If start
     * and end share an x or a y, that division is by zero and gives Infinity or NaN.
     */
    public void calcPercentBetween(MotionWidget start, MotionWidget end, float x,
                            float y, String[] attribute, float[] value) {
        float startX = start.getX();
        float startY = start.getY();
        float endX = end.getX();
        float endY = end.getY();

        float x21 = endX - startX;
        float y21 = endY - startY;
        // A null first name means the caller has not chosen the slots, so both names are filled
        // in. Otherwise "percentX" keeps x in slot 0, and any other name swaps the slots. Example:
        // start (0,0), end (10,20) and touch (5,5) give 0.5 and 0.25.
        if (attribute[0] != null) {

            if ("percentX".equals(attribute[0])) {
                value[0] = (x - startX) / x21;
                value[1] = (y - startY) / y21;


            } else {
                value[1] = (x - startX) / x21;
                value[0] = (y - startY) / y21;
            }
        } else {
            attribute[0] = "percentX";
            value[0] = (x - startX) / x21;
            attribute[1] = "percentY";
            value[1] = (y - startY) / y21;
        }
    }

    /**
     * Ignores start and end and divides the touch point by the parent container's size, so a
     * parent of width or height zero gives Infinity or NaN.
     */
    public void calcPercentParallel(ViewContainer viewContainer, MotionWidget start,
                             MotionWidget end, float x, float y, String[] attribute, float[] value) {
        float startX = start.getX();
        float startY = start.getY();
        float endX = end.getX();
        float endY = end.getY();

        ViewContainer parent = viewContainer.getParentContainer();
        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();
        if (attribute[0] != null) {

            if ("percentX".equals(attribute[0])) {
                value[0] = x / parentWidth;
                value[1] = y / parentHeight;

            } else {
                value[1] = x / parentWidth;
                value[0] = y / parentHeight;
            }
        } else {
            attribute[0] = "percentX";
            value[0] = x / parentWidth;
            attribute[1] = "percentY";
            value[1] = y / parentHeight;
        }
    }

    /**
     * Splits the touch offset into a part along the start-to-end line and a part across it, each
     * divided by the line length.
     */
    public void calcPercentCartesian(MotionWidget start, MotionWidget end, float x,
                              float y, String[]/*in out*/ attribute, float[]/*in out*/ value) {
        float startX = start.getX();
        float startY = start.getY();
        float endX = end.getX();
        float endY = end.getY();

        float disX = endX - startX;
        float disY = endY - startY;

        float hyp = (float) Math.hypot(disX, disY);
        // When start and end nearly coincide, both values are zeroed and returned early, and the
        // attribute names are left as they were.
        if (hyp < 1e-4) {
            System.out.println("distance ~ 0");
            value[0] = 0;
            value[1] = 0;
            return;
        }
        float unitX = disX / hyp;
        float unitY = disY / hyp;
        float normalPlus = y - startY;
        float paraPlus = x - startX;
        // Example: start (0,0), end (10,0) and touch (5,2) give hyp 10 and unit (1,0). That makes
        // normal = 2/10 = 0.2 and para = 5/10 = 0.5.
        float normal = (unitX * normalPlus - unitY * paraPlus) / hyp;
        float para = (unitX * paraPlus + unitY * normalPlus) / hyp;
        // If the first name is anything other than "percentX", the value array is left untouched.
        if (attribute[0] != null) {

            if ("percentX".equals(attribute[0])) {
                value[0] = para;
                value[1] = normal;
            }
        } else {
            attribute[0] = "percentX";
            attribute[1] = "percentY";
            value[0] = para;
            value[1] = normal;
        }
    }

    /**
     * Ids this class does not handle fall through to the superclass, whose boolean result is
     * returned as is.
     */
    @Override
    public boolean setValue(int type, float value) {
        switch (type) {
            case 503:
                percentX = value;
                return true;
            case 504:
                percentY = value;
                return true;
            // A single id sets both percentX and percentY to the same value.
            case 505:
                percentX = value;
                percentY = value;
                return true;
            case 506:
                percentWidth = value;
                return true;
            case 507:
                percentHeight = value;
                return true;
        }
        return super.setValue(type, value);
    }

    @Override
    public boolean setValue(int type, int value) {
        switch (type) {

            case 508:
                percentTarget = value;
                return true;
            case 510:
                positioningType = value;
                return true;
            case 100:
                framePosition = value;
                return true;
        }
        return super.setValue(type, value);
    }

    @Override
    public boolean setValue(int type, String value) {
        switch (type) {
            case 501:
                // A null value throws NullPointerException here.
                name = value.toString();
                return true;
        }
        return super.setValue(type, value);
    }

    @Override
    public int getIdFromName(String name) {
        return AttributeIdLookup.lookup(name);
    }

    @Override
    public Key clone() {
        return new KeyPosition().copyFrom(this);
    }

    /**
     * Copies the position fields onto this key and returns this, so clone can chain it onto a new
     * instance.
     */
    @Override
    public Key copyFrom(Key src) {
        super.copyFrom(src);
        // super.copyFrom runs before this cast, so if src is another Key subtype the base fields
        // are already overwritten when ClassCastException is thrown.
        KeyPosition k = (KeyPosition) src;
        name = k.name;
        percentTarget = k.percentTarget;
        positioningType = k.positioningType;
        frameType = k.frameType;
        frameIndex = k.frameIndex;
        percentX = k.percentX;
        percentY = k.percentY;
        percentWidth = k.percentWidth;
        percentHeight = k.percentHeight;
        pathScale = k.pathScale;
        percentCurve = k.percentCurve;
        // Copying the cache lets the copy's getters match the source without calling calcPosition
        // again.
        calcX = k.calcX;
        calcY = k.calcY;
        return this;
    }

    /**
     * Adds nothing to the splines map.
     */
    @Override
    public void addValues(HashMap<String, androidx.constraintlayout.core.motion.utils.u2bf> splines) {
    }

    @Override
    public void addAttributeNames(HashSet<String> keySet) {

    }

    /**
     * Chooses the reverse calculation by positioningType, and every branch writes its results into
     * the caller's arrays.
     */
    public void calcPercent(ViewContainer viewContainer, MotionWidget start, MotionWidget end,
                     float x, float y, String[] attribute, float[] value) {
        switch (positioningType) {
            case POSITION_TYPE_CARTESIAN:
                calcPercentParallel(viewContainer, start, end, x, y, attribute, value);
                break;
            case POSITION_TYPE_PATH:
                calcPercentCartesian(start, end, x, y, attribute, value);
                break;
            default:
                calcPercentBetween(start, end, x, y, attribute, value);
                break;
        }

    }

    /**
     * Calculates the key's position from the start and end points or the container size,
     * depending on the positioning type.
     */
    public void calcPosition(int viewCWidth, int viewCHeight, float x1, float y1, float x2, float y2) {
        // Any positioningType other than the path and cartesian constants uses calcCartesian.
        switch (positioningType) {
            case POSITION_TYPE_CARTESIAN:
                calcScreenPosition(viewCWidth, viewCHeight);
                break;
            case POSITION_TYPE_PATH:
                calcPath(x1, y1, x2, y2);
                break;
            default:
                calcCartesian(x1, y1, x2, y2);
                break;
        }
    }

    /**
     * Recomputes the cached position from the current start and end every time, so a change to
     * either widget is picked up. A touch matches only when it lies strictly within 20 units on
     * both axes.
     */
    public boolean isTouchNear(int viewCWidth, int viewCHeight, MotionWidget start,
                        MotionWidget end, float locationInContainerX, float locationInContainerY) {
        calcPosition(viewCWidth, viewCHeight, start.getX(), start.getY(), end.getX(), end.getY());
        if (Math.abs(locationInContainerX - calcX) < MAX_TOUCH_DISTANCE
                && Math.abs(locationInContainerY - calcY) < MAX_TOUCH_DISTANCE) {
            return true;
        }
        return false;
    }

    /**
     * Returns the value from the most recent calcPosition or copyFrom, and NaN if neither has run.
     */
    public float getCalcX() {
        return calcX;
    }

    public float getCalcY() {
        return calcY;
    }

}
