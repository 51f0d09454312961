/*
 * On subscription, maps the source's scalar value through the transformer to an Observable. A
 * scalar result goes through ScalarSource.scalarSubscribe and that call's return value is passed
 * to onNext; any other Observable is subscribed with a serialized wrapper of the subscriber.
 */
package unnamed;

class SubscribeMapper implements Observable.OnSubscribe {
    final ScalarSource source;
    final Transformer transformer;

    SubscribeMapper(ScalarSource source, Transformer transformer) {
        this.source = source;
        this.transformer = transformer;
    }

    @Override
    public void call(Object object2) {
      Subscriber2 subscriber2 = (Subscriber2) object2;
      Observable o = (Observable)this.transformer.call(this.source.value);
      if (o instanceof ScalarSource) {
          subscriber2.onNext(ScalarSource.scalarSubscribe(subscriber2, ((ScalarSource)o).value));
      } else {
          o.subscribe(Subjects.toSerialized(subscriber2));
      }
    }
}
