/*
 * Small helpers: a bullet-joined string builder and null-guarding safeLet overloads that the
 * component mappers use for their required fields.
 */
package app.util

/**
 * Joins with " • " and, when prefixed, also places one before the first item. For example,
 * ["a","b","c"] with prefixed true and limit 2 gives " • a • b". A null or empty list gives ""
 * even when prefixed, and a limit of zero or below keeps every item.
 */
internal fun List<String>?.joinWithDot(
    prefixed: Boolean,
    limit: Int = 0
): String {
    val prefix = if (prefixed) " • " else ""
    return this?.let {
        when {
            it.isEmpty() -> ""
            limit > 0 -> it.take(limit).joinToString(" • ", prefix)
            else -> it.joinToString(" • ", prefix)
        }
    } ?: ""
}

/**
 * call specified function [block] with the given non-null arguments
 * as its arguments and returns its result.
 * or return null. Arguments are NOT optional
 */

inline fun <T1 : Any, T2 : Any, R : Any> safeLet(p1: T1?, p2: T2?, block: (T1, T2) -> R?): R? {
    // The block may itself return null, so a null result does not prove that an argument was null.
    return if (p1 != null && p2 != null) block(p1, p2) else null
}

/**
 * Three-argument form with the same rule: any null argument skips the block.
 */
inline fun <T1 : Any, T2 : Any, T3 : Any, R : Any> safeLet(
    p1: T1?,
    p2: T2?,
    p3: T3?,
    block: (T1, T2, T3) -> R?
): R? {
    return if (p1 != null && p2 != null && p3 != null) block(p1, p2, p3) else null
}

/**
 * Four-argument form used by HeaderComponent, where the block runs only when all four are
 * non-null.
 */
inline fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, R : Any> safeLet(
    p1: T1?,
    p2: T2?,
    p3: T3?,
    p4: T4?,
    block: (T1, T2, T3, T4) -> R?
): R? {
    return if (p1 != null && p2 != null && p3 != null && p4 != null) block(
        p1,
        p2,
        p3,
        p4
    ) else null
}

/**
 * Five-argument form following the same all-non-null rule.
 */
inline fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, R : Any> safeLet(
    p1: T1?,
    p2: T2?,
    p3: T3?,
    p4: T4?,
    p5: T5?,
    block: (T1, T2, T3, T4, T5) -> R?
): R? {
    return if (p1 != null && p2 != null && p3 != null && p4 != null && p5 != null) block(
        p1,
        p2,
        p3,
        p4,
        p5
    ) else null
}
