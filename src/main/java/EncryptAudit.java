/*
 * Builds a Swing window that lists audit records of encrypted data from an Oracle database. The
 * records are filtered by three linked combo boxes for schema owner, table and column.
 * initComponents creates cached row sets that share one connection source, binds the combo boxes
 * and the table to them, and places every widget at a fixed pixel position. Picking an owner
 * reloads the table list and picking a table reloads the column list. Each pick also re-runs the
 * audit query and the record count, which is shown in the message area. The clear button calls a
 * database function with the current filters and the wizard's login, then refreshes the listing.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

import org.netbeans.lib.sql.ConnectionSource;
import org.netbeans.lib.sql.NBCachedRowSet;
import org.netbeans.lib.sql.models.ComboBoxModel;
import org.netbeans.lib.sql.models.TableModel;

/**
 * JFrame class for Audit Encrypted Data window
 *
 */
public class EncryptAudit extends JFrame {

/**
 * Default constructor
 * 
 */
    public EncryptAudit() {
        // Create and initialize the components
        initComponents();
    }

    /**
     * This method is called from within the constructor to intialize the form.
*/
    private void initComponents() {
        // Every row set below is attached to this one connection source, so all queries share its
        // database, user and password.
        RDCEncryptUser = new ConnectionSource();
        try {
            // Each row set is created in its own try block. A failure is only printed, so the
            // remaining row sets are still created and the one that failed stays null.
            SchemaOwnerQuery = new NBCachedRowSet();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableNameQuery = new NBCachedRowSet();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            EncryptAuditQuery = new NBCachedRowSet();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            ColumnNameQuery = new NBCachedRowSet();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            ClearAuditLogQuery = new NBCachedRowSet();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            EncryptAuditCount = new NBCachedRowSet();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            EncryptAuditCounttest = new NBCachedRowSet();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        EncryptionWizardHeader = new JPanel();
        EncryptionWizardBanner = new JTextPane();
        CopyrightBanner = new JTextPane();
        EncryptAuditBanner = new JTextPane();
        DataDomainPanel = new JPanel();
        SchemaOwner = new JComboBox();
        TableName = new JComboBox();
        ColumnName = new JComboBox();
        ColumNameLabel = new JTextArea();
        TableNameLabel = new JTextArea();
        SchemaOwnerLabel = new JTextArea();
        ExitToMain = new JButton();
        EncryptAuditPane = new JScrollPane();
        EncryptAuditTable = new JTable();
        ClearAuditLog = new JButton();
        Msg = new JTextArea();

        // This URL does not last. GetPassword, evaluated for setPassword two lines down, calls
        // setDatabase again with the wizard's connection string, so the wizard's database is the
        // one used.
        RDCEncryptUser.setDatabase("jdbc:oracle:thin:@<HOST>:<PORT>:<SID>");
        RDCEncryptUser.setDriver("oracle.jdbc.driver.OracleDriver");
        RDCEncryptUser.setPassword(GetPassword());
        RDCEncryptUser.setUsername("rdc_encrypt_user");
        // The ' ' row from Dual adds a blank placeholder entry to the owner list, and Union drops
        // duplicate owners. This is the only query here whose execute-on-load setting is left
        // unchanged; the others wait for a selection to supply their parameters.
        SchemaOwnerQuery.setCommand("Select ' ' Owner From Dual Union Select Distinct Table_Owner From Encrypted_Table");
        SchemaOwnerQuery.setConnectionSource(RDCEncryptUser);
        // Parameter 1 is the owner; SchemaOwnerPick binds it and executes the query.
        TableNameQuery.setCommand("Select ' ' Table_Name From Dual Union Select Table_Name From Encrypted_Table Where Table_Owner = ?");
        TableNameQuery.setConnectionSource(RDCEncryptUser);
        TableNameQuery.setExecuteOnLoad(false);
        // Owner must match exactly, while table and column go through Like with Nvl, so a null
        // bound value becomes '%' and matches every name. Oracle treats an empty string as null,
        // so a trimmed placeholder also matches all. Example: owner HR, table " " trimmed to "",
        // column " " trimmed to "" lists every audit row for HR.
        EncryptAuditQuery.setCommand("Select Audit_Type, Time_Stamp, User_Name, OS_User, From_Machine, From_Terminal From JDBC_Encrypt_Audit Where Table_Owner = ? And Table_Name Like Nvl(?, '%') And Column_Name Like Nvl(?, '%')");
        EncryptAuditQuery.setConnectionSource(RDCEncryptUser);
        EncryptAuditQuery.setExecuteOnLoad(false);
        // The column list depends on both owner and table; TableNamePick binds them in that order.
        ColumnNameQuery.setCommand("Select ' ' Column_Name From Dual Union Select Column_Name From Encrypted_Tab_Columns Where Table_Owner = ? And Table_Name = ?");
        ColumnNameQuery.setConnectionSource(RDCEncryptUser);
        ColumnNameQuery.setExecuteOnLoad(false);
        // Calls the stored function through a Select from Dual, so its return text arrives as a
        // one-row result in column Msg. The parameters are owner, table, column and login, in that
        // order.
        ClearAuditLogQuery.setCommand("Select RDC_Encrypt_JDBC.ClearAuditLog(?,?,?,?) Msg From Dual");
        ClearAuditLogQuery.setConnectionSource(RDCEncryptUser);
        ClearAuditLogQuery.setExecuteOnLoad(false);
        // Unlike the display query, the owner here also goes through Like with Nvl. CountAuditLog
        // binds '%' for a null table or column.
        EncryptAuditCount.setCommand("Select Count(*) Ctr From JDBC_Encrypt_Audit Where Table_Owner Like Nvl(?, '%') And Table_Name Like Nvl(?,'%') And Column_Name Like Nvl(?,'%')");
        EncryptAuditCount.setConnectionSource(RDCEncryptUser);
        EncryptAuditCount.setReadOnly(true);
        EncryptAuditCount.setExecuteOnLoad(false);
        EncryptAuditCounttest.setCommand("Select Count(*) Ctr From Dual where ? like '%' and ? like '%' and ? like '%'");
        EncryptAuditCounttest.setConnectionSource(RDCEncryptUser);
        EncryptAuditCounttest.setReadOnly(true);
        EncryptAuditCounttest.setExecuteOnLoad(false);
        // With a null layout, every component below is placed by its own setBounds call, so moving
        // or resizing one means editing its coordinates by hand.
        getContentPane().setLayout(null);

        setTitle("Encryption Wizard for Oracle - Audit Encrypted Data");
        setBackground(new Color(204, 204, 204));
        // Closing the window goes through exitForm, which closes the audit row set before
        // disposing.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });

        EncryptionWizardHeader.setLayout(null);
        EncryptionWizardHeader.setBorder(new BevelBorder(BevelBorder.RAISED));
        EncryptionWizardHeader.setOpaque(false);

        EncryptionWizardBanner.setBackground(new Color(204, 204, 204));
        EncryptionWizardBanner.setEditable(false);
        EncryptionWizardBanner.setFont(new Font("Dialog", Font.BOLD, 12));
        EncryptionWizardBanner.setText("The Encryption Wizard for Oracle");
        EncryptionWizardBanner.setOpaque(false);
        EncryptionWizardHeader.add(EncryptionWizardBanner);
        EncryptionWizardBanner.setBounds(150, 10, 332, 22);

        CopyrightBanner.setBackground(new Color(204, 204, 204));
        CopyrightBanner.setEditable(false);
        CopyrightBanner.setFont(new Font("Dialog", Font.PLAIN, 10));
        CopyrightBanner.setText("Acme Cipher Works");
        CopyrightBanner.setOpaque(false);
        EncryptionWizardHeader.add(CopyrightBanner);
        CopyrightBanner.setBounds(154, 32, 294, 20);

        getContentPane().add(EncryptionWizardHeader);
        EncryptionWizardHeader.setBounds(15, 10, 500, 60);

        EncryptAuditBanner.setBackground(new Color(204, 204, 204));
        EncryptAuditBanner.setEditable(false);
        EncryptAuditBanner.setFont(new Font("Dialog", Font.BOLD, 14));
        EncryptAuditBanner.setText("Encrypted Data Audit Log");
        EncryptAuditBanner.setOpaque(false);
        getContentPane().add(EncryptAuditBanner);
        EncryptAuditBanner.setBounds(172, 80, 338, 20);

        DataDomainPanel.setLayout(null);
        DataDomainPanel.setBorder(new EtchedBorder());
        DataDomainPanel.setOpaque(false);

        SchemaOwner.setFont(new Font("Dialog", Font.PLAIN, 12));
        // "OWNER" is the uppercase label Oracle gives the Owner alias; the model reads that column
        // from SchemaOwnerQuery.
        SchemaOwner.setModel(new ComboBoxModel(SchemaOwnerQuery, "OWNER", null, null, null));
        SchemaOwner.setToolTipText("Select a schema to view auditing records ");
        SchemaOwner.setBorder(new BevelBorder(BevelBorder.RAISED));
        SchemaOwner.setName("");
        SchemaOwner.setOpaque(false);
        // Each selection change reloads the table list and re-runs the audit listing and count.
        SchemaOwner.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                SchemaOwnerPick(evt);
            }
        });

        DataDomainPanel.add(SchemaOwner);
        SchemaOwner.setBounds(130, 15, 340, 29);

        TableName.setFont(new Font("Dialog", Font.PLAIN, 12));
        // The model is backed by TableNameQuery, so re-executing that query in SchemaOwnerPick is
        // what changes this list's contents.
        TableName.setModel(new ComboBoxModel(TableNameQuery, "TABLE_NAME", null, null, null));
        TableName.setToolTipText("Select a table to view auditing records");
        TableName.setBorder(new BevelBorder(BevelBorder.RAISED));
        TableName.setOpaque(false);
        TableName.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                TableNamePick(evt);
            }
        });

        DataDomainPanel.add(TableName);
        TableName.setBounds(130, 55, 340, 29);

        ColumnName.setFont(new Font("Dialog", Font.PLAIN, 12));
        // Backed by ColumnNameQuery, which is re-executed only when a table is picked.
        ColumnName.setModel(new ComboBoxModel(ColumnNameQuery, "COLUMN_NAME", null, null, null));
        ColumnName.setToolTipText("Select auditing records for a particular column");
        ColumnName.setBorder(new BevelBorder(BevelBorder.RAISED));
        ColumnName.setOpaque(false);
        ColumnName.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ColumnNamePick(evt);
            }
        });

        DataDomainPanel.add(ColumnName);
        ColumnName.setBounds(130, 95, 340, 29);

        ColumNameLabel.setBackground(new Color(204, 204, 204));
        ColumNameLabel.setEditable(false);
        ColumNameLabel.setFont(new Font("Arial", Font.PLAIN, 12));
        ColumNameLabel.setText("Column Name:");
        ColumNameLabel.setOpaque(false);
        DataDomainPanel.add(ColumNameLabel);
        ColumNameLabel.setBounds(20, 96, 110, 15);

        TableNameLabel.setBackground(new Color(204, 204, 204));
        TableNameLabel.setEditable(false);
        TableNameLabel.setFont(new Font("Arial", Font.PLAIN, 12));
        TableNameLabel.setText("Table Name:");
        TableNameLabel.setOpaque(false);
        DataDomainPanel.add(TableNameLabel);
        TableNameLabel.setBounds(20, 56, 104, 15);

        SchemaOwnerLabel.setBackground(new Color(204, 204, 204));
        SchemaOwnerLabel.setEditable(false);
        SchemaOwnerLabel.setFont(new Font("Arial", Font.PLAIN, 12));
        SchemaOwnerLabel.setText("Schema Owner:");
        SchemaOwnerLabel.setOpaque(false);
        DataDomainPanel.add(SchemaOwnerLabel);
        SchemaOwnerLabel.setBounds(20, 18, 108, 15);

        getContentPane().add(DataDomainPanel);
        DataDomainPanel.setBounds(10, 110, 505, 135);

        ExitToMain.setFont(new Font("Dialog", Font.PLAIN, 12));
        ExitToMain.setText("< Exit to Main");
        ExitToMain.setBorder(new BevelBorder(BevelBorder.RAISED));
        ExitToMain.setOpaque(false);
        ExitToMain.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ExitToMainClick(evt);
            }
        });

        getContentPane().add(ExitToMain);
        ExitToMain.setBounds(10, 535, 120, 45);

        EncryptAuditPane.setForeground(new Color(0, 0, 0));
        EncryptAuditPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        EncryptAuditPane.setToolTipText("Auditing Detials, feel free to move the column headers to expand cells");
        EncryptAuditPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        EncryptAuditPane.setViewportBorder(new BevelBorder(BevelBorder.LOWERED));
        EncryptAuditPane.setFont(new Font("Dialog", Font.PLAIN, 10));
        EncryptAuditPane.setOpaque(false);

        EncryptAuditTable.setBackground(new Color(204, 204, 204));
        EncryptAuditTable.setFont(new Font("Dialog", Font.PLAIN, 10));
        // The first argument of each column is the uppercase label from EncryptAuditQuery's select
        // list, and the second is the header shown. Renaming a column in the query requires
        // changing the matching entry here.
        EncryptAuditTable.setModel(new TableModel(EncryptAuditQuery, new TableModel.Column[]{new TableModel.Column("AUDIT_TYPE", "Event", false), new TableModel.Column("TIME_STAMP", "Timestamp", false), new TableModel.Column("USER_NAME", "Oracle User", false), new TableModel.Column("OS_USER", "OS User", false), new TableModel.Column("FROM_MACHINE", "Machine", false), new TableModel.Column("FROM_TERMINAL", "Terminal", false)}));
        EncryptAuditPane.setViewportView(EncryptAuditTable);

        getContentPane().add(EncryptAuditPane);
        EncryptAuditPane.setBounds(10, 255, 505, 230);

        ClearAuditLog.setFont(new Font("Dialog", Font.PLAIN, 12));
        ClearAuditLog.setText("Clear Audit Log");
        ClearAuditLog.setBorder(new BevelBorder(BevelBorder.RAISED));
        ClearAuditLog.setOpaque(false);
        // This button uses a mouse-release listener rather than an action listener, so only a
        // mouse release on it starts a clear; activating it from the keyboard does not.
        ClearAuditLog.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                ClearAuditLogMouseReleased(evt);
            }
        });

        getContentPane().add(ClearAuditLog);
        ClearAuditLog.setBounds(390, 535, 120, 45);

        Msg.setBackground(new Color(204, 204, 204));
        Msg.setLineWrap(true);
        Msg.setWrapStyleWord(true);
        Msg.setOpaque(false);
        getContentPane().add(Msg);
        Msg.setBounds(10, 490, 505, 40);

        // pack computes preferred sizes, but setSize then fixes the frame at 541 by 664 and the
        // location centres it. On a 1280 by 1024 screen, x=(1280-541)/2=369 and
        // y=(1024-664)/2=180.
        pack();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setSize(new Dimension(541, 664));
        setLocation((screenSize.width - 541)/2, (screenSize.height - 664)/2);
    }

    final void ClearAuditLogMouseReleased(MouseEvent evt) {
        ClearAuditLog();
    }

    /**
     * A column pick changes only the filter, so no list is reloaded; the listing and the count are
     * re-run.
     */
    private void ColumnNamePick(ActionEvent evt) {
        QueryAuditLog();
        CountAuditLog();
    }

    private void ExitToMainClick(ActionEvent evt) {
        dispose();
    }

    /**
     * Rebuilds the column list for the selected owner and table. A SQL error goes to a popup, and
     * the audit refresh still runs afterwards.
     */
    private void TableNamePick(ActionEvent evt) {
        try {
            ColumnNameQuery.clearParameters();
            ColumnNameQuery.setString(1, (String)SchemaOwner.getSelectedItem());
            ColumnNameQuery.setString(2, (String)TableName.getSelectedItem());
            ColumnNameQuery.execute();
            ColumnNameQuery.close();
        } catch (SQLException e) {
            EncryptionWizard.PopUpMsg("Query Column List", e.getMessage());
        }
        // CountAuditLog runs after QueryAuditLog and first clears Msg, so any error text
        // QueryAuditLog wrote there is replaced by the count or left blank.
        QueryAuditLog();
        CountAuditLog();
    }

    /**
     * Only the table list is reloaded. The column combo keeps its list and selection, and the two
     * refresh calls still use that selection as a filter.
     */
    private void SchemaOwnerPick(ActionEvent evt) {
        try {
            TableNameQuery.clearParameters();
            TableNameQuery.setString(1, (String)SchemaOwner.getSelectedItem());
            TableNameQuery.execute();
            TableNameQuery.close();
        } catch (SQLException e) {
            EncryptionWizard.PopUpMsg("Query Table List", e.getMessage());
        }
        QueryAuditLog();
        CountAuditLog();
    }

    /**
     * The window-close path releases the audit row set before disposing; the Exit button path only
     * disposes.
     */
    final void exitForm(WindowEvent evt) {
        CloseEncryptAuditQuery();
        dispose();
    }

