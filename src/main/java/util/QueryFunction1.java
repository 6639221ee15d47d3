/*
 * Base for ownerless lookup dialogs with two show variants and result getters that subclasses
 * supply.
 */
package util;

import java.util.Vector;

import javax.swing.JDialog;

// 查詢對話框: showQuery 開空表, showQuery2 開已載入資料表; 關閉後讀 getResult / getResultValue
public abstract class QueryFunction1 extends JDialog {

	public QueryFunction1() {
		super();
	}

	public abstract void showQuery();

	public abstract void showQuery2();

	public abstract boolean getResult();

	public abstract Vector getResultValue();

	/**
	 * Delegates to showQuery2, so overriding showQuery2 also changes showQuery3.
	 */
	public void showQuery3() {
		showQuery2();
	}
}
