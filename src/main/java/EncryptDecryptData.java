/*
 * Builds a Swing form where an operator picks a schema, optionally a table and some of its
 * columns, and then encrypts or decrypts that data by calling database functions through cached
 * row sets that all share one connection source. Picking a schema re-runs the table and
 * encryption-type queries, and picking a table re-runs the column query that fills the column
 * list. Pressing the Encrypt or Decrypt button writes an advisory line on mouse down. On mouse up
 * it asks for confirmation, after a recovery-table count, before EncryptData or DecryptData binds
 * the form's current selections and shows the text the function returns. Encryption first
 * registers each selected column with its own call and then makes one table-level encrypt call.
 * The decrypted-view radio buttons store their choice in a one-letter field that EncryptData reads
 * when it binds the view parameters.
 */
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

/**
 * Top-level window for the encrypt/decrypt screen. The constructor builds every component and
 * query, so the form can be used as soon as it is created and shown, and each exit path disposes
 * it.
 */
public class EncryptDecryptData extends JFrame {


//*************************************************************************
//* Private access constants...                                           *
//*************************************************************************

    private final int True     = 1;
    /**
     * True and False give integer labels to the yes/no outcome of a confirmation dialog so
     * CheckRecovery can switch on them. A final field with a literal initialiser is a constant
     * variable in Java, which is why these can appear as switch case labels.
     */
    private final int False    = 0;
    /**
     * Upper bound on the key length. EncryptData cuts longer text from the key field down to this
     * size, so a 300-character passphrase is sent as its first 256 characters, while shorter text
     * is sent unchanged.
     */
    private final int MaxKeyLen= 256;

    /**
     * Dimensions handed to DisplayWindow when ChooseColumnMouseReleased opens the secondary column
     * chooser frame.
     */
    private final int EncryptedColumnsWindowHeight = 520;
    private final int EncryptedColumnsWindowWidth = 275;

    private final int EncryptedColumnOffset = 0;
    private final int ChoiceOffset          = 1;

    private final int EncryptedColumnWidth  = 150;
    private final int ChoiceWidth           = 50;

    /**
     * A single space, the same text as the ' ' row that the schema and table queries union in as a
     * blank choice. BeforeMsg compares the selected table with it to tell a whole-schema operation
     * from a table operation.
     */
    private final String NullPickList          = " ";

//*************************************************************************
//* Private mutable variables...                                          *
//*************************************************************************

    private String DecryptedViewType  = "N";    // N)one; R)eadOnly; U)pdateable

//*************************************************************************
//* IDE managed dynamic variable declarations...                          *
//*************************************************************************

    private javax.swing.JComboBox EncryptionType;
    /**
     * Combo box of tables for the chosen owner. Its selected text is bound as the table parameter
     * of the encrypt, decrypt, recovery and column queries, and it can hold the blank single-space
     * entry.
     */
    private javax.swing.JComboBox TableName;
    private javax.swing.JPanel EncryptionWizardHeader;
    private javax.swing.JTextPane EncryptDecryptBanner;
    private javax.swing.JButton EncryptedColumnsClose;
    private javax.swing.JTextArea ColumnListLabel;
    private javax.swing.JTextArea SchemaOwnerLabel;
    private javax.swing.ButtonGroup DecryptedViewButtonGroup;
    private javax.swing.JTextArea DecryptedViewSchemaLabel;
    private javax.swing.JTextArea DecryptedViewPrefixLabel;
    private javax.swing.JButton ManageData;
    private javax.swing.JFrame EncryptedColumnsFrame;
    private javax.swing.JButton SaveSelectionsButton;
    private javax.swing.JTextPane EncryptionWizardBanner;
    private javax.swing.JList EncryptedColumnsList;
    private org.netbeans.lib.sql.NBCachedRowSet DecryptDataQuery;
    private org.netbeans.lib.sql.NBCachedRowSet ColumnNameQuery;
    private javax.swing.JTextArea EncryptedTableMsg;
    private javax.swing.JPanel ColumnIndexPanel;
    private javax.swing.JButton ExitToMain;
    private javax.swing.JTextArea CreateDecryptedViewLabel;
    private javax.swing.JPanel DataDomainPanel;
    private javax.swing.JTextField ViewOwner;
    private javax.swing.JRadioButton Updateable;
    /**
     * The one connection source that every row set in this form is pointed at. initComponents sets
     * its URL, driver, user and password once before any query runs.
     */
    private org.netbeans.lib.sql.ConnectionSource RDCEncryptUser;
    private javax.swing.JScrollPane EncryptedColumnsPanel;
    /**
     * Multi-select list backed by ColumnNameQuery. Its selection decides whether encryption
     * registers individual columns or handles the whole table, and which single column decryption
     * targets.
     */
    private javax.swing.JList ColumnNameList;
    private javax.swing.JTextPane CopyrightBanner;
    /**
     * Optional passphrase typed by the operator. It is read and truncated in EncryptData and
     * cleared after every encrypt attempt.
     */
    private javax.swing.JTextField KeyValue;
    private javax.swing.JButton DecryptObject;
    private javax.swing.JRadioButton None;
    private javax.swing.JTextArea KeyValueLabel;
    private javax.swing.JCheckBox SaltFlag;
    private javax.swing.JTextArea TablespaceNameLabel;
    private javax.swing.JTextField ViewPrefix;
    private org.netbeans.lib.sql.NBCachedRowSet TableNameQuery;
    /**
     * Status line that handlers write validation text, advisory text and the database function's
     * returned message into. It is not editable by the user.
     */
    private javax.swing.JTextArea Msg;
    private javax.swing.JButton EncryptObject;
    private javax.swing.JPanel DecryptedViewPanel;
    private javax.swing.JRadioButton ColumnIndexYes;
    private javax.swing.JTextArea TableNameLabel;
    private javax.swing.JRadioButton ReadOnly;
    private javax.swing.ButtonGroup ColumnIndexButtonGroup;
    private org.netbeans.lib.sql.NBCachedRowSet SchemaOwnerQuery;
    private org.netbeans.lib.sql.NBCachedRowSet TablespaceQuery;
    private javax.swing.JTextPane EncryptedColumnsBanner;
    private javax.swing.JTextArea EncryptionTypeLabel;
    private org.netbeans.lib.sql.NBCachedRowSet ValidTabColumnsQuery;
    private org.netbeans.lib.sql.NBCachedRowSet EncryptionTypeQuery;
    /**
     * Combo box of schema owners. A selection that is null, or that trims to empty (such as the
     * single-space row), is treated everywhere as "no schema chosen".
     */
    private javax.swing.JComboBox SchemaOwner;
    private org.netbeans.lib.sql.NBCachedRowSet IsRecoveryQuery;
    private org.netbeans.lib.sql.NBCachedRowSet RegisterColumnQuery;
    private javax.swing.JScrollPane ColumnNameListPane;
    private javax.swing.JComboBox TablespaceName;
    private javax.swing.JTextArea ColumnIndexLabel;
    private org.netbeans.lib.sql.NBCachedRowSet EncryptDataQuery;
    private javax.swing.JRadioButton ColumnIndexNo;
    // End of variables declaration//GEN-END:variables

