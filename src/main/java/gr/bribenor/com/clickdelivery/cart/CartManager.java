/*
 * Holds one process-wide shopping cart state: the chosen payment method, delivery address, coupon
 * and discount code, validated prices, the shop being browsed, delivery options and order
 * attributes. Products and offers are not stored here directly but read and written through
 * CartOrderAttributesKt helpers, optionally per local id. Most cart changes raise a revalidation
 * flag that needsOrderValidate() reports only while the cart is non-empty. After each product
 * change the products index is rebuilt so lookups by product id stay current. Totals and item
 * counts are computed by folding RxJava streams of offers and products.
 */
package gr.bribenor.com.clickdelivery.cart;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.bribenor.domain.model.models_from_main_project.Cart;
import com.bribenor.domain.model.models_from_main_project.CartProduct;
import com.bribenor.domain.model.models_from_main_project.OrderAttribute;
import com.bribenor.domain.model.models_from_main_project.Provisioning;
import com.bribenor.domain.model.models_from_main_project.SelectedTransportMethod;

import gr.bribenor.com.clickdelivery.data.domain.ShopMenuModel;
import gr.bribenor.com.clickdelivery.data.model.Address;
import gr.bribenor.com.clickdelivery.data.model.CartOffer;
import gr.bribenor.com.clickdelivery.data.model.CreditCard;
import gr.bribenor.com.clickdelivery.data.model.PayPalAccount;
import gr.bribenor.com.clickdelivery.data.model.response.DeliveryMethod;
import gr.bribenor.com.clickdelivery.data.model.response.validate.Bags;
import gr.bribenor.com.clickdelivery.core.storage.preferences.PreferenceStore;
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings;
import gr.bribenor.com.clickdelivery.view.extensions.CartOrderAttributesKt;
import gr.bribenor.com.clickdelivery.view.extensions.CartProductKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Observable;

/**
 * Singleton instance to save and manage user carts
 */
public class CartManager {

    /**
     * Created lazily on the first getInstance() call and then reused.
     */
    private static CartManager sInstance;

    /**
     * Raised by address, coupon, product and offer changes and by empty(); setDiscountCode and the
     * price setters leave it alone.
     */
    private boolean mNeedsOrderValidate = false;
    private Address mSelectedAddress;
    /**
     * Null means nothing chosen. The get* accessors fill it lazily from
     * getDefaultPaymentMethodWrapper, while the has* checks do not, so they report false until a
     * setter or getter runs.
     */
    private PaymentMethodWrapper mPaymentMethodWrapper;
    private double mPriceWithoutDiscount;
    private double mPrice;
    private String mCouponCode;
    private Long mDiscountCode;
    private Cart.Csr mCsr;
    private Bags mBags;
    private double mMinimumCharge;
    private ShopMenuModel mViewingShop;
    public HashMap<Long, ArrayList<CartProduct>> cartProductsMap = new HashMap<>();
    public HashMap<Long, ArrayList<CartOffer>> cartOffersMap = new HashMap<>();
    public HashMap<Long, HashMap<String, CartProduct>> productsMap = new HashMap<>();
    private List<DeliveryMethod> deliveryMethods = new ArrayList<>();
    private SelectedTransportMethod selectedTransportMethod;
    private HashMap<String, OrderAttribute.Value> orderAttributes = new HashMap<>();
    /**
     * The three costs go back to 0.0 in empty(); the two delivery costs are also zeroed when a
     * different shop is set.
     */
    private Double productsCost = 0.0;
    private Double deliveryCost = 0.0;
    private Double previousDeliveryCost = 0.0;

    public CartManager() {

    }

    public static CartManager getInstance() {
        if (sInstance == null) {
            sInstance = new CartManager();
        }
        return sInstance;
    }

    /**
     * The default wrapper has a null token, so this stays false until a card or PayPal account is
     * selected explicitly.
     */
    public boolean hasSelectedPaymentMethodToken() {
        return (mPaymentMethodWrapper != null && !TextUtils.isEmpty(mPaymentMethodWrapper.mToken));
    }

    /**
     * The first call may install the default wrapper, so the result can be null, for example for
     * CASH.
     */
    public String getSelectedPaymentMethodToken() {
        if (mPaymentMethodWrapper == null) {
            mPaymentMethodWrapper = getDefaultPaymentMethodWrapper();
        }
        return mPaymentMethodWrapper.mToken;
    }

