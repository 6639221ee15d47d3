/*
 * Produces the current date as text in two layouts: the eight-digit yyyyMMdd and
 * yyyy/MM/dd:hour:minute. Each layout has two methods. today8 and today10 build the value from the
 * local clock first, then ask the database server through the DBSingleton connection and use the
 * server's value instead when a row comes back. today8c and today10c stop after the local clock.
 * The con, stmt and rs fields are shared by the database-backed methods, are overwritten on every
 * call, and stmt is closed at the end of each call.
 */
package util;

import ass.DBSingleton;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class Cdate {
	//----global variables-------
	protected ResultSet rs = null;
    /**
     * Reassigned by each database-backed call, so two such calls running at once on one instance
     * would share a single statement.
     */
    protected Statement stmt = null;
    protected Connection con = null;
        
   /**
    * Any failure after the local value is built is caught and printed, and the local value is
    * returned. This includes a missing connection, which leaves stmt null, and a failed query. A
    * row whose column is SQL NULL yields an empty string instead.
    */
   public String today8(){
   String sqlstr="",today="";
   GregorianCalendar cal=new GregorianCalendar();
   // MONTH counts from zero, so one is added to get January as 1.
   int month=cal.get(Calendar.MONTH)+1;
   int day=cal.get(Calendar.DAY_OF_MONTH);
   int year=cal.get(Calendar.YEAR);
	   // Pads a one-digit month: month 3 is appended as "03", month 11 as "11".
	   if (month<10) {
		  today=Integer.toString(year)+"0"+Integer.toString(month);
	   }else {
		  today=Integer.toString(year)+""+Integer.toString(month);
	   }
	  // The day gets the same padding, so day 7 adds "07".
	  if (day<10) {
		  today=today+"0"+Integer.toString(day);
	   }else {
		  today=today+""+Integer.toString(day);
	   }   
	   //***get  Connection********* *********
          con = DBSingleton.getDBConnect();
		  try {
              stmt = con.createStatement();
          }
          catch (Exception e) {
              System.out.println("|" + e.getMessage());
          }
		  try {
                                   sqlstr="select date_format(curdate(),'%Y%m%d') a1";
                                   rs = stmt.executeQuery(sqlstr);
                                   if (rs.next()) {   
                                            String date = rs.getString("a1");if (rs.wasNull()) { date = ""; }
											today=date;
                                   }
          }catch (Exception e) {
                               e.printStackTrace();
                               System.out.println("|b"+sqlstr+"|"+e.getMessage());
          }finally {
                               // The finally block closes the statement even when the query
                               // failed; any error from close, including one from a null stmt, is
                               // swallowed.
                               try { stmt.close(); } catch (Exception e) { }
          }
   return today;
   }
   
   /**
    * The same eight-digit value that today8 builds before its query, without touching the database
    * or the shared fields.
    */
   public String today8c(){
   String today="";
   GregorianCalendar cal=new GregorianCalendar();
   int month=cal.get(Calendar.MONTH)+1;
   int day=cal.get(Calendar.DAY_OF_MONTH);
   int year=cal.get(Calendar.YEAR);
	   if (month<10) {
		  today=Integer.toString(year)+"0"+Integer.toString(month);
	   }else {
		  today=Integer.toString(year)+""+Integer.toString(month);
	   }
	  if (day<10) {
		  today=today+"0"+Integer.toString(day);
	   }else {
		  today=today+""+Integer.toString(day);
	   }   
   return today;
   }
   
   /**
    * Builds the slash layout from the local clock, then replaces it with the server's date and
    * time when the query returns a row.
    */
   public String today10(){
   String today="";
   GregorianCalendar cal=new GregorianCalendar();
   String sqlstr = "";
   int month=cal.get(Calendar.MONTH)+1;
   int day=cal.get(Calendar.DAY_OF_MONTH);
   int year=cal.get(Calendar.YEAR);
   String hour=Integer.toString(cal.get(Calendar.HOUR_OF_DAY));
   String minute=Integer.toString(cal.get(Calendar.MINUTE));
	   if (month<10) {
		  today=Integer.toString(year)+"/0"+Integer.toString(month);
	   }else {
		  today=Integer.toString(year)+"/"+Integer.toString(month);
	   }	   
	   if (day<10) {
		  today=today+"/0"+Integer.toString(day)+":"+hour+":"+minute;
	   }else {
		  today=today+"/"+Integer.toString(day)+":"+hour+":"+minute;
	   }
	   //***get  Connection********* *********
          con = DBSingleton.getDBConnect();
		  try {
              stmt = con.createStatement();
          }
          catch (Exception e) {
              System.out.println("|" + e.getMessage());
          }
		  try {
                                   // %H is the 24-hour clock, the same as the local fallback's HOUR_OF_DAY.
                                   sqlstr="select date_format(curdate(),'%Y/%m/%d') a1,time_format(curtime(),'%H:%i:%s') a2";
                                   rs = stmt.executeQuery(sqlstr);
                                   if (rs.next()) {   
                                            String date = rs.getString("a1");if (rs.wasNull()) { date = ""; }
											String time = rs.getString("a2");if (rs.wasNull()) { time = ""; }
											// substring(0,5) cuts HH:mm:ss down to HH:mm. A NULL
											// time becomes "" and substring then throws, which the
											// catch below absorbs, so the local value is returned.
											today=date+":"+time.substring(0,5);
									}
          }catch (Exception e) {
                               e.printStackTrace();
                               System.out.println("|b"+sqlstr+"|"+e.getMessage());
          }finally {
                               try { stmt.close(); } catch (Exception e) { }
          }
   return today;
   }
   
   /**
    * Local-clock form of today10 with no database access.
    */
   public String today10c(){
   String today="";
   GregorianCalendar cal=new GregorianCalendar();
   int month=cal.get(Calendar.MONTH)+1;
   int day=cal.get(Calendar.DAY_OF_MONTH);
   int year=cal.get(Calendar.YEAR);
   String hour=Integer.toString(cal.get(Calendar.HOUR_OF_DAY));
   String minute=Integer.toString(cal.get(Calendar.MINUTE));
	   if (month<10) {
		  today=Integer.toString(year)+"/0"+Integer.toString(month);
	   }else {
		  today=Integer.toString(year)+"/"+Integer.toString(month);
	   }	   
	   if (day<10) {
		  today=today+"/0"+Integer.toString(day)+":"+hour+":"+minute;
	   }else {
		  today=today+"/"+Integer.toString(day)+":"+hour+":"+minute;
	   }
   return today;
   }
   
}
