/*
 * Builds an in-memory index from tokens to item ids and answers word queries as an RxJava stream
 * of ids ranked by how many query words hit them. updateIndex builds the token map on an io thread
 * and publishes it through an AsyncSubject. Searches started before the build finishes wait for
 * it, and later ones get the completed map at once. Each query word is tested against every index
 * key with the configured Matcher, and also through its keyword substitute when that differs. The
 * ids a word yields are cached until the next rebuild.
 */
package gr.bribenor.com.clickdelivery.serialization.search;

import android.util.Pair;

import gr.bribenor.com.clickdelivery.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple search index
 */
public class SearchIndex {

    // matches when the indexed key contains the input
    public static final Matcher DEFAULT_MATCHER = (value, keyword) -> {
        // A null key never matches.
        if (keyword == null) {
            return false;
        }
        // This is a substring test of the key: input "piz" matches key "pizza", but "pizzas" does
        // not.
        return keyword.contains(value);
    };

    /**
     * Uses no keywords, no ignored words and DEFAULT_MATCHER.
     */
    public static final SearchConfig DEFAULT_CONFIG = SearchConfig.newBuilder()
            .build();
    /**
     * Replaced on every rebuild. An AsyncSubject emits only its last value, after completion, so
     * subscribers see the finished map.
     */
    private rx.subjects.AsyncSubject<Map<String, List<String>>> mIndexSubject = rx.subjects.AsyncSubject.create();
    /**
     * Maps a query word to the ids it produced, including repeats, so a repeated word skips the
     * index scan.
     */
    private Map<String, List<String>> mCache = new HashMap<>();
    private final Map<String, String> mKeywords;
    private final List<String> mIgnored;
    private final Matcher mMatcher;

    public <T extends Searchable> SearchIndex(List<T> items) {
        this(items, DEFAULT_CONFIG);
    }

    public <T extends Searchable> SearchIndex(List<T> items, SearchConfig config) {
        mKeywords = config.keywords;
        mIgnored = config.ignored;
        mMatcher = config.matcher;
        updateIndex(items);
    }

    /**
     * Returns the value of the first keywords entry whose key the matcher accepts for the word,
     * else the word itself. "First" follows the map's own iteration order.
     */
    private String getKeywordForWord(final String word) {
        String keyword = word;
        if (mKeywords != null && !mKeywords.isEmpty()) {
            for (Map.Entry<String, String> entry : mKeywords.entrySet()) {
                if (mMatcher.matches(keyword, entry.getKey())) {
                    keyword = entry.getValue();
                    break;
                }
            }
        }
        return keyword;
    }

    /**
     * @param query input string
     * @return reactive stream
     */
    public rx.Observable<WordMatch> search(String query) {
        rx.Observable<WordMatch> stream = rx.Observable.empty();

        // A null, empty or blank query gives an empty stream that completes at once.
        if (query != null && query.trim().length() != 0) {
            // distinct makes a word that is typed twice count only once.
            stream = rx.Observable.from(query.trim().split(" "))
                    .distinct()
                    .filter(word -> !mIgnored.contains(word))
                    .map(SearchToken::new)
                    .flatMap(token -> {
                        List<String> values = mCache.get(token.value);
                        if (values != null) {
                            return rx.Observable.from(values);
                        } else {
                            List<String> found = new ArrayList<>();
                            // Captures the subject current at this moment, so a rebuild started
                            // later does not affect this search.
                            return mIndexSubject
                                    .flatMapIterable(Map::entrySet)
                                    .filter(entry -> {
                                        // A key matches on the word itself, or else on its keyword
                                        // substitute.
                                        if (mMatcher.matches(token.value, entry.getKey())) {
                                            return true;
                                        }
                                        if (token.shouldCheckKeyword()) {
                                            return mMatcher.matches(token.keyword, entry.getKey());
                                        }
                                        return false;
                                    })
                                    // a word without matches is cached as empty
                                    .switchIfEmpty(rx.Observable.<Map.Entry<String, List<String>>>empty().doOnCompleted(() -> mCache.put(token.value, Collections.emptyList())))
                                    .doOnNext(entry -> found.addAll(entry.getValue()))
                                    .doOnCompleted(() -> mCache.put(token.value, found))
                                    .flatMapIterable(entry -> entry.getValue());
                        }
                    })
                    .reduce(new HashMap<String, WordMatch>(), (m, s) -> {
                        // Counts how often each id arrives across all words. If "hot" yields [7]
                        // and "pizza" yields [7, 9], the result is 7→2 and 9→1. An id listed under
                        // several keys matching one word counts once per key.
                        WordMatch match = m.get(s);
                        if (match == null) {
                            m.put(s, new WordMatch(s, 1));
                        } else {
                            match.setMatchCount(match.getMatchCount() + 1);
                        }
                        return m;
                    })
                    .flatMapIterable(Map::entrySet)
                    .map(entry -> entry.getValue())
                    .sorted((o1, o2) -> o2.getMatchCount() - o1.getMatchCount());
        }

        return stream;
    }