    public boolean hasSelectedPaymentMethodHash() {
        return (mPaymentMethodWrapper != null && !TextUtils.isEmpty(mPaymentMethodWrapper.mHash));
    }

    public String getSelectedPaymentMethodHash() {
        if (mPaymentMethodWrapper == null) {
            mPaymentMethodWrapper = getDefaultPaymentMethodWrapper();
        }
        return mPaymentMethodWrapper.mHash;
    }

    public boolean hasSelectedPaymentMethodDescription() {
        return (mPaymentMethodWrapper != null && !TextUtils.isEmpty(mPaymentMethodWrapper.mDescription));
    }

    public String getSelectedPaymentMethodDescription() {
        if (mPaymentMethodWrapper == null) {
            mPaymentMethodWrapper = getDefaultPaymentMethodWrapper();
        }
        return mPaymentMethodWrapper.mDescription;
    }

    public Cart.PaymentMethod getSelectedPaymentMethod() {
        if (mPaymentMethodWrapper == null) {
            mPaymentMethodWrapper = getDefaultPaymentMethodWrapper();
        }
        return mPaymentMethodWrapper.mMethod;
    }

    public void setSelectedPaymentMethod(Cart.PaymentMethod method) {
        setSelectedPaymentMethod(method, null, null, null);
    }

    /**
     * The card id becomes the token, the card number the description and the card hashcode the
     * hash.
     */
    public void setSelectedPaymentMethod(CreditCard card) {
        setSelectedPaymentMethod(Cart.PaymentMethod.CREDIT_CARD, card.getId(), card.getCardNumber(), card.getHashcode());
    }

    public void setSelectedPaymentMethod(PayPalAccount account, Cart.PaymentMethod method) {
        setSelectedPaymentMethod(method, account.getId(), account.getEmail(), account.getHashcode());
    }

    /**
     * A null method clears the selection. CASH always maps to the shared CASH wrapper, so any
     * token, description or hash passed with it is dropped.
     */
    private void setSelectedPaymentMethod(Cart.PaymentMethod method, String token, String description, String hash) {
        if (method == null) {
            mPaymentMethodWrapper = null;
        } else if (method == Cart.PaymentMethod.CASH) {
            mPaymentMethodWrapper = PaymentMethodWrapper.CASH;
        } else {
            mPaymentMethodWrapper = new PaymentMethodWrapper(method, token, description, hash);
        }
    }

    public void resetSelectedPaymentMethod() {
        setSelectedPaymentMethod(null, null, null, null);
    }

    /**
     * Keeps only the method and discards any token, description and hash from a previous card or
     * account.
     */
    public void resetSelectedPaymentMethod(Cart.PaymentMethod method) {
        setSelectedPaymentMethod(method, null, null, null);
    }

    /**
     * Reads the type stored by saveLastSelectedPaymentType under the same key. If nothing is saved
     * it falls back to cash, and a saved type gets no token, description or hash.
     */
    private PaymentMethodWrapper getDefaultPaymentMethodWrapper() {
        Cart.PaymentMethod method = PreferenceStore.getInstance().loadObjectData("pref_key_last_selected_payment_type", Cart.PaymentMethod.class);
        if (method == null) {
            return PaymentMethodWrapper.CASH;
        } else {
            return new PaymentMethodWrapper(method, null, null, null);
        }
    }

    public boolean hasSelectedAddress() {
        return (mSelectedAddress != null);
    }

    public Address getSelectedAddress() {
        return mSelectedAddress;
    }

    public boolean isPlacesEligible() {
        return (hasPlacesEligibleAddress());
    }

    public boolean hasPlacesEligibleAddress() {
        return hasSelectedAddress() && getSelectedAddress().isPlace();
    }

    /**
     * Both conditions must hold: the selected address is a business one and the viewing shop's
     * catalog offers a business discount.
     */
    public boolean isBusinessDiscountEligible() {
        return (hasBusinessDiscountEligibleAddress() && hasBusinessDiscountEligibleShop());
    }

    public boolean hasBusinessDiscountEligibleAddress() {
        return hasSelectedAddress() && getSelectedAddress().isBusiness();
    }

