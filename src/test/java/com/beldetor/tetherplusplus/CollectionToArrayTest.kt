/*
 * Checks toArray and toArrayInto against collections whose reported size disagrees with their
 * iterator. The tests show that the result's length follows what the iterator yields.
 */
package com.beldetor.tetherplusplus

import app.collections.EMPTY
import app.collections.toArrayInto
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertSame
import org.junit.Test
import app.collections.toArray as collectionToArray

class CollectionToArrayTest {
    /** A collection whose size says one thing and whose iterator yields another. */
    private fun changing(size: Int, vararg items: String) = object : AbstractCollection<String>() {
        override val size = size
        override fun iterator() = items.iterator()
    }

    @Test
    fun toArrayHoldsWhatTheIteratorYields() {
        // No items gives the shared EMPTY array, even when the size claims 3.
        assertSame(EMPTY, emptyList<String>().collectionToArray())
        assertSame(EMPTY, changing(3).collectionToArray())
        assertArrayEquals(arrayOf("a", "b"), listOf("a", "b").collectionToArray())
        // Three items under a size of 2 grow the array to 3; one item under a size of 4 gives an
        // array of 1.
        assertArrayEquals(arrayOf("a", "b", "c"), changing(2, "a", "b", "c").collectionToArray())
        assertArrayEquals(arrayOf("a"), changing(4, "a").collectionToArray())
    }

    @Test
    fun toArrayIntoKeepsOrReplacesTheCallersArray() {
        val given = arrayOf<String?>("x", "x", "x")
        assertSame(given, emptyList<String>().toArrayInto(given))
        // An array larger than needed is kept: null is written just after the last item, and later
        // slots are left untouched.
        assertArrayEquals(arrayOf(null, "x", "x"), given)
        assertSame(given, listOf("a").toArrayInto(given))
        assertArrayEquals(arrayOf("a", null, "x"), given)
        val exact = arrayOfNulls<String>(2)
        assertSame(exact, listOf("a", "b").toArrayInto(exact))
        assertArrayEquals(arrayOf("a", "b"), exact)

        val grown = changing(2, "a", "b", "c").toArrayInto(arrayOfNulls<String>(0))
        assertArrayEquals(arrayOf("a", "b", "c"), grown)
        // A grown array keeps the component type of the array passed in.
        assertSame(String::class.java, grown.javaClass.componentType)
        assertArrayEquals(arrayOf("a"), changing(4, "a").toArrayInto(arrayOfNulls<String>(1)))
    }
}