    /** Creates new form EncryptDecryptData */
    public EncryptDecryptData() {
        // Everything, including listeners, is created inside initComponents, so no event handler
        // can fire before construction has finished.
        initComponents ();
    }

//*************************************************************************
//* initComponents:  This method is called from within the constructor to *
//* initialize the form. WARNING: Do NOT modify this code. The content of *
//* this method is always regenerated by the FormEditor.                  *
//*************************************************************************
    private void initComponents() {//GEN-BEGIN:initComponents

        DecryptedViewButtonGroup = new javax.swing.ButtonGroup();
        RDCEncryptUser = new org.netbeans.lib.sql.ConnectionSource();
        // Each row set is created in its own try block, so a SQLException from one constructor
        // only prints a stack trace and does not stop the remaining queries and components from
        // being built.
        try {
            SchemaOwnerQuery = new org.netbeans.lib.sql.NBCachedRowSet();
        }
        catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        try {
            TableNameQuery = new org.netbeans.lib.sql.NBCachedRowSet();
        }
        catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        try {
            EncryptionTypeQuery = new org.netbeans.lib.sql.NBCachedRowSet();
        }
        catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        try {
            ColumnNameQuery = new org.netbeans.lib.sql.NBCachedRowSet();
        }
        catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        try {
            EncryptDataQuery = new org.netbeans.lib.sql.NBCachedRowSet();
        }
        catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        try {
            DecryptDataQuery = new org.netbeans.lib.sql.NBCachedRowSet();
        }
        catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        try {
            IsRecoveryQuery = new org.netbeans.lib.sql.NBCachedRowSet();
        }
        catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        // The secondary column chooser frame is built here together with the main form. It only
        // becomes visible when DisplayWindow shows it.
        EncryptedColumnsFrame = new javax.swing.JFrame();
        EncryptedColumnsBanner = new javax.swing.JTextPane();
        SaveSelectionsButton = new javax.swing.JButton();
        EncryptedTableMsg = new javax.swing.JTextArea();
        EncryptedColumnsPanel = new javax.swing.JScrollPane();
        EncryptedColumnsList = new javax.swing.JList();
        EncryptedColumnsClose = new javax.swing.JButton();
        try {
            ValidTabColumnsQuery = new org.netbeans.lib.sql.NBCachedRowSet();
        }
        catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        try {
            RegisterColumnQuery = new org.netbeans.lib.sql.NBCachedRowSet();
        }
        catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        ColumnIndexButtonGroup = new javax.swing.ButtonGroup();
        try {
            TablespaceQuery = new org.netbeans.lib.sql.NBCachedRowSet();
        }
        catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        EncryptionWizardHeader = new javax.swing.JPanel();
        EncryptionWizardBanner = new javax.swing.JTextPane();
        CopyrightBanner = new javax.swing.JTextPane();
        EncryptDecryptBanner = new javax.swing.JTextPane();
        DataDomainPanel = new javax.swing.JPanel();
        SchemaOwnerLabel = new javax.swing.JTextArea();
        SchemaOwner = new javax.swing.JComboBox();
        TableName = new javax.swing.JComboBox();
        TableNameLabel = new javax.swing.JTextArea();
        ColumnListLabel = new javax.swing.JTextArea();
        ColumnNameListPane = new javax.swing.JScrollPane();
        ColumnNameList = new javax.swing.JList();
        EncryptionType = new javax.swing.JComboBox();
        EncryptionTypeLabel = new javax.swing.JTextArea();
        KeyValueLabel = new javax.swing.JTextArea();
        KeyValue = new javax.swing.JTextField();
        SaltFlag = new javax.swing.JCheckBox();
        ExitToMain = new javax.swing.JButton();
        Msg = new javax.swing.JTextArea();
        EncryptObject = new javax.swing.JButton();
        ColumnIndexPanel = new javax.swing.JPanel();
        ColumnIndexLabel = new javax.swing.JTextArea();
        ColumnIndexNo = new javax.swing.JRadioButton();
        ColumnIndexYes = new javax.swing.JRadioButton();
        TablespaceName = new javax.swing.JComboBox();
        TablespaceNameLabel = new javax.swing.JTextArea();
        DecryptedViewPanel = new javax.swing.JPanel();
        CreateDecryptedViewLabel = new javax.swing.JTextArea();
        ReadOnly = new javax.swing.JRadioButton();
        None = new javax.swing.JRadioButton();
        Updateable = new javax.swing.JRadioButton();
        ViewOwner = new javax.swing.JTextField();
        DecryptedViewPrefixLabel = new javax.swing.JTextArea();
        ViewPrefix = new javax.swing.JTextField();
        DecryptedViewSchemaLabel = new javax.swing.JTextArea();
        ManageData = new javax.swing.JButton();
        DecryptObject = new javax.swing.JButton();

        // This URL is only the first value set. The GetPassword call below also sets the database
        // on this same connection source from EncryptionWizard, so that later value is the one the
        // connection uses.
        RDCEncryptUser.setDatabase("jdbc:oracle:thin:@<HOST>:<PORT>:<SID>");
        RDCEncryptUser.setDriver("oracle.jdbc.driver.OracleDriver");
        // GetPassword has a side effect: it replaces the database URL before it returns the
        // password. The order of these setter calls therefore decides which URL wins.
        RDCEncryptUser.setPassword(GetPassword());
        RDCEncryptUser.setUsername("rdc_encrypt_user");

        // Lists the owners of tables, excluding three reserved schemas, and adds a one-space row
        // so the combo box has a blank entry. UNION removes duplicate owners. The query has no
        // bind parameters and, unlike the parameterised queries below, is not told to skip
        // executing on load.
        SchemaOwnerQuery.setCommand("Select ' ' Owner From Dual Union Select Distinct Owner From DBA_Tables Where Owner Not In ('SYS','SYSTEM','RDC_ENCRYPT_USER') ");
        SchemaOwnerQuery.setConnectionSource(RDCEncryptUser);

        // Returns the tables of the owner bound as parameter 1, keeping only those for which
        // RDC_Core.IsCompression returns 0, and again unions in a single-space blank row.
        TableNameQuery.setCommand("Select ' ' Table_Name From Dual Union Select Table_Name From DBA_Tables D1 Where Owner = ? And Exists (Select '' From DBA_Tables Where Owner = D1.Owner and Table_Name = D1.Table_Name And RDC_Core.IsCompression(D1.Owner,D1.Table_Name) = 0)");
        TableNameQuery.setConnectionSource(RDCEncryptUser);
        // Execute-on-load is switched off because the owner parameter is only known after a schema
        // is picked. SchemaOwnerPick binds it and then executes.
        TableNameQuery.setExecuteOnLoad(false);

        // The blank row lets the encryption-type combo start with no real type chosen. This query
        // is re-run on every schema pick.
        EncryptionTypeQuery.setCommand("Select ' ' Encryption_Type From Dual Union Select Encryption_Type From Valid_Encryption_Types");
        EncryptionTypeQuery.setConnectionSource(RDCEncryptUser);

        // Columns come from two sources, the candidate columns and those already recorded as
        // encrypted, so a table whose columns are already encrypted still lists them. The four
        // parameters are owner and table twice, one pair for each branch of the union, and
        // QueryColumnList binds them in that order.
        ColumnNameQuery.setCommand("Select Column_Name From Valid_Tab_Columns Where Owner = ? And Table_Name = ? Union Select Column_Name From Encrypted_Tab_Columns Where Table_Owner = ? And Table_Name = ?");
        ColumnNameQuery.setConnectionSource(RDCEncryptUser);
        ColumnNameQuery.setExecuteOnLoad(false);

        // Twelve positional parameters, all bound in EncryptData: key, owner, table, an empty
        // string, encryption type, view owner, view prefix, view type, index flag, salt flag,
        // column-mode flag and login. The function's result is read from a single row through the
        // Msg alias.
        EncryptDataQuery.setCommand("Select RDC_Encrypt_JDBC.EncryptData(?,?,?,?,?,?,?,?,?,?,?,?) Msg From Dual");
        EncryptDataQuery.setConnectionSource(RDCEncryptUser);
        EncryptDataQuery.setExecuteOnLoad(false);

        // Five parameters, bound in DecryptData: owner, table, a column name or empty string,
        // index flag and login. The returned text is read through the Msg alias.
        DecryptDataQuery.setCommand("Select RDC_Encrypt_JDBC.DecryptData(?,?,?,?,?) Msg From Dual");
        DecryptDataQuery.setConnectionSource(RDCEncryptUser);
        DecryptDataQuery.setExecuteOnLoad(false);

        // Returns, under the alias Ctr, the count that CheckRecovery uses to choose which
        // confirmation text to show. Its parameters are owner and table.
        IsRecoveryQuery.setCommand("Select RDC_Encrypt_JDBC.CountRecoveryTables(?,?) Ctr From Dual");
        IsRecoveryQuery.setConnectionSource(RDCEncryptUser);
        IsRecoveryQuery.setExecuteOnLoad(false);

        // A null layout means every component is placed only by the setBounds call that follows
        // it, using absolute pixel positions inside this frame.
        EncryptedColumnsFrame.getContentPane().setLayout(null);

        EncryptedColumnsFrame.setTitle("The Encryption Wizard for Oracle - Encrypt / Decrypt Data");
        EncryptedColumnsFrame.setBackground(new java.awt.Color(204, 204, 204));
        EncryptedColumnsBanner.setBackground(new java.awt.Color(204, 204, 204));
        EncryptedColumnsBanner.setEditable(false);
        EncryptedColumnsBanner.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        EncryptedColumnsBanner.setText("Choose columns to Encrypt");
        EncryptedColumnsFrame.getContentPane().add(EncryptedColumnsBanner);
        EncryptedColumnsBanner.setBounds(50, 5, 200, 20);

        SaveSelectionsButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        SaveSelectionsButton.setText("Save Selections");
        SaveSelectionsButton.setToolTipText("Start the encryption of data");
        SaveSelectionsButton.setBorder(new BevelBorder(BevelBorder.RAISED));
        EncryptedColumnsFrame.getContentPane().add(SaveSelectionsButton);
        SaveSelectionsButton.setBounds(140, 320, 120, 45);

        EncryptedTableMsg.setBackground(new java.awt.Color(204, 204, 204));
        EncryptedTableMsg.setEditable(false);
        EncryptedTableMsg.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        EncryptedTableMsg.setLineWrap(true);
        EncryptedTableMsg.setText("Click on the columns you wish to encrypt...");
        EncryptedTableMsg.setWrapStyleWord(true);
        EncryptedColumnsFrame.getContentPane().add(EncryptedTableMsg);
        EncryptedTableMsg.setBounds(15, 270, 245, 50);

        EncryptedColumnsPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
        EncryptedColumnsPanel.setViewportView(EncryptedColumnsList);

        EncryptedColumnsFrame.getContentPane().add(EncryptedColumnsPanel);
        EncryptedColumnsPanel.setBounds(20, 30, 235, 235);

        EncryptedColumnsClose.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        EncryptedColumnsClose.setText("< Close Window");
        EncryptedColumnsClose.setToolTipText("Start the encryption of data");
        EncryptedColumnsClose.setBorder(new BevelBorder(BevelBorder.RAISED));
        EncryptedColumnsFrame.getContentPane().add(EncryptedColumnsClose);
        EncryptedColumnsClose.setBounds(10, 320, 120, 45);

        ValidTabColumnsQuery.setCommand("Select '', Column_Name From Valid_Tab_Columns Where Owner = '?' And Table_Name = '?' Union  Select 'X', Column_Name From Encrypted_Tab_Columns Where Owner = '?' And Table_Name = '?' Order by 2");
        ValidTabColumnsQuery.setConnectionSource(RDCEncryptUser);
        ValidTabColumnsQuery.setExecuteOnLoad(false);

        // Seven parameters, bound in RegisterColumn. Any non-empty Msg it returns is shown as a
        // registration error.
        RegisterColumnQuery.setCommand("Select RDC_Encrypt_JDBC.RegisterColumn(?,?,?,?,?,?,?) Msg From Dual");
        RegisterColumnQuery.setConnectionSource(RDCEncryptUser);
        RegisterColumnQuery.setExecuteOnLoad(false);

        // Only tablespaces whose status is ONLINE are listed, sorted by name, to fill the combo
        // for the temporary index. The row set is marked read-only.
        TablespaceQuery.setCommand("Select Tablespace_Name From DBA_Tablespaces Where Status = 'ONLINE' Order by Tablespace_Name");
        TablespaceQuery.setConnectionSource(RDCEncryptUser);
        TablespaceQuery.setReadOnly(true);
        TablespaceQuery.setExecuteOnLoad(false);

        // The main form also uses absolute positioning, so moving or resizing a component here
        // means changing its setBounds numbers.
        getContentPane().setLayout(null);

        setTitle("The Encryption Wizard for Oracle - Encrypt / Decrypt Data");
        setBackground(new java.awt.Color(204, 204, 204));
        // Closing the window from its title bar goes through exitForm, which only disposes the
        // frame. The two exit buttons also call CloseColumnList before they dispose.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });

        EncryptionWizardHeader.setLayout(null);

        EncryptionWizardHeader.setBorder(new BevelBorder(BevelBorder.RAISED));
        EncryptionWizardHeader.setOpaque(false);
        EncryptionWizardBanner.setBackground(new java.awt.Color(204, 204, 204));
        EncryptionWizardBanner.setEditable(false);
        EncryptionWizardBanner.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        EncryptionWizardBanner.setText("The Encryption Wizard for Oracle");
        EncryptionWizardBanner.setOpaque(false);
        EncryptionWizardHeader.add(EncryptionWizardBanner);
        EncryptionWizardBanner.setBounds(150, 10, 330, 22);

        CopyrightBanner.setBackground(new java.awt.Color(204, 204, 204));
        CopyrightBanner.setEditable(false);
        CopyrightBanner.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
        CopyrightBanner.setText("Acme Example Corp.");
        CopyrightBanner.setOpaque(false);
        EncryptionWizardHeader.add(CopyrightBanner);
        CopyrightBanner.setBounds(158, 34, 292, 20);

        getContentPane().add(EncryptionWizardHeader);
        EncryptionWizardHeader.setBounds(14, 6, 514, 60);

        EncryptDecryptBanner.setBackground(new java.awt.Color(204, 204, 204));
        EncryptDecryptBanner.setEditable(false);
        EncryptDecryptBanner.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
        EncryptDecryptBanner.setText("Encrypt / Decrypt Data");
        EncryptDecryptBanner.setOpaque(false);
        getContentPane().add(EncryptDecryptBanner);
        EncryptDecryptBanner.setBounds(174, 72, 312, 20);

        DataDomainPanel.setLayout(null);

        DataDomainPanel.setBorder(new EtchedBorder());
        DataDomainPanel.setForeground(new java.awt.Color(0, 0, 255));
        DataDomainPanel.setOpaque(false);
        SchemaOwnerLabel.setBackground(new java.awt.Color(204, 204, 204));
        SchemaOwnerLabel.setEditable(false);
        SchemaOwnerLabel.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        SchemaOwnerLabel.setText("Schema Name:");
        SchemaOwnerLabel.setOpaque(false);
        DataDomainPanel.add(SchemaOwnerLabel);
        SchemaOwnerLabel.setBounds(20, 10, 174, 15);

        SchemaOwner.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        // The combo's model reads the OWNER column of SchemaOwnerQuery. Picking an entry fires
        // SchemaOwnerPick, which reloads the table list for that owner.
        SchemaOwner.setModel(new org.netbeans.lib.sql.models.ComboBoxModel(SchemaOwnerQuery, "OWNER", null, null, null));
        SchemaOwner.setToolTipText("Choose the schema you wish to encrypt or decrypt");
        SchemaOwner.setBorder(new BevelBorder(BevelBorder.RAISED));
        SchemaOwner.setName("");
        SchemaOwner.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                SchemaOwnerPick(evt);
            }
        });

        DataDomainPanel.add(SchemaOwner);
        SchemaOwner.setBounds(15, 30, 245, 28);

        TableName.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        // Backed by TableNameQuery, which stays empty until a schema pick binds the owner and
        // executes it.
        TableName.setModel(new org.netbeans.lib.sql.models.ComboBoxModel(TableNameQuery, "TABLE_NAME", null, null, null));
        TableName.setToolTipText("Choose the table you wish to encrypt or decrypt (optional)");
        TableName.setBorder(new BevelBorder(BevelBorder.RAISED));
        // A table pick reloads the column list for the current schema and table pair.
        TableName.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                TableNamePick(evt);
            }
        });

        DataDomainPanel.add(TableName);
        TableName.setBounds(15, 90, 245, 28);

        TableNameLabel.setBackground(new java.awt.Color(204, 204, 204));
        TableNameLabel.setEditable(false);
        TableNameLabel.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        TableNameLabel.setText("Table Name:");
        TableNameLabel.setOpaque(false);
        DataDomainPanel.add(TableNameLabel);
        TableNameLabel.setBounds(20, 70, 160, 15);

        ColumnListLabel.setBackground(new java.awt.Color(204, 204, 204));
        ColumnListLabel.setEditable(false);
        ColumnListLabel.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        ColumnListLabel.setText("Choose columns to encrypt:");
        ColumnListLabel.setOpaque(false);
        DataDomainPanel.add(ColumnListLabel);
        ColumnListLabel.setBounds(280, 15, 200, 15);

        ColumnNameList.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        // List items are the COLUMN_NAME values of ColumnNameQuery. Re-executing that query in
        // QueryColumnList therefore changes both what the list shows and which name each index
        // maps to.
        ColumnNameList.setModel(new org.netbeans.lib.sql.models.ListModel(ColumnNameQuery, "COLUMN_NAME", null, null, null));
        ColumnNameList.setToolTipText("Select a column to encrypt.  Use the CTRL key to select multiple columns.");
        ColumnNameListPane.setViewportView(ColumnNameList);

        DataDomainPanel.add(ColumnNameListPane);
        ColumnNameListPane.setBounds(278, 38, 205, 145);

        EncryptionType.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        // The model reads the Encryption_Type column, and the selected text is passed unchanged to
        // the encrypt and register calls.
        EncryptionType.setModel(new org.netbeans.lib.sql.models.ComboBoxModel(EncryptionTypeQuery, "Encryption_Type", null, null, null));
        EncryptionType.setToolTipText("Choose the Encryption Type (encryption only)");
        EncryptionType.setBorder(new BevelBorder(BevelBorder.RAISED));
        DataDomainPanel.add(EncryptionType);
        EncryptionType.setBounds(15, 150, 245, 28);

        EncryptionTypeLabel.setBackground(new java.awt.Color(204, 204, 204));
        EncryptionTypeLabel.setEditable(false);
        EncryptionTypeLabel.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        EncryptionTypeLabel.setText("Encryption Type:");
        EncryptionTypeLabel.setOpaque(false);
        DataDomainPanel.add(EncryptionTypeLabel);
        EncryptionTypeLabel.setBounds(15, 130, 192, 15);

        KeyValueLabel.setBackground(new java.awt.Color(204, 204, 204));
        KeyValueLabel.setEditable(false);
        KeyValueLabel.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        KeyValueLabel.setText("Key Value: (Optional)");
        KeyValueLabel.setOpaque(false);
        DataDomainPanel.add(KeyValueLabel);
        KeyValueLabel.setBounds(15, 190, 208, 20);

        KeyValue.setBackground(new java.awt.Color(255, 255, 255));
        KeyValue.setToolTipText("Enter a Key (Passphrase) for this encryption (optional)");
        KeyValue.setBorder(new BevelBorder(BevelBorder.LOWERED));
        // Pressing Enter in the key field is routed to a handler that does nothing. The key is
        // only read when Encrypt is released.
        KeyValue.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                KeyValueActionPerformed(evt);
            }
        });

        DataDomainPanel.add(KeyValue);
        KeyValue.setBounds(15, 210, 374, 20);

        SaltFlag.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        SaltFlag.setText("Add Salt?");
        SaltFlag.setToolTipText("Salt makes data theft of repeating values more difficult by adding a random string to each value");
        // LEADING puts the "Add Salt?" text before the check box. Its selected state is sent as 1
        // or 0 to both the register and encrypt calls.
        SaltFlag.setHorizontalTextPosition(SwingConstants.LEADING);
        DataDomainPanel.add(SaltFlag);
        SaltFlag.setBounds(398, 206, 100, 24);

        getContentPane().add(DataDomainPanel);
        DataDomainPanel.setBounds(16, 100, 510, 240);

        ExitToMain.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        ExitToMain.setText("< Exit to Main");
        ExitToMain.setToolTipText("Exit to the main menu of the Encryption Wizard");
        ExitToMain.setBorder(new BevelBorder(BevelBorder.RAISED));
        ExitToMain.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ExitToMainClick(evt);
            }
        });

        getContentPane().add(ExitToMain);
        ExitToMain.setBounds(16, 552, 120, 45);

        Msg.setBackground(new java.awt.Color(204, 204, 204));
        Msg.setEditable(false);
        Msg.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        Msg.setLineWrap(true);
        Msg.setText("Choose a database object to encrypt or decrypt...");
        Msg.setWrapStyleWord(true);
        Msg.setOpaque(false);
        getContentPane().add(Msg);
        Msg.setBounds(16, 512, 510, 38);

        EncryptObject.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        EncryptObject.setText("Encrypt Data");
        EncryptObject.setToolTipText("Start the Encryption of data");
        EncryptObject.setBorder(new BevelBorder(BevelBorder.RAISED));
        // A mouse listener rather than an action listener: mouse down shows the advisory text
        // through BeforeMsg, and mouse up runs the confirmation and the encryption. Keyboard
        // activation of the button fires an action event, so it triggers neither handler.
        EncryptObject.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                EncryptButtonPressed(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                EncryptButtonReleased(evt);
            }
        });

        getContentPane().add(EncryptObject);
        EncryptObject.setBounds(146, 552, 120, 45);

        ColumnIndexPanel.setLayout(null);

        ColumnIndexPanel.setBorder(new EtchedBorder());
        ColumnIndexLabel.setBackground(new java.awt.Color(204, 204, 204));
        ColumnIndexLabel.setEditable(false);
        ColumnIndexLabel.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        ColumnIndexLabel.setText("Create temporary index for speed?");
        ColumnIndexLabel.setOpaque(false);
        ColumnIndexPanel.add(ColumnIndexLabel);
        ColumnIndexLabel.setBounds(15, 10, 224, 15);

        ColumnIndexNo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        // No is selected by default, so unless the user accepts the warning on Yes, both data
        // calls receive 0 for the index flag.
        ColumnIndexNo.setSelected(true);
        ColumnIndexNo.setText("No");
        ColumnIndexNo.setToolTipText("Do not use temporary index");
        ColumnIndexButtonGroup.add(ColumnIndexNo);
        ColumnIndexPanel.add(ColumnIndexNo);
        ColumnIndexNo.setBounds(80, 30, 60, 24);

        ColumnIndexYes.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        ColumnIndexYes.setText("Yes");
        ColumnIndexYes.setToolTipText("Build temporary index during operation (for very large tables only)");
        ColumnIndexButtonGroup.add(ColumnIndexYes);
        // Selecting Yes pops up a warning. Declining it flips the group back to No in
        // ColumnIndexYesActionPerformed.
        ColumnIndexYes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ColumnIndexYesActionPerformed(evt);
            }
        });

        ColumnIndexPanel.add(ColumnIndexYes);
        ColumnIndexYes.setBounds(15, 30, 65, 24);

        TablespaceName.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        // Backed by TablespaceQuery, which has execute-on-load switched off.
        TablespaceName.setModel(new org.netbeans.lib.sql.models.ComboBoxModel(TablespaceQuery, "Tablespace_Name", null, null, null));
        TablespaceName.setToolTipText("Choose tablespace for temporary index (optional)");
        TablespaceName.setBorder(new BevelBorder(BevelBorder.RAISED));
        ColumnIndexPanel.add(TablespaceName);
        TablespaceName.setBounds(255, 30, 225, 29);

        TablespaceNameLabel.setBackground(new java.awt.Color(204, 204, 204));
        TablespaceNameLabel.setEditable(false);
        TablespaceNameLabel.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        TablespaceNameLabel.setText("Tablespace for temporary index?");
        TablespaceNameLabel.setOpaque(false);
        ColumnIndexPanel.add(TablespaceNameLabel);
        TablespaceNameLabel.setBounds(255, 10, 240, 15);

        getContentPane().add(ColumnIndexPanel);
        ColumnIndexPanel.setBounds(16, 344, 510, 65);

        DecryptedViewPanel.setLayout(null);

        DecryptedViewPanel.setBackground(new java.awt.Color(204, 204, 204));
        DecryptedViewPanel.setBorder(new EtchedBorder());
        DecryptedViewPanel.setOpaque(false);
        CreateDecryptedViewLabel.setBackground(new java.awt.Color(204, 204, 204));
        CreateDecryptedViewLabel.setEditable(false);
        CreateDecryptedViewLabel.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        CreateDecryptedViewLabel.setText("Create Decrypted Views?");
        CreateDecryptedViewLabel.setOpaque(false);
        DecryptedViewPanel.add(CreateDecryptedViewLabel);
        CreateDecryptedViewLabel.setBounds(20, 10, 138, 16);

        ReadOnly.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        ReadOnly.setText("Read Only");
        ReadOnly.setToolTipText("Create read-only view(s)");
        DecryptedViewButtonGroup.add(ReadOnly);
        ReadOnly.setOpaque(false);
        // Each of the three view radio buttons sets DecryptedViewType to its own letter, R here,
        // and EncryptData reads that letter.
        ReadOnly.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ReadOnlyActionPerformed(evt);
            }
        });

        DecryptedViewPanel.add(ReadOnly);
        ReadOnly.setBounds(232, 6, 92, 24);

        None.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        // None is selected at start, matching the field's initial "N", so no view parameters are
        // sent unless the user changes it.
        None.setSelected(true);
        None.setText("None");
        None.setToolTipText("Do not create decrypted views");
        DecryptedViewButtonGroup.add(None);
        None.setOpaque(false);
        None.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                NoneActionPerformed(evt);
            }
        });

        DecryptedViewPanel.add(None);
        None.setBounds(164, 6, 66, 24);

        Updateable.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        Updateable.setText("Updateable");
        Updateable.setToolTipText("create updateable view(s)");
        DecryptedViewButtonGroup.add(Updateable);
        Updateable.setOpaque(false);
        Updateable.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                UpdateableActionPerformed(evt);
            }
        });

        DecryptedViewPanel.add(Updateable);
        Updateable.setBounds(336, 6, 116, 24);

        ViewOwner.setBackground(new java.awt.Color(255, 255, 255));
        // The default view owner. It is only sent when the view type is R or U and is ignored when
        // None is selected.
        ViewOwner.setText("RDC_ENCRYPT_USER");
        ViewOwner.setToolTipText("Enter a schema to own the decrypted view(s)");
        ViewOwner.setBorder(new BevelBorder(BevelBorder.LOWERED));
        ViewOwner.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ViewOwnerActionPerformed(evt);
            }
        });

        DecryptedViewPanel.add(ViewOwner);
        ViewOwner.setBounds(20, 56, 210, 20);

        DecryptedViewPrefixLabel.setBackground(new java.awt.Color(204, 204, 204));
        DecryptedViewPrefixLabel.setEditable(false);
        DecryptedViewPrefixLabel.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        DecryptedViewPrefixLabel.setText("Decrypted View prefix:");
        DecryptedViewPrefixLabel.setOpaque(false);
        DecryptedViewPanel.add(DecryptedViewPrefixLabel);
        DecryptedViewPrefixLabel.setBounds(266, 36, 216, 15);

        ViewPrefix.setBackground(new java.awt.Color(255, 255, 255));
        ViewPrefix.setToolTipText("Optionally, enter an initial prefex for a decrypted view. This prefix, followed by the table name, will be the decrypted view name.");
        ViewPrefix.setBorder(new BevelBorder(BevelBorder.LOWERED));
        // Pressing Enter in the prefix field reaches an empty handler. The prefix is read directly
        // from the field when encrypting.
        ViewPrefix.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ViewPrefixActionPerformed(evt);
            }
        });

        DecryptedViewPanel.add(ViewPrefix);
        ViewPrefix.setBounds(268, 56, 210, 20);

        DecryptedViewSchemaLabel.setBackground(new java.awt.Color(204, 204, 204));
        DecryptedViewSchemaLabel.setEditable(false);
        DecryptedViewSchemaLabel.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        DecryptedViewSchemaLabel.setText("Schema to own Decrypted View(s):");
        DecryptedViewSchemaLabel.setOpaque(false);
        DecryptedViewPanel.add(DecryptedViewSchemaLabel);
        DecryptedViewSchemaLabel.setBounds(18, 34, 240, 20);

        getContentPane().add(DecryptedViewPanel);
        DecryptedViewPanel.setBounds(16, 414, 510, 95);

        ManageData.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        ManageData.setText("Manage Data >");
        ManageData.setToolTipText("Leave this screen to manage encrypted data");
        ManageData.setBorder(new BevelBorder(BevelBorder.RAISED));
        // Leaves this screen for the encryption manager through ManageObjectsClick.
        ManageData.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ManageObjectsClick(evt);
            }
        });

        getContentPane().add(ManageData);
        ManageData.setBounds(406, 552, 120, 45);

        DecryptObject.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        DecryptObject.setText("Decrypt Data");
        DecryptObject.setToolTipText("Start the decryption of data");
        DecryptObject.setBorder(new BevelBorder(BevelBorder.RAISED));
        // Same press/release split as the Encrypt button: the press shows the scope of the
        // operation, and the release confirms and then decrypts.
        DecryptObject.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                DecryptButtonPressed(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                DecryptButtonReleased(evt);
            }
        });

        getContentPane().add(DecryptObject);
        DecryptObject.setBounds(276, 552, 120, 45);

        // pack lays out preferred sizes, but setSize right after replaces them with a fixed 558 by
        // 646 window. The location then centres it, for example on a 1024 by 768 screen the
        // top-left corner lands at (233, 61).
        pack();
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        setSize(new java.awt.Dimension(558, 646));
        setLocation((screenSize.width-558)/2,(screenSize.height-646)/2);
    }//GEN-END:initComponents

    /**
     * Swing delivers a mouse release to the component that got the press, so dragging off the
     * button before letting go still runs this. The boolean from CheckRecovery decides whether
     * EncryptData runs at all.
     */
    final void EncryptButtonReleased (MouseEvent evt) {

//*************************************************************************
//* Encrypt button pressed...                                             *
//*************************************************************************

        if (CheckRecovery("encrypt")) {
            // Confirmed: the schema check, column registration and encrypt call all happen inside
            // EncryptData.
            EncryptData();
        }
        else {
            // Declined: no query runs, and the advisory text from the press is replaced with the
            // cancel notice.
            Msg.setText("Encryption Operation Cancelled...");
        }

    }

    /**
     * Shows a warning dialog. If the user declines, No is selected again, and because both buttons
     * share ColumnIndexButtonGroup this deselects Yes, so the data calls send 0 for the index
     * flag.
     */
    private void ColumnIndexYesActionPerformed (ActionEvent evt) {//GEN-FIRST:event_ColumnIndexYesActionPerformed

//*************************************************************************
//* Click "Yes" for temporary index...                                    *
//*************************************************************************

        String IndexName = "Create Temporary Column Index";
        // This local String hides the Msg text area field inside this method, so it only serves as
        // the dialog text.
        String Msg       = "Warning this operation is only efficent for very large tables...";

        // The boolean result of IsOK is taken as the user's answer, and false reverts the choice.
        if (!EncryptionWizard.IsOK(IndexName,Msg)) {
            ColumnIndexNo.setSelected(true);
        }

    }//GEN-LAST:event_ColumnIndexYesActionPerformed

    /**
     * Reached when Enter is pressed in the key field. Nothing happens here, because the key is
     * only read later by EncryptData.
     */
    private void KeyValueActionPerformed (ActionEvent evt) {//GEN-FIRST:event_KeyValueActionPerformed

//*************************************************************************
//* Key value action...                                                   *
//*************************************************************************

    }//GEN-LAST:event_KeyValueActionPerformed

    /**
     * Opens the manager window first and then tears this one down. CloseColumnList closes the
     * column row set and clears the selection before dispose releases this frame.
     */
    private void ManageObjectsClick (ActionEvent evt) {//GEN-FIRST:event_ExitButtonClick

//*************************************************************************
//* Leave this screen for the encryption manager...                       *
//*************************************************************************

      new EncryptionManager().show();

      CloseColumnList();

      dispose();
      // Only a request for the JVM to collect garbage. Nothing depends on it running at once.
      System.gc();

    }//GEN-LAST:event_ManageObjectsClick

    /**
     * Requires a non-blank table. A null selection, or one that trims to empty such as the
     * single-space row, gets a prompt instead of the chooser window.
     */
    private void ChooseColumnMouseReleased (MouseEvent evt) {//GEN-FIRST:event_ChooseColumnMouseReleased

//*************************************************************************
//* Open the column chooser for the selected table...                     *
//*************************************************************************

        if (TableName.getSelectedItem() == null || ((String) TableName.getSelectedItem()).trim().length() < 1) {
            Msg.setText("Please select the table you would like to choose columns from...");
        } 
        else {
            // Opens the column chooser frame using the class's window-size constants.
            DisplayWindow(EncryptedColumnsFrame,EncryptedColumnsWindowHeight,EncryptedColumnsWindowWidth);
        }

        // Focus goes back to the table combo whichever branch ran.
        TableName.grabFocus();

    }//GEN-LAST:event_ChooseColumnMouseReleased

    /**
     * Reached when Enter is pressed in the prefix field. Nothing happens here, because EncryptData
     * reads the prefix text when it runs.
     */
    private void ViewPrefixActionPerformed (ActionEvent evt) {//GEN-FIRST:event_ViewPrefixActionPerformed

//*************************************************************************
//* View prefix...                                                        *
//*************************************************************************
    }//GEN-LAST:event_ViewPrefixActionPerformed

    /**
     * Mirrors EncryptButtonReleased: a release after a press on Decrypt asks for confirmation,
     * then runs DecryptData only when CheckRecovery returns true.
     */
    final void DecryptButtonReleased (MouseEvent evt) {

//*************************************************************************
//* Decrypt button pressed...                                             *
//*************************************************************************

        if (CheckRecovery("decrypt")) {
            DecryptData();
        }
        else {
            Msg.setText("Decryption Operation Cancelled...");
        }

    }

    /**
     * Runs on mouse down, before the confirmation in the release handler, so the status line
     * already describes the scope (schema, table or selected columns) while the dialog is open.
     */
    final void DecryptButtonPressed (MouseEvent evt) {

//*************************************************************************
//* Decrypt button mouse down...                                          *
//*************************************************************************

        BeforeMsg("Decrypt");

    }

    /**
     * The same advisory step as for decrypt, with "Encrypt" placed into the message text.
     */
    final void EncryptButtonPressed (MouseEvent evt) {

//*************************************************************************
//* Encrypt button mouse down...                                          *
//*************************************************************************

        BeforeMsg("Encrypt");

    }

    /**
     * Returning to main only closes the column query and disposes this frame. Unlike
     * ManageObjectsClick, no other window is opened here.
     */
    private void ExitToMainClick (ActionEvent evt) {//GEN-FIRST:event_ExitToMainClick

//*************************************************************************
//* Leave this screen (return to main)...                                 *
//*************************************************************************

      CloseColumnList();
      dispose();
      System.gc();

    }//GEN-LAST:event_ExitToMainClick

    /**
     * Passes the current schema and table. QueryColumnList skips the query if either is null and
     * leaves the list unchanged.
     */
    private void TableNamePick (ActionEvent evt) {//GEN-FIRST:event_TableNamePick

//*************************************************************************
//* List the column names...                                              *
//*************************************************************************

        QueryColumnList((String) SchemaOwner.getSelectedItem(),(String) TableName.getSelectedItem());

    }//GEN-LAST:event_TableNamePick

    /**
     * Reloads the tables for the chosen owner, then re-runs the encryption-type list. The two
     * steps are in separate try blocks, so a failure in one does not stop the other.
     */
    private void SchemaOwnerPick (ActionEvent evt) {//GEN-FIRST:event_SchemaOwnerPick

//*************************************************************************
//* Query subordinate objects...                                          *
//*************************************************************************

        try {
            // Parameters are cleared first so no value from an earlier schema pick stays bound.
            TableNameQuery.clearParameters();
            TableNameQuery.setString(1,(String) SchemaOwner.getSelectedItem());
            TableNameQuery.execute();
            TableNameQuery.close();
        }
        catch (java.sql.SQLException e) {
            // A failed table query is shown in a popup with the database message, and the
            // encryption-type reload below still runs.
            EncryptionWizard.PopUpMsg("Query Table List",e.getMessage());
        }
        try {
            // This query has no parameters. Each execute is followed at once by close, as the
            // other handlers here do after reading a result.
            EncryptionTypeQuery.execute();
            EncryptionTypeQuery.close();
        }
        catch (java.sql.SQLException e) {
            e.printStackTrace();
        }

    }//GEN-LAST:event_SchemaOwnerPick

    private void ReadOnlyActionPerformed (ActionEvent evt) {//GEN-FIRST:event_ReadOnlyActionPerformed

//*************************************************************************
//* Read only option...                                                   *
//*************************************************************************

        DecryptedViewType = "R";

    }//GEN-LAST:event_ReadOnlyActionPerformed

    /**
     * Selecting None resets the letter to N, so EncryptData sends empty strings for the view
     * owner, prefix and type.
     */
    private void NoneActionPerformed (ActionEvent evt) {//GEN-FIRST:event_NoneActionPerformed

//*************************************************************************
//* None option...                                                        *
//*************************************************************************

        DecryptedViewType = "N";

        return;

    }//GEN-LAST:event_NoneActionPerformed

    /**
     * U is sent as the view type parameter, along with the owner and prefix field texts, on the
     * next encrypt.
     */
    private void UpdateableActionPerformed (ActionEvent evt) {//GEN-FIRST:event_UpdateableActionPerformed

//*************************************************************************
//* Set decrypted view to updateable...                                   *
//*************************************************************************

        DecryptedViewType = "U";

    }//GEN-LAST:event_UpdateableActionPerformed

    /**
     * Reached when Enter is pressed in the view owner field. Nothing happens here, because
     * EncryptData reads the field text when the view type is not N.
     */
    private void ViewOwnerActionPerformed (ActionEvent evt) {//GEN-FIRST:event_ViewOwnerActionPerformed

//*************************************************************************
//* View owner action...                                                  *
//*************************************************************************

    }//GEN-LAST:event_ViewOwnerActionPerformed

    /** Close this form */
    final void exitForm(WindowEvent evt) {
        // Disposes only this frame, without closing the column row set.
        dispose();
    }

