/*
 * Turns an FRecordSet into SQL statement strings and moves query results back into its fields. The
 * statement builders take the table from getFrsName, assignments and columns from getData,
 * equality or comparison terms from getCond, and sort keys from getOrderBy. Each value is
 * formatted by its field type through the same branches: num for types 1 and 3, the year offset
 * for type 4, and quote for the rest. The first, prev, next and last builders each end in limit 1,
 * so callers can step through the table one row at a time. The result movers read columns by field
 * name in getData order and undo the date offset, writing either into field text or into Vectors.
 * Building a statement writes "0" into any empty numeric field it formats, so the builders change
 * the record set they read.
 */
package util;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Vector;

// Field types: 1 = int, 3 = double, 4 = date shown as an ROC (Minguo) date and
// stored as a Gregorian yyyyMMdd string (offset 19110000); anything else is quoted text.
public class BuildMySql  implements BuildCodeSql
{
    /**
     * Doubles each backslash and each single quote, then wraps the result in single quotes, so
     * it's becomes 'it''s' and a\b becomes 'a\\b'. String.valueOf turns a null argument into the
     * four letters null, which are then quoted like any other text.
     */
    private static String quote(String text)
    {
        String s = String.valueOf(text);
        return "'" + s.replace("\\", "\\\\").replace("'", "''") + "'";
    }

