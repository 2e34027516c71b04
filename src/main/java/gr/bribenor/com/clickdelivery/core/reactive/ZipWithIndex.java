/*
 * An RxJava 1 transformer, applied with compose, that pairs each item of a stream with its
 * zero-based position.
 */
package gr.bribenor.com.clickdelivery.core.reactive;

import rx.Observable;

/**
 * Pairs every item of a stream with its position, counting from 0.
 */
public final class ZipWithIndex<T> implements Observable.Transformer<T, ZipWithIndex.IndexedValue<T>> {

    public static <T> ZipWithIndex<T> instance() {
        return new ZipWithIndex<>();
    }

    @Override
    public Observable<IndexedValue<T>> call(Observable<T> source) {
        // zipWith stops when either stream completes, so the result ends with the source. For a
        // source emitting A and then B, it emits (0, A) and then (1, B).
        return source.zipWith(Observable.range(0, Integer.MAX_VALUE), (value, index) -> new IndexedValue<>(index, value));
    }

    public static final class IndexedValue<T> {
        private final int index;
        private final T value;

        IndexedValue(int index, T value) {
            this.index = index;
            this.value = value;
        }

        public int index() {
            return index;
        }

        public T value() {
            return value;
        }
    }
}