//*************************************************************************
//* Encrypt the selected table.                                           *
//*************************************************************************

    private void EncryptData () {

        // For a key longer than 256 characters only the first 256 are kept. An empty field gives
        // an empty string, which is still bound as parameter 1.
        String KeyValueStr = KeyValue.getText().length() > MaxKeyLen ? KeyValue.getText().substring(0,MaxKeyLen) : KeyValue.getText();

        // The schema must be non-blank. The single-space entry trims to length 0 and falls to the
        // else branch.
        if (SchemaOwner.getSelectedItem() != null && ((String) SchemaOwner.getSelectedItem()).trim().length() >= 1) {

            // Columns are registered only when at least one is selected (the minimum selection
            // index is -1 for an empty selection) and a non-blank table is chosen. Otherwise the
            // single encrypt call below handles the whole table or schema.
            if ((ColumnNameList.getMinSelectionIndex() > -1) && TableName.getSelectedItem() != null && ((String) TableName.getSelectedItem()).trim().length() > 0) {
                RegisterTable((String) SchemaOwner.getSelectedItem(),(String) TableName.getSelectedItem(),KeyValueStr);
            }

            // The encrypt call runs whether or not columns were registered. A registration error
            // popup does not stop it.
            try {
                EncryptDataQuery.clearParameters();
                EncryptDataQuery.setString(1,KeyValueStr);
                EncryptDataQuery.setString(2,(String) SchemaOwner.getSelectedItem());
                EncryptDataQuery.setString(3,(String) TableName.getSelectedItem());
                // Parameter 4 is always an empty string in this form.
                EncryptDataQuery.setString(4,"");
                EncryptDataQuery.setString(5, (String) EncryptionType.getSelectedItem());
                // With view type N the three view parameters are empty strings, even if the owner
                // and prefix fields hold text such as the default RDC_ENCRYPT_USER.
                if (DecryptedViewType.equals("N")) {
                    EncryptDataQuery.setString(6,"");
                    EncryptDataQuery.setString(7,"");
                    EncryptDataQuery.setString(8,"");
                }
                else {
                    EncryptDataQuery.setString(6,ViewOwner.getText());
                    EncryptDataQuery.setString(7,ViewPrefix.getText());
                    EncryptDataQuery.setString(8,DecryptedViewType);
                }
                // Flags are sent as integers: 1 when the radio button or check box is selected, 0
                // otherwise.
                EncryptDataQuery.setInt(9,ColumnIndexYes.isSelected() ? 1 : 0);
                EncryptDataQuery.setInt(10,SaltFlag.isSelected() ? 1 : 0);
                // 1 tells the function that specific columns were chosen, matching the
                // registration step above. It is 0 when the list has no selection.
                EncryptDataQuery.setInt(11,ColumnNameList.getMinSelectionIndex() < 0 ? 0 : 1);
                EncryptDataQuery.setString(12,EncryptionWizard.GlobalLogin);
                EncryptDataQuery.execute();
                // first moves to the single result row before Msg is read. The function's returned
                // text becomes the status line.
                EncryptDataQuery.first();
                Msg.setText(EncryptDataQuery.getString("Msg"));
                EncryptDataQuery.close();
            }
            catch (java.sql.SQLException e) {
                // On SQL failure the status line keeps the advisory text from the button press,
                // and the error appears in a popup.
                EncryptionWizard.PopUpMsg("EncryptDataQuery",e.getMessage());
            }

            // The key and prefix fields are cleared after every attempt, whether it failed or not.
            // The view owner field and the radio choices are kept.
            KeyValue.setText(null);
            ViewPrefix.setText(null);

        }
        else {
            Msg.setText("Schema Owner must be specified...");
        }

    }

