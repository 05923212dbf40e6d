/*
 * A modal Swing dialog that loads one stored member, shows its fields in a fixed-position form,
 * and saves the edits back. showDialog is the entry point. It gets the shared MemberManager on
 * first use, looks up the member by id, and reuses or builds the single dialog. It then fills the
 * form through init, centres the dialog on the main frame and shows it. The edit button's listener
 * reads every control and runs its checks in a fixed order, stopping at the first failure, then
 * calls MemberManager.update with the member's id. Either outcome of the update closes the dialog,
 * and close clears the shared instance.
 */
package com.calvadex.erb.frame;

import com.calvadex.erb.db.manager.MemberManager;
import com.calvadex.erb.db.pojo.Member;
import com.calvadex.erb.db.pojo.MemberCat;
import com.calvadex.erb.db.pojo.MemberType;
import com.calvadex.erb.db.util.DbManager;
import com.calvadex.erb.util.Util;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class MemberEditJDialog extends JDialog{

	private static final long serialVersionUID = -231646720771820358L;
	/**
	 * Shared by all dialogs and set lazily in showDialog; init and the edit button's listener both
	 * call it, so they rely on showDialog having run first.
	 */
	private static MemberManager memberManager;
	/**
	 * The one dialog that showDialog reuses; close sets it back to null so the next request
	 * constructs a new one.
	 */
	private static MemberEditJDialog instance;
	
	/** 当前正在编辑的会员  */
	private Member member;
	
	/**
	 * Form controls are built once in the constructor; init writes the member's values into them
	 * and the edit listener reads them back.
	 */
	private JTextField name_field;
	private JTextField card_num_field;
	private JRadioButton gender_radio0;
	private JRadioButton gender_radio1;
	private JTextField birthday_field;
	private JComboBox  cat_comboBox;
	private JComboBox  level_comboBox;
	private JTextField mobile_field;
	private JTextField tel_field;
	private JTextField email_field;
	private JTextField addr_field;
	private JTextField work_addr_field;
	private JTextArea  diet_text_area;
	private JTextArea  preference_text_area;
	private JTextArea  eat_habit_text_area;
	private JTextArea  note_text_area;
	
	/**
	 * Kept as a field so the listener can disable it before sending the update.
	 */
	private JButton edit_btn;
	
	
	/**
	 * Only builds and lays out the controls; their values are filled later by init, after
	 * showDialog has assigned member again.
	 */
	private MemberEditJDialog(Member mem){
		member=mem;
		super.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Because the dialog is modal, setVisible(true) in showDialog blocks until the dialog is
		// disposed.
		super.setModal(true);
		super.setResizable(false);
		super.setTitle("编辑会员信息");
		// XYLayout places each child at the x, y, width and height of its XYConstraints; the panel
		// at (10,10) sized 600x460 fits inside the 640x500 bounds set by showDialog.
		XYLayout layout=new XYLayout();
		super.setLayout(layout);
		
		JPanel continer=new JPanel();
		continer.setLayout(layout);
		continer.setBorder(BorderFactory.createEtchedBorder());
		super.add(continer,new XYConstraints(10, 10, 600, 460));
		
		
		JLabel name_label=new JLabel("姓名：");
		name_label.setHorizontalAlignment(SwingConstants.RIGHT);
		continer.add(name_label,new XYConstraints(10, 10, 70, 20));
		name_field=new JTextField();
		continer.add(name_field,new XYConstraints(80, 10, 180, 20),1);
		
		JLabel card_num_label=new JLabel("卡号：");
		card_num_label.setHorizontalAlignment(SwingConstants.RIGHT);
		continer.add(card_num_label,new XYConstraints(270, 10, 70, 20));
		card_num_field=new JTextField();
		continer.add(card_num_field,new XYConstraints(340, 10, 180, 20),2);

		JLabel gender_label=new JLabel("性别：");
		gender_label.setHorizontalAlignment(SwingConstants.RIGHT);
		continer.add(gender_label,new XYConstraints(10, 40, 70, 20));
		// The group keeps exactly one of the two radios selected; radio0 is only the default here,
		// and init selects the member's actual value.
		ButtonGroup gender_btn_group=new ButtonGroup();
		gender_radio0=new JRadioButton();
		gender_radio0.setText("男");
		gender_btn_group.add(gender_radio0);
		gender_radio0.setSelected(true);
		continer.add(gender_radio0,new XYConstraints(80, 40, 60, 20));
		gender_radio1=new JRadioButton();
		gender_radio1.setText("女");
		gender_btn_group.add(gender_radio1);
		continer.add(gender_radio1,new XYConstraints(140, 40, 70, 20));
		
		JLabel birthday_label=new JLabel("生日：");
		birthday_label.setHorizontalAlignment(SwingConstants.RIGHT);
		continer.add(birthday_label,new XYConstraints(270, 40, 70, 20));
		birthday_field=new JTextField();
		continer.add(birthday_field,new XYConstraints(340, 40, 120, 20),5);
		// Grey hint for the yyyy-MM-dd pattern, which is also the pattern init writes into the
		// birthday field.
		JLabel birthday_tip_label=new JLabel("如:1986-04-05");
		birthday_tip_label.setForeground(Color.GRAY);
		continer.add(birthday_tip_label,new XYConstraints(470, 40, 100, 20));
		
		JLabel cat_label=new JLabel("分组：");
		cat_label.setHorizontalAlignment(SwingConstants.RIGHT);
		continer.add(cat_label,new XYConstraints(10, 70, 70, 20));
		cat_comboBox=new JComboBox();
		continer.add(cat_comboBox,new XYConstraints(80, 70, 120, 20),3);
		
		JLabel level_label=new JLabel("级别：");
		level_label.setHorizontalAlignment(SwingConstants.RIGHT);
		continer.add(level_label,new XYConstraints(270, 70, 70, 20));
		level_comboBox=new JComboBox<MemberType>();
		continer.add(level_comboBox,new XYConstraints(340, 70, 120, 20),4);
		
		
		JLabel mobile_label=new JLabel("手机号码：");
		mobile_label.setHorizontalAlignment(SwingConstants.RIGHT);
		continer.add(mobile_label,new XYConstraints(10, 100, 70, 20));
		mobile_field=new JTextField();
		continer.add(mobile_field,new XYConstraints(80, 100, 180, 20),5);
		
		JLabel tel_label=new JLabel("固定电话：");
		tel_label.setHorizontalAlignment(SwingConstants.RIGHT);
		continer.add(tel_label,new XYConstraints(270, 100, 70, 20));
		tel_field=new JTextField();
		continer.add(tel_field,new XYConstraints(340, 100, 120, 20),6);
		JLabel tel_tip_label=new JLabel("如:0312-25418547-6958");
		tel_tip_label.setForeground(Color.GRAY);
		continer.add(tel_tip_label,new XYConstraints(465, 100, 125, 20));

		
		JLabel email_label=new JLabel("Email：");
		email_label.setHorizontalAlignment(SwingConstants.RIGHT);
		continer.add(email_label,new XYConstraints(10, 130, 70, 20));
		email_field=new JTextField();
		continer.add(email_field,new XYConstraints(80, 130, 180, 20),5);
		
		
		JLabel addr_label=new JLabel("居住地址：");
		addr_label.setHorizontalAlignment(SwingConstants.RIGHT);
		continer.add(addr_label,new XYConstraints(10, 160, 70, 20));
		addr_field=new JTextField();
		continer.add(addr_field,new XYConstraints(80, 160, 360, 20),5);

		JLabel work_addr_label=new JLabel("工作地址：");
		work_addr_label.setHorizontalAlignment(SwingConstants.RIGHT);
		continer.add(work_addr_label,new XYConstraints(10, 190, 70, 20));
		work_addr_field=new JTextField();
		continer.add(work_addr_field,new XYConstraints(80, 190, 360, 20),5);
		
		JLabel diet_label=new JLabel("忌口：");
		diet_label.setHorizontalAlignment(SwingConstants.RIGHT);
		continer.add(diet_label,new XYConstraints(10, 220, 70, 20));
		diet_text_area=new JTextArea();
		diet_text_area.setBorder(BorderFactory.createEtchedBorder());
		diet_text_area.setLineWrap(true);
		// Each text area sits in a scroll pane so it keeps its fixed 40-pixel height while longer
		// text scrolls.
		JScrollPane scroll_pane0=new JScrollPane();
		scroll_pane0.setViewportView(diet_text_area);
		continer.add(scroll_pane0,new XYConstraints(80, 220, 360, 40));		
		
		JLabel preference_label=new JLabel("喜好：");
		preference_label.setHorizontalAlignment(SwingConstants.RIGHT);
		continer.add(preference_label,new XYConstraints(10, 270, 70, 20));
		preference_text_area=new JTextArea();
		preference_text_area.setBorder(BorderFactory.createEtchedBorder());
		preference_text_area.setLineWrap(true);
		JScrollPane scroll_pane1=new JScrollPane();
		scroll_pane1.setViewportView(preference_text_area);
		continer.add(scroll_pane1,new XYConstraints(80, 270, 360, 40));		
		
		JLabel eat_habit_label=new JLabel("饮食习惯：");
		eat_habit_label.setHorizontalAlignment(SwingConstants.RIGHT);
		continer.add(eat_habit_label,new XYConstraints(10, 320, 70, 20));
		eat_habit_text_area=new JTextArea();
		eat_habit_text_area.setBorder(BorderFactory.createEtchedBorder());
		eat_habit_text_area.setLineWrap(true);
		JScrollPane scroll_pane2=new JScrollPane();
		scroll_pane2.setViewportView(eat_habit_text_area);
		continer.add(scroll_pane2,new XYConstraints(80, 320, 360,40));		
		
		JLabel note_label=new JLabel("备注：");
		note_label.setHorizontalAlignment(SwingConstants.RIGHT);
		continer.add(note_label,new XYConstraints(10, 370, 70, 20));

		JScrollPane scroll_pane3=new JScrollPane();
		note_text_area=new JTextArea();
		note_text_area.setBorder(BorderFactory.createEtchedBorder());
		note_text_area.setLineWrap(true);
		scroll_pane3.setViewportView(note_text_area);
		continer.add(scroll_pane3,new XYConstraints(80, 370, 360, 40));		
		
		edit_btn=new JButton("编 辑");
		// On click, the listener validates, sends the update, reports the result and closes the
		// dialog.
		edit_btn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				// The placeholder entry that init puts first in the model has a null id, so cat is
				// null when no category is chosen.
				MemberCat mc=(MemberCat)cat_comboBox.getSelectedItem();
				Integer cat=mc.getId();
				MemberType mt=(MemberType)level_comboBox.getSelectedItem();
				Integer level=mt.getId();
				String name=name_field.getText();
				// True when radio0 is selected, matching init, which selects radio0 for
				// Boolean.TRUE.
				Boolean gender=gender_radio0.isSelected();
				String cardNum=card_num_field.getText();
				String tel=tel_field.getText();
				String mobile=mobile_field.getText();
				String email=email_field.getText();
				String addr=addr_field.getText();
				String workAddr=work_addr_field.getText();
				// Parsed before the checks; further down, a null result with non-empty text is
				// treated as bad input.
				Date birthday=Util.getDate(birthday_field.getText());
				String diet=diet_text_area.getText();
				String preference=preference_text_area.getText();
				String eatHabit=eat_habit_text_area.getText();
				String note=note_text_area.getText();
				
				// Each check shows one message, moves focus to the offending control and returns,
				// so only the first failing rule is reported per click. A null level id here means
				// the placeholder is selected.
				if(level==null){
					JOptionPane.showMessageDialog(null, "请选择级别","系统提示",JOptionPane.INFORMATION_MESSAGE);
					level_comboBox.requestFocus();
					return;
				}
				
				// The name must have 1 to 24 characters; an empty name fails here and a
				// 25-character name fails the next check.
				if(name.length()<1){
					JOptionPane.showMessageDialog(null, "请输入会员名称","系统提示",JOptionPane.INFORMATION_MESSAGE);
					name_field.requestFocus();
					return;
				}

				if(name.length()>24){
					JOptionPane.showMessageDialog(null, "会员名称应少于24个字","系统提示",JOptionPane.INFORMATION_MESSAGE);
					name_field.requestFocus();
					return;
				}
				
				// Mobile and landline numbers are format-checked only when non-empty; the check
				// after these then requires at least one of the two.
				if(mobile.length()>0 && !Util.validateCNMobilePhone(mobile)){
					JOptionPane.showMessageDialog(null, "您输入的手机号码不合法","系统提示",JOptionPane.INFORMATION_MESSAGE);
					mobile_field.requestFocus();
					return;
				}
				
				if(tel.length()>0 && !Util.validateCNPhone(tel)){
					JOptionPane.showMessageDialog(null, "您输入的固定电话号码不合法","系统提示",JOptionPane.INFORMATION_MESSAGE);
					tel_field.requestFocus();
					return;
				}

				// When both numbers are empty, focus goes to the landline field.
				if(Util.empty(mobile) && Util.empty(tel)){
					JOptionPane.showMessageDialog(null, "手机号码 与 固定电话号码 请至少输入一项","系统提示",JOptionPane.INFORMATION_MESSAGE);
					tel_field.requestFocus();
					return;
				}
				
				if(cardNum.length()>32){
					JOptionPane.showMessageDialog(null, "您输入的 卡号多于32个字符,请删减至32个字符以内","系统提示",JOptionPane.INFORMATION_MESSAGE);
					card_num_field.requestFocus();
					return;
				}

				// Email is optional; when given, its length is checked first (at most 64), then
				// its format through Util.validateEmail.
				if(email.length()>0){
					if(email.length()>64){
						JOptionPane.showMessageDialog(null, "您输入的 Email多于64个字符,请删减至64个字符以内","系统提示",JOptionPane.INFORMATION_MESSAGE);
						email_field.requestFocus();
						return;
					}
					if(!Util.validateEmail(email)){
						JOptionPane.showMessageDialog(null, "您输入的 Email地址非法,请输入正确的邮箱地址","系统提示",JOptionPane.INFORMATION_MESSAGE);
						email_field.requestFocus();
						return;
					}
				}
				
				if(addr.length()>64){
					JOptionPane.showMessageDialog(null, "居住地址字符多于64个字,请删减至64个字以内","系统提示",JOptionPane.INFORMATION_MESSAGE);
					addr_field.requestFocus();
					return;
				}
				
				if(workAddr.length()>64){
					JOptionPane.showMessageDialog(null, "工作地址字符多于64个字,请删减至64个字以内","系统提示",JOptionPane.INFORMATION_MESSAGE);
					work_addr_field.requestFocus();
					return;
				}
				
				// Empty birthday text skips this check; non-empty text that Util.getDate turned
				// into null is rejected.
				if(birthday_field.getText().length()>0 && birthday==null){
					JOptionPane.showMessageDialog(null, "生日 输入有误!请重新输入","系统提示",JOptionPane.INFORMATION_MESSAGE);
					birthday_field.requestFocus();
					return;
				}
				
				// Each of the four free-text areas allows up to 512 characters; 513 fails.
				if(diet.length()>512){
					JOptionPane.showMessageDialog(null, "忌口 内容多于512个字,请删减至512个字以内","系统提示",JOptionPane.INFORMATION_MESSAGE);
					diet_text_area.requestFocus();
					return;
				}

				if(preference.length()>512){
					JOptionPane.showMessageDialog(null, "喜好 内容多于512个字,请删减至512个字以内","系统提示",JOptionPane.INFORMATION_MESSAGE);
					preference_text_area.requestFocus();
					return;
				}

				if(eatHabit.length()>512){
					JOptionPane.showMessageDialog(null, "饮食喜好 内容多于512个字,请删减至512个字以内","系统提示",JOptionPane.INFORMATION_MESSAGE);
					eat_habit_text_area.requestFocus();
					return;
				}
				
				if(note.length()>512){
					JOptionPane.showMessageDialog(null, "备注 内容多于512个字,请删减至512个字以内","系统提示",JOptionPane.INFORMATION_MESSAGE);
					note_text_area.requestFocus();
					return;
				}
				
				// Disabled before the update call; both branches that follow close the dialog.
				edit_btn.setEnabled(false);

				Integer er;
				try{
					// The member is updated by its id. Any exception is turned into er=0, so it is
					// reported through the failure branch.
					er=memberManager.update(cat, level, gender, cardNum, tel, mobile, email, addr, workAddr, diet, preference, eatHabit, note,birthday,member.getId());
				}catch(Exception e){
					er=0;
					e.printStackTrace();
				}
				// A positive result counts as success; zero or a negative value goes into the
				// failure message, for example "#0" after an exception.
				if(er.intValue()>0){
					JOptionPane.showMessageDialog(null, "修改成功","系统提示",JOptionPane.INFORMATION_MESSAGE);
					
					MemberPanel.refreshCat();
										
					MemberEditJDialog.this.close();
				}else{
					JOptionPane.showMessageDialog(null, "修改失败，错误代码#"+er,"系统提示",JOptionPane.ERROR_MESSAGE);
					MemberEditJDialog.this.close();
				}

			}
		});
		continer.add(edit_btn,new XYConstraints(80, 420, 65, 25));
		
		// Cancel closes the dialog without calling update.
		JButton cancel_btn=new JButton("取 消");
		cancel_btn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				MemberEditJDialog.this.close();
			}
		});
		continer.add(cancel_btn,new XYConstraints(200, 420, 65, 25));
		
	}
	
	
	/**
	 * Fills every control from member, so it must run after member is set and before the dialog is
	 * shown. Each combo model starts with a placeholder whose id is null.
	 */
	private void init(){
		List<MemberCat> cl = memberManager.searchCat(9);
		
		DefaultComboBoxModel options=new DefaultComboBoxModel();
		options.addElement(new MemberCat(null, "请选择"));
		// A null or empty list leaves only the placeholder. DefaultComboBoxModel selects the first
		// element added, so the placeholder stays selected unless a category's id equals the
		// member's cat.
		if(cl!=null && cl.size()>0){
			for(MemberCat cat:cl){
				options.addElement(cat);
				if(cat.getId().equals(member.getCat()))
					options.setSelectedItem(cat);
			}
		}
		cat_comboBox.setModel(options);
		
		options=new DefaultComboBoxModel();
		options.addElement(new MemberType(null, "请选择"));
		options.addElement(MemberType.CHANG_KE);
		options.addElement(MemberType.HUI_YUAN);
		// Only the two MemberType constants are offered; if MemberType.get returns null, the
		// placeholder stays selected.
		MemberType mt = MemberType.get(member.getLevel());
		if(mt!=null){
			options.setSelectedItem(mt);
		}
		level_comboBox.setModel(options);
		
		// Both a null and a false gender select radio1.
		if(Boolean.TRUE.equals(member.getGender())){
			gender_radio0.setSelected(true);
		}else{
			gender_radio1.setSelected(true);
		}
		
		name_field.setText(member.getName());
		// The name is shown but cannot be edited.
		name_field.setEnabled(false);
		card_num_field.setText(member.getCardNum());
		// Uses the same yyyy-MM-dd pattern that the hint label shows.
		birthday_field.setText(Util.formatDate(member.getBirthday(), "yyyy-MM-dd"));
		mobile_field.setText(member.getMobile());
		tel_field.setText(member.getTel());
		email_field.setText(member.getEmail());
		addr_field.setText(member.getAddr());
		work_addr_field.setText(member.getWorkAddr());
		diet_text_area.setText(member.getDiet());
		preference_text_area.setText(member.getPreference());
		eat_habit_text_area.setText(member.getEatHabit());
		note_text_area.setText(member.getNote());
	}
	
	
	/**
	 * Used by both buttons; clearing instance after dispose makes showDialog build a fresh dialog
	 * the next time.
	 */
	private void close(){
		super.dispose();
		instance=null;
	}
	
	/**
	 * Package-private entry point; the constructor is private, so every dialog is created here.
	 */
	static void showDialog(Integer id){
		// Looked up once from DbManager and kept in the static field for later calls.
		if(memberManager==null)
			memberManager=(MemberManager) DbManager.getManager("memberManager");
		Member member = memberManager.find(id);
		
		// For an unknown id, a message is shown and the method returns without building or showing
		// a dialog.
		if(member==null){
			JOptionPane.showMessageDialog(null, "您请求编辑的会员不存在!","系统提示",JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		if(instance==null)
			instance=new MemberEditJDialog(member);
		// a dialog closed via the window button is kept, so point it at the requested member
		instance.member=member;
		
		// Repopulates every control from the member, so a reused dialog shows the requested member
		// instead of earlier input.
		instance.init();
		
		// Centres the dialog on the main frame. With a frame at x=100 and width 1040, x = 100 +
		// (1040-640)/2 = 300, and y is worked out the same way. If mainFrm is null, the bounds are
		// left unchanged.
		int width=640;
		int height=500;
		JFrame main=MainFrame.mainFrm;
		if(main!=null)
			instance.setBounds(main.getX()+(main.getWidth()-width)/2,
							main.getY()+(main.getHeight()-height)/2, 
							width, height);
		
		// Blocks here until the modal dialog closes.
		instance.setVisible(true);
	}
}
