/*
 * Holds a row for category models that shows no data: the view given to the constructor is passed
 * up to the base class, and binding leaves that view exactly as it was inflated.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder;

import android.view.View;

import gr.bribenor.com.clickdelivery.data.domain.CategoryModel;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.SelectableViewHolder;

public class EmptyViewHolder extends SelectableViewHolder<CategoryModel> {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bind(CategoryModel item, int position) {
        //Do nothing
    }
}
