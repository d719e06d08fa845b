/*
 * Body item with no content of its own, integer type 160, that is also usable as an IArticle.
 */
package ru.belrolia.reader4.data.article.body;

import ru.belrolia.riadata.core.model.IArticle;

public class SpaceItem extends BaseBodyItem implements IArticle {
    private static final String TAG = SpaceItem.class.getSimpleName();

	private long nanoTime;

    /**
     * The System.nanoTime stamp taken here is what equals and hashCode key on, so separately
     * created instances normally compare unequal.
     */
    public SpaceItem() {
        mType = TAG;
		nanoTime = System.nanoTime();
    }

    @Override
    public int getIntType() {
        return 160;
    }

	public long getNanoTime() {
		return nanoTime;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;
		SpaceItem spaceItem = (SpaceItem) o;
		return nanoTime == spaceItem.nanoTime;
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		// Folds the 64-bit stamp into 32 bits by XOR of its high and low halves, as Long.hashCode
		// does.
		result = 31 * result + (int) (nanoTime ^ (nanoTime >>> 32));
		return result;
	}
}
