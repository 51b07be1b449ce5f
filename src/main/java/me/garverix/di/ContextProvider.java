/*
 * Dagger factory for the Context binding: each get() asks AppModule.provideContext and passes the
 * result through, or throws NullPointerException when the module returns null, since the binding
 * is not @Nullable.
 */
package me.garverix.di;

import android.content.Context;

public final class ContextProvider implements dagger.internal.Factory<Context> {
    private final AppModule module;

    private ContextProvider(final AppModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * The constructor is private, so this is the only way to build one.
     */
    public static dagger.internal.Factory<Context> create(final AppModule module) {
        return new ContextProvider(module);
    }

    @Override
    public final Context get() {
        Context object = this.module.provideContext();
        if (object == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }
}
