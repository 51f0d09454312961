/*
 * Result holder that carries data, an error, or neither; isSuccess looks only at whether data is
 * non-null.
 */
package unnamed;

public class NoticeResult<T> {
  private NeloException error;
  private T data;

  public NoticeResult() {
  }

  public void setError(NeloException error) {
    this.error = error;
  }

  public void setData(T data) {
    this.data = data;
  }

  public T getData() {
    return data;
  }

  public NeloException getError() {
    return error;
  }

  public boolean isSuccess() {
    // A result with both data and an error counts as a success, and one with neither counts as a
    // failure.
    return data != null;
  }

  @Override
  public String toString() {
    return "NoticeCallbackResult {\n"
        + "data:"
        + data
        + "\n"
        + "error:"
        + error
        + "\n"
        + "}";
  }

  /**
   * These two constructors set exactly one side and leave the other null.
   */
  public NoticeResult(T data) {
    this.data = data;
    this.error = null;
  }

  public NoticeResult(NeloException error) {
    this.error = error;
    this.data = null;
  }

}
