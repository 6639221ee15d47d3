/*
 * Groups Ffield entries under a name into three lists: data fields, condition fields and order-by
 * fields, each kept in the order added. The getters return the live vectors, so changes made by
 * callers show up here.
 */
package util;

import java.util.Vector;

public class FRecordSet {

 String frsName;
 Vector<Ffield> frs=new Vector<Ffield>();
 Vector<Ffield> frs2=new Vector<Ffield>();
 Vector<Ffield> frs3=new Vector<Ffield>();


   public FRecordSet(String frsName) {
       this.frsName=frsName;
   }


   public Vector getData() {
      return frs;
   }

   public Vector getCond() {
      return frs2;
   }

   public Vector getOrderBy() {
      return frs3;

   }

   public void add(Ffield frs) {
      this.frs.add(frs);
   }

   public void addCond(Ffield frs) {
      this.frs2.add(frs);
   }

  public void addOrderBy(Ffield frs) {
     this.frs3.add(frs);
  }

  public String getFrsName() {
    return this.frsName;
  }

}
