/*
 * Describes a two-field table: goldkeyno is built with the true flag and goldkeyna without it, and
 * both use 2 and the shared text field.
 */
package ass;

import java.util.HashMap;

import javax.swing.JTextField;

import util.Ffield;
import util.Ffile;

public class Fgoldkeyf extends Ffile {
	public Fgoldkeyf(String fd1Name){
		fd1 = new HashMap();
		txt = new JTextField();
		this.fd1Name = fd1Name;
		
		putFd(fd1, new Ffield(txt, "goldkeyno", true, 2));
		putFd(fd1, new Ffield(txt, "goldkeyna", false, 2));
	}
}
