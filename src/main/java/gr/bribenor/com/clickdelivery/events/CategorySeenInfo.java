/*
 * Same shape as CategoryListInfo: category names plus a nullable Integer for the last category
 * seen. The list is stored by reference, so edits made by its owner stay visible here.
 */
package gr.bribenor.com.clickdelivery.events;

import java.util.List;

public class CategorySeenInfo {
    private List<String> categoryNames;
    private Integer lastCategorySeen;

    public CategorySeenInfo(List<String> categories, Integer lastCategorySeen) {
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
