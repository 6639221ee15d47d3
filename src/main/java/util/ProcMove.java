/*
 * Keeps PexeMove steps in the order they were added, and allmove runs each one's exemove in that
 * order; a step added twice runs twice.
 */
package util;

import java.util.Iterator;
import java.util.Vector;

// 畫面資料移動後,依加入順序執行每個 PexeMove
public class ProcMove {
	Vector moves = new Vector();

	public void add(PexeMove pm) {
		moves.add(pm);
	}

	public void allmove() {
		Iterator it = moves.iterator();
		while (it.hasNext()) {
			((PexeMove) it.next()).exemove();
		}
	}
}
