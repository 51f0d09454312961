package unnamed;

/** Base of the log client's own types (nothing shared beyond the type itself). */
public class NeloBase {
}
