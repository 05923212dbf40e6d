/*
 * Shows a fixed-size About window with a scaled picture, product title, description, version,
 * company and website link placed at absolute positions. showFrame builds the window on first use
 * through createAbout, which stores it in the static aboutFrame field. Every later call only makes
 * that same window visible again. The Close button hides the window rather than disposing it, so
 * the stored instance stays usable for the next showFrame call. The AboutFrame object created in
 * showFrame only runs createAbout; the window the user sees is the separate BasicFrame that
 * createAbout builds.
 */
package com.calvadex.erb.frame;

import com.calvadex.erb.selfTag.JImagePane;
import com.calvadex.erb.selfTag.LinkLabel;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class AboutFrame extends BasicFrame{

	private static final long serialVersionUID = 1L;

	// 关于
	private static JFrame aboutFrame = null;
	
	public static void showFrame(){
		
		if(aboutFrame == null){
			
			AboutFrame af = new AboutFrame();
			
			af.createAbout();
			
		}
		
		aboutFrame.setVisible(true);
		
	}
	
	private void createAbout(){
		
		// BasicFrame takes height before width, so this window is 500 wide and 300 tall; that
		// constructor also sets the logo icon and centres the window.
		aboutFrame 				= new BasicFrame("关于: e来宝-餐饮预订管理系统 1.0",300,500);
		
		XYLayout xYLayout1 		= new XYLayout();
		JLabel labTitle 		= new JLabel();
		JLabel labDesc 			= new JLabel();
		JLabel labVersion1 		= new JLabel();
		JLabel labVersion2 		= new JLabel();
		JLabel labCom1 			= new JLabel();
		JLabel labCom2 			= new JLabel();
		JLabel labWeb1 			= new JLabel();
		LinkLabel labWeb2		= new LinkLabel("http://www.vendor.example","http://www.vendor.example",SwingConstants.CENTER);
		JButton btnClose 		= new JButton();
		
		// The picture is loaded from the classpath; if it is not packaged, getResource returns
		// null and the ImageIcon constructor fails.
		Image img = new ImageIcon(AboutFrame.class.getClassLoader().getResource("com/calvadex/erb/pic/desc.gif")).getImage();
		JImagePane paneImg 		= new JImagePane(img, "Scaled");
		
        
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		
		/* 底板：关于窗口 ***************************/
		aboutFrame.setName("aboutBox");
		
		aboutFrame.setLocationRelativeTo(null);
		
		aboutFrame.setResizable(false);
		
		aboutFrame.setLayout(xYLayout1);
		
		
		/* e来宝-餐饮预订管理系统 ***************************/
		labTitle.setFont(new Font("Monospaced", Font.PLAIN, 16));
		labTitle.setText("e来宝-餐饮预订管理系统");
		
		
		/* 描述 ***************************/
		labDesc.setEnabled(true);
		labDesc.setFont(new Font("Dialog", Font.PLAIN, 13));
		labDesc.setAlignmentX(0.0F);
		labDesc.setDebugGraphicsOptions(0);
		labDesc.setDoubleBuffered(false);
		labDesc.setOpaque(false);
		labDesc.setPreferredSize(new Dimension(641, 16));
		labDesc.setRequestFocusEnabled(true);
		labDesc.setVerifyInputWhenFocusTarget(true);
		labDesc.setHorizontalAlignment(SwingConstants.LEADING);
		labDesc.setHorizontalTextPosition(SwingConstants.TRAILING);
		labDesc.setText("<html>将电话预订需求迅速转变为网上预订。 一旦订单生成，系统将弹屏，让商家及时了解订单详情，并及时为消费者提供邮件提醒服务。</html>");
		labDesc.setVerticalAlignment(SwingConstants.CENTER);
		labDesc.setVerticalTextPosition(SwingConstants.CENTER);
		
		
		/* 产品版本  ***************************/
		labVersion1.setFont(new Font("Dialog", Font.PLAIN, 13));
		labVersion1.setText("产品版本：");
		
		labVersion2.setFont(new Font("Dialog", Font.PLAIN, 13));
		labVersion2.setText("1.0");
		
		
		/* 公司名称  ***************************/
		labCom1.setFont(new Font("Dialog", Font.PLAIN, 13));
		labCom1.setText("公司名称：");
		
		labCom2.setFont(new Font("Dialog", Font.PLAIN, 13));
		labCom2.setText("Example Company");
		
		
		/* 公司网站 ***************************/
		labWeb1.setText("公司网站：");
		labWeb1.setFont(new Font("Dialog", Font.PLAIN, 13));
		
		labWeb2.setText("http://www.vendor.example");
		labWeb2.setFont(new Font("Dialog", Font.PLAIN, 13));
		
		
		/* 关闭窗口 ***************************/
		btnClose.setFont(new Font("Dialog", Font.PLAIN, 14));
		btnClose.setText("关闭");
		btnClose.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Hiding is queued on the event thread so it runs after the current click has
					// been handled, and the frame is kept for reuse.
					SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                        	aboutFrame.setVisible(false);
                        }
                    });
				}
			}
		);
        
		
		/* 组合各部分 ***************************/
		xYLayout1.setWidth(511);
		// The frame is never packed, so its size comes from the BasicFrame constructor rather than
		// from this preferred layout size.
		xYLayout1.setHeight(275);

		// XYConstraints are x, y, width and height in pixels: the picture fills the left column,
		// captions start at x 209 and their values at x 275.
		aboutFrame.add(paneImg, new XYConstraints(14, 22, 164, 234));
		aboutFrame.add(labTitle, new XYConstraints(209, 24, 247, 27));
		aboutFrame.add(labDesc, new XYConstraints(209, 57, 282, 74));
		aboutFrame.add(labVersion1, new XYConstraints(209, 145, 76, 25));
		aboutFrame.add(labVersion2, new XYConstraints(275, 145, 41, 25));
		aboutFrame.add(labCom1, new XYConstraints(209, 175, 71, 25));
		aboutFrame.add(labCom2, new XYConstraints(275, 175, 240, 25));
		aboutFrame.add(labWeb1, new XYConstraints(209, 205, 78, 25));
		aboutFrame.add(labWeb2, new XYConstraints(275, 205, 175, 25));
		aboutFrame.add(btnClose, new XYConstraints(394, 231, 83, 26));
		
		
	}
	
	
	
}
