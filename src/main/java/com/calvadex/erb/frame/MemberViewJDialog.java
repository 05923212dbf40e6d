/*
 * Shows one member's stored record in a modal dialog whose fields cannot be edited. The
 * package-level showDialog is the entry point. It fetches the member manager once into a static
 * field, loads the member by id, builds the dialog through the private constructor, centres it
 * over the main frame and makes it visible. The constructor places every label and field at fixed
 * XY coordinates inside a bordered panel, then fills each field from the member and turns editing
 * off. The static instance field holds the dialog being shown, and close clears it when the close
 * button is pressed.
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

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class MemberViewJDialog extends JDialog {

    private static final long serialVersionUID = -4539942410968774754L;

    /**
     * Set by showDialog on its first call. The constructor reads it to look up the member's
     * category, so a dialog can only be built after showDialog has set it.
     */
    private static MemberManager memberManager;

    /**
     * Holds the dialog currently being shown. close resets it to null, and a later showDialog call
     * replaces it.
     */
    private static MemberViewJDialog instance;

    /**
     * The record being displayed. It is set once in the constructor and read only while the fields
     * are filled.
     */
    private Member member;

    /**
     * Builds the form in two passes: every component is created and placed first, then a second
     * block fills each one from mem and makes it read-only. A new field therefore needs both a
     * layout entry and a fill-in entry.
     */
    private MemberViewJDialog(Member mem) {
        this.member = mem;

        super.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        super.setModal(true);
        super.setResizable(false);
        super.setTitle("查看会员信息");

        // The same XYLayout instance is installed on the dialog and on the inner panel. Each
        // XYConstraints gives x, y, width and height in pixels.
        XYLayout layout = new XYLayout();
        super.setLayout(layout);

        JPanel continer = new JPanel();
        continer.setLayout(layout);
        continer.setBorder(BorderFactory.createEtchedBorder());
        // The panel sits 10 pixels in from the dialog's corner and is 600 by 520, which fits
        // inside the 640 by 560 bounds that showDialog sets.
        super.add(continer, new XYConstraints(10, 10, 600, 520));

        JLabel name_label = new JLabel("姓名：");
        name_label.setHorizontalAlignment(JLabel.RIGHT);
        continer.add(name_label, new XYConstraints(10, 10, 70, 20));

        JTextField name_field = new JTextField();
        // The third argument is a position in the panel's child list. Container.add requires it to
        // be no larger than the number of children already added, which holds here because each
        // field follows at least one earlier component.
        continer.add(name_field, new XYConstraints(80, 10, 180, 20), 1);

        JLabel card_num_label = new JLabel("卡号：");
        card_num_label.setHorizontalAlignment(JLabel.RIGHT);
        continer.add(card_num_label, new XYConstraints(270, 10, 70, 20));

        JTextField card_num_field = new JTextField();
        continer.add(card_num_field, new XYConstraints(340, 10, 180, 20), 2);

        JLabel gender_label = new JLabel("性别：");
        gender_label.setHorizontalAlignment(JLabel.RIGHT);
        continer.add(gender_label, new XYConstraints(10, 40, 70, 20));

        JTextField gender_field = new JTextField();
        continer.add(gender_field, new XYConstraints(80, 40, 180, 20), 2);

        JLabel birthday_label = new JLabel("生日：");
        birthday_label.setHorizontalAlignment(JLabel.RIGHT);
        continer.add(birthday_label, new XYConstraints(270, 40, 70, 20));

        JTextField birthday_field = new JTextField();
        continer.add(birthday_field, new XYConstraints(340, 40, 180, 20), 5);

        JLabel cat_label = new JLabel("分组：");
        cat_label.setHorizontalAlignment(JLabel.RIGHT);
        continer.add(cat_label, new XYConstraints(10, 70, 70, 20));

        JTextField cat_field = new JTextField();
        continer.add(cat_field, new XYConstraints(80, 70, 180, 20), 2);

        JLabel level_label = new JLabel("级别：");
        level_label.setHorizontalAlignment(JLabel.RIGHT);
        continer.add(level_label, new XYConstraints(270, 70, 70, 20));

        JTextField level_field = new JTextField();
        continer.add(level_field, new XYConstraints(340, 70, 180, 20), 4);

        JLabel mobile_label = new JLabel("手机号码：");
        mobile_label.setHorizontalAlignment(JLabel.RIGHT);
        continer.add(mobile_label, new XYConstraints(10, 100, 70, 20));

        JTextField mobile_field = new JTextField();
        continer.add(mobile_field, new XYConstraints(80, 100, 180, 20), 5);

        JLabel tel_label = new JLabel("固定电话：");
        tel_label.setHorizontalAlignment(JLabel.RIGHT);
        continer.add(tel_label, new XYConstraints(270, 100, 70, 20));

        JTextField tel_field = new JTextField();
        continer.add(tel_field, new XYConstraints(340, 100, 180, 20), 6);

        JLabel email_label = new JLabel("Email：");
        email_label.setHorizontalAlignment(JLabel.RIGHT);
        continer.add(email_label, new XYConstraints(10, 130, 70, 20));

        JTextField email_field = new JTextField();
        continer.add(email_field, new XYConstraints(80, 130, 180, 20), 5);

        JLabel addr_label = new JLabel("居住地址：");
        addr_label.setHorizontalAlignment(JLabel.RIGHT);
        continer.add(addr_label, new XYConstraints(10, 160, 70, 20));

        JTextField addr_field = new JTextField();
        continer.add(addr_field, new XYConstraints(80, 160, 360, 20), 5);

        JLabel work_addr_label = new JLabel("工作地址：");
        work_addr_label.setHorizontalAlignment(JLabel.RIGHT);
        continer.add(work_addr_label, new XYConstraints(10, 190, 70, 20));

        JTextField work_addr_field = new JTextField();
        continer.add(work_addr_field, new XYConstraints(80, 190, 360, 20), 5);

        JLabel diet_label = new JLabel("忌口：");
        diet_label.setHorizontalAlignment(JLabel.RIGHT);
        continer.add(diet_label, new XYConstraints(10, 220, 70, 20));

        // Each of the four free-text fields uses a line-wrapping text area inside a 360 by 40
        // scroll pane, so long entries wrap and scroll instead of widening the form.
        JTextArea diet_text_area = new JTextArea();
        diet_text_area.setBorder(BorderFactory.createEtchedBorder());
        diet_text_area.setLineWrap(true);
        JScrollPane scroll_pane0 = new JScrollPane();
        scroll_pane0.setViewportView(diet_text_area);
        continer.add(scroll_pane0, new XYConstraints(80, 220, 360, 40));

        JLabel preference_label = new JLabel("喜好：");
        preference_label.setHorizontalAlignment(JLabel.RIGHT);
        continer.add(preference_label, new XYConstraints(10, 270, 70, 20));

        JTextArea preference_text_area = new JTextArea();
        preference_text_area.setBorder(BorderFactory.createEtchedBorder());
        preference_text_area.setLineWrap(true);
        JScrollPane scroll_pane1 = new JScrollPane();
        scroll_pane1.setViewportView(preference_text_area);
        continer.add(scroll_pane1, new XYConstraints(80, 270, 360, 40));

        JLabel eat_habit_label = new JLabel("饮食习惯：");
        eat_habit_label.setHorizontalAlignment(JLabel.RIGHT);
        continer.add(eat_habit_label, new XYConstraints(10, 320, 70, 20));

        JTextArea eat_habit_text_area = new JTextArea();
        eat_habit_text_area.setBorder(BorderFactory.createEtchedBorder());
        eat_habit_text_area.setLineWrap(true);
        JScrollPane scroll_pane2 = new JScrollPane();
        scroll_pane2.setViewportView(eat_habit_text_area);
        continer.add(scroll_pane2, new XYConstraints(80, 320, 360, 40));

        JLabel note_label = new JLabel("备注：");
        note_label.setHorizontalAlignment(JLabel.RIGHT);
        continer.add(note_label, new XYConstraints(10, 370, 70, 20));

        JScrollPane scroll_pane3 = new JScrollPane();
        JTextArea note_text_area = new JTextArea();
        note_text_area.setBorder(BorderFactory.createEtchedBorder());
        note_text_area.setLineWrap(true);
        scroll_pane3.setViewportView(note_text_area);
        continer.add(scroll_pane3, new XYConstraints(80, 370, 360, 40));

        JLabel times_label = new JLabel("消费次数：");
        times_label.setHorizontalAlignment(JLabel.RIGHT);
        continer.add(times_label, new XYConstraints(10, 420, 70, 20));

        JTextField times_field = new JTextField();
        continer.add(times_field, new XYConstraints(80, 420, 180, 20), 5);

        JLabel total_label = new JLabel("消费总额：");
        total_label.setHorizontalAlignment(JLabel.RIGHT);
        continer.add(total_label, new XYConstraints(270, 420, 70, 20));

        JTextField total_field = new JTextField();
        continer.add(total_field, new XYConstraints(350, 420, 180, 20), 5);

        JLabel reg_label = new JLabel("注册时间：");
        reg_label.setHorizontalAlignment(JLabel.RIGHT);
        continer.add(reg_label, new XYConstraints(10, 450, 70, 20));

        JTextField reg_field = new JTextField();
        continer.add(reg_field, new XYConstraints(80, 450, 180, 20), 5);

        JLabel last_label = new JLabel("上次消费时间：");
        last_label.setHorizontalAlignment(JLabel.RIGHT);
        // This label is 100 pixels wide instead of 70, so its field starts at 370 and is 150 wide,
        // ending at 520 like the other right-column fields (340 + 180).
        continer.add(last_label, new XYConstraints(270, 450, 100, 20));

        JTextField last_field = new JTextField();
        continer.add(last_field, new XYConstraints(370, 450, 150, 20), 5);

        JButton cancel_btn = new JButton("关 闭");
        // The close button goes through close() rather than calling dispose() alone, so the static
        // instance reference is cleared as well.
        cancel_btn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                MemberViewJDialog.this.close();
            }

        });
        continer.add(cancel_btn, new XYConstraints(250, 480, 65, 25));

        name_field.setText(member.getName());
        name_field.setEditable(false);
        card_num_field.setText(member.getCardNum());
        card_num_field.setEditable(false);
        // Birthday is rendered with the yyyy-MM-dd pattern through Util.formatDate. The
        // registration and last-visit dates below use the same call and pattern.
        birthday_field.setText(Util.formatDate(member.getBirthday(), "yyyy-MM-dd"));
        birthday_field.setEditable(false);
        mobile_field.setText(member.getMobile());
        mobile_field.setEditable(false);
        tel_field.setText(member.getTel());
        tel_field.setEditable(false);
        email_field.setText(member.getEmail());
        email_field.setEditable(false);
        addr_field.setText(member.getAddr());
        addr_field.setEditable(false);
        work_addr_field.setText(member.getWorkAddr());
        work_addr_field.setEditable(false);

        diet_text_area.setText(member.getDiet());
        diet_text_area.setEditable(false);
        preference_text_area.setText(member.getPreference());
        preference_text_area.setEditable(false);
        eat_habit_text_area.setText(member.getEatHabit());
        eat_habit_text_area.setEditable(false);
        note_text_area.setText(member.getNote());
        note_text_area.setEditable(false);

        times_field.setText(String.valueOf(member.getTimes()));
        times_field.setEditable(false);
        total_field.setText(String.valueOf(member.getTotal()));
        total_field.setEditable(false);
        reg_field.setText(Util.formatDate(member.getAddDate(), "yyyy-MM-dd"));
        reg_field.setEditable(false);
        last_field.setText(Util.formatDate(member.getLastDate(), "yyyy-MM-dd"));
        last_field.setEditable(false);

        // The member stores its category as an id, which is resolved through the manager. An id
        // with no matching category gives null and leaves the field empty.
        MemberCat mc = memberManager.findCat(member.getCat());
        cat_field.setText(mc == null ? "" : mc.getName());
        cat_field.setEditable(false);
        // The level value is mapped through MemberType.get. When no type matches, the field is
        // left empty.
        MemberType mt = MemberType.get(member.getLevel());
        level_field.setText(mt == null ? "" : mt.getName());
        level_field.setEditable(false);
        // Only Boolean.TRUE is shown as male; both false and null are shown as female.
        gender_field.setText(Boolean.TRUE.equals(member.getGender()) ? "男" : "女");
        gender_field.setEditable(false);
    }

    private void init() {
    }

    /**
     * Disposes the dialog and drops the static reference to it.
     */
    private void close() {
        super.dispose();
        instance = null;
    }

    /**
     * Opens the viewer for the member with the given id. No dialog is created unless the member is
     * found.
     */
    static void showDialog(Integer x, Integer y, Integer id) {
        // The manager is fetched from DbManager on the first call only and reused afterwards,
        // including by the constructor.
        if (memberManager == null) {
            memberManager = (MemberManager) DbManager.getManager("memberManager");
        }

        Member member = memberManager.find(id);
        // When no member exists for the id, an information message is shown and the method returns
        // before any dialog is built.
        if (member == null) {
            JOptionPane.showMessageDialog(null, "您请求编辑的会员不存在!", "系统提示",
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        instance = new MemberViewJDialog(member);
        instance.init();

        int width = 640;
        int height = 560;

        // Centres the 640 by 560 dialog over the main frame. For a frame at x=100 that is 1024
        // wide, x = 100 + (1024 - 640) / 2 = 292, and the same formula is applied vertically. With
        // no main frame, the bounds are left unset.
        JFrame main = MainFrame.mainFrm;
        if (main != null) {
            instance.setBounds(main.getX() + (main.getWidth() - width) / 2,
                    main.getY() + (main.getHeight() - height) / 2, width, height);
        }

        // Because the dialog is modal, this call blocks until the dialog is closed.
        instance.setVisible(true);
    }

}
