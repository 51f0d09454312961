package unnamed;

/**
 * Helpers for wrapping subscribers.
 */
public final class Subjects {

	/**
	 * Wraps the given subscriber.
	 * @param <T> the item type
	 * @param subject the subscriber to wrap
	 * @return the wrapping subscriber
	 */
	public static <T> Subscriber2<T> toSerialized(Subscriber2<? super T> subject) {
		// The same subscriber is passed as both constructor arguments.
		return new SerializingSubscriber(subject, subject);
	}
}