/**
 * Query Auditing information and display onscreen. Shows records based upon
 * current combo-box selections.
 */
    private void QueryAuditLog() {
        // The selections are read as strings, and the placeholder entry reads as " ".
        String SchemaOwnerStr = (String)SchemaOwner.getSelectedItem();
        String TableNameStr = (String)TableName.getSelectedItem();
        String ColumnNameStr = (String)ColumnName.getSelectedItem();

        // The old result is closed before the null check, so it is released even when no owner is
        // selected.
        CloseEncryptAuditQuery();

        if (SchemaOwnerStr == null)
            return;

        // Trimming turns the placeholder " " into "", which the query's Nvl treats as match-all.
        // The owner is bound untrimmed.
        if (TableNameStr != null)
            TableNameStr = TableNameStr.trim();

        if (ColumnNameStr != null)
            ColumnNameStr = ColumnNameStr.trim();

        try {
            EncryptAuditQuery.clearParameters();
            EncryptAuditQuery.setString(1, SchemaOwnerStr);
            EncryptAuditQuery.setString(2, TableNameStr);
            EncryptAuditQuery.setString(3, ColumnNameStr);
            EncryptAuditQuery.execute();
        } catch (SQLException e) {
            // Both pick handlers call CountAuditLog next, which clears this message.
            Msg.setText(e.getMessage());
        }
    }

