package app.collections

/**
 * The null checks and equality that the decompiled Java classes call.
 */
object Intrinsics {
    @JvmStatic
    fun throwParameterIsNullException(paramName: String) {
        throw NullPointerException("Parameter specified as non-null is null: $paramName")
    }

    @JvmStatic
    fun checkExpressionValueIsNotNull(value: Any?, expression: String) {
        if (value == null) throw IllegalStateException("$expression must not be null")
    }

    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean = first == second
}
