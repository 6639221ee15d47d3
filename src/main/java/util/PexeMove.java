/*
 * Declares a single callback, exemove, for implementers to supply.
 */
package util;

public interface PexeMove {

	public void exemove();
    
}