    /**
     * Returns text unchanged and untrimmed when its trimmed form parses as a BigDecimal, so " 12"
     * stays " 12" and "1.0E7" is accepted as well. Any other text, such as "12a", is passed to
     * quote and becomes a string literal. The parsed BigDecimal is discarded because only the
     * success of the parse matters.
     */
    private static String num(String text)
    {
        try
        {
            new BigDecimal(text.trim());
            return text;
        }
        catch (NumberFormatException e)
        {
            return quote(text);
        }
    }
    /**
     * Appends one equality per condition field in getCond order, joining the first with where and
     * the rest with and. When the condition list is empty, no where clause is added. For
     * conditions a=5 (type 1) and b=x (text), it returns select * from T where a=5  and b='x'.
     */
    public String getSelectSqlCode(FRecordSet frs)
	{
	  Ffield ff;
	  Iterator it_ff ;
	  String sele_sql;
	  boolean rst;
	  
	  it_ff=frs.getCond().iterator();

	  sele_sql="select * from "+frs.getFrsName();
	  rst=true;

	  while(it_ff.hasNext())
     	{
	  	ff=(Ffield)it_ff.next();
       	// rst is true only for the first condition, which takes the where keyword. It is cleared
       	// once that field's value has been appended.
       	if(rst)
   		{
	  		sele_sql=sele_sql+" where "+ff.getFieldNa()+"=";
	  		if((ff.getFieldType()==1)||(ff.getFieldType()==3))
	     	{
		     	// An empty numeric value is written back to the field as "0" before formatting, so
		     	// the statement compares with 0 and the field still holds "0" afterwards.
		     	if(ff.getText().trim().equals(""))
				        ff.setText("0");
		     	sele_sql=sele_sql+num(ff.getText());
		      }
			else
		    if (ff.getFieldType()==4)
		    {
			// An empty or blank date is appended as its raw text in quotes, with no year offset
			// applied.
			if (ff.getText().trim().equals(""))
			{
			    sele_sql=sele_sql+"'"+ff.getText()+"'";
			}
			else
			{
				try
				 {
					     // Adding 19110000 to the integer adds 1911 to the year digits of a
					     // yyyMMdd value and leaves the month and day digits as they are.
					     // substring(0,8) keeps the first eight characters. A shorter sum throws
					     // StringIndexOutOfBoundsException, and non-numeric text throws
					     // NumberFormatException; the catch below logs both.
					     String s=Integer.toString(Integer.parseInt(ff.getText())+19110000).substring(0,8);
					        sele_sql=sele_sql+"'"+ s+ "'";
				 }
				  catch (Exception e)
		       		    {
						 System.out.println("|b"+ ff.getText()+"|"+e.getMessage());
		       		    }
			}
			}
			else
				sele_sql=sele_sql+quote(ff.getText());
   		rst=false;
  		}
		else
    	{
			sele_sql=sele_sql+"  and "+ff.getFieldNa()+"=";
	  		if((ff.getFieldType()==1)||(ff.getFieldType()==3))
	     	{
		     	if(ff.getText().trim().equals(""))
				        ff.setText("0");
		     	sele_sql=sele_sql+num(ff.getText());
		      }
		      else
		      if ( ff.getFieldType()==4)

		    {
			if (ff.getText().trim().equals(""))
			{
			    sele_sql=sele_sql+"'"+ff.getText()+"'";
			}
			else
			{
				try
				 {
					     String s=Integer.toString(Integer.parseInt(ff.getText())+19110000).substring(0,8);
					        sele_sql=sele_sql+"'"+ s+ "'";
				 }
				  catch (Exception e)
		       		    {
						 System.out.println("|b"+ ff.getText()+"|"+e.getMessage());
		       		    }
			}
			}
			else
				sele_sql=sele_sql+quote(ff.getText());
  		}
   	}
   	return sele_sql;
	}
	/**
	 * Builds insert into T (c1,c2) values( v1,v2) from getData. It walks the list twice with two
	 * independent iterators, one for column names and one for values, so both come out in the same
	 * order. getData must hold at least one field, because the first name is read with next()
	 * before any hasNext check. For id=7 (type 1) and name=x, the result is insert into T
	 * (id,name) values( 7,'x').
	 */
	public  String getInsertSqlCode(FRecordSet frs)
	{
		String insert_sql;
		Ffield ff;
		Iterator it_data,it_fd;
		boolean rst;
		it_data=frs.getData().iterator();
		it_fd=frs.getData().iterator();


		insert_sql="insert into "+frs.getFrsName()+" (";
		ff=(Ffield)it_data.next();
		insert_sql=insert_sql+ff.getFieldNa() ;
		while(it_data.hasNext())
		{
			ff=(Ffield)it_data.next();
    	insert_sql=insert_sql+","+ff.getFieldNa();
  		}
  		insert_sql=insert_sql+")";

		rst=true;
  		while(it_fd.hasNext())
  		{
			ff=(Ffield)it_fd.next();

			// The first value opens the values( list. Every later value is prefixed with a comma.
			if (rst)
			{
			  	if((ff.getFieldType()==1)||(ff.getFieldType()==3))
		     	{
			     	if(ff.getText().trim().equals(""))
		       			   ff.setText("0");
			     	insert_sql=insert_sql+" values( "+num(ff.getText());
		      	}
	  	     	else
	  	     		 if(ff.getFieldType()==4)
		  		{
			if (ff.getText().trim().equals(""))
			{
			    insert_sql=insert_sql+" values( '"+ff.getText()+"'";
			}
			else
			{
				try
				 {
					     String s=Integer.toString(Integer.parseInt(ff.getText())+19110000).substring(0,8);
					        insert_sql=insert_sql+" values( '"+ s+ "'";
				 }
				  catch (Exception e)
		       		    {
						 System.out.println("|b"+ ff.getText()+"|"+e.getMessage());
		       		    }
			}
		  		}
			  	else
				insert_sql=insert_sql+" values( "+quote(ff.getText());
				rst=false;
			}
			else
			{
				if((ff.getFieldType()==1)||(ff.getFieldType()==3))
     	  		{
		     		if(ff.getText().trim().equals(""))
				        ff.setText("0");
		     		insert_sql=insert_sql+","+num(ff.getText());
		       	}
		       	else
	  	     		 if(ff.getFieldType()==4)
     		  		{
			if (ff.getText().trim().equals(""))
			{
			    insert_sql=insert_sql+",'"+ff.getText()+"'";
			}
			      else
			{
				try
				 {
					     String s=Integer.toString(Integer.parseInt(ff.getText())+19110000).substring(0,8);
					        insert_sql=insert_sql+",'"+ s+ "'";
				 }
				  catch (Exception e)
		       		    {
						 System.out.println("|b"+ ff.getText()+"|"+e.getMessage());
		       		    }
			}
     		  		}
			  	else
     		  		insert_sql=insert_sql+","+quote(ff.getText());
  			}
  		}
  		// This closes the values list opened by the first value.
  		insert_sql=insert_sql+")";
   	return insert_sql;
	}
	/**
	 * Builds update T set c1=v1,c2=v2 from getData, then appends a where/and equality chain from
	 * getCond. With no condition fields, the statement has no where clause and so applies to every
	 * row. For data a=3, b=x and condition id=9, it returns update T set a=3,b='x' where id=9.
	 */
	public  String getUpdateSqlCode(FRecordSet frs)
	{
		String up_sql;
		Ffield ff;
		Iterator it_data,it_fd;
		boolean rst;

		it_data=frs.getData().iterator();
		it_fd=frs.getCond().iterator();

	  	up_sql="update "+frs.getFrsName()+" set ";
	  	// The first data field is handled before the loop so that only later assignments get a
	  	// leading comma. For the same reason, getData must not be empty.
	  	ff=(Ffield)it_data.next();
		up_sql=up_sql+ff.getFieldNa()+"=";
		if((ff.getFieldType()==1)||(ff.getFieldType()==3))
     	{
	     	if(ff.getText().trim().equals(""))
			   ff.setText("0");
	        up_sql=up_sql+num(ff.getText());
      	}
      	else
      		 if(ff.getFieldType()==4)
     		{
			if (ff.getText().trim().equals(""))
			{
			    up_sql=up_sql+"'"+ff.getText()+"'";
			}
			else
			{
				try
				 {
					     String s=Integer.toString(Integer.parseInt(ff.getText())+19110000).substring(0,8);
					        up_sql=up_sql+"'"+ s+ "'";
				 }
				  catch (Exception e)
		       		    {
						 System.out.println("|b"+ ff.getText()+"|"+e.getMessage());
		       		    }
			}
     		}
	      	else
     		up_sql=up_sql+quote(ff.getText());

		while(it_data.hasNext())
		{
			ff=(Ffield)it_data.next();
     		up_sql=up_sql+","+ff.getFieldNa();
     		if((ff.getFieldType()==1)||(ff.getFieldType()==3))
       		{
			if(ff.getText().trim().equals(""))
				   ff.setText("0");
			up_sql=up_sql+"="+num(ff.getText());
		     System.out.println(ff.getFieldNa()+"="+ff.getText().trim()+"/"+ff.getText());
      		}
      		else
      			 if(ff.getFieldType()==4)
     			{
			if (ff.getText().trim().equals(""))
			{
			    up_sql=up_sql+"='"+ff.getText()+"'";
			}
			else
			{
				try
				 {
					     String s=Integer.toString(Integer.parseInt(ff.getText())+19110000).substring(0,8);
					        up_sql=up_sql+"='"+ s+ "'";
				 }
				  catch (Exception e)
		       		    {
						 System.out.println("|b"+ ff.getText()+"|"+e.getMessage());
		       		    }
			}
     			}
	      		else
      			up_sql=up_sql+"="+quote(ff.getText());
      	}

		rst=true;

		// Condition fields are joined as in getSelectSqlCode, with the first taking where and
		// later ones taking and.
		while(it_fd.hasNext())
		{
			ff=(Ffield)it_fd.next();

			if (rst)
			{
				up_sql=up_sql+" where "+ff.getFieldNa()+"=";
			  	if((ff.getFieldType()==1)||(ff.getFieldType()==3))
		     	{
			     	if(ff.getText().trim().equals(""))
		       			   ff.setText("0");
			     	up_sql=up_sql+num(ff.getText());
		      	}
	  	     	else
	  	     		 if(ff.getFieldType()==4)
		  		{
			if (ff.getText().trim().equals(""))
			{
			    up_sql=up_sql+"'"+ff.getText()+"'";
			}
			else
			{
				try
				 {
					     String s=Integer.toString(Integer.parseInt(ff.getText())+19110000).substring(0,8);
					        up_sql=up_sql+"'"+ s+ "'";
				 }
				  catch (Exception e)
		       		    {
						 System.out.println("|b"+ ff.getText()+"|"+e.getMessage());
		       		    }
			}
		  		}
			  	else
				up_sql=up_sql+quote(ff.getText());
				rst=false;
			}
			else
			{
				up_sql=up_sql+" and "+ff.getFieldNa()+"=";
     			if (ff.getFieldType()==1)
     			{
     				if(ff.getText().trim().equals(""))
     					ff.setText("0");
     			 up_sql=up_sql+num(ff.getText());
     			}
      			else
      				 if (ff.getFieldType()==4)
     		  		{
			if (ff.getText().trim().equals(""))
			{
			    up_sql=up_sql+"'"+ff.getText()+"'";
			}
			else
			{
				try
				 {
					     String s=Integer.toString(Integer.parseInt(ff.getText())+19110000).substring(0,8);
					        up_sql=up_sql+"'"+ s+ "'";
				 }
				  catch (Exception e)
		       		    {
						 System.out.println("|b"+ ff.getText()+"|"+e.getMessage());
		       		    }
			}
     		  		}
	      			else
     		  		up_sql=up_sql+quote(ff.getText());
   			}
  		}

		return up_sql;
	}
	/**
	 * Builds delete from T followed by the same where/and equality chain as getSelectSqlCode. With
	 * no condition fields, there is no where clause and every row matches.
	 */
	public  String getDeleteSqlCode(FRecordSet frs)
	{
		String del_sql;
		Ffield ff;
		Iterator it_ff;
		boolean rst;

		it_ff=frs.getCond().iterator();

	  	del_sql="delete from "+frs.getFrsName();
	  	rst=true;

		while(it_ff.hasNext())
     	{
	  		ff=(Ffield)it_ff.next();
       		if(rst)
   			{
	  			del_sql=del_sql+" where "+ff.getFieldNa()+"=";
	  			if((ff.getFieldType()==1)||(ff.getFieldType()==3))
     			{
	     			if(ff.getText().trim().equals(""))
			       	  ff.setText("0");
		     		del_sql=del_sql+num(ff.getText());
      			}
				else
			    if (ff.getFieldType()==4)
   		    	{
			if (ff.getText().trim().equals(""))
			{
			    del_sql=del_sql+"'"+ff.getText()+"'";
			}
			else
			{
				try
				 {
					     String s=Integer.toString(Integer.parseInt(ff.getText())+19110000).substring(0,8);
					        del_sql=del_sql+"'"+ s+ "'";
				 }
				  catch (Exception e)
		       		    {
						 System.out.println("|b"+ ff.getText()+"|"+e.getMessage());
		       		    }
			}
     		  		}
					else
		     			del_sql=del_sql+quote(ff.getText());
   				rst=false;
  			}
			else
    		{
				del_sql=del_sql+" and "+ff.getFieldNa()+"=";
  				if((ff.getFieldType()==1)||(ff.getFieldType()==3))
     			{
	     			if(ff.getText().trim().equals(""))
   			    	  	ff.setText("0");
     			    del_sql=del_sql+num(ff.getText());
      			}
    			else
			    if (ff.getFieldType()==4)
   		    	{
			if (ff.getText().trim().equals(""))
			{
			    del_sql=del_sql+"'"+ff.getText()+"'";
			}
			else
			{
				try
				 {
					     String s=Integer.toString(Integer.parseInt(ff.getText())+19110000).substring(0,8);
					        del_sql=del_sql+"'"+ s+ "'";
				 }
				  catch (Exception e)
		       		    {
						 System.out.println("|b"+ ff.getText()+"|"+e.getMessage());
		       		    }
			}
     		  		}
					else
     				del_sql=del_sql+quote(ff.getText());
  			}
   		}
		return del_sql;
	}
	/**
	 * Sorts ascending by every getOrderBy field and keeps one row, which is the row that sorts
	 * first. The order list must be non-empty, because its first entry is read without a hasNext
	 * check. For keys a and b, the result is select * from T order by a asc,b asc  limit 1.
	 */
	public   String getFirstSqlCode(FRecordSet frs)
	{
	  Iterator it_ob;
	  String first_sql;

	  it_ob=frs.getOrderBy().iterator();
	  first_sql="select * from "+frs.getFrsName();
	  first_sql=first_sql+" order by "+ ((Ffield) it_ob.next()).getFieldNa()+" asc";
	  while(it_ob.hasNext())
	    first_sql=first_sql+","+((Ffield)it_ob.next()).getFieldNa()+" asc ";
	  first_sql=first_sql+" limit 1";
	  return first_sql;
	}
	/**
	 * Selects the row just before the key held in the condition fields, comparing those fields in
	 * getCond order and sorting by getOrderBy fields descending. For fields k1..kn, the where part
	 * is k1<v1 or (k1=v1 and k2<v2) or (k1=v1 and k2=v2 and k3<v3), and so on. With a=5 and b=7,
	 * both type 1, it becomes where a<5 or (a=5 and b<7).
	 */
	public  String getPrevSqlCode(FRecordSet frs)
	{
	  	Ffield ff;
	  	Iterator it_ff,it_ob ;
	  	String prev_sql,filt_sql;
	  	boolean rst;

	  	it_ff=frs.getCond().iterator();
	  	it_ob=frs.getOrderBy().iterator();
	  	prev_sql="select  * from "+frs.getFrsName();
	  	rst=true;
	  	// filt_sql starts empty and grows by one equality per field after that field's group has
	  	// been written.
	  	filt_sql="";
	  	while(it_ff.hasNext())
     	{
	  		ff=(Ffield)it_ff.next();
	  		if(rst)
	  		{
				prev_sql=prev_sql+" where "+ff.getFieldNa()+"<";
	   			if((ff.getFieldType()==1)||(ff.getFieldType()==3))
     			{
	     			if(ff.getText().trim().equals(""))
			        	ff.setText("0");
		     		prev_sql=prev_sql+num(ff.getText());
		     		// filt_sql collects the equality prefix that the later "or" groups reuse.
		     		filt_sql=filt_sql+ff.getFieldNa()+"="+num(ff.getText());
      			}
				else
			    if (ff.getFieldType()==4)
   		    	{
			if (ff.getText().trim().equals(""))
			{
			    prev_sql=prev_sql+"'"+ff.getText()+"'";
			    filt_sql=filt_sql+ff.getFieldNa()+"='"+ff.getText()+"'";
			}
			else
			{
				try
				 {
					     String s=Integer.toString(Integer.parseInt(ff.getText())+19110000).substring(0,8);
					        prev_sql=prev_sql+"'"+ s+ "'";
					        filt_sql=filt_sql+ff.getFieldNa()+"='"+s+"'";
				 }
				  catch (Exception e)
		       		    {
						 System.out.println("|b"+ ff.getText()+"|"+e.getMessage());
		       		    }
			}
     		  		}
					else
				{
		     			prev_sql=prev_sql+quote(ff.getText());
		     			filt_sql=filt_sql+ff.getFieldNa()+"="+quote(ff.getText());
				}
   				rst=false;
			}
			else
    		{
				// Each later field opens an or group whose prefix is filt_sql as it stood before
				// this field. Group i therefore pins fields 1..i-1 by equality and compares only
				// field i. Appending the current field to filt_sql first would make the group
				// require both k=v and k<v.
				prev_sql=prev_sql+" or ("+filt_sql+" and "+ff.getFieldNa()+"<";

  				if((ff.getFieldType()==1)||(ff.getFieldType()==3))

   		  		{
	    			if(ff.getText().trim().equals(""))
	 			                           ff.setText("0");
    				prev_sql=prev_sql+num(ff.getText())+")";
 			   // In the prefix used by later groups, a numeric value is added through quote, so
 			   // b=7 is carried as b='7'.
 			   filt_sql=filt_sql+" and "+ff.getFieldNa()+"="+quote(ff.getText());
				}
				else
			    if (ff.getFieldType()==4)
   		    	{
			if (ff.getText().trim().equals(""))
			{
			    prev_sql=prev_sql+"'"+ff.getText()+"')";
			    filt_sql=filt_sql+" and "+ff.getFieldNa()+"='"+ff.getText()+"'";
			}
			else
			{
				try
				 {
					     String s=Integer.toString(Integer.parseInt(ff.getText())+19110000).substring(0,8);
					        prev_sql=prev_sql+"'"+ s+"')";
					        filt_sql=filt_sql+" and "+ff.getFieldNa()+"='"+s+"'";
				 }
				  catch (Exception e)
		       		    {
						 System.out.println("|b"+ ff.getText()+"|"+e.getMessage());
		       		    }
			}
     		  		}
					else
				{
				    	prev_sql=prev_sql+quote(ff.getText())+")";
		    			filt_sql=filt_sql+" and "+ff.getFieldNa()+"="+quote(ff.getText());
				}
   			}
  		}

		// getOrderBy must be non-empty, because its first field is read without a hasNext check.
		// Every key is sorted descending so that limit 1 keeps the nearest smaller row.
		prev_sql=prev_sql+" order by "+ ((Ffield) it_ob.next()).getFieldNa()+" desc";
		while(it_ob.hasNext())
	    	   prev_sql=prev_sql+","+((Ffield)it_ob.next()).getFieldNa()+" desc ";
		prev_sql=prev_sql+" limit 1";
		return prev_sql;
	}
	/**
	 * Works like getPrevSqlCode but uses > comparisons and an ascending sort, so it returns the
	 * row just after the key. For a=5 and b=7, the where part is a>5 or (a=5 and b>7).
	 */
	public   String getNextSqlCode(FRecordSet frs)
	{
		Ffield ff;
		Iterator it_ff,it_ob ;
		String next_sql,filt_sql;
		boolean rst;

		it_ff=frs.getCond().iterator();
		it_ob=frs.getOrderBy().iterator();
		next_sql="select * from "+frs.getFrsName();
		rst=true;
		filt_sql="";
		while(it_ff.hasNext())
  		{
			ff=(Ffield)it_ff.next();
			if(rst)
			{
				next_sql=next_sql+" where "+ff.getFieldNa()+">";
	   			if((ff.getFieldType()==1)||(ff.getFieldType()==3))
	   			{
	   				if(ff.getText().trim().equals(""))
			        	  ff.setText("0");
			     	next_sql=next_sql+num(ff.getText());
			     	filt_sql=filt_sql+ff.getFieldNa()+"="+num(ff.getText());
	      		}
				else
			    if (ff.getFieldType()==4)
   		    	{
			if (ff.getText().trim().equals(""))
			{
			    next_sql=next_sql+"'"+ff.getText()+"'";
			    filt_sql=filt_sql+ff.getFieldNa()+"='"+ff.getText()+"'";
			}
			else
			{
				try
				 {
					     String s=Integer.toString(Integer.parseInt(ff.getText())+19110000).substring(0,8);
					        next_sql=next_sql+"'"+ s+ "'";
					        filt_sql=filt_sql+ff.getFieldNa()+"='"+s+"'";
				 }
				  catch (Exception e)
		       		    {
						 System.out.println("|b"+ ff.getText()+"|"+e.getMessage());
		       		    }
			}
     		  		}
					else
					{
				     	next_sql=next_sql+quote(ff.getText());
				     	filt_sql=filt_sql+ff.getFieldNa()+"="+quote(ff.getText());
					}
   					rst=false;
  				}
  				else
      			{
					// The or group is built as in getPrevSqlCode: the equality prefix from earlier
					// fields, then > on this field.
					next_sql=next_sql+" or ("+filt_sql+" and "+ff.getFieldNa()+">";

  					if((ff.getFieldType()==1)||(ff.getFieldType()==3))
				   	  	{
					    	if(ff.getText().trim().equals(""))
	 			                         	  ff.setText("0");
	    					next_sql=next_sql+num(ff.getText())+")";
 			        	filt_sql=filt_sql+" and "+ff.getFieldNa()+"="+quote(ff.getText());
					}
					else
				    	if (ff.getFieldType()==4)
   		    			{
			 if (ff.getText().trim().equals(""))
			 {
			    next_sql=next_sql+"'"+ff.getText()+"')";
			    filt_sql=filt_sql+" and "+ff.getFieldNa()+"='"+ff.getText()+"'";
			 }
                           else
			 {
				 try
				  {
					     String s=Integer.toString(Integer.parseInt(ff.getText())+19110000).substring(0,8);
					        next_sql=next_sql+"'"+ s+"')";
					        filt_sql=filt_sql+" and "+ff.getFieldNa()+"='"+s+"'";
				  }
				  catch (Exception e)
		       		    	  {
						System.out.println("|b"+ ff.getText()+"|"+e.getMessage());
		       		          }
				}
     		  		}
			  		else
				{
					next_sql=next_sql+quote(ff.getText())+")";
		         filt_sql=filt_sql+" and "+ff.getFieldNa()+"="+quote(ff.getText());
				}
			}
  		}
			it_ob=frs.getOrderBy().iterator();
			  	next_sql=next_sql+" order by "+ ((Ffield) it_ob.next()).getFieldNa()+" asc";
			 while(it_ob.hasNext())
				next_sql=next_sql+","+((Ffield)it_ob.next()).getFieldNa()+" asc";
			 next_sql=next_sql+" limit 1";
			 return next_sql;
 		     }

