/*
 * Modal login dialog that collects host, user and password, pre-filled from tea.properties, and on
 * OK passes them to DBSingleton and tries to connect. It hides itself on OK or Cancel. The caller
 * then reads succeeded() and the getters to learn the outcome and the values entered.
 */
package ass;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.sql.Connection;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import util.EditKeyReturn;

public class PasswordDialog2
	extends JDialog
	implements ActionListener
{
	public JTextField tfHost;
	public JTextField tfUser;
	public JPasswordField pfPwd;
	
	private JButton btOK;
	private JButton btCancel;
	public boolean cancel;
	/**
	 * Stays false unless OK produced a non-null connection; Cancel sets it back to false.
	 */
	private boolean m_succeeded = false;
	private JTextField m_loginNameBox;
	private JPasswordField m_passwordBox;
	private String m_loginName;
	private String m_password;
	private String m_host;
	private int m_errCounter = 0;
	public PasswordDialog2(JFrame owner) {
		// The true argument makes the dialog modal, so setVisible(true) in show2 blocks the caller
		// until a button hides it.
		super(owner, "請輸入帳號密碼", true);
		Container c = getContentPane();

		c.setLayout(new FlowLayout());

		JPanel p1 = new JPanel();
		p1.add(new Label(" 主機："));
		p1.add(tfHost = new JTextField(16));

		JPanel p2 = new JPanel();
		p2.add(new Label(" 帳號："));
		p2.add(tfUser = new JTextField(16));
		
		JPanel p3 = new JPanel();
		p3.add(new Label(" 密碼："));
		p3.add(pfPwd = new JPasswordField(16));

		JPanel p4 = new JPanel();
		p4.add(btOK = new JButton(" 確定"));
		p4.add(btCancel = new JButton(" 取消"));
		btOK.addActionListener(this);
		btCancel.addActionListener(this);
		
		//下面加上 密碼欄 ENTER事件 自動會按下 btOK動作
		this.getRootPane().setDefaultButton(this.btOK);
		new EditKeyReturn(tfUser);
		new EditKeyReturn(pfPwd);
		new EditKeyReturn(tfHost);

		c.add(p1);
		c.add(p2);
		c.add(p3);
		c.add(p4);
		// Runs after the three fields are created, because loading writes straight into them.
		this.loadProperties();
		setSize(300, 200);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btOK) {
			// The values entered are handed to DBSingleton, which connects with them.
			m_host = tfHost.getText();
			m_loginName = tfUser.getText();
			m_password = new String(pfPwd.getPassword());
			DBSingleton.setHost(m_host);
			DBSingleton.setUser(m_loginName);
			DBSingleton.setPswd(m_password);

			// DBSingleton caches its first connection, so pressing OK again after a success
			// returns that same connection whatever was entered. Failure and success both hide the
			// dialog; only m_succeeded differs.
			Connection con = DBSingleton.getDBConnect();
			if (con == null) {
				m_succeeded = false;
				this.setVisible(false);
			}
			else {
				m_succeeded = true;
				this.setVisible(false);
			}
		}
		if (e.getSource() == btCancel) {
			m_succeeded = false;
			this.setVisible(false);
		}

	}

public void show2() {
	this.setVisible(true);
}
	public boolean succeeded() { return m_succeeded; }
	/**
	 * These return null until OK has been pressed at least once.
	 */
	public String getHost() { return m_host; }
	public String getLoginName() { return m_loginName; }
	public String getPassword() { return m_password; }

	/**
	 * Any error, such as a missing file, is only printed and leaves the fields as they were. A
	 * missing key gives null, which setText treats as clearing the field.
	 */
	void loadProperties(){
		try{
			Properties props = new Properties();
			FileInputStream in = new FileInputStream("tea.properties");
			props.load(in);
			tfHost.setText(props.getProperty("tea.host"));
			tfUser.setText(props.getProperty("tea.user"));
			pfPwd.setText(props.getProperty("tea.pwd"));
			in.close(); 
		} 
		catch(Exception exception) {
			System.out.println(exception.getMessage());
		}
		
	}
}
