/*
 * Turns a table name into a new Ffile subclass that describes that table's fields. An unrecognised
 * name prints an error and returns null, so callers must check the result.
 */
package ass;

import util.Ffile;

public class BuildFfile extends Ffile{
	public static Ffile factory(String fdName){
		if(fdName.equals("goldkeyf"))
		{
			return new Fgoldkeyf("goldkeyf");
		}
		if(fdName.equals("goldstutf"))
		{
			return new Fgoldstutf("goldstutf");
		}
		if(fdName.equals("goldclausef"))
		{
			return new Fgoldclausef("goldclausef");
		}
		if(fdName.equals("biblef"))
		{
			return new Fbiblef("biblef");
		}
		if(fdName.equals("goldsamef"))
		{
			return new Fgoldsamef("goldsamef");
		}
		System.out.println("error build file="+fdName);
		return null;		
	}
}
