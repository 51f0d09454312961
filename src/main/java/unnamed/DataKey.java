package unnamed;

/** Key of a source of data (also used for the load priority the fetchers are given). */
public interface DataKey extends Key {
}
