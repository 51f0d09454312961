package unnamed;

/**
 * Something an Observer can subscribe to; a(observer) subscribes.
 */
public interface ObservableSource<T> {
    void a(Observer<? super T> observer);
}
