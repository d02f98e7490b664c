/*
 * Builds and runs a Swing administration window that reads and updates three stored settings
 * through an Oracle connection: the license, an administrative password and a default rollback
 * segment. The constructor lays out the form. QueryAdministration then reads one row of current
 * settings and uses it to set the radio buttons, the segment field and two license flags. Each
 * button handler checks its input locally, then calls a helper that binds parameters to one
 * prepared row set, runs it, reads its single Msg column and shows the result in the shared Msg
 * text area. Several handlers re-run QueryAdministration afterward so the form matches the
 * database. The database address, the connection password, the login value passed as a parameter
 * and the registration flag are all read from or written to EncryptionWizard.
 */
import java.sql.SQLException;

import javax.swing.JOptionPane;
import javax.swing.border.BevelBorder;

public class Administration extends javax.swing.JFrame {

    /** Creates new form Administration */
    public Administration() {
        // Every widget and row set must exist before QueryAdministration runs, because it calls
        // execute and setSelected on these fields; until initComponents runs they are all null.
        initComponents();
        QueryAdministration();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        DecryptedViewButtonGroup = new javax.swing.ButtonGroup();
        // The connection source is shared by all six row sets created below, so they all use the
        // same database, user and password.
        RDCEncryptUser = new org.netbeans.lib.sql.ConnectionSource();
        // Each row set constructor is wrapped in its own try. A SQLException there only prints a
        // stack trace and leaves that one field null, while the rest of the form is still built.
        try {
            GetLicenseState = new org.netbeans.lib.sql.NBCachedRowSet();
        }
        catch (SQLException e1) { e1.printStackTrace(); }
        LicenseButtonGroup = new javax.swing.ButtonGroup();
        PasswordButtonGroup = new javax.swing.ButtonGroup();
        RollbackButtonGroup = new javax.swing.ButtonGroup();
        try {
            DefineRollbackSegmentQuery = new org.netbeans.lib.sql.NBCachedRowSet();
        }
        catch (SQLException e1) { e1.printStackTrace(); }
        try {
            UnDefineRollbackSegmentQuery = new org.netbeans.lib.sql.NBCachedRowSet();
        }
        catch (SQLException e1) { e1.printStackTrace(); }
        try {
            SetDemoLicenseQuery = new org.netbeans.lib.sql.NBCachedRowSet();
        }
        catch (SQLException e1) { e1.printStackTrace(); }
        try {
            SetProductionLicenseQuery = new org.netbeans.lib.sql.NBCachedRowSet();
        }
        catch (SQLException e1) { e1.printStackTrace(); }
        try {
            SetAdminPasswordQuery = new org.netbeans.lib.sql.NBCachedRowSet();
        }
        catch (SQLException e1) { e1.printStackTrace(); }
        EncryptionWizardHeader = new javax.swing.JPanel();
        EncryptionWizardBanner = new javax.swing.JTextPane();
        CopyrightBanner = new javax.swing.JTextPane();
        LicensePanel = new javax.swing.JPanel();
        LicenseNumber = new javax.swing.JTextField();
        Demo = new javax.swing.JRadioButton();
        Production = new javax.swing.JRadioButton();
        LicenseTypeBanner = new javax.swing.JTextPane();
        LicenseNumberBanner = new javax.swing.JTextPane();
        PasswordPanel = new javax.swing.JPanel();
        AdminPasswordBanner = new javax.swing.JTextPane();
        PasswordYes = new javax.swing.JRadioButton();
        PasswordNo = new javax.swing.JRadioButton();
        PasswordLabel = new javax.swing.JTextArea();
        Password = new javax.swing.JPasswordField();
        RollbackPanel = new javax.swing.JPanel();
        SegmentName = new javax.swing.JTextField();
        RollbackSegmentBanner = new javax.swing.JTextPane();
        RollbackYes = new javax.swing.JRadioButton();
        RollbackNo = new javax.swing.JRadioButton();
        RollbackSegmentLabel = new javax.swing.JTextArea();
        AdministrationBanner = new javax.swing.JTextPane();
        ExitToMain = new javax.swing.JButton();
        RegisterWizardButton = new javax.swing.JButton();
        SetRollbackButton = new javax.swing.JButton();
        SavePasswordButton = new javax.swing.JButton();
        Msg = new javax.swing.JTextArea();

        RDCEncryptUser.setDatabase("jdbc:oracle:thin:@<HOST>:<PORT>:<SID>");
        RDCEncryptUser.setDriver("oracle.jdbc.driver.OracleDriver");
        RDCEncryptUser.setPassword(GetPassword());
        RDCEncryptUser.setUsername("rdc_encrypt_user");
        // Reads the current settings row. QueryAdministration compares License_Type with 'D' and
        // 'P'. It treats a null IsAdminPassword as no password, shows Default_Rollback_Segment in
        // the field, and treats a null CheckEmailAddress as a registered demo.
        GetLicenseState.setCommand("Select License_Type, RDC_Encrypt_JDBC.IsAdminPassword IsAdminPassword, Default_Rollback_Segment, RDC_Encrypt_JDBC.CheckEmailAddress CheckEmailAddress, License_Type From RDC_Encrypt_License ");
        GetLicenseState.setConnectionSource(RDCEncryptUser);
        // Execute-on-load is turned off for every row set, so each query runs only when a handler
        // binds its parameters and calls execute.
        GetLicenseState.setExecuteOnLoad(false);
        // Each command selects one function result from Dual as the column Msg, so callers read a
        // single row. For the password and demo calls a null Msg means success; any other text is
        // shown to the user.
        DefineRollbackSegmentQuery.setCommand("Select RDC_Encrypt_JDBC.DefineRollbackSegment(?,?) Msg From Dual");
        DefineRollbackSegmentQuery.setConnectionSource(RDCEncryptUser);
        DefineRollbackSegmentQuery.setExecuteOnLoad(false);
        // The Where ? = 1 guard is met because UnDefineRollbackSegment binds 1 to the second
        // parameter after binding the login to the first.
        UnDefineRollbackSegmentQuery.setCommand("Select RDC_Encrypt_JDBC.UndefineRollbackSegment(?) Msg From Dual Where ? = 1");
        UnDefineRollbackSegmentQuery.setConnectionSource(RDCEncryptUser);
        UnDefineRollbackSegmentQuery.setExecuteOnLoad(false);
        SetDemoLicenseQuery.setCommand("Select RDC_Encrypt_JDBC.CheckEmailAddress(?) Msg From Dual");
        SetDemoLicenseQuery.setConnectionSource(RDCEncryptUser);
        SetDemoLicenseQuery.setExecuteOnLoad(false);
        SetProductionLicenseQuery.setCommand("Select RDC_Encrypt_JDBC.SetLicense(?) Msg From Dual");
        SetProductionLicenseQuery.setConnectionSource(RDCEncryptUser);
        SetProductionLicenseQuery.setExecuteOnLoad(false);
        SetAdminPasswordQuery.setCommand("Select RDC_Encrypt_JDBC.SetAdminPassword(?,?) Msg From Dual");
        SetAdminPasswordQuery.setConnectionSource(RDCEncryptUser);
        // This is the only row set set to read-only; it is used both to set the password and to
        // remove it.
        SetAdminPasswordQuery.setReadOnly(true);
        SetAdminPasswordQuery.setExecuteOnLoad(false);
        // The null layout means every component below is placed by absolute setBounds coordinates,
        // so moving or resizing one control means editing its numbers by hand.
        getContentPane().setLayout(null);

        setTitle("Encryption Wizard for Oracle - Administration and Registeration");
        setBackground(new java.awt.Color(204, 204, 204));
        // Closing the window only disposes this frame, the same as the Exit to Main button, so the
        // rest of the application keeps running.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        EncryptionWizardHeader.setLayout(null);

        EncryptionWizardHeader.setBorder(new javax.swing.border.BevelBorder(BevelBorder.RAISED));
        EncryptionWizardHeader.setOpaque(false);
        EncryptionWizardBanner.setBackground(new java.awt.Color(204, 204, 204));
        EncryptionWizardBanner.setEditable(false);
        EncryptionWizardBanner.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        EncryptionWizardBanner.setText("The Encryption Wizard for Oracle");
        EncryptionWizardBanner.setOpaque(false);
        EncryptionWizardHeader.add(EncryptionWizardBanner);
        EncryptionWizardBanner.setBounds(134, 8, 260, 22);

        CopyrightBanner.setBackground(new java.awt.Color(204, 204, 204));
        CopyrightBanner.setEditable(false);
        CopyrightBanner.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
        CopyrightBanner.setText("Acme Software Ltd.");
        CopyrightBanner.setOpaque(false);
        EncryptionWizardHeader.add(CopyrightBanner);
        CopyrightBanner.setBounds(140, 32, 338, 20);

        getContentPane().add(EncryptionWizardHeader);
        EncryptionWizardHeader.setBounds(20, 6, 505, 60);

        LicensePanel.setLayout(null);

        LicensePanel.setBorder(new javax.swing.border.EtchedBorder());
        LicensePanel.setOpaque(false);
        LicenseNumber.setBackground(new java.awt.Color(204, 204, 204));
        LicenseNumber.setToolTipText("Enter your production or demo license number");
        LicenseNumber.setBorder(new javax.swing.border.BevelBorder(BevelBorder.LOWERED));
        LicenseNumber.setOpaque(false);
        LicensePanel.add(LicenseNumber);
        LicenseNumber.setBounds(255, 35, 220, 20);

        Demo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        Demo.setText("Demo");
        Demo.setToolTipText("Enter your license number and click on \"Register Wizard\"");
        // Demo and Production share LicenseButtonGroup, so calling setSelected(true) on one clears
        // the other. The password and rollback Yes/No pairs below use their own groups in the same
        // way.
        LicenseButtonGroup.add(Demo);
        Demo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DemoActionPerformed(evt);
            }
        });

        LicensePanel.add(Demo);
        Demo.setBounds(50, 36, 88, 24);

        Production.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        Production.setText("Production");
        Production.setToolTipText("Register your license number and click on \"Register Wizard\"");
        LicenseButtonGroup.add(Production);
        Production.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                LicenseProductionAction(evt);
            }
        });

        LicensePanel.add(Production);
        Production.setBounds(140, 36, 110, 24);

        LicenseTypeBanner.setBackground(new java.awt.Color(204, 204, 204));
        LicenseTypeBanner.setEditable(false);
        LicenseTypeBanner.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        LicenseTypeBanner.setText("License Type:");
        LicenseTypeBanner.setOpaque(false);
        LicensePanel.add(LicenseTypeBanner);
        LicenseTypeBanner.setBounds(44, 14, 128, 20);

        LicenseNumberBanner.setBackground(new java.awt.Color(204, 204, 204));
        LicenseNumberBanner.setEditable(false);
        LicenseNumberBanner.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        LicenseNumberBanner.setText("License Number:");
        LicenseNumberBanner.setOpaque(false);
        LicensePanel.add(LicenseNumberBanner);
        LicenseNumberBanner.setBounds(255, 10, 222, 20);

        getContentPane().add(LicensePanel);
        LicensePanel.setBounds(10, 110, 505, 80);

        PasswordPanel.setLayout(null);

        PasswordPanel.setBorder(new javax.swing.border.EtchedBorder());
        PasswordPanel.setOpaque(false);
        AdminPasswordBanner.setBackground(new java.awt.Color(204, 204, 204));
        AdminPasswordBanner.setEditable(false);
        AdminPasswordBanner.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        AdminPasswordBanner.setText("Administrative Password:");
        AdminPasswordBanner.setOpaque(false);
        PasswordPanel.add(AdminPasswordBanner);
        AdminPasswordBanner.setBounds(42, 14, 180, 20);

        PasswordYes.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        PasswordYes.setText("Yes");
        PasswordYes.setToolTipText("Enter your administrative password and click on \"Save Password\"");
        PasswordButtonGroup.add(PasswordYes);
        PasswordYes.setOpaque(false);
        PasswordYes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PasswordYesAction(evt);
            }
        });

        PasswordPanel.add(PasswordYes);
        PasswordYes.setBounds(48, 36, 90, 24);

        PasswordNo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        PasswordNo.setText("No");
        PasswordNo.setToolTipText("Remove your administrative password, click on \"Save Password\" to make changes final");
        PasswordButtonGroup.add(PasswordNo);
        PasswordNo.setOpaque(false);
        PasswordNo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PasswordNoAction(evt);
            }
        });

        PasswordPanel.add(PasswordNo);
        PasswordNo.setBounds(150, 35, 74, 24);

        PasswordLabel.setBackground(new java.awt.Color(204, 204, 204));
        PasswordLabel.setEditable(false);
        PasswordLabel.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        PasswordLabel.setText("Password:");
        PasswordLabel.setOpaque(false);
        PasswordPanel.add(PasswordLabel);
        PasswordLabel.setBounds(255, 20, 210, 15);

        Password.setBackground(new java.awt.Color(204, 204, 204));
        Password.setToolTipText("Please enter a password assigned to RDC_Encrypt_User");
        Password.setBorder(new javax.swing.border.BevelBorder(BevelBorder.LOWERED));
        PasswordPanel.add(Password);
        Password.setBounds(252, 42, 220, 20);

        getContentPane().add(PasswordPanel);
        PasswordPanel.setBounds(10, 200, 505, 75);

        RollbackPanel.setLayout(null);

        RollbackPanel.setBorder(new javax.swing.border.EtchedBorder());
        RollbackPanel.setOpaque(false);
        SegmentName.setBackground(new java.awt.Color(204, 204, 204));
        SegmentName.setToolTipText("Enter a default Rollback segment for use by the Encryption Wizard");
        SegmentName.setBorder(new javax.swing.border.BevelBorder(BevelBorder.LOWERED));
        SegmentName.setOpaque(false);
        SegmentName.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SegmentNameActionPerformed(evt);
            }
        });
        // Each time focus leaves the field, its text is changed to upper case, so the name is
        // normally in capitals by the time Set Rollback reads it.
        SegmentName.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                SegmentNameFocusLost(evt);
            }
        });

        RollbackPanel.add(SegmentName);
        SegmentName.setBounds(255, 35, 220, 20);

        RollbackSegmentBanner.setBackground(new java.awt.Color(204, 204, 204));
        RollbackSegmentBanner.setEditable(false);
        RollbackSegmentBanner.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        RollbackSegmentBanner.setText("Default Rollback Segment");
        RollbackSegmentBanner.setOpaque(false);
        RollbackPanel.add(RollbackSegmentBanner);
        RollbackSegmentBanner.setBounds(44, 10, 200, 20);

        RollbackYes.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        RollbackYes.setText("Yes");
        RollbackYes.setToolTipText("Use a default Rollback Segment");
        RollbackButtonGroup.add(RollbackYes);
        RollbackYes.setOpaque(false);
        RollbackYes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RollbackYesAction(evt);
            }
        });

        RollbackPanel.add(RollbackYes);
        RollbackYes.setBounds(48, 32, 90, 24);

        RollbackNo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        RollbackNo.setText("No");
        RollbackNo.setToolTipText("Do not use a default rollback segment");
        RollbackButtonGroup.add(RollbackNo);
        RollbackNo.setOpaque(false);
        RollbackNo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RollbackNoAction(evt);
            }
        });

        RollbackPanel.add(RollbackNo);
        RollbackNo.setBounds(144, 32, 82, 24);

        RollbackSegmentLabel.setBackground(new java.awt.Color(204, 204, 204));
        RollbackSegmentLabel.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        RollbackSegmentLabel.setText("Segment Name:");
        RollbackSegmentLabel.setOpaque(false);
        RollbackPanel.add(RollbackSegmentLabel);
        RollbackSegmentLabel.setBounds(254, 12, 216, 16);

        getContentPane().add(RollbackPanel);
        RollbackPanel.setBounds(10, 285, 505, 75);

        AdministrationBanner.setBackground(new java.awt.Color(204, 204, 204));
        AdministrationBanner.setEditable(false);
        AdministrationBanner.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        AdministrationBanner.setText("Encryption Wizard Administration");
        AdministrationBanner.setOpaque(false);
        getContentPane().add(AdministrationBanner);
        AdministrationBanner.setBounds(160, 78, 338, 20);

        ExitToMain.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        ExitToMain.setText("< Exit to Main");
        ExitToMain.setToolTipText("");
        ExitToMain.setBorder(new javax.swing.border.BevelBorder(BevelBorder.RAISED));
        ExitToMain.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ExitToMainClick(evt);
            }
        });

        getContentPane().add(ExitToMain);
        ExitToMain.setBounds(15, 425, 120, 45);

        RegisterWizardButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        RegisterWizardButton.setText("Register Wizard");
        RegisterWizardButton.setToolTipText("Register your demo or production license");
        RegisterWizardButton.setBorder(new javax.swing.border.BevelBorder(BevelBorder.RAISED));
        // The handler is attached to mouseReleased, not to an action event, so registration runs
        // only from a mouse click. Save Password and Set Rollback are wired the same way.
        RegisterWizardButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                RegisterWizardRelease(evt);
            }
        });

        getContentPane().add(RegisterWizardButton);
        RegisterWizardButton.setBounds(140, 425, 120, 45);

        SetRollbackButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        SetRollbackButton.setText("Set Rollback");
        SetRollbackButton.setToolTipText("Save changes to the default rollback segment");
        SetRollbackButton.setBorder(new javax.swing.border.BevelBorder(BevelBorder.RAISED));
        // Set Rollback gets both an action listener and a mouse-release listener; the rollback
        // save itself runs from SetRollbackReleased.
        SetRollbackButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ManageObjectsClick(evt);
            }
        });
        SetRollbackButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                SetRollbackReleased(evt);
            }
        });

        getContentPane().add(SetRollbackButton);
        SetRollbackButton.setBounds(390, 425, 120, 45);

        SavePasswordButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        SavePasswordButton.setText("Save Password");
        SavePasswordButton.setToolTipText("Save changes to the Administrative Password");
        SavePasswordButton.setBorder(new javax.swing.border.BevelBorder(BevelBorder.RAISED));
        SavePasswordButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                SavePasswordReleased(evt);
            }
        });

        getContentPane().add(SavePasswordButton);
        SavePasswordButton.setBounds(265, 425, 120, 45);

        // Msg is the one read-only, word-wrapped status area. Every handler writes its prompts,
        // validation errors and database replies here, and each write replaces the previous text.
        Msg.setBackground(new java.awt.Color(204, 204, 204));
        Msg.setEditable(false);
        Msg.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        Msg.setLineWrap(true);
        Msg.setWrapStyleWord(true);
        Msg.setOpaque(false);
        getContentPane().add(Msg);
        Msg.setBounds(10, 365, 505, 55);

        // pack sizes the frame first, then the fixed setSize below overrides it, because the null
        // layout gives pack no preferred sizes to work from.
        pack();
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        setSize(new java.awt.Dimension(548, 526));
        // Centers the fixed window on the screen. For example, on a 1024 by 768 screen the frame
        // is placed at (1024-548)/2 = 238 and (768-526)/2 = 121.
        setLocation((screenSize.width-548)/2,(screenSize.height-526)/2);
    }//GEN-END:initComponents

    private void LicenseProductionAction(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_LicenseProductionAction

        // Choosing Production only moves focus and shows instructions. Nothing is stored until
        // RegisterWizardRelease runs on the Register Wizard click.
        LicenseNumber.grabFocus();
        Msg.setText("Enter your supplied production license number and then click on 'Register "+
                "Wizard' to complete your registration.  Thank you for purchasing the Encryption Wizard for Oracle.");
    }//GEN-LAST:event_LicenseProductionAction

    private void PasswordYesAction(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_PasswordYesAction

        // Choosing Yes only starts the process; the password is saved by DefineAdminPassword,
        // which needs the same text on two separate Save Password clicks.
        Password.grabFocus();
        Msg.setText("Enter an Administrative Password and then click on 'Save Password' to confirm the new password...");
    }//GEN-LAST:event_PasswordYesAction

    private void RollbackYesAction(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_RollbackYesAction

        SegmentName.grabFocus();
        Msg.setText("Enter a valid rollback segment name and then click on 'Set Rollback' to save changes...");
    }//GEN-LAST:event_RollbackYesAction

    private void RollbackNoAction(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_RollbackNoAction

        // This action runs at once, unlike the Yes choice. On OK the stored segment is removed and
        // the settings are read again, so the radios and the segment field show what the database
        // now holds.
        int Choice = JOptionPane.showConfirmDialog(null, "This Operation will undefine the Default Rollback "+
            "Segment for the Encryption Wizard.", "Undefine Rollback Segment", JOptionPane.OK_CANCEL_OPTION,
            JOptionPane.INFORMATION_MESSAGE);

        if (Choice == JOptionPane.OK_OPTION)
        {
            UnDefineRollbackSegment();
            QueryAdministration();
        }
    }//GEN-LAST:event_RollbackNoAction

    private void PasswordNoAction(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_PasswordNoAction

        // On OK the password is removed without re-reading the settings. UndefineAdminPassword
        // updates the password field and status text itself.
        int Choice = JOptionPane.showConfirmDialog(null, "This Operation will remove the Administrative Password.",
            "Undefine Administrative Password", JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE);

        if (Choice == JOptionPane.OK_OPTION)
        {
            UndefineAdminPassword();
        }
    }//GEN-LAST:event_PasswordNoAction

    final void SegmentNameFocusLost(java.awt.event.FocusEvent evt)
    {

        // String.toUpperCase uses the default locale, and leading or trailing spaces are kept
        // here; SetRollbackReleased trims them later.
        SegmentName.setText(SegmentName.getText().toUpperCase());
    }

    /**
     * Checks the radios in order. No only shows a hint. Yes with an empty or all-space name is
     * rejected. Yes with a name defines the segment and re-reads the settings. With neither
     * selected, only a prompt is shown. For example, a field holding ' RBS1 ' sends 'RBS1'.
     */
    final void SetRollbackReleased(java.awt.event.MouseEvent evt)
    {

        if (RollbackNo.isSelected())
        {
            Msg.setText("Select 'Yes' to create a new default rollback segment");
            return;
        }
        else if (RollbackYes.isSelected() && (SegmentName.getText().trim().length() < 1))
        {
            Msg.setText("Rollback Segment Name cannot be Null...");
            return;
        }
        else if (RollbackYes.isSelected())
        {
            DefineRollbackSegment(SegmentName.getText().trim());
            QueryAdministration();
        }
        else Msg.setText("Modify the Default Rollback Segment...");
    }

    final void RegisterWizardRelease(java.awt.event.MouseEvent evt)
    {

        // The order of the tests matters. A registered production license blocks every further
        // registration, even with Demo selected. A registered demo blocks only a repeat demo
        // registration, so an upgrade to Production still goes ahead. With no license radio
        // selected, nothing happens. Both flags come from the last QueryAdministration run.
        if (ProductionLicense)
        {
            Msg.setText("Production License has already been registered...");
        }
        else if (Demo.isSelected() && DemoLicense)
        {
            Msg.setText("Demo License has already been registered...");
        }
        else if (Demo.isSelected())
        {
            SetDemoLicense(LicenseNumber.getText());
        }
        else if (Production.isSelected())
        {
            SetProductionLicense(LicenseNumber.getText());
        }
    }

    final void SavePasswordReleased(java.awt.event.MouseEvent evt)
    {

        // Each click passes the current field text to DefineAdminPassword. The first valid click
        // only stores it as a pending entry, and a second click with the same text saves it.
        DefineAdminPassword(Password.getText());
    }

    private void SegmentNameActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_SegmentNameActionPerformed
    }//GEN-LAST:event_SegmentNameActionPerformed

    private void ManageObjectsClick(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_ManageObjectsClick

    }//GEN-LAST:event_ManageObjectsClick

    private void ExitToMainClick (java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_ExitToMainClick

        dispose();
    }//GEN-LAST:event_ExitToMainClick

    private void DemoActionPerformed (java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_DemoActionPerformed
    }//GEN-LAST:event_DemoActionPerformed

    /** Close the window */
    final void exitForm(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_exitForm
        dispose();
    }//GEN-LAST:event_exitForm

    /**
     * Copies the single settings row into the form and into DemoLicense and ProductionLicense. If
     * a SQLException occurs, it is only printed, and the form and flags keep whatever values they
     * had before.
     */
    private void QueryAdministration()
    {

        try
        {
            GetLicenseState.clearParameters();
            GetLicenseState.execute();
            GetLicenseState.first();
            // 'D' selects Demo and focuses the license field; any other value selects Production.
            // The 'P' test further down runs after this block and can override both radios.
            if (GetLicenseState.getString("License_Type").equals("D"))
            {
                Demo.setSelected(true);
                Production.setSelected(false);
                LicenseNumber.grabFocus();
            }
            else
            {
                Demo.setSelected(false);
                Production.setSelected(true);
            }
            // A null IsAdminPassword means no password is stored, so No is selected; any non-null
            // value selects Yes.
            if (GetLicenseState.getString("IsAdminPassword") == null)
            {
                PasswordYes.setSelected(false);
                PasswordNo.setSelected(true);
            }
            else
            {
                PasswordYes.setSelected(true);
                PasswordNo.setSelected(false);
            }
            // A null column empties the text field, so a null name and a blank name both lead to
            // No below.
            SegmentName.setText(GetLicenseState.getString("Default_Rollback_Segment"));
            if (SegmentName.getText().trim().length() < 1)
            {
                RollbackYes.setSelected(false);
                RollbackNo.setSelected(true);
            }
            else
            {
                RollbackYes.setSelected(true);
                RollbackNo.setSelected(false);
            }
            // Only 'P' counts as a registered production license. For any other type, a null
            // CheckEmailAddress marks the demo as registered. A non-null value leaves DemoLicense
            // false, selects no license radio and asks the user for the demo code.
            if (GetLicenseState.getString("License_Type").equals("P"))
            {
                ProductionLicense = true;
                DemoLicense = false;
                Demo.setSelected(false);
                Production.setSelected(true);
            }
            else
            {
                ProductionLicense = false;
                Production.setSelected(false);
                if (GetLicenseState.getString("CheckEmailAddress") == null)
                {
                    DemoLicense = true;
                    Demo.setSelected(true);
                }
                else
                {
                    DemoLicense = false;
                    LicenseNumber.grabFocus();
                        Msg.setText("Please enter the demo license code in the License Number field and then " +
                            "click on 'Register Wizard' to set your demo license.  To obtain this code please write to: licensing@vendor.example");
                }
            }
            // Closing releases the rows just read; the next QueryAdministration call executes the
            // command again.
            GetLicenseState.close();
        }
        catch (SQLException e1) { e1.printStackTrace(); }
    }

    /**
     * Uses PasswordRequest to require two matching entries. With a minimum of 6: 'abc' is rejected
     * and any pending entry is discarded. A first 'secret1' is stored as pending. A second
     * 'secret1' is saved. A second 'secret2' instead discards the pending entry, so confirmation
     * starts over.
     */
    private void DefineAdminPassword(String NewPassword)
    {

        // The length check runs on every click, including the confirming one, so a short second
        // entry also cancels the pending first entry.
        if (NewPassword.length() < MinPasswordLen)
        {
            Msg.setText("Password must be at least " + MinPasswordLen + " characters...");
            Password.setText(null);
            PasswordRequest = null;
        }
        else if (PasswordRequest == null)
        {
            Msg.setText("Please re-enter your Administrative Password and select 'Save Password' to confirm your entry...");
            // The first entry is kept only in this field. The password box is cleared so that the
            // same text must be typed again.
            PasswordRequest = NewPassword;
            Password.setText(null);
            Password.grabFocus();
        }
        else if (!(PasswordRequest.equals(NewPassword)))
        {
            Msg.setText("Password entries did not match, Administrative Password not set...");
            Password.setText(null);
            PasswordRequest = null;
        }
        else
        {
            // The field and the pending entry are cleared before the database call, so even a
            // failed save needs two fresh entries next time.
            Password.setText(null);
            PasswordRequest = null;

            // Execute Query using JDBC interface.

            try
            {
                SetAdminPasswordQuery.clearParameters();
                SetAdminPasswordQuery.setString(1, NewPassword);
                // The second parameter carries the current EncryptionWizard.GlobalLogin value. On
                // success GlobalLogin is set to the new password, so later calls from this window
                // pass the new value.
                SetAdminPasswordQuery.setString(2, EncryptionWizard.GlobalLogin);
                SetAdminPasswordQuery.execute();
                SetAdminPasswordQuery.first();
                String PasswordMsg = SetAdminPasswordQuery.getString("Msg");
                SetAdminPasswordQuery.close();
                // A null Msg means the function accepted the password; any other returned text is
                // shown as the reason it was not set.
                if (PasswordMsg == null)
                {
                    EncryptionWizard.GlobalLogin = NewPassword;
                    Msg.setText("Administrative Password sucessfully set...");
                }
                else Msg.setText(PasswordMsg);
            }
            catch (SQLException e1) { Msg.setText(e1.getMessage()); }
        }
    }

    private void UndefineAdminPassword()
    {

        // Execute Query using JDBC interface.

        try
        {
            SetAdminPasswordQuery.clearParameters();
            // Passing an empty string as the new password through the same row set removes the
            // password. On success GlobalLogin is set to an empty string to match.
            SetAdminPasswordQuery.setString(1, "");
            SetAdminPasswordQuery.setString(2, EncryptionWizard.GlobalLogin);
            SetAdminPasswordQuery.execute();
            SetAdminPasswordQuery.first();
            String PasswordMsg = SetAdminPasswordQuery.getString("Msg");
            SetAdminPasswordQuery.close();
            if (PasswordMsg == null)
            {
                Msg.setText("Administrative Password successfully undefined...");
                Password.setText(null);
                EncryptionWizard.GlobalLogin = "";
            }
            else Msg.setText(PasswordMsg);
        }
        catch (SQLException e1) { Msg.setText(e1.getMessage()); }
    }

    private void DefineRollbackSegment(String SegmentName)
    {

        // Execute Query using JDBC interface.

        try
        {
            DefineRollbackSegmentQuery.clearParameters();
            DefineRollbackSegmentQuery.setString(1, SegmentName);
            DefineRollbackSegmentQuery.setString(2, EncryptionWizard.GlobalLogin);
            DefineRollbackSegmentQuery.execute();
            DefineRollbackSegmentQuery.first();
            // Whatever the function returns is shown, whether it reports success or failure. The
            // caller then re-reads the settings to see the result in the form.
            Msg.setText(DefineRollbackSegmentQuery.getString("Msg"));
        }
        catch (SQLException e1) { Msg.setText(e1.getMessage()); }
    }

    private void UnDefineRollbackSegment()
    {

        // Execute Query using JDBC interface.

        try
        {
            UnDefineRollbackSegmentQuery.clearParameters();
            UnDefineRollbackSegmentQuery.setString(1, EncryptionWizard.GlobalLogin);
            // Binding 1 here meets the query's Where ? = 1 guard, so the function call returns a
            // row.
            UnDefineRollbackSegmentQuery.setInt(2, 1);
            UnDefineRollbackSegmentQuery.execute();
            UnDefineRollbackSegmentQuery.first();
            Msg.setText(UnDefineRollbackSegmentQuery.getString("Msg"));
            UnDefineRollbackSegmentQuery.close();
            // Clears the field right away. The caller's QueryAdministration then selects No,
            // because the field is now empty.
            SegmentName.setText(null);
        }
        catch (SQLException e1) { Msg.setText(e1.getMessage()); }
    }

    /**
     * Rejects null input or input shorter than 8 characters: for example, 'abcdefg' (7 characters)
     * fails, while 'abcdefgh' (8) goes on to the query. The whole string is passed as a single
     * parameter. A null Msg means success and sets the registration flag in EncryptionWizard. A
     * SQLException is only printed and leaves the status text unchanged.
     */
    private void SetDemoLicense(String LicenseNo)
    {

        // Execute Query using JDBC interface.

        if ((LicenseNo == null) || (LicenseNo.length() < DemoLicenseNumberMinLen))
        {
            Msg.setText("The Demo License Number must be in the form of <email address> <demo code>...");
            return;
        }
        try
        {
            SetDemoLicenseQuery.clearParameters();
            SetDemoLicenseQuery.setString(1, LicenseNo);
            SetDemoLicenseQuery.execute();
            SetDemoLicenseQuery.first();
            String DemoLicenseMsg = SetDemoLicenseQuery.getString("Msg");
            SetDemoLicenseQuery.close();
            if (DemoLicenseMsg == null)
            {
                Msg.setText("Registration Successful.  Thank you for evaluating the Encryption Wizard for Oracle");
                EncryptionWizard.SetRegistration(true);
            }
            else Msg.setText(DemoLicenseMsg);
        }
        catch (SQLException e1) { e1.printStackTrace(); }
    }

    /**
     * Rejects null input or input shorter than 9 characters, and moves the radio back to Demo.
     * Otherwise the function's Msg is shown, whatever it says.
     */
    private void SetProductionLicense(String LicenseNo)
    {

        // Execute Query using JDBC interface.

        if ((LicenseNo == null) || (LicenseNo.length() <  ProductionLicenseNumberMinLen))
        {
            Msg.setText("The Production License Number entered is not valid...");
            Demo.setSelected(true);
            Production.setSelected(false);
            return;
        }
        try
        {
            SetProductionLicenseQuery.clearParameters();
            SetProductionLicenseQuery.setString(1, LicenseNo);
            SetProductionLicenseQuery.execute();
            SetProductionLicenseQuery.first();
            Msg.setText(SetProductionLicenseQuery.getString("Msg"));
            SetProductionLicenseQuery.close();
        }
        catch (SQLException e1) { e1.printStackTrace(); }
        // The settings are re-read even after a SQLException, so ProductionLicense and the radios
        // always reflect the stored license type once a query has been tried.
        QueryAdministration();
    }

    /**
     * Has a side effect: before returning the password it points RDCEncryptUser at the database
     * from EncryptionWizard.GetDatabaseConnection, replacing the URL set in initComponents.
     */
    private String GetPassword()
    {

        RDCEncryptUser.setDatabase(EncryptionWizard.GetDatabaseConnection());
        return EncryptionWizard.GetPassword();
    }

    /**
     * Minimum lengths for the license number field: demo entries need at least 8 characters and
     * production entries at least 9. Both are checked before any query runs.
     */
    private int DemoLicenseNumberMinLen = 8;
    private int ProductionLicenseNumberMinLen = 9;
    /**
     * Applies to both the first and the confirming password entry, and it is shown in the
     * rejection message.
     */
    private final int MinPasswordLen = 6;
    /**
     * Set only by QueryAdministration and read by RegisterWizardRelease to block a repeat
     * registration.
     */
    private boolean DemoLicense;
    private boolean ProductionLicense;
    /**
     * Holds the first password entry between two Save Password clicks. Null means no confirmation
     * is pending; every rejection and every save attempt sets it back to null.
     */
    private String PasswordRequest;
    private javax.swing.JTextPane AdministrationBanner;
    private javax.swing.JTextPane CopyrightBanner;
    private javax.swing.JRadioButton Production;
    private javax.swing.JButton RegisterWizardButton;
    private javax.swing.JPanel EncryptionWizardHeader;
    private javax.swing.JPanel RollbackPanel;
    private javax.swing.JTextArea Msg;
    private javax.swing.JPasswordField Password;
    private javax.swing.JTextPane RollbackSegmentBanner;
    private javax.swing.JRadioButton RollbackNo;
    private org.netbeans.lib.sql.NBCachedRowSet UnDefineRollbackSegmentQuery;
    private javax.swing.JRadioButton PasswordNo;
    private javax.swing.ButtonGroup DecryptedViewButtonGroup;
    private javax.swing.JTextArea RollbackSegmentLabel;
    private org.netbeans.lib.sql.NBCachedRowSet DefineRollbackSegmentQuery;
    private javax.swing.JButton SetRollbackButton;
    private javax.swing.JRadioButton PasswordYes;
    private javax.swing.JTextPane EncryptionWizardBanner;
    private javax.swing.ButtonGroup PasswordButtonGroup;
    private javax.swing.JPanel LicensePanel;
    private org.netbeans.lib.sql.NBCachedRowSet GetLicenseState;
    private javax.swing.JTextField SegmentName;
    private org.netbeans.lib.sql.NBCachedRowSet SetDemoLicenseQuery;
    private javax.swing.ButtonGroup LicenseButtonGroup;
    private javax.swing.JTextPane AdminPasswordBanner;
    private javax.swing.JTextPane LicenseTypeBanner;
    private javax.swing.ButtonGroup RollbackButtonGroup;
    private javax.swing.JPanel PasswordPanel;
    private javax.swing.JTextPane LicenseNumberBanner;
    private javax.swing.JButton ExitToMain;
    private javax.swing.JRadioButton RollbackYes;
    private javax.swing.JRadioButton Demo;
    private org.netbeans.lib.sql.NBCachedRowSet SetProductionLicenseQuery;
    private javax.swing.JTextArea PasswordLabel;
    private javax.swing.JTextField LicenseNumber;
    private org.netbeans.lib.sql.ConnectionSource RDCEncryptUser;
    private javax.swing.JButton SavePasswordButton;
    private org.netbeans.lib.sql.NBCachedRowSet SetAdminPasswordQuery;

}
