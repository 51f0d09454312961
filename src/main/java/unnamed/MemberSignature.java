/*
 * Immutable string key that identifies a field or method member. Factories build the key from a
 * name and a descriptor: fields use Strings.concat, methods use Strings.join with "#", proto
 * signatures first resolve their indices, and appendIndex adds "@" and an index. Equality and
 * hashing depend only on the key string.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MemberSignature {

  /**
   * The whole identity of the member; equals, hashCode and toString read only this string.
   */
  @NotNull
  private final String signature;

  @NotNull
  public final String getSignature() {
    return this.signature;
  }

  @NotNull
  public static final MemberSignature fromSignature(
      @NotNull JvmMemberSignature signature) {
    Intrinsics.checkParameterIsNotNull(signature, "signature");

    MemberSignature memberSignature;
    // Sends field signatures to fromFieldDesc and method signatures to fromMethodDesc, using the
    // same name and desc.
    if (signature instanceof JvmMemberSignature.Field) {
      memberSignature = fromFieldDesc(signature.getName(), signature.getDesc());
    } else {
      if (!(signature instanceof JvmMemberSignature.Method)) {
        // Any other subtype of JvmMemberSignature throws.
        throw new UnmatchedBranchException();
      }
      memberSignature = fromMethodDesc(signature.getName(), signature.getDesc());
    }

    return memberSignature;
  }

  @NotNull
  public static final MemberSignature fromFieldDesc(
      @NotNull String name, @NotNull String desc) {
    Intrinsics.checkParameterIsNotNull(name, "name");
    Intrinsics.checkParameterIsNotNull(desc, "desc");
    // Field keys pass only name and desc to Strings.concat, whereas method keys add a "#"
    // separator, so a field and a method can be told apart.
    MemberSignature memberSignature = new MemberSignature(Strings.concat(name, desc), null);
    return memberSignature;
  }

  @NotNull
  public static final MemberSignature fromProto(
      @NotNull NameResolver nameResolver,
      @NotNull JvmProtoBuf.JvmMethodSignature signature) {
    Intrinsics.checkParameterIsNotNull(nameResolver, "nameResolver");
    Intrinsics.checkParameterIsNotNull(signature, "signature");
    // Resolves the name and desc indices through the resolver, then always builds a method key.
    MemberSignature result = fromMethodDesc(
        nameResolver.getString(signature.getName()),
        nameResolver.getString(signature.getDesc()));

    return result;
  }

  @NotNull
  public static final MemberSignature fromMethodDesc(
      @NotNull String name, @NotNull String desc) {
    Intrinsics.checkParameterIsNotNull(name, "name");
    Intrinsics.checkParameterIsNotNull(desc, "desc");
    MemberSignature memberSignature = new MemberSignature(Strings.join(name, "#", desc),
        null);
    return memberSignature;
  }

  @NotNull
  public static final MemberSignature appendIndex(
      @NotNull MemberSignature signature, int index) {
    Intrinsics.checkParameterIsNotNull(signature, "signature");
    // Plain string concatenation, for example signature "x" with index 2 gives "x@2"; a negative
    // index gives "x@-1".
    MemberSignature memberSignature = new MemberSignature(
        signature.signature + "@" + index, null);
    return memberSignature;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    // Returns true at once for the same instance; otherwise it needs a MemberSignature whose
    // string is equal.
    return this != obj ? obj instanceof MemberSignature
        && Intrinsics.areEqual((Object) this.signature, (Object) ((MemberSignature) obj).signature) : true;
  }

  @Override
  public int hashCode() {
    String value = this.signature;
    // A null string hashes to 0.
    return value != null ? value.hashCode() : 0;
  }

  @Override
  @NotNull
  public String toString() {
    StringBuilder sb = Strings.newBuilder("MemberSignature(signature=");
    sb.append(this.signature).append(")");
    return sb.toString();
  }

  /**
   * The second argument is ignored; every factory passes null.
   */
  public MemberSignature(String signature, NeloUtils marker) {
    this.signature = signature;
  }
}