	/**
	 * Sorts every getOrderBy field descending and keeps one row, which is the row that sorts last.
	 * The statement is printed to standard output before limit 1 is appended. The order list must
	 * be non-empty.
	 */
	public  String getLastSqlCode(FRecordSet frs)
	{
	  	Iterator it_ob;
	  	String last_sql;

	  	it_ob=frs.getOrderBy().iterator();
	  	last_sql="select * from "+frs.getFrsName();
	  	last_sql=last_sql+" order by "+ ((Ffield) it_ob.next()).getFieldNa()+" desc";
	  	while(it_ob.hasNext())
	    	last_sql=last_sql+","+((Ffield)it_ob.next()).getFieldNa()+" desc";
	    	System.out.println(">"+last_sql);
	  	last_sql=last_sql+" limit 1";
		return last_sql;
	}

	   /**
	    * Copies the current row of rs into the getData fields by column name without moving the
	    * cursor, so the caller must already have positioned rs. SQL NULL becomes 0, 0.0 or an
	    * empty string according to the type. A field is overwritten only when its getScrType is 1
	    * or its text is empty, so text already in other fields is kept. Any exception, such as a
	    * column name missing from the result, ends the loop and leaves later fields unchanged.
	    */
	   public void moveSqlToScreen(ResultSet rs, FRecordSet frs)
	{
		Iterator it_dt;
		String ss_tmp;
		double db_tmp;
		int ii_tmp=0;
		Ffield ff;
		db_tmp=0.0D;

		try
		{
			it_dt=frs.getData().iterator();

			while(it_dt.hasNext())
       		{
				ff=(Ffield)it_dt.next();

	     			if(ff.getFieldType()==1)
    	    	{
		     			ii_tmp=rs.getInt(ff.getFieldNa());
		     			if(rs.wasNull())
			        	ii_tmp=0;
						// screen type 1 always takes the database value; others only fill empty fields
						if((ff.getScrType()==1)||(ff.getText().equals("")))
		     			ff.setText(Integer.toString(ii_tmp));

      	}
      	else
      			 if(ff.getFieldType()==3)
    	{
			     // Double.toString yields forms like 12.5, and from ten million up it uses
			     // exponent form like 1.0E7. num accepts both if the field is later used to build
			     // a statement.
			     db_tmp=rs.getDouble(ff.getFieldNa());
			     if(rs.wasNull())
			     	db_tmp=0.0D;
				if((ff.getScrType()==1)||(ff.getText().equals("")))
			     	ff.setText(Double.toString(db_tmp));
      	}
      	else
        if(ff.getFieldType()==4)
    	{
// The date column is read once into dateText because wasNull reports on the last column read.
String dateText = rs.getString(ff.getFieldNa());

      if (rs.wasNull())
			{
        ss_tmp="";
			}
			        else
     try
				 {
			               // Subtracting 19110000 reverses the offset added by the builders. A
			               // stored value that is not a plain integer string, such as one
			               // containing dashes, throws here and becomes an empty string.
			               ss_tmp=Integer.toString(Integer.parseInt(dateText)-19110000);
			            }
			            catch (Exception e)
		       		{
	    				System.out.println("|b"+ ff.getText()+"|"+e.getMessage());
				ss_tmp="";
	       			}
					if((ff.getScrType()==1)||(ff.getText().equals("")))
	 		     	ff.setText(ss_tmp);
      	}

      	else
      	{
      		if(rs==null)
      		System.out.println(" rs is null");
      		ss_tmp=rs.getString(ff.getFieldNa());
      		if(rs.wasNull())
      	         ss_tmp="";
     		if((ff.getScrType()==1)||(ff.getText().equals("")))
	        	ff.setText(ss_tmp);
      	}
		}


		}catch (Exception e){
         e.printStackTrace();
         System.out.println("|c|"+e.getMessage());
		}
 }

/**
 * Resets every getData field for a new entry, regardless of getScrType. Type 1 gets "0" and type 3
 * gets "0.0", which is Double.toString of zero. Every other type, dates included, gets an empty
 * string.
 */
public void moveBlankToScreen(ResultSet rs, FRecordSet frs)
{
	Iterator it_dt;
	Ffield ff;

	try
	{
  		it_dt=frs.getData().iterator();
  		while(it_dt.hasNext())
      	{
			ff=(Ffield)it_dt.next();

	     	if(ff.getFieldType()==1)
  		    ff.setText(Integer.toString(0));
      	else
      	 if(ff.getFieldType()==3)
  		ff.setText(Double.toString(0));
      	else
			ff.setText("");
		}
	}catch (Exception e)
	{
		e.printStackTrace();
		System.out.println("|c"+e.getMessage());
	}
}

