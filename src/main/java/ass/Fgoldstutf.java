/*
 * Describes a two-field table whose fields, goldkeynom and goldkeynos, are both built with the
 * true flag and 2 and share one text field.
 */
package ass;

import java.util.HashMap;

import javax.swing.JTextField;

import util.Ffield;
import util.Ffile;

public class Fgoldstutf extends Ffile {
	public Fgoldstutf(String fd1Name){
		fd1 = new HashMap();
		txt = new JTextField();
		this.fd1Name = fd1Name;
		
		putFd(fd1, new Ffield(txt, "goldkeynom", true, 2));
		putFd(fd1, new Ffield(txt, "goldkeynos", true, 2));
	}
}
