/*
 * Shows the products and offers of a previous order as a checkable list so the user can choose
 * which to order again. Each Entry wraps a CartProduct or CartOffer with a selectable flag. Its
 * type picks the row holder built in onCreateViewHolder, and both holders share one layout and one
 * common bind step before filling their own text. The SelectableAdapter base keeps selection as
 * positions: the constructor and selectAll mark every selectable position, a row click toggles one
 * and reports it, and getSelectedEntries maps the stored positions back to entries.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.order.reorder.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.donesi.smart.R;
import com.bribenor.domain.model.models_from_main_project.CartProduct;
import com.bribenor.domain.model.shop.offer.Offer;

import gr.bribenor.com.clickdelivery.data.model.CartOffer;
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter.SelectableAdapter;
import gr.bribenor.com.clickdelivery.presentation.views.TextBadgeView;
import gr.bribenor.com.clickdelivery.util.AppUtils;
import gr.bribenor.com.clickdelivery.util.ViewUtils;
import gr.bribenor.com.clickdelivery.view.extensions.TextViewExtensionsKt;
import gr.bribenor.com.clickdelivery.core.reactive.ZipWithIndex;

import java.util.ArrayList;
import java.util.List;

public class ReorderProductSelectableListAdapter extends SelectableAdapter<ReorderProductSelectableListAdapter.ViewHolder> {

    /**
     * Called after a row click has toggled a selectable entry, with that entry's new selected
     * state.
     */
    public interface OnEntrySelectedListener {
        void onChange(Entry entry, boolean isSelected);
    }

    /**
     * Row model that pairs a data object with whether the user may select it. Subclasses compute
     * the flag so that entries with missing data become unselectable.
     */
    @SuppressWarnings("WeakerAccess")
    public static abstract class Entry<T> {
        /**
         * View type codes returned by getType and matched in onCreateViewHolder.
         */
        public static final int OFFER = 1;
        public static final int ITEM = 2;
        T data;
        boolean isSelectable;

        public Entry(T data, boolean isSelectable) {
            this.data = data;
            this.isSelectable = isSelectable;
        }

        public T getData() {
            return data;
        }

        public boolean isSelectable() {
            return isSelectable;
        }

        public abstract int getType();
    }

    public static class OfferEntry extends Entry<CartOffer> {
        public OfferEntry(CartOffer cartOffer, boolean removable) {
            // Selectable only if the caller allows it and the offer exists with a non-empty title.
            // For example, removable true with a blank title gives false.
            super(cartOffer, removable && (cartOffer != null && cartOffer.getOffer() != null) && !TextUtils.isEmpty(cartOffer.getOffer().getTitle()));
        }

        @Override
        public int getType() {
            return Entry.OFFER;
        }
    }

    public static class ProductEntry extends Entry<CartProduct> {
        public ProductEntry(CartProduct product, boolean isSelectable) {
            // Same rule for products: the caller must allow it, and the product must be non-null
            // with a non-empty name.
            super(product, isSelectable && (product != null) && !TextUtils.isEmpty(product.getName()));
        }

        @Override
        public int getType() {
            return Entry.ITEM;
        }
    }

    /**
     * Entries in display order. Their list positions are the indices used for selection.
     */
    private List<Entry> mEntries;
    private OnEntrySelectedListener mChangedListener;

    /**
     * Shared by both row kinds. It sets the checkbox state and handles clicks, then leaves the
     * title, description and price to onBind.
     */
    abstract class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.check)
        CheckBox mCheck;
        @BindView(org.norvevik.R.id.title)
        TextView mTitleView;
        @BindView(R.id.description)
        TextView mDescriptionView;
        @BindView(R.id.price)
        TextView mPriceView;
        @BindView(R.id.view_badge)
        TextBadgeView badge;

        protected Entry mEntry;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // Clicks on unselectable rows do nothing. After the toggle, isSelected returns the new
            // state that is passed to the listener.
            view.setOnClickListener(v -> {
                if (mEntry.isSelectable()) {
                    final int position = getAdapterPosition();
                    toggleSelection(position);
                    if (mChangedListener != null) {
                        mChangedListener.onChange(mEntry, isSelected(position));
                    }
                }
            });
        }

        public void bind(int position) {
            // The click listener reads the entry stored here.
            mEntry = mEntries.get(position);

            itemView.setClickable(mEntry.isSelectable());
            mCheck.setEnabled(mEntry.isSelectable());
            // The box shows as checked only for a selectable entry that is also selected, so
            // unselectable rows always appear unchecked and disabled.
            mCheck.setChecked(mEntry.isSelectable() && isSelected(position));

            onBind(position);
        }

        protected abstract void onBind(int position);
    }

    class ProductViewHolder extends ViewHolder {
        public ProductViewHolder(View view) {
            super(view);
        }

        @Override
        protected void onBind(int position) {
            Context context = mCheck.getContext();
            CartProduct product = (CartProduct) mEntry.data;
            if (product != null) {
                // The title combines quantity and name through a format string. A null product
                // shows placeholder text instead.
                mTitleView.setText(context.getString(R.string.previous_order_quantity_product, product.getQuantity(), product.getName()));
            } else {
                mTitleView.setText(R.string.reorder_missing_product);
            }

            if (product != null) {

                TextViewExtensionsKt.setProductPrice(mPriceView, product.getTotal());
                mPriceView.setVisibility(View.VISIBLE);

                StringBuilder sb = new StringBuilder();
                if (!AppUtils.isEmpty(product.getMaterials())) {

                    // Each material value is used as an index into getMaterialNames. Blank names
                    // are dropped and the rest are sorted and joined with commas, so "Onion" and
                    // "Cheese" give "Cheese, Onion". With no scheduler the chain finishes
                    // synchronously, so sb holds the text before the next step.
                    rx.Observable.from(product.getMaterials())
                            .map( integer -> product.getMaterialNames().get (integer)) // map all
                            .filter( name -> !TextUtils.isEmpty(name)) //  filter
                            .toSortedList( String::compareTo) // sort
                            .map ( list -> TextUtils.join(", ", list))
                            .subscribe( sb::append, timber.log.Timber::e);
                }

                if (!TextUtils.isEmpty(product.getComment())) {
                    // A newline separates the comment from the materials only when both are
                    // present.
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }
                    sb.append(product.getComment());
                }
                if (!TextUtils.isEmpty(sb)) {
                    mDescriptionView.setText(sb.toString());
                    mDescriptionView.setVisibility(View.VISIBLE);
                } else {
                    mDescriptionView.setVisibility(View.GONE);
                }
            } else {
                mPriceView.setVisibility(View.GONE);
                mDescriptionView.setVisibility(View.GONE);
            }

            // The strike-through is set or removed in both branches so a recycled row does not
            // keep a strike-through from its earlier entry.
            if (mEntry.isSelectable() && product == null) {
                ViewUtils.addStrikeThrough(mTitleView);
            } else {
                ViewUtils.removeStrikeThrough(mTitleView);
            }

            // Unselectable rows get the unavailable badge and secondary text color, while
            // selectable rows hide the badge. Both branches set the state because holders are
            // reused.
            int colorId = R.color.primaryText;
            if (!mEntry.isSelectable()) {
                badge.setVisibility(View.VISIBLE);
                badge.setBudgeType(TextBadgeView.BadgeType.UNAVAILABLE);
                colorId = R.color.secondaryText;
            } else {
                badge.setVisibility(View.GONE);
            }
            mTitleView.setTextColor(androidx.core.content.ContextCompat.getColor(context, colorId));
            mPriceView.setTextColor(androidx.core.content.ContextCompat.getColor(context, colorId));
        }
    }

    class OfferViewHolder2 extends ViewHolder {
        OfferViewHolder2(View view) {
            super(view);
        }

        @Override
        protected void onBind(int position) {
            Context context = mCheck.getContext();
            CartOffer catOffer = (CartOffer) mEntry.data;
            // A missing CartOffer and a missing inner Offer both lead to the missing-offer title.
            Offer offer = catOffer != null ? catOffer.getOffer() : null;

            if (offer != null) {
                mTitleView.setText(offer.getTitle());
            } else {
                mTitleView.setText(R.string.reorder_missing_offer);
            }

            if (catOffer != null && !AppUtils.isEmpty(catOffer.getProducts())) {
                // Lists the offer's product names one per line, skipping null products and blank
                // names. If nothing is left, the description is hidden.
                rx.Observable.from(catOffer.getProducts())
                        .filter(AppUtils::nonNull)
                        .map(CartProduct::getName)
                        .filter(name -> !TextUtils.isEmpty(name))
                        .toList()
                        .map(list -> TextUtils.join("\n", list))
                        .subscribe( text -> {
                            if (!TextUtils.isEmpty(text)) {
                                mDescriptionView.setText(text);
                                mDescriptionView.setVisibility(View.VISIBLE);
                            } else {
                                mDescriptionView.setVisibility(View.GONE);
                            }
                        }, timber.log.Timber::e);
            } else {
                mDescriptionView.setVisibility(View.GONE);
            }

            // Same strike-through rule as product rows, based on the inner offer.
            if (mEntry.isSelectable && offer == null) {
                ViewUtils.addStrikeThrough(mTitleView);
            } else {
                ViewUtils.removeStrikeThrough(mTitleView);
            }

            int colorId = R.color.primaryText;

            if (!mEntry.isSelectable()) {
                badge.setVisibility(View.VISIBLE);
                badge.setBudgeType(TextBadgeView.BadgeType.UNAVAILABLE);
                colorId = R.color.secondaryText;
            } else {
                badge.setVisibility(View.GONE);
            }
            mTitleView.setTextColor(androidx.core.content.ContextCompat.getColor(context, colorId));
            mPriceView.setTextColor(androidx.core.content.ContextCompat.getColor(context, colorId));
            // Offer rows never show a price, so a price view left visible by an earlier product
            // row is hidden.
            mPriceView.setVisibility(View.GONE);
        }
    }

    /**
     * Every selectable entry starts selected. Each entry is paired with its index, the selectable
     * ones are kept, and their indices are passed to setSelectedItems. For example, selectable,
     * unselectable and selectable entries give [0, 2].
     */
    public ReorderProductSelectableListAdapter(List<Entry> entries) {
        mEntries = entries;
        rx.Observable.from(entries)
                .compose(ZipWithIndex.instance())
                .filter(indexed -> indexed.value().isSelectable)
                .map(ZipWithIndex.IndexedValue::index)
                .toList()
                .subscribe(this::setSelectedItems);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mEntries != null ? mEntries.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return mEntries.get(position).getType();
    }

    /**
     * Stored indices outside the current list bounds are dropped, so a stale selection cannot read
     * past the end. The entries come back in the order getSelectedItems returns them.
     */
    public List<Entry> getSelectedEntries() {
        List<Entry> selected = new ArrayList<>();
        rx.Observable.from(getSelectedItems())
                .filter(i -> (i >= 0) && (i < mEntries.size()))
                .map(i -> mEntries.get(i))
                .toList()
                .subscribe(selected::addAll);
        return selected;
    }

    /**
     * True if at least one entry may be selected. A null or empty list gives false.
     */
    public boolean hasSelectableEntries() {
        if (AppUtils.isEmpty(mEntries)) {
            return false;
        }

        for (Entry entry : mEntries) {
            if (entry.isSelectable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resets the selection to every selectable position, as the constructor does. Nothing happens
     * when the list is null.
     */
    public void selectAll() {
        if (mEntries != null) {
            rx.Observable.from(mEntries)
                    .compose(ZipWithIndex.instance())
                    .filter(indexed -> indexed.value().isSelectable())
                    .map(ZipWithIndex.IndexedValue::index)
                    .toList()
                    .subscribe(this::setSelectedItems);
        }
    }

    public void setOnEntrySelectedChangedListener(OnEntrySelectedListener changedListener) {
        mChangedListener = changedListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both row kinds inflate the same layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_reorder_product, parent, false);
        switch (viewType) {
            case Entry.OFFER:
                return new OfferViewHolder2(view);
            // Any type other than OFFER, including ITEM, gets a product holder.
            default:
                return new ProductViewHolder(view);
        }
    }
}
