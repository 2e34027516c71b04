/*
 * Holds one page type string. The "" default is always overwritten by the constructor, even when
 * the argument is null.
 */
package gr.bribenor.com.clickdelivery.events;

public class PageTypeInfo {
    private String mPageType = "";

    public PageTypeInfo(String pageType) {
        this.mPageType = pageType;
    }

    public String getPageType() {
        return this.mPageType;
    }
}
