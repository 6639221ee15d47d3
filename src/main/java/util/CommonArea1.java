/*
 * Holds shared state for one screen as public fields that other code reads and writes directly: a
 * JDBC connection, statement and result set, several QueryFunction1 lookups, validator lists and
 * editing buffers. The class has no methods of its own.
 */
package util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;

public class CommonArea1{

	public ResultSet rs;
	public Statement stmt;
	public Connection con;
	String driver;
    public JLabel actmsg=new JLabel("新增");
    public String mAction;
    public JMenuItem mf;
    public ScreenFc3 mscrf1=new ScreenFc3();
    public FRecordSet frs1;
    public JTextArea txtaa1;
    public QueryFunction1 qcode;
    /**
     * Declared as BuildCodeSql but built as BuildMySql.
     */
    public BuildCodeSql mcode=new BuildMySql();
    /**
     * These five buffers start null and must be assigned before use, unlike the two validator
     * lists created below.
     */
    public Vector mtxtbuf,mcpybuf,mcanbuf,mclsbuf,mkeybuf;
	public Vector validators1=new Vector();
	public Vector validators2=new Vector();
	public ProcMove mvp1=new ProcMove();
	public QueryFunction1 queryf1;
	public TpFunction1 brimedor1;
	JFrame mjframe;
	ProgMove progMove1;
	
	public QueryFunction1 queryBaptno;
	public QueryFunction1 queryMembno;
	public QueryFunction1 queryChurchno;
	public QueryFunction1 queryFatherno;


}
