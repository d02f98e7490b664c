/*
 * Shows a read-only grid of every column listed in Encrypted_Tab_Columns, with its owner, table,
 * encryption type and a readable status, and a one-line count beneath it. The constructor builds
 * the whole window first, wiring a ConnectionSource into a cached row set that is not run on load.
 * It then runs the query itself and writes the count, or the SQL error, into the message area.
 * Connection details come from EncryptionWizard: GetPassword sets the database URL as a side
 * effect and returns the password, so it has to run while the connection source is being
 * configured. The close box and the exit button both dispose only this frame.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;

import org.netbeans.lib.sql.ConnectionSource;
import org.netbeans.lib.sql.NBCachedRowSet;
import org.netbeans.lib.sql.models.TableModel;

/**
 * JFrame class for the Manage Encrypted Data window: lists the registered and encrypted columns
 * and those needing recovery.
 */
public class EncryptionManager extends JFrame {

    public EncryptionManager() {
        initComponents();
        // Must follow initComponents, because it uses the row set, the grid model and Msg that
        // initComponents creates.
        QueryEncryptedColumns();
    }

    /**
     * Creates the connection source and row set before the grid, because the grid's TableModel is
     * bound to that row set. It then places every component by hand on null layouts, so each
     * setBounds value is the final on-screen position and size.
     */
    private void initComponents() {
        RDCEncryptUser = new ConnectionSource();
        try {
            EncryptedColumnsQuery = new NBCachedRowSet();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        EncryptionWizardHeader = new JPanel();
        EncryptionWizardBanner = new JTextPane();
        CopyrightBanner = new JTextPane();
        EncryptionManagerBanner = new JTextPane();
        EncryptedColumnsPane = new JScrollPane();
        EncryptedColumns = new JTable();
        ExitToMain = new JButton();
        Msg = new JTextArea();

        RDCEncryptUser.setDatabase("jdbc:oracle:thin:@<HOST>:<PORT>:<SID>");
        RDCEncryptUser.setDriver("oracle.jdbc.driver.OracleDriver");
        // GetPassword also sets the database URL, replacing the placeholder set just above.
        RDCEncryptUser.setPassword(GetPassword());
        RDCEncryptUser.setUsername("rdc_encrypt_user");
        // Decode turns the one-letter status codes into text and passes any other code through
        // unchanged; for example, a row with 'K' shows as 'Re-key needs recovery'. The alias keeps
        // the result column named STATUS, which both the grid model and the recovery count read.
        EncryptedColumnsQuery.setCommand("Select Table_Owner, Table_Name, Column_Name, Encryption_Type, Decode(Status, 'E', 'Encrypted', 'R', 'Registered', 'P', 'Needs recovery', 'K', 'Re-key needs recovery', Status) Status From Encrypted_Tab_Columns Order By Table_Owner, Table_Name, Column_Name");
        EncryptedColumnsQuery.setConnectionSource(RDCEncryptUser);
        EncryptedColumnsQuery.setReadOnly(true);
        // Nothing runs when the row set loads; QueryEncryptedColumns calls execute only once the
        // window exists.
        EncryptedColumnsQuery.setExecuteOnLoad(false);
        // With no layout manager, children keep only the bounds set on them, so every component
        // below needs an explicit setBounds.
        getContentPane().setLayout(null);

        setTitle("Encryption Wizard for Oracle - Manage Encrypted Data");
        setBackground(new Color(204, 204, 204));
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });

        // The header panel also has a null layout, so the banner bounds inside it are relative to
        // the panel, not the frame.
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

        EncryptionManagerBanner.setBackground(new Color(204, 204, 204));
        EncryptionManagerBanner.setEditable(false);
        EncryptionManagerBanner.setFont(new Font("Dialog", Font.BOLD, 14));
        EncryptionManagerBanner.setText("Manage Encrypted Data");
        EncryptionManagerBanner.setOpaque(false);
        getContentPane().add(EncryptionManagerBanner);
        EncryptionManagerBanner.setBounds(182, 80, 338, 20);

        // The vertical scroll bar is always shown, so the grid's usable width does not change when
        // the row count grows.
        EncryptedColumnsPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        EncryptedColumnsPane.setViewportBorder(new BevelBorder(BevelBorder.LOWERED));
        EncryptedColumnsPane.setOpaque(false);