    public boolean hasBusinessDiscountEligibleShop() {
        return hasViewingShop() && getViewingShop().getCatalog().getHasBusinessDiscount();
    }

    /**
     * The event is posted on the default EventBus even for a null address, which reset() relies on
     * to announce clearing.
     */
    public void setSelectedAddress(Address address) {
        setNeedsOrderValidate(true);
        mSelectedAddress = address;
        org.greenrobot.eventbus.EventBus.getDefault().post(new AddressChangedEvent(address));
    }

    public void resetCoupon() {
        setCoupon(null);
    }

    /**
     * A null or empty coupon counts as none for hasCoupon(), but it still forces revalidation.
     */
    public void setCoupon(String coupon) {
        mCouponCode = coupon;
        setNeedsOrderValidate(true);
    }

    public String getCouponCode() {
        return mCouponCode;
    }

    public void setDiscountCode(Long discountCode) {
        mDiscountCode = discountCode;
    }

    public boolean hasCoupon() {
        return !TextUtils.isEmpty(mCouponCode);
    }

    public boolean hasDiscountCode() {
        return (mDiscountCode != null);
    }

    public Long getDiscountCode() {
        return mDiscountCode;
    }

    public void removeDiscountCode() {
        mDiscountCode = null;
    }

    public double getPrice() {
        return mPrice;
    }

    public double getPriceWithoutDiscount() {
        return mPriceWithoutDiscount;
    }

    /**
     * Adds each offer's price to price × quantity of each standalone product; products inside
     * offers are not counted again. Example: an offer of 5.0 plus a product at 2.5 × 2 gives 10.0.
     * defaultIfEmpty makes an empty cart yield 0.0 instead of an empty Maybe.
     */
    public Maybe<Double> unvalidatedPrice() {
        return offers()
                .map(CartOffer::getPrice)
                .mergeWith(
                        products()
                                .map((CartProduct product) -> product.getPrice() * product.getQuantity())
                ).defaultIfEmpty((double) 0)
                .reduce((x, y) -> x + y);
    }

    public void setPrice(double price) {
        mPrice = price;
    }

    public void setPriceWithoutDiscount(double priceWithoutDiscount) {
        this.mPriceWithoutDiscount = priceWithoutDiscount;
    }

    public boolean hasViewingShop() {
        return mViewingShop != null;
    }

    public ShopMenuModel getViewingShop() {
        return mViewingShop;
    }

    public void setViewingShop(ShopMenuModel viewingShop) {
        // The per-shop state is cleared only when a non-null shop with a different id replaces the
        // current one or when none was set. Passing null keeps delivery methods, costs and
        // attributes.
        if (viewingShop != null && (mViewingShop == null || viewingShop.getInfo().getId() != mViewingShop.getInfo().getId())) {
            CartOrderAttributesKt.clearAllCartOrderAttributes();
            selectedTransportMethod = null;
            deliveryMethods.clear();
            deliveryCost = 0.0;
            previousDeliveryCost = 0.0;
        }
        // The discount code is dropped on every call, even when the same shop is set again.
        mDiscountCode = null;
        mViewingShop = viewingShop;
    }

    /**
     * Merges into each equal existing entry by adding quantity and total. Example: an entry with
     * quantity 1 and total 3.0 plus an added quantity 2 and total 6.0 becomes quantity 3 and total
     * 9.0. Only an unmatched product is appended.
     */
    public void addProduct(CartProduct product, Long localId) {
        boolean newItem = true;
        for (CartProduct cartProduct : getProducts(localId)) {
            if (CartProductKt.isEqual(cartProduct, product)) {
                newItem = false;
                cartProduct.setQuantity(cartProduct.getQuantity() + product.getQuantity());
                cartProduct.setTotal(cartProduct.getTotal() + product.getTotal());
            }
        }
        if (newItem) {
            getProducts(localId).add(product);
        }
        updateCartProductsMap();
        setNeedsOrderValidate(true);
    }

    /**
     * Offers are appended without checking for duplicates.
     */
    public void addOffer(CartOffer offer, Long localId) {
        getOffers(localId).add(offer);
        setNeedsOrderValidate(true);
    }

    // Replaces an equal offer already in the cart in place
    public void replaceOffer(CartOffer offer) {
        int index = getOffers().indexOf(offer);
        if (!getOffers().isEmpty() && index != -1) {
            getOffers().set(index, offer);
        }
        setNeedsOrderValidate(true);
    }

