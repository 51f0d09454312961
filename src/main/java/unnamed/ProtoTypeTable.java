package unnamed;

/** The type table message of a declaration (empty when it has none). */
public class ProtoTypeTable {
    private final ProtoRecord record;

    public ProtoTypeTable(ProtoRecord record) {
        this.record = record;
    }

    public int getTypeCount() {
        return record == null ? 0 : record.getValues(1).size();
    }
}
