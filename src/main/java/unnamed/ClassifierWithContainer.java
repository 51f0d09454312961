package unnamed;

/** A classifier that stands for another declaration (see DelegatingDescriptor). */
public interface ClassifierWithContainer extends ClassifierDescriptor {
}