//*************************************************************************
//* Decrypt the selected table.                                           *
//*************************************************************************

    private void DecryptData () {

        // -1 means no column was chosen: the whole table is decrypted, or the whole schema if no
        // table is selected.
        int ColumnIndex = -1;

        if (SchemaOwner.getSelectedItem() != null && ((String) SchemaOwner.getSelectedItem()).trim().length() >= 1) {
 
            ColumnIndex = ColumnNameList.getMinSelectionIndex();
            // Decryption handles one column or all of them. A selection whose minimum index
            // differs from its maximum, for example indexes 2 and 5, is refused before any query
            // runs, while a lone selection at index 3 has min and max both 3 and goes ahead.
            if (ColumnIndex > -1 && ColumnIndex < ColumnNameList.getMaxSelectionIndex()) {
                Msg.setText("Please decrypt a single column or the complete table...");
                return;
            }

            try {
                DecryptDataQuery.clearParameters();
                DecryptDataQuery.setString(1,(String) SchemaOwner.getSelectedItem());
                DecryptDataQuery.setString(2,(String) TableName.getSelectedItem());
                // The column name is looked up in the list model at the selected index, so it
                // reflects the rows ColumnNameQuery returned most recently. An empty string asks
                // for all columns.
                DecryptDataQuery.setString(3,ColumnIndex > -1 ? (String) ColumnNameList.getModel().getElementAt(ColumnIndex) : "");
                DecryptDataQuery.setInt(4,ColumnIndexYes.isSelected() ? 1 : 0);
                DecryptDataQuery.setString(5,EncryptionWizard.GlobalLogin);
                DecryptDataQuery.execute();
                DecryptDataQuery.first();
                Msg.setText(DecryptDataQuery.getString("Msg"));
                DecryptDataQuery.close();
            }
            catch (java.sql.SQLException e) {
                // Errors go to a popup, and the status line then still shows the advisory text set
                // on mouse down.
                EncryptionWizard.PopUpMsg("DecryptDataQuery",e.getMessage());
            }
        }
        else {
            Msg.setText("Schema Owner must be specified...");
        }

    }

