/*
 * Describes a five-field table: idsqno alone is built with true and 1, the other four with false
 * and 2, and every field is bound to the one shared text field.
 */
package ass;

import java.util.HashMap;

import javax.swing.JTextField;

import util.Ffield;
import util.Ffile;

public class Fbiblef extends Ffile {
	public Fbiblef(String fd1Name){
		fd1 = new HashMap();
		txt = new JTextField();
		this.fd1Name = fd1Name;
		
		putFd(fd1, new Ffield(txt, "idsqno", true, 1));
		putFd(fd1, new Ffield(txt, "bookno", false, 2));
		putFd(fd1, new Ffield(txt, "chapno", false, 2));
		putFd(fd1, new Ffield(txt, "chapseg", false, 2));
		putFd(fd1, new Ffield(txt, "btext", false, 2));
	}
}
