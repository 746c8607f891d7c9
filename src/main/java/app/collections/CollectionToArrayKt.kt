/*
 * Copies a collection's elements into an array by walking its iterator, not by trusting size
 * alone. If the iterator gives more elements than size, the array grows; if it gives fewer, the
 * result is trimmed. toArray always returns an Object-style array and reuses EMPTY when there is
 * nothing to copy. toArrayInto fills the caller's array when it is big enough, or makes a new one
 * with the same element type.
 */
package app.collections

/**
 * One shared zero-length array, returned for every empty result so that no new array is made.
 */
val EMPTY: Array<Any?> = arrayOfNulls(0)

fun Collection<*>.toArray(): Array<Any?> {
    when (size) {
        0 -> return EMPTY
        else -> {
            val it = iterator()
            // Checked as well as size, because the iterator may already be empty even when size is
            // above zero.
            if (!it.hasNext())
                return EMPTY
            var result = arrayOfNulls<Any?>(size)
            var i = 0
            while (true) {
                result[i++] = it.next()
                if (i >= result.size) {
                    if (!it.hasNext())
                        return result
                    // Grow by about half, capped just below Int.MAX_VALUE
                    var newSize = (i * 3 + 1) ushr 1
                    // When growth gives no gain near the limit, use the cap; if the array is
                    // already at the cap, no larger size exists.
                    if (newSize <= i) {
                        if (i >= 2147483645)
                            throw OutOfMemoryError()
                        newSize = 2147483645
                    }
                    result = result.copyOf(newSize)
                } else if (!it.hasNext()) {
                    // The iterator ended early, so the spare slots are trimmed: size 5 with 3
                    // elements gives length 3.
                    return result.copyOf(i)
                }
            }
        }
    }
}

fun <T> Collection<*>.toArrayInto(array: Array<T?>): Array<T?> {
    when (size) {
        // With nothing to copy, a null is written at index 0 of a non-empty array, so callers can
        // find where the data ends.
        0 -> return if (array.isEmpty()) array else array.also { it[0] = null }
        else -> {
            val it = iterator()
            if (!it.hasNext())
                return if (array.isEmpty()) array else array.also { it[0] = null }
            // Reuses the caller's array only when size fits. Otherwise reflection makes an array
            // of the same component type, so the result has the caller's element type.
            var result =
                    if (size <= array.size) array
                    else (java.lang.reflect.Array.newInstance(array.javaClass.componentType!!, size) as Array<T?>)

            var i = 0
            while (true) {
                result[i++] = it.next() as T
                if (i >= result.size) {
                    if (!it.hasNext())
                        return result
                    // Grow by about half, capped just below Int.MAX_VALUE
                    var newSize = (i * 3 + 1) ushr 1
                    if (newSize <= i) {
                        if (i >= 2147483645)
                            throw OutOfMemoryError()
                        newSize = 2147483645
                    }
                    result = result.copyOf(newSize)
                } else if (!it.hasNext()) {
                    // A newly made array is trimmed to fit. The caller's array keeps its length,
                    // and the code breaks out of the loop to mark the end.
                    if (result !== array)
                        return result.copyOf(i)
                    break
                }
            }
            // Marks the slot after the last element as null: a length-5 array given 3 elements
            // gets null at index 3.
            result[i] = null
            return result
        }
    }
}
