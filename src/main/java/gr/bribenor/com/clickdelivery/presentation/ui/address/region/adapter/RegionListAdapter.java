/*
 * Drives an expandable list in which region groups show a name and a rotating arrow, and area rows
 * show an area name and report taps. The base adapter asks this class to inflate group, item and
 * divider views and to bind them. Binding casts every group to RegionGroup and every item to
 * AreaItem, so the items list must hold only those types. Item taps go from ItemViewHolder to the
 * listener set with setOnAreaClickedListener, which receives the wrapped Area.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.address.region.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.data.model.Area;
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter.ExpandableGroupAdapter;

import java.util.List;

public class RegionListAdapter
        extends ExpandableGroupAdapter<RegionListAdapter.GroupViewHolder, RegionListAdapter.ItemViewHolder> {

    /**
     * Optional; taps are ignored while it is null.
     */
    private AreaClickListener mListener;

    public RegionListAdapter(List<? extends ExpandableItem> items) {
        super(items);
    }

    @Override
    protected View onCreateDividerView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_divider, parent, false);
    }

    public void setOnAreaClickedListener(AreaClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int flatPosition,
                                      ExpandableGroup group) {
        // A group that is not a RegionGroup causes a ClassCastException here.
        holder.bind((RegionGroup) group);
    }

    @Override
    public void onBindSimpleViewHolder(ItemViewHolder holder, int flatPosition, Object item) {
        // The same cast rule holds for items: each must be an AreaItem.
        holder.bind((AreaItem) item);
    }

    @Override
    protected GroupViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_region_group, parent, false);

        return new GroupViewHolder(itemView);
    }

    @Override
    protected ItemViewHolder onCreateSimpleViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_region, parent, false);

        return new ItemViewHolder(itemView);
    }

    public static class RegionGroup extends ExpandableGroup {

        private String mName;
        private List<AreaItem> mChildList;

        public RegionGroup(String name, List<AreaItem> children) {
            mName = name;
            mChildList = children;
        }

        public String getName() {
            return mName;
        }

        @Override
        public List<AreaItem> getItems() {
            return mChildList;
        }
    }

    /**
     * Wraps one Area. isChild decides whether the row is drawn as an indented member of a group or
     * as a top-level row with a divider.
     */
    public static class AreaItem implements ExpandableItem {
        private Area mRegion;
        private boolean mIsChild;

        /**
         * Defaults to a child row.
         */
        public AreaItem(Area region) {
            this(region, true);
        }

        public AreaItem(Area region, boolean isChild) {
            mRegion = region;
            mIsChild = isChild;
        }

        Area getRegion() {
            return mRegion;
        }

        public boolean isChild() {
            return mIsChild;
        }

        public void setIsChild(boolean isChild) {
            this.mIsChild = isChild;
        }
    }

    class GroupViewHolder extends ExpandableGroupAdapter.GroupViewHolder {

        @BindView(R.id.text)
        TextView mTextView;

        @BindView(R.id.arrow)
        ImageView mArrow;

        @BindView(R.id.divider)
        View mDivider;

        GroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(RegionGroup regionGroup) {
            mTextView.setText(regionGroup.getName());
            // Hides the divider for the group at adapter position 0, so the list does not start
            // with a line.
            mDivider.setVisibility(getAdapterPosition() == 0 ? View.GONE : View.VISIBLE);
        }

        // Rotates the arrow half a turn to reflect the expansion state
        @Override
        protected void onExpansionChanged(boolean expanded) {
            // Expanding turns the arrow from 0 to 180 degrees and collapsing turns it from 180
            // back to 0, pivoting on the arrow's centre.
            int start = expanded ? 0 : 180;
            int end = expanded ? 180 : 0;

            RotateAnimation rotateAnimation = new RotateAnimation(start, end,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);

            // Keeps the arrow at its end angle after the 250 ms animation; without this it would
            // snap back to its resting angle.
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(250);
            rotateAnimation.setInterpolator(mArrow.getContext(),
                    android.R.anim.accelerate_decelerate_interpolator);

            // Cancels a rotation still in progress, so a quick second toggle starts a fresh
            // animation.
            mArrow.clearAnimation();
            mArrow.startAnimation(rotateAnimation);
        }
    }

    class ItemViewHolder extends ExpandableGroupAdapter.ItemViewHolder2 implements View.OnClickListener {

        @BindView(R.id.text)
        TextView mTextView;

        @BindView(R.id.divider)
        View mDivider;

        private AreaItem mItem;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void bind(AreaItem item) {
            mItem = item;
            mTextView.setText(item.getRegion().getName());

            int defaultPadding = mTextView.getResources().getDimensionPixelSize(R.dimen.default_list_item_padding);
            // Child rows get one and a half times the default left padding; for example, a 16 px
            // default gives 24 px, while the top, right and bottom padding stay 16 px.
            int leftPadding = item.isChild() ? (int) (defaultPadding * 1.5) : defaultPadding;
            if (!item.isChild()) {
                mDivider.setVisibility(View.VISIBLE);
            } else {
                mDivider.setVisibility(View.GONE);
            }
            mTextView.setPadding(leftPadding, defaultPadding, defaultPadding, defaultPadding);
        }

        @Override
        public void onClick(View v) {
            // mItem is null until bind has run. The listener receives the Area, not the AreaItem
            // wrapper.
            if (mItem != null && mListener != null) {
                mListener.onClick(mItem.getRegion());
            }
        }
    }

    public interface AreaClickListener {
        void onClick(Area area);
    }
}
