/*
 * Default validator that always passes with an empty message; subclasses override.
 */
package util;

public abstract class Validator2 implements Validator1 {
	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public String getMsg() {
		return "";
	}
}