    public void replaceOffer(int index, CartOffer offer) {
        if (getOffers().isEmpty()) {
            // With no offers, a fresh list is installed first, so the offer becomes the only entry
            // whatever index was given.
            CartOrderAttributesKt.setOffers(this, new ArrayList<>());
            getOffers().add(offer);
        } else if (index < 0 || index >= getOffers().size()) {
            // An out-of-range index appends instead of failing.
            getOffers().add(offer);
        } else {
            // Only a valid index replaces the offer in place.
            getOffers().remove(index);
            getOffers().add(index, offer);
        }
        setNeedsOrderValidate(true);
    }

    /**
     * With a null index, equal entries are overwritten with the new quantity and total rather than
     * added to. Example: an existing quantity 3 replaced by quantity 1 becomes 1. An index beyond
     * the list changes nothing but still forces revalidation.
     */
    public void replaceProduct(CartProduct product, Integer productIndex) {
        List<CartProduct> hotfixProducts = getProducts();
        if (productIndex == null) {
            boolean newItem = true;
            for (CartProduct cartProduct : hotfixProducts) {
                if (CartProductKt.isEqual(cartProduct, product)) {
                    newItem = false;
                    cartProduct.setQuantity(product.getQuantity());
                    cartProduct.setTotal(product.getTotal());
                }
            }
            if (newItem) {
                hotfixProducts.add(product);
            }
        } else if (hotfixProducts.size() > productIndex) {
            hotfixProducts.set(productIndex, product);
            // The replacement may now equal another entry, so the duplicates are folded together.
            groupSameProducts(product, productIndex);
        }
        updateCartProductsMap();
        setNeedsOrderValidate(true);
    }

    /**
     * When user changes an existent product to another one that was already in the cart, this merges the equal products into one.
     *
     * @param product      The changed product
     * @param productIndex the position of the changed product in the cart
     */
    private void groupSameProducts(final CartProduct product, final Integer productIndex) {
        List<CartProduct> hotfixProducts = getProducts();
        List<CartProduct> equalProducts = new ArrayList<>();
        // Sums over every equal entry, including the one just placed at productIndex. Example: a
        // new quantity 1 with total 2.0 plus an equal entry with quantity 2 and total 4.0 gives
        // quantity 3 and total 6.0.
        int totalProductQuantity = 0;
        double totalPrice = 0;
        for (CartProduct cartProduct : hotfixProducts) {
            if (CartProductKt.isEqual(cartProduct, product)) {
                equalProducts.add(cartProduct);
                totalProductQuantity += cartProduct.getQuantity();
                totalPrice += cartProduct.getTotal();
            }
        }
        product.setQuantity(totalProductQuantity);
        product.setTotal(totalPrice);
        hotfixProducts.set(productIndex, product);
        // Removes only the first equal entry at another position; the break stops after one
        // removal.
        for (CartProduct cartProduct : equalProducts) {
            if (hotfixProducts.indexOf(cartProduct) != productIndex) {
                hotfixProducts.remove(cartProduct);
                break;
            }
        }
        updateCartProductsMap();
    }

    public List<CartProduct> getProducts() {
       // Passes null as the local id; which list that selects is decided by CartOrderAttributesKt.
       return CartOrderAttributesKt.getCurrentProducts(this, null);
    }

    public List<CartProduct> getProducts(Long localId) {
        return CartOrderAttributesKt.getCurrentProducts(this, localId);
    }

    /**
     * The hasProducts guard turns an empty list into an empty stream.
     */
    private Observable<CartProduct> products() {
        return Observable.fromIterable(hasProducts() ? getProducts() : new ArrayList<>());
    }

    public List<CartOffer> getOffers() {
       return CartOrderAttributesKt.getCurrentOffers(this, null);
    }

    public List<CartOffer> getOffers(Long localId) {
        return CartOrderAttributesKt.getCurrentOffers(this, localId);
    }

    public Observable<CartOffer> offers() {
        return Observable.fromIterable(hasOffers() ? getOffers() : new ArrayList<>());
    }

    /**
     * Yields the products nested in every offer followed by the standalone products, so each item
     * is counted once.
     */
    public Observable<CartProduct> allProducts() {
        return offers()
                .flatMap(offer -> Observable.fromIterable(offer.getProducts()))
                .mergeWith(products());
    }