	/**
	 * Reads every remaining row of rs and adds one Vector per row to recordDatas, then closes rs.
	 * Each Vector holds one value per getData field in list order. Elements are Integer for type
	 * 1, Double for type 3 and String otherwise, using the same NULL defaults and date offset as
	 * moveSqlToScreen. If an exception stops the reading, rows already added stay in recordDatas.
	 */
	public void  moveSqlToVector(ResultSet rs, FRecordSet frs, Vector recordDatas)
	{
		Iterator it_dt;
		String ss_tmp;
		double db_tmp;
		int ii_tmp=0;
		Ffield ff;
		Vector vt=new Vector();
		db_tmp=0.0D;
		try
		{
			while(rs.next())
      	{
  				// vt is reused for each row, so it is cleared here and a clone is stored at the
  				// end of the row. Without the clone, every entry of recordDatas would be this same
  				// Vector. A shallow clone is enough because Integer, Double and String values
  				// cannot change.
  				vt.clear();
  				it_dt=frs.getData().iterator();
   		   		while(it_dt.hasNext())
  				{
  					ff=(Ffield)it_dt.next();
  	    			if(ff.getFieldType()==1)
  	 				{
	    		           	ii_tmp=rs.getInt(ff.getFieldNa());
	    		           	if(rs.wasNull())
 				            {
 				            	ii_tmp=0;
 				            }
         			vt.add(new Integer(ii_tmp));
  	 				}
  	 				else
  				  	if(ff.getFieldType()==3)
  					{
 				    	db_tmp=rs.getDouble(ff.getFieldNa());
 				      	if(rs.wasNull())
 					 		db_tmp=0.0D;
  					 	vt.add(new  Double(db_tmp));
  	 				}
  	 				else
  				 	if(ff.getFieldType()==4)
  					{
				   	 	String dateText = rs.getString(ff.getFieldNa());
				   	 
 	 			    	if (rs.wasNull())
		    	 			ss_tmp="";
    	         		else
			try{
			                // The same reverse offset as in moveSqlToScreen is applied; a value
			                // that cannot be parsed is stored as an empty string.
			                ss_tmp=Integer.toString(Integer.parseInt(dateText)-19110000);
				  }
				  catch (Exception e)
		       		  {
	    				System.out.println("|b"+ ff.getText()+"|"+e.getMessage());
				        ss_tmp="";
	       			  }
 				       	vt.add(ss_tmp);
    			  	}
  				  	else
  				  	{
  			    		ss_tmp=rs.getString(ff.getFieldNa());
  					    if(rs.wasNull())
  	 					ss_tmp="";
  					    vt.add(ss_tmp);
  	 				}
  				}
  				recordDatas.add(vt.clone());
 			}
      		// After close, rs can no longer be read, so callers must not reuse it.
      		rs.close();
  	 	}catch (Exception e)
     			{
    		 		e.printStackTrace();
        			System.out.println("||"+e.getMessage());
     			}
	}

