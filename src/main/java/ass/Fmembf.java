/*
 * Describes a 31-field record headed by membno, the only field built with the true flag; every
 * field uses 2 and the one shared text field. BuildFfile.factory has no name that yields this
 * class, so it has to be constructed directly.
 */
package ass;

import java.util.HashMap;

import javax.swing.JTextField;

import util.Ffield;
import util.Ffile;

public class Fmembf extends Ffile {
	public Fmembf(String fd1Name){
		// The map and the text field must exist before the first putFd call, since every Ffield is
		// built around txt and stored into fd1.
		fd1 = new HashMap();
		txt = new JTextField();
		this.fd1Name = fd1Name;
		
		// A new column follows the same pattern: one putFd call with its name, false unless it
		// joins membno as a true-flagged field, and 2.
		putFd(fd1, new Ffield(txt, "membno", true, 2));
		putFd(fd1, new Ffield(txt, "membna", false, 2));
		putFd(fd1, new Ffield(txt, "aborna", false, 2));
		putFd(fd1, new Ffield(txt, "typeno", false, 2));
		putFd(fd1, new Ffield(txt, "churchno", false, 2));
		putFd(fd1, new Ffield(txt, "idno", false, 2));
		putFd(fd1, new Ffield(txt, "sexno", false, 2));
		putFd(fd1, new Ffield(txt, "birthdate", false, 2));
		putFd(fd1, new Ffield(txt, "fax", false, 2));
		putFd(fd1, new Ffield(txt, "htel", false, 2));
		putFd(fd1, new Ffield(txt, "ptel", false, 2));
		putFd(fd1, new Ffield(txt, "mobil", false, 2));
		putFd(fd1, new Ffield(txt, "czip", false, 2));
		putFd(fd1, new Ffield(txt, "caddr", false, 2));
		putFd(fd1, new Ffield(txt, "lzip", false, 2));
		putFd(fd1, new Ffield(txt, "laddr", false, 2));
		putFd(fd1, new Ffield(txt, "email", false, 2));
		putFd(fd1, new Ffield(txt, "marryname", false, 2));
		putFd(fd1, new Ffield(txt, "fathername", false, 2));
		putFd(fd1, new Ffield(txt, "monthname", false, 2));
		putFd(fd1, new Ffield(txt, "fatherbno", false, 2));
		putFd(fd1, new Ffield(txt, "monthbno", false, 2));
		putFd(fd1, new Ffield(txt, "familyno", false, 2));
		putFd(fd1, new Ffield(txt, "famextno", false, 2));
		putFd(fd1, new Ffield(txt, "sysarea", false, 2));
		putFd(fd1, new Ffield(txt, "dieyn", false, 2));
		putFd(fd1, new Ffield(txt, "mobyn", false, 2));
		putFd(fd1, new Ffield(txt, "prtyn", false, 2));
		putFd(fd1, new Ffield(txt, "milyn", false, 2));
		putFd(fd1, new Ffield(txt, "jobno", false, 2));
		putFd(fd1, new Ffield(txt, "remark", false, 2));
	}
}