    public boolean hasProducts() {
        return !getProducts().isEmpty();
    }

    public boolean hasOffers() {
        return !getOffers().isEmpty();
    }

    public boolean isEmpty() {
        // True only when both the product and offer lists are empty.
        return !hasProducts() && !hasOffers();
    }

    public void removeProduct(CartProduct product, Integer productIndex) {
        List<CartProduct> hotfixProducts = getProducts();
        if (!hotfixProducts.isEmpty()) {
            if (productIndex == null) {
                for (CartProduct cartProduct : hotfixProducts) {
                    if (CartProductKt.isEqual(product, cartProduct)) {
                        hotfixProducts.remove(cartProduct);
                        break;
                    }
                }
            } else if (hotfixProducts.size() > productIndex) {
                // Removal goes through remove(Object), so it deletes the first entry that equals()
                // the one at productIndex.
                hotfixProducts.remove(hotfixProducts.get(productIndex));
            }
        }
        updateCartProductsMap();
        setNeedsOrderValidate(true);
    }

    public boolean needsOrderValidate() {
        // An empty cart never reports needing validation, even when the flag is set.
        return mNeedsOrderValidate && !isEmpty();
    }

    public void setNeedsOrderValidate(boolean needsOrderValidate) {
        this.mNeedsOrderValidate = needsOrderValidate;
    }

    /**
     * Products and offers are not removed here; only reset(true) clears them. The discount code
     * and selected address are also left untouched.
     */
    public void empty() {
        mCsr = null;
        mBags = null;
        previousDeliveryCost = 0.0;
        deliveryCost = 0.0;
        productsCost = 0.0;
        resetCoupon();

        Provisioning provisioning = AppSettings.getInstance().getProvisioning();
        if (provisioning != null) {
            provisioning.resetSelectedCsr();
        }
        setNeedsOrderValidate(true);
    }

    public void clearCart() {
        empty();
        // Reads the current method, possibly installing the default first, then re-selects it
        // without its card or account details.
        resetSelectedPaymentMethod(getSelectedPaymentMethod());
    }

    /**
     * clearRepository is unboxed, so it must not be null. Clearing the address posts a null
     * AddressChangedEvent, and setViewingShop(null) clears only the discount code, leaving
     * shop-specific delivery state in place.
     */
    public void reset(Boolean clearRepository) {
        setSelectedAddress(null);
        setViewingShop(null);
        resetSelectedPaymentMethod();
        if (clearRepository) {
            CartOrderAttributesKt.clearProductsAndOffers(this, null);
        }
        empty();
    }

    /**
     * Posted by setSelectedAddress; getAddress() returns null when the address was cleared.
     */
    public static class AddressChangedEvent {
        private Address mAddress;

        AddressChangedEvent(Address address) {
            mAddress = address;
        }

        public Address getAddress() {
            return mAddress;
        }
    }

    static class PaymentMethodWrapper {
        /**
         * One shared instance used for every cash selection; its fields are never reassigned by
         * this class.
         */
        static final PaymentMethodWrapper CASH = new PaymentMethodWrapper(Cart.PaymentMethod.CASH, null, null, null);
        Cart.PaymentMethod mMethod;
        String mToken;
        String mDescription;
        String mHash;

        public PaymentMethodWrapper(Cart.PaymentMethod method, String token, String description, String hash) {
            this.mMethod = method;
            this.mToken = token;
            this.mDescription = description;
            this.mHash = hash;
        }

        @Override
        public String toString() {
            // Null parts print as "null", for example "CASH | null | null | null".
            return mMethod + " | " + mToken + " | " + mDescription + " | " + mHash;
        }
    }

    public void setCsr(Cart.Csr selectedCsr) {
        this.mCsr = selectedCsr;
    }

    public Cart.Csr getCsr() {
        return mCsr;
    }

    public void setBags(Bags bags) {
        this.mBags = bags;
    }

    public Bags getBags() {
        return mBags;
    }

    public void setMinimumCharge(double minimumCharge) {
        mMinimumCharge = minimumCharge;
    }

    public double getMinimumCharge() {
        return mMinimumCharge;
    }

