/*
 * Wraps a provider so that the first result of its get() is cached and returned by every later
 * call, including a null result. provider() is the entry point and does not wrap a provider that
 * is already a DoubleCheck. get() reads the volatile field first and takes the lock only while the
 * sentinel is still there, so once the value is set, reads need no lock. After the value is
 * stored, the delegate is dropped.
 */
package di.internal;

/**
 * Runtime implementation of a memoizing delegate using the double-check idiom that infers a
 * Provider should behave like a singleton.
 *
 * @param <T> the instance type
 */
public final class DoubleCheck<T> implements javax.inject.Provider<T> {
    /**
     * Sentinel that no delegate result can equal, so a cached null still counts as set.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile javax.inject.Provider<T> provider;
    private volatile Object instance = UNINITIALIZED;

    private DoubleCheck(javax.inject.Provider<T> provider) {
        this.provider = provider;
    }

    /** Returns a scoped delegate provider, or the given provider if it is already scoped. */
    @SuppressWarnings("unchecked")
    public static <P extends javax.inject.Provider<T>, T> javax.inject.Provider<T> provider(P provider) {
        Preconditions.checkNotNull(provider);
        if (provider instanceof DoubleCheck) {
            return provider;
        }
        return new DoubleCheck<T>(provider);
    }

    public static Object checkNotRecursive(Object previous, Object newInstance) {
        boolean setBefore = previous != UNINITIALIZED;

        // Fires when a re-entrant get() on the same thread (the monitor is reentrant) already
        // stored a value different from this one.
        if (setBefore && previous != newInstance) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning "
                            + "different results: "
                            + previous
                            + " & "
                            + newInstance
                            + ". This is likely "
                            + "due to a circular dependency.");
        }

        return newInstance;
    }

    @Override
    public T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    Object newInstance = provider.get();
                    instance = result = checkNotRecursive(instance, newInstance);
                    // Once instance holds a value, no call reaches provider.get() again, so the
                    // reference can be released for collection.
                    provider = null;
                }
            }
        }

        @SuppressWarnings("unchecked")
        T typedResult = (T) result;
        return typedResult;
    }
}