//*************************************************************************
//* Register the selected table.                                          *
//*************************************************************************

    private void RegisterTable (String SchemaOwner, String TableName, String KeyValue) {

//*************************************************************************
//* Register the selected columns in this table to be encrypted...        *
//*************************************************************************

        if (TableName == null || TableName.length() < 1) {
            // The parameter names hide the SchemaOwner, TableName and KeyValue fields, so inside
            // this method they are plain strings. A missing table stops registration before any
            // column call.
            EncryptionWizard.PopUpMsg("Regsiter Table","Please choose a valid table to encrypt.");
            return;
        }

        // Walks every index from the lowest to the highest selected one and tests each, because a
        // CTRL-click selection can have gaps: selecting 1, 3 and 4 registers those three and skips
        // 2.
        for (int i=ColumnNameList.getMinSelectionIndex(); i<=ColumnNameList.getMaxSelectionIndex(); i++) {
            if (ColumnNameList.isSelectedIndex(i)) {
                // Each selected column gets its own database call and its own possible popup, so
                // five selected columns mean five calls.
                RegisterColumn(SchemaOwner,TableName,(String) ColumnNameList.getModel().getElementAt(i),KeyValue);
            }
        }

    }

    /**
     * TableName and SchemaOwner here are the strings passed in, not the combo boxes, but
     * EncryptionType and SaltFlag are still read from the form for each column.
     */
    private void RegisterColumn (String SchemaOwner, String TableName, String ColumnName, String KeyValue) {

        // If the query throws, RegMsg stays null, so only the SQL exception popup appears and the
        // error check below is skipped.
        String RegMsg = null;

//*************************************************************************
//* Register a single column to be encrypted...                           *
//*************************************************************************

        if (ColumnName == null || ColumnName.length() < 1) {
            // An empty or null column name is reported and skipped, while the loop in
            // RegisterTable goes on with the other columns.
            EncryptionWizard.PopUpMsg("Regsiter Column","Null column name encountered and skipped...");
            return;
        }

        try {
            RegisterColumnQuery.clearParameters();
            RegisterColumnQuery.setString(1,KeyValue);
            RegisterColumnQuery.setString(2,SchemaOwner);
            RegisterColumnQuery.setString(3,TableName);
            RegisterColumnQuery.setString(4,ColumnName);
            RegisterColumnQuery.setString(5,(String) EncryptionType.getSelectedItem());
            RegisterColumnQuery.setInt(6,SaltFlag.isSelected() ? 1 : 0);
            RegisterColumnQuery.setString(7,EncryptionWizard.GlobalLogin);
            RegisterColumnQuery.execute();
            RegisterColumnQuery.first();
            RegMsg = RegisterColumnQuery.getString("Msg");
            RegisterColumnQuery.close();
        }
        catch (java.sql.SQLException e) {
            EncryptionWizard.PopUpMsg("RegisterColumnQuery",e.getMessage());
        }

        // Any non-empty text returned by the register function is treated as an error report. Null
        // or empty means the column was registered.
        if (RegMsg != null && RegMsg.length() > 0) {
            EncryptionWizard.PopUpMsg("Register Column Error",RegMsg);
        }

    }

