package util;

/**
 * Single-method callback interface; implementers supply setMove.
 */
public interface ProgMove {

	public void setMove();

}
