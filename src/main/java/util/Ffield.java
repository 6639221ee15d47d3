/*
 * Ties a JTextField to a field name, a key flag and two integer type codes. getText and setText go
 * straight to the bound field.
 */
package util;

import javax.swing.JTextField;

 public class Ffield{
   JTextField tfield;
   String fieldNa;
   boolean isKey;
   int ftype,scrtype;

   /**
    * scrtype defaults to 1 when this constructor is used.
    */
   public Ffield(JTextField tfield,String fieldNa,boolean isKey,int ftype) {
        this.tfield=tfield;
        this.fieldNa=fieldNa;
        this.isKey=isKey;
        this.ftype=ftype;
        this.scrtype=1;
   }

   public Ffield(JTextField tfield,String fieldNa,boolean isKey,int ftype,int scrtype) {
         this.tfield=tfield;
         this.fieldNa=fieldNa;
         this.isKey=isKey;
         this.ftype=ftype;
         this.scrtype=scrtype;
    }

   public String getFieldNa(){
     return  fieldNa;
   }

   public int getFieldType(){
     return  ftype;
   }

   public int getScrType(){
     return  scrtype;
   }

   public JTextField getField(){
     return  tfield;
   }

   /**
    * Returns this, so a field swap can be chained with other calls.
    */
   public Ffield setField(JTextField tfield){
     this.tfield=tfield;
     return this;
   }

   public boolean isKey(){
     return  isKey;
   }

   /**
    * A null tfield makes this throw NullPointerException, and the same holds for setText.
    */
   public String getText(){
     return tfield.getText();
   }

   public void setText(String s){
      tfield.setText(s);
   }



 }
