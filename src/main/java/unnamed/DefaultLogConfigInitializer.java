package unnamed;

/** Creates the shared default built-ins on first use. */
final class DefaultLogConfigInitializer implements NoArgFunction<DefaultLogConfig> {
    static final DefaultLogConfigInitializer INSTANCE = new DefaultLogConfigInitializer();

    private DefaultLogConfigInitializer() {
    }

    @Override
    public DefaultLogConfig invoke() {
        return new DefaultLogConfig(null);
    }
}
