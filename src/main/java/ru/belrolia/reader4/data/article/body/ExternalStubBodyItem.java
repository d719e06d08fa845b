/*
 * Placeholder body item that carries only a URL and returns type code 250.
 */
package ru.belrolia.reader4.data.article.body;

public class ExternalStubBodyItem extends BaseBodyItem {

    private String mUrl;

    public ExternalStubBodyItem() {
        // Sets mType to the simple class name, which is "ExternalStubBodyItem". No method here
        // assigns mUrl.
        mType = getClass().getSimpleName();
    }

    @Override
    public int getIntType() {
        return 250;
    }

    public String getUrl() {
        return mUrl;
    }

}