	/**
	 * Converts the current row of rs into one Vector using the same per-type rules as
	 * moveSqlToVector. It neither calls next() nor closes rs, so stepping the cursor is left to
	 * the caller. If an exception occurs, the values read so far are returned, giving a Vector
	 * shorter than getData.
	 */
	public Vector addToVector(ResultSet rs, FRecordSet frs)
	{
  		Iterator it_dt;
 		String ss_tmp;
		double db_tmp;
		int ii_tmp=0;
		Ffield ff;
	        Vector vt=new Vector();
 	        //数据库类型是double的缺省值为0.0
		db_tmp=0.0D;
		try
 		{
  			vt.clear();
  			it_dt=frs.getData().iterator();
			while(it_dt.hasNext())
  			{
  				ff=(Ffield)it_dt.next();
	   	 			if(ff.getFieldType()==1)
  		  			{
		    	 		ii_tmp=rs.getInt(ff.getFieldNa());
		    		 	if(rs.wasNull())
 			 			ii_tmp=0;
						vt.add(new Integer(ii_tmp));
  		  			}
  		  			else
  				  	if(ff.getFieldType()==3)
  		 			{
		 		   		db_tmp=rs.getDouble(ff.getFieldNa());
 				   		if(rs.wasNull())
						db_tmp=0.0D;
						vt.add( new Double(db_tmp));
  	 				}
  	 				else
  				  	if(ff.getFieldType()==4)
					{
				   		String dateText = rs.getString(ff.getFieldNa());

 	 					if (rs.wasNull())
		    	 		ss_tmp="";
    	         		else
    					try{
					   // The date column must hold a plain integer string like those the builders
					   // write. Subtracting the offset restores the screen form, and a parse
					   // failure yields an empty string.
					   ss_tmp=Integer.toString(Integer.parseInt(dateText)-19110000);
					   }
					   catch (Exception e)
		       		  	{
        	 				System.out.println("|b|"+e.getMessage());
				        	ss_tmp="";
	       		  		}
						vt.add(ss_tmp);
    				}
  				  	else
  			    	{
 	    		   	  ss_tmp=rs.getString(ff.getFieldNa());
 			    	  if(rs.wasNull())
 					  ss_tmp="";
 					  vt.add(ss_tmp);
 				}
 			}
	   	 	}catch (Exception e)
	   	 	{
					e.printStackTrace();
					System.out.println("||"+e.getMessage());
			}
		// The returned clone holds the same element objects as vt, in getData order.
		return (Vector)vt.clone();
	}
}
