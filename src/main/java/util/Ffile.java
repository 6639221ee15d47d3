/*
 * Keeps Ffield entries in a map keyed by field name and looks them up by that name.
 */
package util;

import java.util.HashMap;

import javax.swing.JTextField;

public class Ffile{
  /**
   * fd1 is not created here and must be assigned before putFd or getFd is called.
   */
  protected HashMap fd1;
  protected String fd1Name;
  protected JTextField txt;
  public Ffile(){
  }

  public void putFd(Ffield fieldda){
    putFd(fd1,fieldda);
  }

  public Ffield getFd(String fieldNa){
     return getFd(fd1,fieldNa);
  }

  protected void putFd(HashMap fd1,Ffield fieldda){
    // A second entry with the same name replaces the first, and the replacement is only reported
    // on standard output.
    if(fd1.put(fieldda.getFieldNa(),fieldda)!=null)
    System.out.println("overfull="+fieldda.fieldNa);
  }

  protected Ffield getFd(HashMap fd1,String fieldNa){
     return (Ffield)fd1.get(fieldNa);
  }

 }
