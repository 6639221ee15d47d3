/*
 * Date prompt that behaves exactly like YearDate, owned by the component's window.
 */
package util;

import java.awt.Component;

// 日期輔助對話框 (ChainDate2Way)
public class HelpDateLoc extends YearDate {

	public HelpDateLoc(Component tf) {
		super(tf);
	}
}
