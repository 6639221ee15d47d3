/*
 * Contract for a field check: a pass/fail result plus a message.
 */
package util;

public interface Validator1 {
	public boolean isValid();

	public String getMsg();

}
