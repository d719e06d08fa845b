/*
 * Body item whose type string is empty and whose integer type is 0.
 */
package ru.belrolia.reader4.data.article.body;

public class StubAdsItem extends BaseBodyItem {

	public StubAdsItem() {
		mType = "";
	}

	@Override
	public int getIntType() {
		return 0;
	}

	@Override
	public String getType() {
		return mType;
	}
}
