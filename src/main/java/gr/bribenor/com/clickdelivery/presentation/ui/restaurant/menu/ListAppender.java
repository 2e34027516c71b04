/*
 * Wraps RestaurantMenuSearchFragment.appendItem as an RxJava Func2, so a reduce-style step can add
 * each search item to an ArrayList accumulator and pass that same list on.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.menu;

import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.menu.search.MenuSearchAdapter;

import java.util.ArrayList;

import rx.functions.Func2;

/**
 * Appends each menu item to the accumulated list.
 */
public final class ListAppender implements Func2 {
    public static final ListAppender INSTANCE = new ListAppender();

    private ListAppender() {}

    @Override
    public final Object call(Object accumulator, Object item) {
        // The accumulator must be an ArrayList and the item a SearchItem, or these casts throw
        // ClassCastException.
        ArrayList list = (ArrayList) accumulator;
        RestaurantMenuSearchFragment.appendItem(list, (MenuSearchAdapter.SearchItem) item);
        return list;
    }
}
