package com.garreza.api.core;

import java.util.function.Supplier;

public final class Suppliers {
    private Suppliers() {}

    /**
     * The first get() builds the value; later ones return that same instance.
     */
    public static <T> Supplier<T> memoize(Supplier<T> delegate) {
        return new Supplier<T>() {
            private T value;

            // synchronized, so concurrent callers see the delegate run only once.
            @Override
            public synchronized T get() {
                // A null result is not remembered, so the delegate runs again on the next get.
                if (value == null) {
                    value = delegate.get();
                }
                return value;
            }
        };
    }
}
