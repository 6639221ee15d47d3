/*
 * Adds a showQuery2 overload that takes condition field values in a Vector.
 */
package util;

import java.util.Vector;

// 可帶入條件欄位的查詢對話框
public abstract class QueryFunction13 extends QueryFunction1 {

	public abstract void showQuery2(Vector jrowField);
}