//*************************************************************************
//* Display BEFORE advisory message.                                      *
//*************************************************************************

    private void BeforeMsg (String DatabaseAction) {

        // With no usable schema there is nothing to describe, so only the missing-schema notice is
        // shown.
        if (SchemaOwner.getSelectedItem() == null || ((String) SchemaOwner.getSelectedItem()).trim().length() < 1) {
            Msg.setText("Schema Owner must be specified...");
            return;
        }

        String SchemaNameStr = (String) SchemaOwner.getSelectedItem();
        String TableNameStr  = (String) TableName.getSelectedItem();

        // No table selection or a single blank table entry (NullPickList) means no table was
        // chosen, which is reported as an operation on the whole schema.
        if (TableNameStr == null || TableNameStr.equals(NullPickList)) {
            // A null table or the single-space row means the whole schema, for example "Attempting
            // to Encrypt the complete schema" followed by the schema name.
            Msg.setText("Attempting to " + DatabaseAction + " the complete schema " + SchemaNameStr);
        } 
        else if (ColumnNameList.getMinSelectionIndex() < 0) {
            // A table is chosen but no column is selected (minimum index -1), so the whole table
            // is described.
            Msg.setText("Attempting to " + DatabaseAction + " the complete table " + TableNameStr);
        } 
        else {
            // At least one column is selected. The text does not say how many.
            Msg.setText("Attempting to " + DatabaseAction + " selected columns for table " + TableNameStr);
        }

    }

