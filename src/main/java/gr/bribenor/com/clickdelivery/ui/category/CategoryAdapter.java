/*
 * Lists CategoryModel items, one text row each, and reports a tapped row's model to a single
 * registered listener. Each holder remembers the model it last bound, and its debounced click
 * handler reads that model when the click happens.
 */
package gr.bribenor.com.clickdelivery.ui.category;

import android.view.View;
import android.widget.TextView;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.data.domain.CategoryModel;
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter.ItemListAdapter;
import gr.bribenor.com.clickdelivery.presentation.views.DebouncedClickListener;

import java.util.List;

public class CategoryAdapter extends ItemListAdapter<CategoryModel, CategoryAdapter.CategoryViewHolder>
{
	/**
	 * Stays null until setOnCategorySelectedListener is called, and clicks are ignored while it is
	 * null.
	 */
	private OnCategorySelectedListener mListener = null;

	public class CategoryViewHolder extends ItemListAdapter.ItemViewHolder2
	{
		private final TextView mTextView;
		/**
		 * Set only by bind, so a click before the first bind does nothing.
		 */
		private CategoryModel mCategory = null;

		public CategoryViewHolder(View itemView)
		{
			super(itemView);
			mTextView =  itemView.findViewById(R.id.item_text);
			// Attached once per holder. Because it reads mCategory at click time, a recycled
			// holder reports the item it was most recently bound to.
			mTextView.setOnClickListener(new DebouncedClickListener() {
				@Override
				protected void onSingleClick(View v) {
					if (null == mListener || null == mCategory)
					{
						return;
					}
					mListener.onCategorySelected(mCategory);
				}
			});
		}

		@Override
		public void bind(final int position)
		{
			// The item may be null, and the row then shows null text.
			mCategory = getItems().get(position);
			mTextView.setText( null == mCategory ? null : mCategory.getName() );
		}
	}

	public CategoryAdapter(final List<CategoryModel> items)
	{
		// The layout must contain item_text; otherwise findViewById returns null and the holder
		// constructor throws on setOnClickListener.
		super(items, R.layout.list_item_simple_category);
	}

	@Override
	protected CategoryViewHolder getItemViewHolder(View view)
	{
		return new CategoryViewHolder(view);
	}

	public void setOnCategorySelectedListener( final OnCategorySelectedListener listener)
	{
		mListener = listener;
	}

	public interface OnCategorySelectedListener
	{
		void onCategorySelected(CategoryModel model);
	}
}
