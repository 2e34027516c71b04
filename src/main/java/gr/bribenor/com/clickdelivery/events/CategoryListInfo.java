/*
 * Holds a list of category names and a boxed Integer for the last category seen, which may be
 * null. The list reference is stored as given, so later changes to it show through
 * getCategoryNames.
 */
package gr.bribenor.com.clickdelivery.events;

import java.util.List;

public class CategoryListInfo {
    private List<String> categoryNames;
    private Integer lastCategorySeen;

    public CategoryListInfo(List<String> categories, Integer lastCategorySeen) {
        this.lastCategorySeen = lastCategorySeen;
        this.categoryNames = categories;
    }

    public List<String> getCategoryNames() {
        return this.categoryNames;
    }

    public Integer getLastCategorySeen() {
        return this.lastCategorySeen;
    }
}