/**
 * Show number of auditing records based upon current combo-box selections.
 */
    private void CountAuditLog() {
        String SchemaOwnerStr = (String)SchemaOwner.getSelectedItem();
        String TableNameStr = (String)TableName.getSelectedItem();
        String ColumnNameStr = (String)ColumnName.getSelectedItem();

        // Clearing the message first means a blank owner leaves the message area empty instead of
        // showing a stale count.
        Msg.setText(null);

        if (SchemaOwnerStr == null)
            return;

        // The blank placeholder owner yields no count; only a real owner is counted.
        if (SchemaOwnerStr.trim().length() < 1)
            return;

        SchemaOwnerStr = SchemaOwnerStr == null ? "%" : SchemaOwnerStr.trim();

        // A null table or column becomes "%", which Like matches against every name. A selected
        // placeholder becomes "" after trimming, and Nvl also widens that to '%'.
        TableNameStr = TableNameStr == null ? "%" : TableNameStr.trim();

        ColumnNameStr = ColumnNameStr == null ? "%" : ColumnNameStr.trim();

        try {
            EncryptAuditCount.clearParameters();
            EncryptAuditCount.setString(1, SchemaOwnerStr);
            EncryptAuditCount.setString(2, TableNameStr);
            EncryptAuditCount.setString(3, ColumnNameStr);
            EncryptAuditCount.execute();
            // The count query returns a single row; last moves onto it before Ctr is read.
            // Example: a count of 12 shows "12 audit records queried...".
            EncryptAuditCount.last();
            int Ctr = EncryptAuditCount.getInt("Ctr");
            Msg.setText(String.valueOf(Ctr) + " audit records queried...");
            EncryptAuditCount.close();
        } catch (SQLException e) {
            Msg.setText(e.getMessage());
        }
    }

