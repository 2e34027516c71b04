package gr.bribenor.com.clickdelivery.serialization;

/**
 * Simple general purpose tuple class
 */
public class Triple<T, U, V> {

    /**
     * The fields are public and mutable. Changing one after the triple is used as a hash key
     * breaks lookups.
     */
    public T first;
    public U second;
    public V third;

    /**
     * Constructor
     *
     * @param first  first value
     * @param second second value
     * @param third  third value
     */
    public Triple(final T first, final U second, final V third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * @param <A>    the type of the first element in the triple
     * @param <B>    the type of the second element in the triple
     * @param <C>    the type of the third element in the triple
     * @param first  first value
     * @param second second value
     * @param third  third value
     * @return a Triple with the three elements
     */
    public static <A, B, C> Triple<A, B, C> create(final A first, final B second, final C third) {
        return new Triple<>(first, second, third);
    }

    /**
     * Null-safe: two nulls are equal, and a null is never equal to a non-null.
     */
    private static boolean objectsEqual(Object o1, Object o2) {
        return (o1 == o2 || (o1 != null && o1.equals(o2)));
    }

    @Override
    public boolean equals(Object obj) {
        // Rejects null and accepts subclasses of Triple.
        if (!(obj instanceof Triple)) return false;
        final Triple<?, ?, ?> triple = (Triple) obj;
        return objectsEqual(triple.first, first)
                && objectsEqual(triple.second, second)
                && objectsEqual(triple.third, third);
    }

    @Override
    public int hashCode() {
        // XOR of the element hashes, with null counting as 0, so it stays consistent with equals.
        // Swapped elements collide: (a,b,c) and (b,a,c) hash alike. Two equal non-null elements
        // cancel, so (x,x,null) hashes to 0.
        return (first == null ? 0 : first.hashCode())
                ^ (second == null ? 0 : second.hashCode())
                ^ (third == null ? 0 : third.hashCode());
    }
}
