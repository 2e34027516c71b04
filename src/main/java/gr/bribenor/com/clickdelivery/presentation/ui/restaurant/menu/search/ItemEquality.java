/*
 * Deep field-by-field equality for menu search data, used by the search items' equalsData to tell
 * whether two entries hold the same content. Offers compare id, price, title and description, then
 * their tier lists. Each tier compares offer line, quantity and title, then its product list.
 * Products compare price, shortage flag, code, name, description and tags. Each check accepts
 * identical references first, rejects a single null and requires the exact same runtime class.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.menu.search;

import com.bribenor.domain.model.shop.offer.Offer;
import com.bribenor.domain.model.shop.offer.OfferTier;
import com.bribenor.domain.model.shop.product.Product;

import gr.bribenor.com.clickdelivery.data.model.ScopedLink;

import java.util.List;

final class ItemEquality {

    protected static boolean check(Offer o1, Offer o2) {

        if (o1 == o2) return true;
        if (o1 == null || o2 == null) return false;
        if (o1.getClass() != o2.getClass()) return false;
        if (o1.getId() != o2.getId()) return false;
        // Double.compare counts NaN as equal to NaN but 0.0 as different from -0.0.
        if (Double.compare(o1.getPrice(), o2.getPrice()) != 0) return false;
        if (!o1.getTitle().equals(o2.getTitle())) return false;
        // A description may be null on either side; two nulls count as equal.
        if (o1.getDescription() != null ?
                !o1.getDescription().equals(o2.getDescription()) : o2.getDescription() != null)
            return false;

        return check(o1.getTiers(), o2.getTiers());
    }

    private static boolean check(OfferTier t1, OfferTier t2) {

        if (t1 == t2) return true;
        if (t1 == null || t2 == null) return false;
        if (t1.getClass() != t2.getClass()) return false;
        if (t1.getOfferLine() != t2.getOfferLine()) return false;
        if (t1.getQuantity() != t2.getQuantity()) return false;
        if (!t1.getTitle().equals(t2.getTitle())) return false;

        List<Product> l1 = t1.getItems();
        List<Product> l2 = t2.getItems();

        // When both tiers share the same product list reference, they are equal without any
        // element checks.
        if (l1 == l2) return true;
        if (l1 == null || l2 == null) return false;
        // The list classes must match exactly, so an ArrayList and another List type holding the
        // same products are unequal.
        if (l1.getClass() != l2.getClass()) return false;
        if (l1.size() != l2.size()) return false;

        // Order matters: products [A, B] against [B, A] are unequal.
        for (int i = 0; i < l1.size(); i++) {
            if (!check(l1.get(i), l2.get(i))) return false;
        }

        return true;
    }

    private static boolean check(List<OfferTier> t1, List<OfferTier> t2) {
        if (t1 == t2) return true;
        if (t1 == null || t2 == null) return false;
        if (t1.getClass() != t2.getClass()) return false;
        // Tiers are matched by position, so the same tiers in another order are unequal.
        if (t1.size() != t2.size()) return false;

        for (int i = 0; i < t1.size(); i++) {
            if (!check(t1.get(i), t2.get(i))) return false;
        }

        return true;
    }

    protected static boolean check(Product p1, Product p2) {
        if (p1 == p2) return true;
        if (p1 == null || p2 == null) return false;
        if (p1.getClass() != p2.getClass()) return false;
        if (Double.compare(p1.getPrice(), p2.getPrice()) != 0) return false;
        if (p1.isInShortage() != p2.isInShortage()) return false;
        if (!p1.getCode().equals(p2.getCode())) return false;
        if (!p1.getName().equals(p2.getName())) return false;
        if (p1.getDescription() != null ?
                !p1.getDescription().equals(p2.getDescription()) : p2.getDescription() != null)
            return false;
        if (p1.getTags() != null ?
                !p1.getTags().equals(p2.getTags()) : p2.getTags() != null)
            return false;

        return true;
    }

    private static boolean check(ScopedLink s1, ScopedLink s2) {
        if (s1 == s2) return true;
        if (s1 == null || s2 == null) return false;
        if (s1.getClass() != s2.getClass()) return false;
        if (!s1.getCode().equals(s2.getCode())) return false;
        if (!s1.getUrl().equals(s2.getUrl())) return false;

        return true;
    }
}
