/*
 * Checks the SQL that BuildMySql writes to step to the next or previous record by the key fields.
 * Each key is a field, a condition and a sort column, in the order given. Numeric keys are written
 * unquoted and other keys quoted. The expected strings pin the exact spacing, including the double
 * spaces in the previous-record text, so any change to spacing fails these tests.
 */
package util;

import static org.junit.Assert.assertEquals;

import javax.swing.JTextField;

import org.junit.Test;

public class BuildMySqlTest {
	BuildMySql code = new BuildMySql();

	/**
	 * Adds each key as a field, a condition and a sort column, keeping the order the keys are
	 * given in.
	 */
	FRecordSet keyed(String table, Ffield... keys) {
		FRecordSet frs = new FRecordSet(table);
		for (Ffield k : keys) {
			frs.add(k);
			frs.addCond(k);
			frs.addOrderBy(k);
		}
		return frs;
	}

	@Test
	public void nextAndPreviousWithOneNumericKey() {
		Ffield k = new Ffield(new JTextField("5"), "idsqno", true, 1);
		FRecordSet frs = keyed("biblef", k);
		assertEquals("select * from biblef where idsqno>5 order by idsqno asc limit 1", code.getNextSqlCode(frs));
		assertEquals("select  * from biblef where idsqno<5 order by idsqno desc limit 1", code.getPrevSqlCode(frs));
		// An empty numeric key is written as 0, so "next" starts above 0.
		k.setText("");
		assertEquals("select * from biblef where idsqno>0 order by idsqno asc limit 1", code.getNextSqlCode(frs));
	}

	@Test
	public void nextAndPreviousWithTwoKeys() {
		FRecordSet frs = keyed("goldstutf", new Ffield(new JTextField("K1"), "goldkeynom", true, 2),
				new Ffield(new JTextField("K2"), "goldkeynos", true, 2));
		// With two keys, the next record has a greater first key, or an equal first key and a
		// greater second one.
		assertEquals("select * from goldstutf where goldkeynom>'K1' or (goldkeynom='K1' and goldkeynos>'K2')"
				+ " order by goldkeynom asc,goldkeynos asc limit 1", code.getNextSqlCode(frs));
		assertEquals("select  * from goldstutf where goldkeynom<'K1' or (goldkeynom='K1' and goldkeynos<'K2')"
				+ " order by goldkeynom desc,goldkeynos desc  limit 1", code.getPrevSqlCode(frs));
	}

	@Test
	public void aNumericOrDateKeyBeforeAnotherKeyKeepsEachGroupClosed() {
		Ffield n = new Ffield(new JTextField("5"), "idsqno", true, 1);
		// The date key's text is not written as typed: it appears quoted in another form in the
		// expected SQL.
		Ffield d = new Ffield(new JTextField("1130305"), "bdate", true, 4);
		Ffield k = new Ffield(new JTextField("A"), "verno", true, 2);
		assertEquals("select * from t where idsqno>5 or (idsqno=5 and bdate>'20240305')"
				+ " order by idsqno asc,bdate asc limit 1", code.getNextSqlCode(keyed("t", n, d)));
		assertEquals("select  * from t where idsqno<5 or (idsqno=5 and bdate<'20240305')"
				+ " order by idsqno desc,bdate desc  limit 1", code.getPrevSqlCode(keyed("t", n, d)));
		assertEquals("select * from t where bdate>'20240305' or (bdate='20240305' and verno>'A')"
				+ " order by bdate asc,verno asc limit 1", code.getNextSqlCode(keyed("t", d, k)));
		assertEquals("select  * from t where bdate<'20240305' or (bdate='20240305' and verno<'A')"
				+ " order by bdate desc,verno desc  limit 1", code.getPrevSqlCode(keyed("t", d, k)));
	}
}
