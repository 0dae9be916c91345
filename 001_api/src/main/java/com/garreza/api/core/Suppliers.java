package com.garreza.api.core;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

public final class Suppliers {
    private Suppliers() {}

    /**
     * The first get() builds the value; later ones return that same instance.
     */
    public static <T> Supplier<T> memoize(Supplier<T> delegate) {
        AtomicReference<T> value = new AtomicReference<>();
        return () -> {
            T val = value.get();
            if (val == null) {
                val = value.updateAndGet(cur -> cur == null ? delegate.get() : cur);
            }
            return val;
        };
    }
}
