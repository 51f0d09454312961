package unnamed;

/**
 * Marks that the editor was opened at least once in this viewer (kept by the edit bridge).
 */
class EditSession {
    final long startedAt = System.currentTimeMillis();
}
