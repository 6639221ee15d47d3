/*
 * Describes a four-field table: idsqno alone is built with true and 1, while goldkeysa, goldkeyno
 * and goldkeyna get false and 2.
 */
package ass;

import java.util.HashMap;

import javax.swing.JTextField;

import util.Ffield;
import util.Ffile;

public class Fgoldsamef extends Ffile {
	public Fgoldsamef(String fd1Name){
		fd1 = new HashMap();
		txt = new JTextField();
		this.fd1Name = fd1Name;
		
		putFd(fd1, new Ffield(txt, "idsqno", true, 1));
		putFd(fd1, new Ffield(txt, "goldkeysa", false, 2));
		putFd(fd1, new Ffield(txt, "goldkeyno", false, 2));
		putFd(fd1, new Ffield(txt, "goldkeyna", false, 2));
	}
}
