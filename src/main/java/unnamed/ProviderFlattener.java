package unnamed;

/** Maps a provider to the items it holds (it is Iterable), for flatMap. */
@SuppressWarnings("rawtypes")
final class ProviderFlattener implements Converter<AnnotationsHolder2, Iterable> {
    static final ProviderFlattener INSTANCE = new ProviderFlattener();

    private ProviderFlattener() {
    }

    @Override
    public Iterable transform(AnnotationsHolder2 provider) {
        return provider;
    }
}
