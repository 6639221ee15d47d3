/*
 * Contract for building SQL text from an FRecordSet for select, insert, update, delete and first,
 * previous, next and last reads, and for moving a ResultSet row or blanks to the screen or into a
 * Vector.
 */
package util;

import java.sql.ResultSet;
import java.util.Vector;

public interface BuildCodeSql {
    public String getSelectSqlCode(FRecordSet frs);

    public String getInsertSqlCode(FRecordSet frs);

    public String getUpdateSqlCode(FRecordSet frs);

    public String getDeleteSqlCode(FRecordSet frs);

    public String getFirstSqlCode(FRecordSet frs);

    public String getPrevSqlCode(FRecordSet frs);

    public String getNextSqlCode(FRecordSet frs);

    public String getLastSqlCode(FRecordSet frs);

    public void moveSqlToScreen(ResultSet rs,FRecordSet frs);

    public void moveBlankToScreen(ResultSet rs,FRecordSet frs);

    public void moveSqlToVector(ResultSet rs,FRecordSet frs,Vector mtxtbuf);

}