    /**
     * Uses the same preference key that getDefaultPaymentMethodWrapper reads.
     */
    public void saveLastSelectedPaymentType(Cart.PaymentMethod type) {
        PreferenceStore.getInstance().saveData("pref_key_last_selected_payment_type", type);
    }

    /**
     * Blocks while it sums quantities over offer products and standalone products. Example: an
     * offer holding two items of quantity 1 plus a product of quantity 3 gives 5. The seed makes
     * an empty cart return 0.
     */
    public Integer getAllProductsSizeRx() {
        return allProducts()
                .map(CartProduct::getQuantity)
                .reduce(0, (x, y) -> (int) x + y).blockingGet();
    }

    public Double getProductsCost() {
        return productsCost;
    }

    public void setProductsCost(Double productsCost) {
        this.productsCost = productsCost;
    }

    public List<DeliveryMethod> getDeliveryMethods() {
        return deliveryMethods;
    }

    public void setDeliveryMethods(List<DeliveryMethod> deliveryMethods) {
        // Keeps the given list itself, so clearing it in setViewingShop also clears the caller's
        // list.
        this.deliveryMethods = deliveryMethods;
    }

    public Double getDeliveryCost() {
        return deliveryCost;
    }

    public void setDeliveryCost(Double deliveryCost) {
        this.deliveryCost = deliveryCost;
    }

    public Double getPreviousDeliveryCost() {
        return previousDeliveryCost;
    }

    public void setPreviousDeliveryCost(Double previousDeliveryCost) {
        this.previousDeliveryCost = previousDeliveryCost;
    }

    public SelectedTransportMethod getSelectedTransportMethod() {
        return selectedTransportMethod;
    }

    public void setSelectedTransportMethod(SelectedTransportMethod selectedTransportMethod) {
        this.selectedTransportMethod = selectedTransportMethod;
    }

    public HashMap<String, OrderAttribute.Value> getOrderAttributes() {
        return orderAttributes;
    }

    public void setOrderAttributes(HashMap<String, OrderAttribute.Value> orderAttributes) {
        this.orderAttributes = orderAttributes;
    }

    /**
     * Returns the title of the first delivery method whose selected option has a tooltip with a
     * title and an id not yet recorded. That id is saved so the same tooltip is returned only
     * once, and at most one id is added per call. Returns null when there is nothing new to show.
     */
    public String getDeliveryTooltip() {
        List<String> tooltipsShown = PreferenceStore.getInstance().loadObjectData("pref_key_tooltip_delivery_methods_shown", new TypeToken<ArrayList<String>>() {
        });
        if (tooltipsShown == null) {
            tooltipsShown = new ArrayList<>();
        }

        for (DeliveryMethod deliveryMethod : deliveryMethods) {
            if (deliveryMethod.getSelected() != null && deliveryMethod.getSelected().getTooltip() != null
                    && deliveryMethod.getSelected().getTooltip().getTitle() != null && deliveryMethod.getSelected().getTooltip().getId() != null
                    && !tooltipsShown.contains(deliveryMethod.getSelected().getTooltip().getId())) {
                tooltipsShown.add(deliveryMethod.getSelected().getTooltip().getId());
                PreferenceStore.getInstance().saveData("pref_key_tooltip_delivery_methods_shown", tooltipsShown);
                return deliveryMethod.getSelected().getTooltip().getTitle();
            }
        }

        return null;
    }

    /**
     * Rebuilds the index from scratch; products sharing a product id overwrite one another, so the
     * last one in the list wins.
     */
    public void updateCartProductsMap() {
        CartOrderAttributesKt.getProductsMap(this).clear();
        for (CartProduct cartProduct : getProducts()) {
            CartOrderAttributesKt.getProductsMap(this).put(cartProduct.getProductId(), cartProduct);
        }
    }

    /**
     * A null id returns null without a lookup. Results are only as current as the last
     * updateCartProductsMap call.
     */
    public CartProduct getCartProductForCode(String uniqueId) {
        if (uniqueId == null) {
            return null;
        }
        return CartOrderAttributesKt.getProductsMap(this).get(uniqueId);
    }

    /**
     * Scans the list directly rather than the index. Every product must have a non-null product id
     * because equals is called on it.
     */
    public CartProduct getCartProductForItemCode(String id) {
        for (CartProduct productCart : getProducts()) {
            if (productCart.getProductId().equals(id)) {
                return productCart;
            }
        }

        return null;
    }
}
