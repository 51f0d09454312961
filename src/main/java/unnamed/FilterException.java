/*
 * Unchecked exception that carries only a detail message.
 */
package unnamed;

public final class FilterException extends RuntimeException
{
	public FilterException(String detailMessage) 
    {
		super(detailMessage);
	}	
}