        EncryptedColumns.setBackground(new Color(204, 204, 204));
        EncryptedColumns.setFont(new Font("Dialog", Font.PLAIN, 10));
        // Each TableModel.Column pairs a result column name from the query with a header text.
        // Renaming a select item or alias in the query needs the same change here, or the grid
        // cannot find that column.
        EncryptedColumns.setModel(new TableModel(EncryptedColumnsQuery, new TableModel.Column[]{new TableModel.Column("TABLE_OWNER", "Owner", false), new TableModel.Column("TABLE_NAME", "Table", false), new TableModel.Column("COLUMN_NAME", "Column", false), new TableModel.Column("ENCRYPTION_TYPE", "Type", false), new TableModel.Column("STATUS", "Status", false)}));
        // The indices follow the order of the columns in the model: 0 Owner, 1 Table, 2 Column, 3
        // Type, 4 Status.
        EncryptionWizard.SetColumnWidth(EncryptedColumns, 0, 90);
        EncryptionWizard.SetColumnWidth(EncryptedColumns, 1, 110);
        EncryptionWizard.SetColumnWidth(EncryptedColumns, 2, 110);
        EncryptionWizard.SetColumnWidth(EncryptedColumns, 3, 70);
        EncryptionWizard.SetColumnWidth(EncryptedColumns, 4, 120);
        EncryptedColumnsPane.setViewportView(EncryptedColumns);

        getContentPane().add(EncryptedColumnsPane);
        EncryptedColumnsPane.setBounds(10, 110, 505, 375);

        // Msg is a read-only, word-wrapping area that shows either the column count or the text of
        // a SQL error.
        Msg.setBackground(new Color(204, 204, 204));
        Msg.setEditable(false);
        Msg.setLineWrap(true);
        Msg.setWrapStyleWord(true);
        Msg.setOpaque(false);
        getContentPane().add(Msg);
        Msg.setBounds(10, 490, 505, 40);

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

        pack();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // This replaces the size pack computed with a fixed 541 by 624. The next line centres that
        // size using integer division; on a 1920 by 1080 screen the frame lands at x 689 and y
        // 228.
        setSize(new Dimension(541, 624));
        setLocation((screenSize.width - 541)/2, (screenSize.height - 624)/2);
    }

    private void ExitToMainClick(ActionEvent evt) {
        // dispose closes only this frame and does not end the program; the close box reaches the
        // same call through exitForm.
        dispose();
    }

    final void exitForm(WindowEvent evt) {
        dispose();
    }

/**
 * Query the registered columns into the grid and count those needing recovery.
 */
    private void QueryEncryptedColumns() {
        // Counts the rows whose status text marks them as needing recovery.
        int Recovery = 0;

        try {
            EncryptedColumnsQuery.execute();
            // first returns false on an empty result, so the loop body never runs and both counts
            // stay zero.
            for (boolean Row = EncryptedColumnsQuery.first(); Row; Row = EncryptedColumnsQuery.next()) {
                // endsWith is case-sensitive, so only text ending in lower-case 'needs recovery'
                // counts; 'Re-key needs recovery' adds one.
                if (EncryptedColumnsQuery.getString("Status").endsWith("needs recovery"))
                    Recovery++;
            }
            // The listed count is read from the grid, not the loop. For a single encrypted column
            // this gives '1 registered columns listed, 0 needing recovery...'.
            Msg.setText(String.valueOf(EncryptedColumns.getRowCount()) + " registered columns listed, " + String.valueOf(Recovery) + " needing recovery...");
        } catch (SQLException e) {
            // If the query fails, the driver's error text replaces the count message, and the grid
            // stays as the row set left it.
            Msg.setText(e.getMessage());
        }
    }

/**
 * Points the connection source at the wizard's database and returns the
 * wizard's password
 */
    private String GetPassword() {
        // The URL set here only holds while no later setDatabase call runs in initComponents,
        // because the call happens inside the setPassword argument.
        RDCEncryptUser.setDatabase(EncryptionWizard.GetDatabaseConnection());
        return EncryptionWizard.GetPassword();
    }

    private javax.swing.JTextPane CopyrightBanner;
    private javax.swing.JPanel EncryptionWizardHeader;
    private javax.swing.JTextArea Msg;
    private javax.swing.JTextPane EncryptionWizardBanner;
    private javax.swing.JTextPane EncryptionManagerBanner;
    private javax.swing.JScrollPane EncryptedColumnsPane;
    private javax.swing.JTable EncryptedColumns;
    private javax.swing.JButton ExitToMain;
    /**
     * Read-only row set that feeds the grid's TableModel and is walked again to count rows that
     * need recovery.
     */
    private org.netbeans.lib.sql.NBCachedRowSet EncryptedColumnsQuery;
    private org.netbeans.lib.sql.ConnectionSource RDCEncryptUser;
}
