/*
 * Shows a searchable view of a shop's menu. Before any query it lists the shop's categories, and
 * as the user types it swaps the list to ranked product and offer results grouped under their
 * categories. The presenter passes categories to onCategoriesLoaded, which builds the search view,
 * the result adapter and a code-to-category map. Each text change then goes through
 * onQueryTextChange: buildItemCodesMap builds an item index, getSearchResult runs the presenter's
 * searchers, and the matches are reduced on an IO thread and shown on the main thread. One search
 * subscription and the last handled query are shared state, so a newer query cancels an older one
 * and a repeated query is skipped. Cart and timer events arrive from EventBus only between onStart
 * and onStop, and they keep the bottom cart panel and the result quantities current.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.donesi.smart.R;
import com.bribenor.domain.model.shop.offer.Offer;
import com.bribenor.domain.model.shop.product.Product;

import gr.bribenor.com.clickdelivery.cart2.CartErrorState;
import gr.bribenor.com.clickdelivery.cart2.CartMarker;
import gr.bribenor.com.clickdelivery.cart2.CartPlaceholder;
import gr.bribenor.com.clickdelivery.cart.CartManager;
import gr.bribenor.com.clickdelivery.cart.PinataManager.PinataTickEvent;
import gr.bribenor.com.clickdelivery.cart.UserSession;
import gr.bribenor.com.clickdelivery.pinata.model.PinataInfo;
import gr.bribenor.com.clickdelivery.restaurant.model.RestaurantPanelState;
import gr.bribenor.com.clickdelivery.restaurant.model.RestaurantState;
import gr.bribenor.com.clickdelivery.serialization.search.SearchIndex;
import gr.bribenor.com.clickdelivery.data.domain.CategoryModel;
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout;
import gr.bribenor.com.clickdelivery.data.model.UserOrder;
import gr.bribenor.com.clickdelivery.di.component.DaggerRestaurantMenuSearchComponent;
import gr.bribenor.com.clickdelivery.di.restaurant.factories.RestaurantMenuPresenterModule;
import gr.bribenor.com.clickdelivery.events.ViewEventMarker;
import gr.bribenor.com.clickdelivery.shopmenu.CartProductModel;
import gr.bribenor.com.clickdelivery.shopmenu.EmptyModel;
import gr.bribenor.com.clickdelivery.shopmenu.OfferModel;
import gr.bribenor.com.clickdelivery.shopmenu.SessionInfo;
import gr.bribenor.com.clickdelivery.ui.category.CategoryAdapter;
import gr.bribenor.com.clickdelivery.groceries.categoryitems.ProductItemListener;
import gr.bribenor.com.clickdelivery.info.InfoDialogFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpActivity;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.GenericErrorDialog;
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.CheckoutActivity;
import gr.bribenor.com.clickdelivery.presentation.ui.home.HomeActivity;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.RestaurantEntryAdapter;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder.ShopViewHolder;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.groceries.events.GroceriesCartInfoUpdate;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.groceries.events.GroceriesCartProductsEvent;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.menu.search.MenuSearchAdapter;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.menu.search.MenuSearchAdapter.CategoryItem;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.menu.search.MenuSearchAdapter.OfferSearchItem;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.menu.search.MenuSearchAdapter.ProductSearchItem;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.menu.search.MenuSearchAdapter.SearchItem;
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView;
import gr.bribenor.com.clickdelivery.presentation.views.CustomSearchView;
import gr.bribenor.com.clickdelivery.presentation.views.restaurant.RestaurantBottomPanelView;
import gr.bribenor.com.clickdelivery.util.AppUtils;
import logging.core.ErrorHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RestaurantMenuSearchFragment extends BaseMvpFragment<MenuView, MenuPresenterContract> implements MenuView, CustomSearchView.SearchListener {

    /**
     * Argument key for the open-shop flag; newInstance writes it and onViewCreated reads it back.
     */
    private static final String IS_SHOP_OPEN = "is_shop_open_key";
    /**
     * Request code used when a guest who selects a category is sent to the home screen.
     */
    private static final int REQUEST_USER = 100;

    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.search)
    CustomSearchView mSearch;
    @BindView(R.id.no_results_view)
    View mNoResultsView;

    @BindView(R.id.restaurant_bottom_panel)
    RestaurantBottomPanelView restaurantBottomPanelView;


    @BindView(R.id.skeleton_view)
    ViewGroup skeletonView;

    @BindView(R.id.view_bottom_search_show_menu_categories_btn)
    ButtonCenterFullWidthView showMenuCategoriesBtn;

    /**
     * Adapter shown while the query is empty. It is built once in onViewCreated over the same list
     * object that is handed to the presenter.
     */
    private CategoryAdapter mCategoryListAdapter;

    /**
     * Adapter for search results. It stays null until onCategoriesLoaded runs, because it needs
     * the shop's list layout to choose between grid and list rows.
     */
    private MenuSearchAdapter mMenuSearchAdapter;
    /**
     * All loaded categories. buildItemCodesMap walks this list on every search, so results reflect
     * whatever it holds when a query is run.
     */
    private List<CategoryModel> mCategories;
    /**
     * Maps a category code to its category and is filled by initCategoryData. getSearchResult uses
     * it both to expand a matched category into its items and to build each result header.
     */
    private Map<String, CategoryModel> mCategoriesMap;
    private boolean mIsOpen;

    /**
     * The search currently running. unsubscribeForQueryChanges cancels it before a new query
     * starts, so a slow earlier result cannot replace a newer one.
     */
    private Subscription mTextChangeSubscription;
    /**
     * Trimmed text of the last query handled. It lets repeated text, for example from both
     * onAfterTextChanged and onSearchDone, skip refiltering.
     */
    private String mLastQuery;

    /**
     * Stores the open flag in the arguments bundle rather than in a field, so it is still there
     * when the system recreates the fragment.
     */
    public static RestaurantMenuSearchFragment newInstance(boolean isShopOpen) {
        RestaurantMenuSearchFragment restaurantMenuFragment = new RestaurantMenuSearchFragment();
        Bundle args = new Bundle();
        args.putBoolean(RestaurantMenuSearchFragment.IS_SHOP_OPEN, isShopOpen);

        restaurantMenuFragment.setArguments(args);
        return restaurantMenuFragment;
    }


    @OnClick
    void onShowCategoriesClick() {
        mSearch.clearSearch();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_restaurant_menu_search;
    }

    @Override
    public String getScreenType() {
        return "shop_details_search";
    }

    @Override
    public void injectDependencies() {
        if (this.getApp() != null) {
            DaggerRestaurantMenuSearchComponent.builder()
                    .applicationComponent(this.getApp().getComponent())
                    .restaurantMenuSearchFragmentModule(new RestaurantMenuPresenterModule())
                    .build()
                    .inject(this);
        }
    }

    @Override
    public void onAfterTextChanged(String query) {
        onQueryTextChange(query);
    }

    @Override
    public void onClosePressed() {
        AppUtils.closeKeyboard(mSearch);
    }

    @Override
    public void onProgress() {

    }

    @Override
    public void onCategoryError(String message) {

    }

    @Override
    public void onFocusChange(boolean hasFocus, boolean inputViewHasFocus) {

    }

    @Override
    public void onSearchDone(String query) {
        AppUtils.closeKeyboard(mSearch);
        onQueryTextChange(query);
    }

    @Override
    public void onSearchBackPressed() {
        AppUtils.closeKeyboard(mSearch);
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ErrorHandler.d("On create");

        if (getActivity() != null) {
            setStatusBar();
            getActivity().getWindow()
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    @Override
    public void onDestroyView() {
        if (getActivity() != null) {
            getActivity().getWindow()
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        super.onDestroyView();
    }

    /**
     * The light status bar and full-screen layout flags are applied only from API 23, while the
     * white colour is applied on every version.
     */
    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.white));
    }

    @Override
    public void onCategoriesLoaded(List<CategoryModel> categories, ShopListLayout shopListLayout) {
        ErrorHandler.d("Categories Loaded");
        initSearchView(shopListLayout);
        initSearchAdapter(shopListLayout);
        mCategories = categories;
        if (mCategoryListAdapter != null) {
            mCategoryListAdapter.setItems(categories);
        }

        // The code map must exist before any search runs, because getSearchResult reads
        // mCategoriesMap when it builds results.
        initCategoryData(mCategories);

        skeletonView.setVisibility(View.GONE);

        // Text typed while categories were still loading was filtered against an empty menu.
        // Clearing mLastQuery makes the same text run again against the loaded data.
        if (mSearch != null && !mSearch.getText().isEmpty()) {
            mLastQuery = null; // force last query to null so the current text is searched again
            onQueryTextChange(mSearch.getText());
        }

        ErrorHandler.d("Inited all the search things");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ErrorHandler.d("On view created");

        // With no arguments, mIsOpen keeps its default of false and mCategories is not created
        // here.
        if (getArguments() != null) {
            mIsOpen = getArguments().getBoolean(IS_SHOP_OPEN);
            if (mCategories == null) {
                mCategories = new ArrayList<>();
            }
        }

        // The skeleton stays visible until onCategoriesLoaded or dismissLoading hides it.
        skeletonView.setVisibility(View.VISIBLE);

        if (getPresenter() != null) {
            ErrorHandler.d("Load Categories");
            // The presenter receives the same list instance that the category adapter is given
            // just below.
            getPresenter().getCategories(mCategories);
        }

        mCategoryListAdapter = new CategoryAdapter(mCategories);
        View headerView = getLayoutInflater().inflate(R.layout.list_header_simple_category, mList, false);
        mCategoryListAdapter.setHeaderView(headerView);
        // Tapping a category turns it into a query. The field text becomes the category name, and
        // the search results are preceded by the category header and its products.
        mCategoryListAdapter.setOnCategorySelectedListener(category -> {
            AppUtils.closeKeyboard(mSearch);
            if (category != null) {
                unsubscribeForQueryChanges();
                mSearch.setText(category.getName());
                Observable<SearchItem> categoryItemStream = Observable.just(new CategoryItem(category));
                // If the category has no products, this extra stream stays empty and only the
                // ordinary search for the name is shown.
                Observable<SearchItem> menuItemSteam = Observable.empty();
                if (!AppUtils.isEmpty(category.getItems())) {
                    // Only getItems is used here, so the category's offers appear only if the text
                    // search finds them.
                    menuItemSteam = Observable.concat(categoryItemStream, Observable.from(category.getItems())
                            .map(ProductSearchItem::new));
                }
                // The running search was cancelled above, so only this combined search can update
                // the list.
                onQueryTextChange(category.getName(), menuItemSteam);
            } else {
                // A null selection empties the search field instead.
                mSearch.clearSearch();
            }
        });
        mList.setAdapter(mCategoryListAdapter);

        // A tap on the bottom panel opens checkout.
        restaurantBottomPanelView.setRestaurantPanelViewCallBack(() -> {
            openCart();
        });

        // Focuses the field and asks for the keyboard as soon as the screen appears.
        fixSoftInputKeyBoard();

        // Refreshes the cart panel once on creation; later refreshes come from onResume and the
        // cart events below.
        if (getPresenter() != null) {
            getPresenter().updateRestaurantPanelView();
        }

        // close keyboard onTouch
        mList.setOnTouchListener((v, event) -> {
            // Returning false leaves the touch unconsumed, so the list still scrolls and its rows
            // still get clicks.
            AppUtils.closeKeyboard(mSearch);
            return false;
        });

        // close keyboard on scroll
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only vertical movement hides the keyboard; RecyclerView can report a zero delta
                // after a layout pass that did not scroll.
                if (dy != 0) {
                    AppUtils.closeKeyboard(mSearch);
                }
            }
        });
    }

    private void openCart() {
        // The marker event is posted before checkout starts, so its subscribers receive it first.
        EventBus.getDefault().post(new ViewEventMarker());
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(
                    new Intent(activity, CheckoutActivity.class)
            );
        }
    }

    private void fixSoftInputKeyBoard() {
        // Both the field and its inner edit text must exist, because the keyboard is requested for
        // the edit text itself.
        if (this.getActivity() != null && mSearch != null && mSearch.getEditText() != null) {
            this.mSearch.requestFocusFromSearch();
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(mSearch.getEditText(), 1);
        }
    }


    /**
     * Plain text change with no extra items, as used when typing and by onCategoriesLoaded.
     */
    private void onQueryTextChange(CharSequence query) {
        onQueryTextChange(query, Observable.empty());
    }

    /**
     * Main filter. It returns early without a context or list, trims the query and ignores it if
     * it equals mLastQuery. Otherwise it cancels the running search and either restores the
     * category list for empty text or starts a new asynchronous search whose result brings in the
     * search adapter.
     */
    private void onQueryTextChange(CharSequence query, Observable<SearchItem> additionalItems) {
        if (getContext() == null || mList == null) {
            return;
        }

        // Trimming first means "pizza " and "pizza" count as the same query.
        query = query.toString().trim();

        if (query.equals(mLastQuery)) {
            return; // no need to refilter
        }

        // The query is stored before the search runs, so a second call with the same text while
        // the first is still working is dropped.
        mLastQuery = query.toString();
        unsubscribeForQueryChanges();

        // reset
        if (TextUtils.isEmpty(query)) {
            if (mMenuSearchAdapter != null) {
                mMenuSearchAdapter.clear();
            }
            mList.setAdapter(mCategoryListAdapter);
            mList.setVisibility(View.VISIBLE);
            showMenuCategoriesBtn.setVisibility(View.GONE);
            mNoResultsView.setVisibility(View.GONE);
        } else {
            // Extra items, when given, come first and the search results follow. Everything is
            // folded into one list on an IO thread and delivered on the main thread.
            Observable<ArrayList<SearchItem>> searchResult = Observable
                    .concat(additionalItems, search(query.toString()))
                    .reduce(new ArrayList<SearchItem>(), (acc, suggestedItem) -> {
                        // Category headers are always appended, but a header that directly follows
                        // another header had no items under it and is removed. For example, [A]
                        // followed by header B gives [B], and a product P then gives [B, P].
                        if (suggestedItem instanceof CategoryItem) {
                            // a category header directly before another one has no items, drop it
                            int size = acc.size();
                            if (size > 0 && acc.get(size - 1) instanceof CategoryItem) {
                                acc.remove(size - 1);
                            }
                            acc.add(suggestedItem);
                        } else if (!acc.contains(suggestedItem)
                                && (!(suggestedItem instanceof ProductSearchItem)
                                || suggestedItem.getData() == null
                                || !((Product) suggestedItem.getData()).getRequiresConsent())
                                && (!(suggestedItem instanceof OfferSearchItem)
                                || suggestedItem.getData() == null
                                || !((Offer) suggestedItem.getData()).getRequiresConsent())) {
                            // A product or offer is kept only if an equal item is not already in
                            // the list and it does not require consent; an item with null data
                            // passes the consent test. Repeats can arise when a category tap adds
                            // products that the text search then finds again.
                            acc.add(suggestedItem);
                        }
                        return acc;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            // Runs on the main thread. The list is checked again because the view may have been
            // destroyed while the search ran.
            mTextChangeSubscription = searchResult.subscribe(result -> {
                if (mList != null) {
                    // With no results, the list is hidden and the no-results view is shown. The
                    // categories button appears only while the cart has no products.
                    if (AppUtils.isEmpty(result)) {
                        mList.setVisibility(View.GONE);
                        if (!CartManager.getInstance().hasProducts()) {
                            showMenuCategoriesBtn.setVisibility(View.VISIBLE);
                        }
                        mNoResultsView.setVisibility(View.VISIBLE);
                    } else {

                        // drop a trailing category header without items
                        SearchItem lastItem = result.get(result.size() - 1);
                        // The reduce step only drops headers that are followed by another header,
                        // so a header left at the end with nothing after it is removed here.
                        if (lastItem instanceof CategoryItem) {
                            result.remove(result.size() - 1);
                        }

                        mMenuSearchAdapter.replaceAll(result);
                        // New results start from the top instead of the old scroll position.
                        mList.scrollToPosition(0);
                        mList.setVisibility(View.VISIBLE);
                        showMenuCategoriesBtn.setVisibility(View.GONE);
                        mNoResultsView.setVisibility(View.GONE);
                    }
                    // The search adapter is attached in both branches, so an empty result still
                    // replaces the category list.
                    mList.setAdapter(mMenuSearchAdapter);
                }
            });
        }
    }

    private void initSearchView(ShopListLayout layout) {
        mSearch.setListener(this);
        // Grid layouts get the groceries hint and any other layout gets the standard hint; the
        // keyboard action becomes search either way.
        if (layout == ShopListLayout.GRID) {
            mSearch.setHint(R.string.restaurant_search_hint_groceries);
        } else {
            mSearch.setHint(R.string.restaurant_search_hint);
        }
        mSearch.setImeOption(EditorInfo.IME_ACTION_SEARCH);
        mSearch.setBackBtnInSearchView();
    }

    private void initSearchAdapter(ShopListLayout layout) {
        // Without a context the adapter stays null. The adapter starts empty and is filled by
        // replaceAll. Its product callbacks send quantity changes to the presenter and send
        // product details, offers and quantity-limit notices to EventBus.
        if (getContext() != null) {
            mMenuSearchAdapter = new MenuSearchAdapter(
                    getContext(),
                    Collections.emptyList(),
                    layout == ShopListLayout.GRID,
                    new ProductItemListener() {
                        @Override
                        public void onProductUpdate(Product product, int quantity) {
                            if (getPresenter() != null) {
                                getPresenter().updateCartProduct(product, quantity);
                            }
                        }

                        @Override
                        public void onProductClicked(Product product) {
                            AppUtils.closeKeyboard(mSearch);
                            EventBus.getDefault().post(new CartProductModel(product));
                        }

                        @Override
                        public void onMaxQuantityReached(GroceriesCartInfoUpdate groceriesCartInfoUpdate) {
                            // Posted so that onCartValidationMaximumQuantityEvent here, and any
                            // other registered subscriber, can show the limit notice.
                            EventBus.getDefault().post(groceriesCartInfoUpdate);
                        }

                        @Override
                        public void onOfferClicked(Offer item) {
                            AppUtils.closeKeyboard(mSearch);
                            EventBus.getDefault().post(new OfferModel(item));
                        }

                    }
            );
            // Row taps that the product listener does not cover go to mItemSelectedListener.
            mMenuSearchAdapter.setOnListItemSelectedListener(mItemSelectedListener);

        }
    }

    private void initCategoryData(List<CategoryModel> categories) {
        // A null list yields an empty map, so any later category match finds nothing to expand.
        if (categories == null) {
            mCategoriesMap = Collections.emptyMap();
        } else {
            // Observable.from with no scheduler emits synchronously, so the map is assigned before
            // this method returns. When codes repeat, toMap keeps the last category with that
            // code.
            Observable.from(categories)
                    .toMap(CategoryModel::getCode)
                    .subscribe(catgoryGroups -> {
                        ErrorHandler.d("Inited Catgory Map");
                        mCategoriesMap = catgoryGroups;
                    });
        }
    }

    /**
     * Runs the searchers for the query. Each search might return more than one
     * match and it is possible to return multiple matches for the same item id.
     * <p>
     * This takes the resulting matches and transforms them to a list of items,
     * where each item is either a category or an actual MenuItem. Items are grouped
     * (and sorted) by category and new category objects are inserted to separate
     * items.
     */
    private Observable<SearchItem> getSearchResult(final List<Object> items,
                                                       final Map<String, String> itemToCategoryMap,
                                                       final String normalizedQuery) {
        // Scoring: a category match gives each of its items and offers a score of match count
        // times 100. Offer title, item title and item description matches give the matched item
        // just its match count, so category hits rank above text hits. The empty list only starts
        // the chain.
        Observable<SearchItem> result =
                Observable.from(new ArrayList<Pair<Object, Integer>>())
                        .concatWith(getPresenter().getCategorySearcher()
                                .search(normalizedQuery)
                                .distinct(SearchIndex.WordMatch::getValue) // one match per category
                                .flatMap(match -> {
                                    ErrorHandler.d("Search*** flatmap result " + match);
                                    // Only codes present in mCategoriesMap contribute; an unknown
                                    // code yields an empty stream.
                                    if (mCategoriesMap.containsKey(match.getValue())) {
                                        ErrorHandler.d("Search*** added category ");
                                        return Observable.from(mCategoriesMap.get(match.getValue()).getItemsAndOffers())
                                                .map(object -> Pair.create(object, match.getMatchCount() * 100));
                                    } else
                                        ErrorHandler.d("Search*** found nothing return ");
                                    return Observable.empty();
                                })
                        ).concatWith(Observable.merge(getPresenter().getOfferTitleSearcher().search(normalizedQuery),
                        getPresenter().getMenuItemTitleSearcher().search(normalizedQuery),
                        getPresenter().getMenuItemDescriptionSearcher().search(normalizedQuery)
                )
                        .flatMap(wordMatch -> Observable.from(items)
                                .filter(item -> {
                                    // Searcher values are product codes for products and the offer
                                    // id as text for offers. Each match is joined back to the full
                                    // objects in items, and any other kind of object is dropped.
                                    if (item instanceof Product) {
                                        return wordMatch.getValue().equals(((Product) item).getCode());
                                    } else if (item instanceof Offer) {
                                        return wordMatch.getValue().equals(String.valueOf(((Offer) item).getId()));
                                    }
                                    return false;
                                })
                                .map(item -> Pair.create(item, wordMatch.getMatchCount()))))
                        .collect(HashMap<String, Pair<Object, Integer>>::new, (hashMap, matchWeightPair) -> {
                            // Scores are summed per product code or offer id, keeping the object
                            // from the first pair. For example, a product scoring 100 from its
                            // category and 2 from its title ends at 102.
                            Object item = matchWeightPair.first;
                            if (item instanceof Product) {
                                String productCode = ((Product) item).getCode();
                                final Pair<Object, Integer> exisitingItem = hashMap.get(productCode);
                                if (exisitingItem == null) {
                                    hashMap.put(productCode, matchWeightPair);
                                } else {
                                    hashMap.put(productCode, Pair.create(exisitingItem.first, exisitingItem.second + matchWeightPair.second));
                                }
                            } else if (item instanceof Offer) {
                                String offerId = String.valueOf(((Offer) item).getId());
                                final Pair<Object, Integer> exisitingItem = hashMap.get(offerId);
                                if (exisitingItem == null) {
                                    hashMap.put(offerId, matchWeightPair);
                                } else {
                                    hashMap.put(offerId, Pair.create(exisitingItem.first, exisitingItem.second + matchWeightPair.second));
                                }
                            }

                            // flatmap the result map into an observable of pair and then sort
                            // each pair based on their match count (second part)
                        }).flatMapIterable(Map::entrySet)
                        .map(Map.Entry::getValue)
                        .sorted((o, o2) -> {
                            // Sorts by total score, highest first; equal scores compare as zero.
                            if (!o2.second.equals(o.second)) {
                                return o2.second - o.second;
                            }
                            return 0;
                        })
                        // transform pair to just the item
                        .map(pair -> pair.first)
                        // finally group each item according to its category
                        .collect(LinkedHashMap<String, List<Object>>::new, (hashMap, o) -> {
                            // Groups the sorted items by category code. The LinkedHashMap keeps
                            // categories in the order of their best-scored item, and items missing
                            // from itemToCategoryMap are dropped.
                            String code = null;
                            if (o instanceof Product) {
                                code = itemToCategoryMap.get(((Product) o).getCode());
                            } else if (o instanceof Offer) {
                                code = itemToCategoryMap.get(String.valueOf(((Offer) o).getId()));
                            }
                            if (code != null) {
                                List<Object> list = hashMap.get(code);
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                                list.add(o);
                                hashMap.put(code, list);
                            }

                            // flat map the hashmap into an observable
                        }).concatMap(hashMap -> Observable.from(hashMap.entrySet()))
                        .concatMap(entry -> {
                            // Each group becomes its category header followed by its items in
                            // score order, with products wrapped as product items and offers as
                            // offer items.
                            CategoryModel category = mCategoriesMap.get(entry.getKey());
                            CategoryItem categoryItem = new CategoryItem(category);

                            List<Object> menuItems = entry.getValue();
                            Observable<SearchItem> searchItemObservable = Observable.from(menuItems).map(item -> {
                                if (item instanceof Product) {
                                    return new ProductSearchItem((Product) item);
                                } else if (item instanceof Offer) {
                                    return new OfferSearchItem((Offer) item);
                                }
                                // The grouping step admits only products and offers, so this
                                // branch is not reached.
                                return null;
                            });
                            return Observable.just((SearchItem) categoryItem).concatWith(searchItemObservable);
                        });
        return result;
    }

    private void unsubscribeForQueryChanges() {
        // Does nothing when no search has run yet or the last one has already finished.
        if (mTextChangeSubscription != null && !mTextChangeSubscription.isUnsubscribed()) {
            mTextChangeSubscription.unsubscribe();
        }
    }

    /**
     * Row callbacks from the search adapter; the empty overrides are events this screen ignores.
     */
    private final RestaurantEntryAdapter.OnListItemSelectedListener mItemSelectedListener = new RestaurantEntryAdapter.OnListItemSelectedListener() {

        @Override
        public void onAction(ShopViewHolder.ShopAction action) {

        }

        @Override
        public void onNotificationClicked(String shopUuid) {

        }

        @Override
        public void onCategorySelected(CategoryModel category) {
            // Guests are sent to the home screen with an action extra and request code
            // REQUEST_USER, while signed-in users cause an EmptyModel event instead.
            if (!UserSession.getInstance().isLoggedIn()) {
                Activity activity = RestaurantMenuSearchFragment.this.getActivity();
                if (activity == null) return;

                Intent intent = new Intent(activity, HomeActivity.class);
                intent.putExtra("action", 14);
                startActivityForResult(intent, REQUEST_USER);
            } else {
                EventBus.getDefault().post(new EmptyModel());
            }
        }

        @Override
        public void onMenuItemSelected(Product model) {
            AppUtils.closeKeyboard(mSearch);
            EventBus.getDefault().post(new CartProductModel(model));
        }

        @Override
        public void onCategoryInfoSelected(CategoryModel category) {
            InfoDialogFragment dialogFragment = new InfoDialogFragment();
            // newInstance is called on a new instance, and the dialog it returns is the one shown.
            dialogFragment.newInstance(category.getName(), category.getDescription())
                    .show(getChildFragmentManager(), "info");
        }

        @Override
        public void onOfferSelected(Offer offer) {
            AppUtils.closeKeyboard(mSearch);
            EventBus.getDefault().post(new OfferModel(offer));
        }

        @Override
        public void onConsentCategorySelected(CategoryModel category) {
            // Click commands run only when the host is a BaseActivity and the category carries
            // consent click events; otherwise the tap does nothing.
            if (getActivity() instanceof BaseActivity &&
                    (category.getConsent() != null && category.getConsent().getEvents() != null && category.getConsent().getEvents().getClick() != null)) {
                AppUtils.closeKeyboard(mSearch);
                ((BaseMvpActivity) getActivity()).getCommandInvoker().executeCommands(category.getConsent().getEvents().getClick());
            }
        }

        @Override
        public void onPreviousOrderSelected(UserOrder userOrder) {

        }
    };

    /**
     * Performs the search. The query is lower-cased, stripped of diacritic marks and
     * transliterated before it is passed to the searchers.
     * <p>
     * It returns an observable of search items, each one either a category or a menu item.
     */
    private Observable<SearchItem> search(String query) {
        // For example, " Café " is trimmed and lower-cased to "café" and loses its accent to
        // become "cafe" before transliteration.
        String normalizedQuery = AppUtils.transliterate(AppUtils.removeDiacriticalMarks(query.trim().toLowerCase()));
        // The index is rebuilt from mCategories for every search on the calling thread, when the
        // search is assembled, before subscribeOn moves the searcher work to IO.
        final Pair<Map<String, String>, List<Object>> result = buildItemCodesMap();
        final Map<String, String> itemToCategoryMap = result.first;
        final List<Object> items = result.second;
        ErrorHandler.d("Ready to search -------- normalizedQuery: " + normalizedQuery);
        return getSearchResult(items, itemToCategoryMap, normalizedQuery);
    }

    /**
     * Builds and returns:
     * - A map of item code to category code
     * - A flat list of all items (items + offers) from all categories
     * <p>
     * The resulting map enables us to know the category from a given item code
     * while the list is used to find the item of a given search result.
     */
    private Pair<Map<String, String>, List<Object>> buildItemCodesMap() {
        // Both collections are filled synchronously because the source has no scheduler. Map keys
        // are product codes or offer ids as text. An item found in several categories maps to the
        // category visited last, while the flat list keeps one entry for each appearance.
        List<Object> items = new ArrayList<>();
        Map<String, String> results = new HashMap<>();
        // convert list to map for faster lookups
        Observable.from(mCategories)
                .flatMap(category -> Observable.from(category.getItemsAndOffers())
                        .doOnNext(item -> {
                            if (item instanceof Product) {
                                results.put(((Product) item).getCode(), category.getCode());
                            } else if (item instanceof Offer) {
                                results.put(String.valueOf(((Offer) item).getId()), category.getCode());
                            }
                        }))
                .toList()
                .subscribe(items::addAll);

        return Pair.create(results, items);
    }

    @Override
    public void updatePinataPanel(@Nullable PinataInfo pinataInfo, @NonNull RestaurantPanelState restaurantPanelState) {
        // The panel may already be unbound when the presenter answers, hence the null check.
        if (restaurantBottomPanelView != null)
            restaurantBottomPanelView.updatePinataPanelView(pinataInfo, restaurantPanelState);
    }

    @Override
    public void updateRestaurantPanelMapModel(RestaurantState restaurantState) {
        // A null state leaves the panel unchanged.
        if (restaurantState != null)
            restaurantBottomPanelView.update(restaurantState);
    }

    @Override
    public void showLoading() {
        // Shows the skeleton and the cart panel spinner together; dismissLoading hides both.
        skeletonView.setVisibility(View.VISIBLE);
        if (restaurantBottomPanelView != null)
            restaurantBottomPanelView.showCartPaneLoading();
    }

    @Override
    public void dismissLoading() {
        skeletonView.setVisibility(View.GONE);
        if (restaurantBottomPanelView != null)
            restaurantBottomPanelView.dismissCartPaneLoading();
    }

    public void presentWarningDialog(@NonNull GenericErrorDialog.DialogData dialogData) {
        // Uses this fragment's tag as the dialog's tag.
        new GenericErrorDialog().newInstance(dialogData)
                .show(getChildFragmentManager(), getTag());
    }


    @Subscribe(sticky = true)
    public void onProductItemCartUpdateEvent(GroceriesCartProductsEvent cartProducts) {
        ErrorHandler.d("productItem : ${Gson().toJson(event)}");
        if (mMenuSearchAdapter != null) {
            mMenuSearchAdapter.updateQuantities(cartProducts.getCartProducts());
        }
    }

    @Subscribe
    public void onRestaurantRefreshRequestedEvent(SessionInfo sessionInfo) {
        // A refresh request shows the skeleton and asks the presenter to validate the cart again.
        ErrorHandler.d("RestaurantRefreshRequestedEvent - onRestaurantRefreshRequestedEvent");
        if (skeletonView != null)
            skeletonView.setVisibility(View.VISIBLE);
        if (getPresenter() != null)
            getPresenter().validateCart();
    }

    @Subscribe(sticky = true)
    public void onCartValidationUpdateEvent(CartErrorState cartErrorState) {
        // Also sticky. It ends the panel's loading state and refreshes the panel from current cart
        // data.
        if (getPresenter() != null && restaurantBottomPanelView != null) {
            restaurantBottomPanelView.dismissCartPaneLoading();
            getPresenter().updateRestaurantPanelView();
        }
    }

    @Subscribe
    public void  onCartValidationMaximumQuantityEvent(GroceriesCartInfoUpdate groceriesCartInfoUpdate) {
        // Receives the notice that the product listener above posts when a product hits its
        // maximum quantity.
        restaurantBottomPanelView.showMaximumQuantityLimitNotificationView(groceriesCartInfoUpdate.getMaximumQuantityLimit(), groceriesCartInfoUpdate.getCartErrorState());
    }

    @Subscribe
    public void onCartValidationShowLoading(CartMarker cartMarker) {
        // A CartMarker refreshes the panel and starts its loading state; a CartPlaceholder ends
        // it.
        if (getPresenter() != null)
            getPresenter().updateRestaurantPanelView();
        restaurantBottomPanelView.showCartPaneLoading();
    }

    @Subscribe
    public void onCartValidationDismissLoading(CartPlaceholder cartPlaceholder) {
        if (restaurantBottomPanelView != null)
            restaurantBottomPanelView.dismissCartPaneLoading();
    }


    @Subscribe
    public void onPinataTimerTickEvent(PinataTickEvent tickEvent) {
        // Each tick passes the remaining milliseconds to the panel's countdown.
        if (restaurantBottomPanelView != null)
            restaurantBottomPanelView.updatePinataPanelViewTimer(tickEvent.getMillisLeft());
    }

    @Override
    public void onStart() {
        // Registering in onStart and unregistering in onStop limits event delivery to the started
        // state; sticky events are delivered again on each registration.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each return, a non-empty cart that needs order validation and has a shop being viewed
        // is validated again; otherwise the panel is just refreshed.
        if (getPresenter() != null) {
            CartManager cartManager = CartManager.getInstance();
            if (!cartManager.isEmpty() && cartManager.needsOrderValidate() && cartManager.hasViewingShop()) {
                getPresenter().validateCart();
            } else if (getPresenter() != null) {
                getPresenter().updateRestaurantPanelView();
            }
        }
    }
}