//*************************************************************************
//* Check for recovery operations necessary...                            *
//*************************************************************************

    private boolean CheckRecovery (String DatabaseAction) {
        
        boolean RetCode = false;
        int RecoveryTables=0;
        // Choice only carries the dialog answer into the switch, and both branches assign it
        // before it is read.
        int Choice=False;

        if (SchemaOwner.getSelectedItem() == null || ((String) SchemaOwner.getSelectedItem()).trim().length() < 1) {
            // With no schema there is nothing to check, so this returns true without asking.
            // EncryptData or DecryptData then reports the missing schema.
            return true;
        }

        try {
            IsRecoveryQuery.clearParameters();
            IsRecoveryQuery.setString(1,(String) SchemaOwner.getSelectedItem());
            IsRecoveryQuery.setString(2,(String) TableName.getSelectedItem()+"");
            IsRecoveryQuery.execute();
            IsRecoveryQuery.first();
            // If the query fails, RecoveryTables stays 0 after the popup, so the flow falls
            // through to the ordinary confirmation below.
            RecoveryTables = IsRecoveryQuery.getInt("Ctr");
            IsRecoveryQuery.close();
        }
        catch (java.sql.SQLException e) {
            EncryptionWizard.PopUpMsg("Check Recovery",e.getMessage());
        }

        if (RecoveryTables > 0) {

            // With a count of 3 and the action "encrypt", the dialog reads "Operation will encrypt
            // those columns in recovery for 3 encrypted table(s)."
            Choice = EncryptionWizard.IsOK("Recovery Operation Necessary","Operation will " + DatabaseAction + " those columns in recovery for " + RecoveryTables + " encrypted table(s).") ? True : False;
            // Maps True to a true return and False to false, so the caller proceeds only when the
            // user agreed.
            switch (Choice) {
                case True:      RetCode = true;
                                break;
                case False:     RetCode = false;
                                break;
            }

        }
        else {

            // No recovery tables: a plain "Are you sure?" confirmation naming the action is shown
            // instead.
            Choice = EncryptionWizard.IsOK("Database Encryption Operation","About to " + DatabaseAction + " data.  Are you sure?") ? True : False;
            switch (Choice) {
                case True:      RetCode = true;
                                break;
                case False:     RetCode = false;
                                break;
            }

        }

        return RetCode;

    }

