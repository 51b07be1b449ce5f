package me.garverix.di;

/**
 * Supplies com.e.a.a.ai from AppModule3.provideJsonParser, and a null result throws
 * NullPointerException.
 */
public final class UserRepositoryProvider implements dagger.a.a_2<com.e.a.a.ai> {
    private final AppModule3 module;

    private UserRepositoryProvider(final AppModule3 module) {
        assert module != null;
        this.module = module;
    }

    public static dagger.a.a_2<com.e.a.a.ai> create(final AppModule3 module) {
        return new UserRepositoryProvider(module);
    }

    @Override
    public final com.e.a.a.ai get() {
        com.e.a.a.ai object = this.module.provideJsonParser();
        if (object == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }
}
