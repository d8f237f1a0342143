// Stand-in of NeoForge's DeferredHolder.
package net.neoforged.neoforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final Supplier<? extends T> supplier;
    private T value;

    DeferredHolder(Supplier<? extends T> supplier) { this.supplier = supplier; }
    void bind() { value = supplier.get(); }
    public T get() { return Objects.requireNonNull(value, "Registry object not yet registered"); }
}
