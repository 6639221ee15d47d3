package util;

/**
 * Action state and passed keys shared between a screen and its maintain callback.
 */
public interface TpFunction1 {// maintain 由 maintainAction 處理 值
	// 資料異動狀態 cm1.ADDAction or cm1.CHGAction
	public int getAction();

	public void setAction(int i);

	// 傳遞代號
	public String getKey1();

	public void setKey1(String k1);

	public String getKey2();

	public void setKey2(String k2);

	/**
	 * Called before saving; false stops the save.
	 */
	public boolean isValidEntry();

} // end interface;
