/*
 * One-argument converter that casts its input to ClassDescriptorMarker, rejects null, and resolves
 * it through AnnotationResolver.INSTANCE against the enclosing LazyAnnotations. An input of
 * another type fails the cast.
 */
package unnamed;

final class AnnotationMapper extends Lambda implements Converter {
    final LazyAnnotations this$0;

    AnnotationMapper(LazyAnnotations outer) {
        super(1);
        this.this$0 = outer;
    }

    @Override
    public Object convert(Object value) {
        ClassDescriptorMarker classDescriptorMarker = (ClassDescriptorMarker) value;
        Checks.checkParameterNotNull(classDescriptorMarker, "annotation");
        return AnnotationResolver.INSTANCE.resolve(classDescriptorMarker, this.this$0);
    }
}