    /**
     * Rebuilds the index from the tokens of the given items
     */
    public <T extends Searchable> void updateIndex(List<T> items) {
        // Cached ids describe the old index, so they are dropped before the new subject replaces
        // it.
        mCache.clear();
        mIndexSubject = rx.subjects.AsyncSubject.create();
        // With no items, an empty map is published at once, so searches complete with no results.
        if (AppUtils.isEmpty(items)) {
            mIndexSubject.onNext(Collections.emptyMap());
            mIndexSubject.onCompleted();
        } else {
            // Each item contributes (token, id) pairs for its tokens that are not in the ignored
            // list.
            rx.Observable.from(items)
                    .flatMap(item -> rx.Observable.from(item.getTokens())
                            .filter(token -> !mIgnored.contains(token))
                            .map(token -> Pair.create(token, item.getId()))
                    )
                    .collect(HashMap<String, List<String>>::new, (m, p) -> {
                        // Groups ids by token. Items A{"pizza","hot"} and B{"pizza"} give
                        // pizza→[A, B] and hot→[A].
                        if (!m.containsKey(p.first)) {
                            m.put(p.first, new ArrayList<>());
                        }
                        m.get(p.first).add(p.second);
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .doOnError(timber.log.Timber::e)
                    .subscribe(mIndexSubject);
        }
    }

    /**
     * Pairs a query word with its keyword substitute, which is computed once when the token is
     * made.
     */
    private class SearchToken {

        String value;
        String keyword;

        public SearchToken(String value) {
            this.value = value;
            this.keyword = getKeywordForWord(value);
        }

        boolean shouldCheckKeyword() {
            return !value.equals(keyword);
        }
    }

    /**
     * The first argument is the query word; the second is the index or keywords key being tested.
     */
    public interface Matcher {
        boolean matches(String input, String value);
    }

    /**
     * Indexed items supply their tokens and the id that is returned in results.
     */
    public interface Searchable {
        List<String> getTokens();

        String getId();
    }

    /**
     * Built only through Builder; each setting left unset keeps the Builder's default.
     */
    public static class SearchConfig {

        private Map<String, String> keywords;
        private List<String> ignored;
        private Matcher matcher;

        public static Builder newBuilder() {
            return new Builder();
        }

        private SearchConfig(Builder builder) {
            keywords = builder.keywords;
            ignored = builder.ignored;
            matcher = builder.matcher;
        }

        public static final class Builder {
            private Map<String, String> keywords = Collections.emptyMap();
            private List<String> ignored = Collections.emptyList();
            private Matcher matcher = SearchIndex.DEFAULT_MATCHER;

            private Builder() {
            }

            public SearchConfig build() {
                return new SearchConfig(this);
            }

            public Builder ignored(List<String> ignored) {
                this.ignored = ignored;
                return this;
            }

            public Builder keywords(Map<String, String> keywords) {
                this.keywords = keywords;
                return this;
            }

            public Builder matcher(Matcher matcher) {
                this.matcher = matcher;
                return this;
            }
        }
    }

    /**
     * One result: an item id and the number of query-word matches it collected, which the reduce
     * raises in place.
     */
    public class WordMatch {

        private String mValue;
        private int mMatchCount;

        public WordMatch(String value, int matchCount) {
            mValue = value;
            mMatchCount = matchCount;
        }

        public int getMatchCount() {
            return mMatchCount;
        }

        public String getValue() {
            return mValue;
        }

        public void setMatchCount(int matchCount) {
            mMatchCount = matchCount;
        }
    }
}
