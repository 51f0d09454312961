/*
 * Timer task that disposes a ThriftConnector at most once: compareAndSet on closed lets only the
 * first run reach dispose, and any exception is reported rather than rethrown.
 */
package unnamed;

import java.util.TimerTask;

class CloseTask extends TimerTask {
  final ThriftConnector connector;

  CloseTask(ThriftConnector connector) {
    this.connector = connector;
  }

  @Override
  public void run() {
    try {
      if (connector.closed.compareAndSet(false, true)) {
        boolean debug = connector.debug;
        connector.dispose();
      }
    } catch (Exception e) {
      Strings.reportError(e,
        Strings.newBuilder("[ThriftConnector] Close thrift transport error occur : "),
        "[NELO2] ThriftConnector");
    }
  }
}