/**
 * Clear Audit Log
 */
    private void ClearAuditLog() {

        // A null schema selection or a single blank schema (the " " placeholder row) makes the
        // method return before any row is cleared.
        if (EncryptionWizard.StrTrim((String)SchemaOwner.getSelectedItem()).length() == 0)
            return;

        try {
            ClearAuditLogQuery.clearParameters();
            // The check above guarantees a non-blank owner here, and it is trimmed before binding.
            ClearAuditLogQuery.setString(1, ((String)SchemaOwner.getSelectedItem()).trim());
            // Table and column are trimmed, so the placeholder " " or no selection reaches the
            // function as an empty string, not as null or "%". How an empty name is treated is left
            // to RDC_Encrypt_JDBC.ClearAuditLog.
            ClearAuditLogQuery.setString(2, EncryptionWizard.StrTrim((String)TableName.getSelectedItem()));
            ClearAuditLogQuery.setString(3, EncryptionWizard.StrTrim((String)ColumnName.getSelectedItem()));
            // The fourth argument is the wizard's global login, passed to the function together
            // with the three filters.
            ClearAuditLogQuery.setString(4, EncryptionWizard.GlobalLogin);
            ClearAuditLogQuery.execute();
            // The function's result is one row; first positions on it so its Msg text can be
            // shown.
            ClearAuditLogQuery.first();
            Msg.setText(ClearAuditLogQuery.getString("Msg"));
            ClearAuditLogQuery.close();
        } catch (SQLException e) {
            Msg.setText(e.getMessage());
        }

        // Only the listing is refreshed, not the count, so Msg keeps the text returned by the
        // function.
        QueryAuditLog();
    }

