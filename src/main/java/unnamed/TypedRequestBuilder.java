/*
 * Final builder that binds BaseRequestBuilder's self type to itself and adds no members.
 */
package unnamed;

public final class TypedRequestBuilder<TranscodeType>
        extends BaseRequestBuilder<TypedRequestBuilder<TranscodeType>, TranscodeType> {
}
