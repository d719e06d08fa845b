/*
 * Holds mutable paging state in public fields; the getters turn a null pageSize or pageCount into
 * 0.
 */
package com;

public class PageCounter {

    public boolean loaded = false;
    public int pageIndex;
    public Integer pageCount;
    public Integer pageSize;

    /**
     * pageCount arrives as an int, so only later writes to the public field can make it null.
     */
    public PageCounter(final int pageCount, final Integer pageSize, final int pageIndex) {
        this.pageCount = pageCount;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }

    public Integer getPageSize() {
        return pageSize == null ? 0 : pageSize;
    }

    public int getPageCount() {
        return pageCount == null ? 0 : pageCount;
    }

}
