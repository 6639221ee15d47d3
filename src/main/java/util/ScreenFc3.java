/*
 * Looks up FormClass3 components by field name; putting a name again replaces the entry, and an
 * unknown name gives null.
 */
package util;

import java.util.HashMap;

// 以欄位名稱存取畫面元件 FormClass3
public class ScreenFc3 {
	HashMap fc1 = new HashMap();

	public void putFc(String fieldNa, FormClass3 fc) {
		fc1.put(fieldNa, fc);
	}

	public FormClass3 getFc(String fieldNa) {
		return (FormClass3) fc1.get(fieldNa);
	}
}
