package unnamed;

/**
 * Whether a full-size edit is being rendered and saved right now (one at a time).
 */
public class EditProcessingState {
    private static volatile boolean processing;

    private EditProcessingState() {
    }

    public static void setProcessing(boolean value) {
        processing = value;
    }

    public static boolean isProcessing() {
        return processing;
    }
}
