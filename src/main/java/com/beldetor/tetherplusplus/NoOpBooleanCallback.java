/*
 * Supplies a shared one-argument callback that casts its argument to Boolean, discards it and
 * returns Unit; a non-Boolean argument throws ClassCastException.
 */
package com.beldetor.tetherplusplus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Ignores the boolean it is called with.
public final class NoOpBooleanCallback extends Lambda implements Function1 {
    public static final NoOpBooleanCallback INSTANCE = new NoOpBooleanCallback();

    public NoOpBooleanCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        ((Boolean) value).booleanValue();
        return Unit.INSTANCE;
    }
}
