/*
 * Wraps a Logger and prefixes each message with the StopWatch's elapsed milliseconds, as in "[120
 * ms], loaded"; the watch starts at construction or tick, and each tock stops it before logging.
 */
package unnamed;

public class TimedLogger {
  StopWatch stopWatch = new StopWatch();

  Logger logger;

  public TimedLogger(Logger logger) {
    this.logger = logger;
    stopWatch.start();
  }


  private String getMessage(String msg) {
    return Strings.newBuilder("[")
      .append(stopWatch.getElapsedTimeMillis())
      .append(" ms], ")
      .append(msg)
      .toString();
  }

  public void tick() {
    stopWatch.start();
  }

  public void tockWithDebug(String msg) {
    stopWatch.stop();

    logger.debug(getMessage(msg));
  }

  public void tockWithInfo(String msg) {
    stopWatch.stop();

    logger.info(getMessage(msg));
  }
}
