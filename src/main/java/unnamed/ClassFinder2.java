/*
 * Declares a lookup request value. ClassRequest bundles a required class id with optional
 * previously found class file content and an optional outer class. It gives value equality,
 * hashing and a printable form over all three fields.
 */
package unnamed;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ClassFinder2 {

    public static final class ClassRequest {
        @NotNull private final ClassId classId;
        @Nullable private final byte[] previouslyFoundClassFileContent;
        @Nullable private final JavaClass outerClass;

        @Override
        @NotNull
        public String toString() {
            // Arrays.toString prints every byte of the content, so the string grows with the size
            // of the class file.
            return "Request(classId=" + this.classId + ", previouslyFoundClassFileContent=" + Arrays.toString(this.previouslyFoundClassFileContent) + ", outerClass=" + this.outerClass + ")";
        }

        /**
         * The trailing mask and marker form a defaulting constructor. Mask 6 sets both optional
         * fields to null whatever was passed, and mask 2 clears only the content. Bit 1 has no
         * effect, since classId is required.
         */
        public ClassRequest(@NotNull ClassId classId, byte[] previouslyFoundClassFileContent, JavaClass outerClass, int mask, DefaultConstructorMarker constructorMarker) {
            Checks.checkParameterNotNull(classId, "classId");
            // bits of mask mark the optional arguments that fall back to null
            if ((mask & 2) != 0) {
                previouslyFoundClassFileContent = null;
            }
            if ((mask & 4) != 0) {
                outerClass = null;
            }
            this.classId = classId;
            this.previouslyFoundClassFileContent = previouslyFoundClassFileContent;
            this.outerClass = outerClass;
        }

        @NotNull
        public final ClassId getClassId() {
            return this.classId;
        }

        @Override
        public int hashCode() {
            // Combines the fields with multiplier 31 and hashes the byte array by its contents.
            // With only classId set, the result is the classId hash times 961.
            int hashCode = (this.classId != null ? this.classId.hashCode() : 0) * 31;
            hashCode = (hashCode + (this.previouslyFoundClassFileContent != null ? Arrays.hashCode(this.previouslyFoundClassFileContent) : 0)) * 31;
            return hashCode + (this.outerClass != null ? this.outerClass.hashCode() : 0);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // Identity gives true at once and a different type gives false. Otherwise all three
            // fields are compared pairwise with Checks.areEqual.
            if (this != other) {
                if ((other instanceof ClassRequest)) {
                    ClassRequest classRequest = (ClassRequest) other;
                    if (!Checks.areEqual(this.classId, classRequest.classId) || !Checks.areEqual(this.previouslyFoundClassFileContent, classRequest.previouslyFoundClassFileContent) || !Checks.areEqual(this.outerClass, classRequest.outerClass)) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            return true;
        }
    }
}
