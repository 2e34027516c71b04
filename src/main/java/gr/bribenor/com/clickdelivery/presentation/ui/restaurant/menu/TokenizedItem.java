/*
 * Turns an id and a piece of text into a SearchIndex.Searchable whose tokens are the text's
 * space-separated words, lower-cased and normalized through AppUtils.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.menu;

import android.text.TextUtils;

import gr.bribenor.com.clickdelivery.serialization.search.SearchIndex;
import gr.bribenor.com.clickdelivery.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class TokenizedItem implements SearchIndex.Searchable {

    private final String mId;
    private final List<String> mTokens;

    public TokenizedItem(String id, String text) {
        mId = id;
        mTokens = new ArrayList<>();

        // Null or empty text leaves the token list empty. Splitting on a single space keeps inner
        // empty strings, so "a  b" yields "a", "" and "b".
        if (!TextUtils.isEmpty(text)) {
            // Split into lower-case words, normalize each one and collect them as tokens
            Observable.from(text.toLowerCase().split(" "))
                    .map(AppUtils::removeDiacriticalMarks)
                    .map(AppUtils::transliterate)
                    .toList()
                    .subscribe(mTokens::addAll);
        }

    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public List<String> getTokens() {
        return mTokens;
    }
}
