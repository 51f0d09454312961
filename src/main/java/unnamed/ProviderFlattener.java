package unnamed;

/** Maps a provider to the items it holds (it is Iterable), for flatMap. */
@SuppressWarnings("rawtypes")
final class ProviderFlattener implements Converter<Annotations, Iterable> {
    static final ProviderFlattener INSTANCE = new ProviderFlattener();

    private ProviderFlattener() {
    }

    @Override
    public Iterable transform(Annotations provider) {
        return provider;
    }
}
