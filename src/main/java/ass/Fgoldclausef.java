/*
 * Describes a six-field table: idsqno alone is built with true and 1, the five others with false
 * and 2. fd1 and txt are created first because each Ffield is built around txt and stored into
 * fd1.
 */
package ass;

import java.util.HashMap;

import javax.swing.JTextField;

import util.Ffield;
import util.Ffile;

public class Fgoldclausef extends Ffile {
	public Fgoldclausef(String fd1Name){
		fd1 = new HashMap();
		txt = new JTextField();
		this.fd1Name = fd1Name;
		
		putFd(fd1, new Ffield(txt, "idsqno", true, 1));
		putFd(fd1, new Ffield(txt, "goldkeynac", false, 2));
		putFd(fd1, new Ffield(txt, "goldclause", false, 2));
		putFd(fd1, new Ffield(txt, "chapseg", false, 2));
		putFd(fd1, new Ffield(txt, "chapsegp", false, 2));
		putFd(fd1, new Ffield(txt, "goldsel", false, 2));
	}
}
