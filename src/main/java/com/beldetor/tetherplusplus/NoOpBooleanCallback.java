package com.beldetor.tetherplusplus;

import c.e;
import c.g.b.a_2;
import app.collections.h;

// Ignores the boolean it is called with.
public final class NoOpBooleanCallback extends h implements a_2 {
    /**
     * Shared instance, since the class keeps no state.
     */
    public static final NoOpBooleanCallback INSTANCE = new NoOpBooleanCallback();

    public NoOpBooleanCallback() {
        super(1);
    }

    /**
     * The value is discarded, but unboxing still throws NullPointerException for null.
     */
    @Override
    public Object a(Object value) {
        ((Boolean) value).booleanValue();
        return e.a;
    }
}
