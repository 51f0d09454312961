package unnamed;

/** The types of a declaration's metadata. */
public class TypeTable {
    private final ProtoTypeTable table;

    public TypeTable(ProtoTypeTable table) {
        this.table = table;
    }

    public int size() {
        return table == null ? 0 : table.getTypeCount();
    }
}
