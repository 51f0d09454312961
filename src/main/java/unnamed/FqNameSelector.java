package unnamed;

/** Maps a package fragment to its name. */
final class FqNameSelector implements Converter<PackageContainer, FqName> {
    static final FqNameSelector INSTANCE = new FqNameSelector();

    private FqNameSelector() {
    }

    @Override
    public FqName transform(PackageContainer fragment) {
        return fragment.getFqName();
    }
}
