/*
 * Keeps one shared HSQLDB connection for the whole program, opened on first request from static
 * settings that the setters fill in beforehand. Once it is opened it is cached, so later setter
 * calls no longer change it.
 */
package ass;

import java.sql.Connection;
import java.sql.DriverManager;

public final class DBSingleton {
            private static Connection con = null;
            private static Connection con2 = null; 
            private static String host = "127.0.0.1";
            private static String fdir = "./data/goldbible";

            private static String user = "sa";
            private static String pswd = "";

            /**
             * A blank or all-space value is ignored and the previous setting is kept; setFdir
             * works the same way.
             */
            public static void setHost(String phost){
              if(!phost.trim().equals("")) host=phost;  
            }
            public static void setFdir(String pfdir){
              if(!pfdir.trim().equals("")) fdir=pfdir;  
            }
            public static void setUser(String puser){
            	user=puser;  
              }
            public static String getUser(){
              return user;  
            }
            public static void setPswd(String ppswd){
            	pswd=ppswd;  
              }
            public static String getPswd(){
              return pswd;  
            }
     
            public static Connection getDBConnect(){
              // A connection is opened only while con is null, so after a failed attempt the next
              // call tries again.
              if (con == null){
                String driverClass = "org.hsqldb.jdbcDriver";
                try{
                  Class.forName(driverClass).newInstance();
                }catch(Exception e) {
                   System.out.println(e.getMessage());
                   e.printStackTrace();
                }
                // With ifexists=true HSQLDB will not create a new database, so this fails unless
                // one already exists under fdir.
                String url     = "jdbc:hsqldb:file:"+fdir+";ifexists=true";
                try{
                  con = DriverManager.getConnection(url,user,pswd);
                }catch(Exception e)
                {
                	System.out.println(e.getMessage());
                	e.printStackTrace();
                }
    
             }
               return con;
            }
           /**
            * Returns the cached connection when one exists rather than opening another.
            */
           public static Connection getReConnect(){
              return getDBConnect();
           }          
        }