/**
 * Manually close the auditing query
 */
    private void CloseEncryptAuditQuery() {
        try {
            // Called before every re-query of the audit log and when the window closes.
            EncryptAuditQuery.close();
        } catch (SQLException e) {
            Msg.setText(e.getMessage());
        }
    }

/**
 * Points the connection source at the wizard's database and returns the
 * wizard's password
 */
    private String GetPassword() {
        // Because this runs while initComponents sets the password, it also replaces the database
        // URL set just before.
        RDCEncryptUser.setDatabase(EncryptionWizard.GetDatabaseConnection());
        return EncryptionWizard.GetPassword();
    }

    /**
     * Matches the ' ' placeholder row that the owner, table and column queries put at the top of
     * each list.
     */
    private final String NullPickList = " ";
    private String DecryptedViewType = "N";
    private NBCachedRowSet ClearAuditLogQuery;
    private javax.swing.JComboBox TableName;
    private javax.swing.JTextPane CopyrightBanner;
    private javax.swing.JPanel EncryptionWizardHeader;
    private javax.swing.JTextArea Msg;
    private org.netbeans.lib.sql.NBCachedRowSet TableNameQuery;
    private org.netbeans.lib.sql.NBCachedRowSet EncryptAuditCounttest;
    private javax.swing.JTextArea SchemaOwnerLabel;
    private javax.swing.JTextPane EncryptionWizardBanner;
    private javax.swing.JTextArea ColumNameLabel;
    private org.netbeans.lib.sql.NBCachedRowSet EncryptAuditQuery;
    private org.netbeans.lib.sql.NBCachedRowSet ColumnNameQuery;
    private javax.swing.JTextArea TableNameLabel;
    private org.netbeans.lib.sql.NBCachedRowSet SchemaOwnerQuery;
    private javax.swing.JScrollPane EncryptAuditPane;
    private javax.swing.JComboBox ColumnName;
    private javax.swing.JComboBox SchemaOwner;
    private javax.swing.JButton ClearAuditLog;
    private javax.swing.JButton ExitToMain;
    private javax.swing.JTable EncryptAuditTable;
    private javax.swing.JPanel DataDomainPanel;
    private org.netbeans.lib.sql.ConnectionSource RDCEncryptUser;
    private javax.swing.JTextPane EncryptAuditBanner;
    private org.netbeans.lib.sql.NBCachedRowSet EncryptAuditCount;
}