//*************************************************************************
//* Query column list for this table...                                   *
//*************************************************************************

    private void QueryColumnList (String SchemaOwner, String TableName) {

        // Only null stops the query. The single-space blank row is not null, so it is bound and
        // queried like any other name.
        if (SchemaOwner != null && TableName != null) {

            try {
                ColumnNameQuery.clearParameters();
                ColumnNameQuery.setString(1,SchemaOwner);
                ColumnNameQuery.setString(2,TableName);
                ColumnNameQuery.setString(3,SchemaOwner);
                ColumnNameQuery.setString(4,TableName);
                // Unlike the other queries, this row set is not closed after execute.
                // CloseColumnList closes it when the form is left.
                ColumnNameQuery.execute();
            }
            catch (java.sql.SQLException e) {
                // On failure the list keeps whatever rows it held before, and the selection is
                // still cleared below.
                EncryptionWizard.PopUpMsg("Query Column List",e.getMessage());
            }

            // Clearing the selection after a reload stops old indexes from pointing at different
            // names in the new list.
            ColumnNameList.clearSelection();

        } 

    }

//*************************************************************************
//* Close column list for this table...                                   *
//*************************************************************************

    private void CloseColumnList () {

        try {
            // Closes the row set behind the column list. A failure is shown on the status line
            // rather than in a popup.
            ColumnNameQuery.close();
        }
        catch (java.sql.SQLException e) {
            Msg.setText(e.getMessage());
        }

        // Clearing the selection here means a later encrypt or decrypt cannot act on columns from
        // the closed list.
        ColumnNameList.clearSelection();

    }

//*************************************************************************
//* Get RDC Encrypt User Password...                                      *
//*************************************************************************

    private String GetPassword () {

        // This replaces the connection source's database URL as a side effect. initComponents
        // relies on it being called while the password is set.
        RDCEncryptUser.setDatabase(EncryptionWizard.GetDatabaseConnection());
        return EncryptionWizard.GetPassword();


    }

//*************************************************************************
//* Display secondary window...                                           *
//*************************************************************************

    private void DisplayWindow (JFrame FrameName, int Width, int Height) {

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();

        // The frame is sized Width by Height and placed 200 pixels right of this form's left edge,
        // level with its top. For example, with this form at (233, 61) the window opens at (433,
        // 61).
        FrameName.setSize(new java.awt.Dimension(Width,Height));
        FrameName.setLocation(getX()+200,getY());
        FrameName.show();

        return;

    }

}
