/*
 * Renders a Printable into page images before showing the frame. It builds a PageFormat from the
 * given paper and orientation, then asks the target to print pages 0, 1, 2 and so on onto white
 * images of the page size, stopping at the first call that does not return PAGE_EXISTS. Each page
 * becomes a label in a grey single-column grid inside a scroll pane, under a page count and a
 * close button.
 */
package util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

// 預覽列印: 依紙張與方向, 逐頁顯示 target.print(...) 畫出的內容
public class PrintPreview extends JFrame implements ActionListener {
	public JPanel pages = new JPanel();
	JButton butClose = new JButton("關閉");

	public PrintPreview(Printable target, String title, int orientation, Paper paper) {
		super(title);
		PageFormat pf = new PageFormat();
		pf.setPaper(paper);
		pf.setOrientation(orientation);
		int w = (int) pf.getWidth();
		int h = (int) pf.getHeight();
		pages.setLayout(new GridLayout(0, 1, 10, 10));
		pages.setBackground(Color.gray);
		try {
			// The loop has no bound of its own; it ends only when the target reports a missing
			// page or throws, and an exception keeps the pages already added.
			for (int i = 0;; i++) {
				BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = img.createGraphics();
				g.setColor(Color.white);
				g.fillRect(0, 0, w, h);
				g.setColor(Color.black);
				int rt = target.print(g, pf, i);
				// The image drawn for the first missing page is discarded, so the count label
				// shows only real pages.
				g.dispose();
				if (rt != Printable.PAGE_EXISTS)
					break;
				pages.add(new JLabel(new ImageIcon(img)));
			}
		} catch (Exception e) {
			System.out.println("|" + e.getMessage());
		}
		JPanel p1 = new JPanel();
		p1.add(new JLabel("共" + pages.getComponentCount() + "頁"));
		p1.add(butClose);
		butClose.addActionListener(this);
		getContentPane().add(p1, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(pages), BorderLayout.CENTER);
		// Width is one page plus room for the frame and scrollbar; height is fixed at 700 whatever
		// the page count.
		setSize(w + 60, 700);
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		dispose();
	}
}
