/*
 * Unchecked exception that wraps a cause, with or without a message.
 */
package unnamed;

public class AppException extends RuntimeException
{
  public AppException(Throwable cause)
  {
    super(cause);
  }

  public AppException(String detailMessage, Exception cause) {
    super(detailMessage, cause);
  }
}
