/*
 * Shows a login frame that collects the password for the fixed encryption user, plus host, SID and
 * port, or uses a network descriptor given on the command line. After login it opens a main menu
 * frame that launches the other screens. main either exits on a bad descriptor or constructs the
 * object, which builds both frames in initComponents and shows only the login frame. A Login click
 * runs SetDatabase, which stores the typed values in static fields and builds the shared static
 * RDCEncryptUser connection source, then ValidateLogin, which queries the database and may ask for
 * an administrative password. After login, each query method builds its own NBCachedRowSet on
 * RDCEncryptUser, reads one row and writes the result to Msg, a label or a popup; the static
 * DemoRegistrationComplete flag gates three of the menu buttons.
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
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

import org.netbeans.lib.sql.ConnectionSource;
import org.netbeans.lib.sql.NBCachedRowSet;

/**
 *-------------------------------------------------------------------------------------------------
 * Description: This is the login and main menu for the Encryption Wizard utility.
 *--------------------------------------------------------------------------------------------------
 */

public class EncryptionWizard extends JFrame
{
   /**
    * Shown on the login frame as "Java Build: 5.003" and appended after the database version in
    * VersionNoLabel, giving "Version: <database version>-5.003".
    */
   private static String BuildNum                 = "5.003";
   /**
    * Written only by GetLoginError. It becomes true only after the IsAdminPassword query returned
    * a row. While it is false, ValidateLogin rejects the login.
    */
   private boolean       LoginFlag                = false;
   /**
    * GetLoginError resets this to true and clears it when the IsAdminPassword query returns null.
    * When it is false, ValidateLogin accepts the login without asking for the administrative
    * password.
    */
   private boolean       PasswordFlag             = true;

   /**
    * Static, so its value is shared by every instance and every caller of SetRegistration. It is
    * set by CheckEmailAddress or SetRegistration. While it is false, the Encrypt/Decrypt, Manage
    * and Audit buttons show a popup instead of opening their screens.
    */
   private static boolean DemoRegistrationComplete = false;

   private static final String NullString          = "";
   /**
    * Trimmed text of the password field, stored by SetDatabase on each Login click and handed out
    * by GetPassword.
    */
   private static       String PasswordBuffer      = "";
   private static       String HostName            = "";
   private static       String DBName              = "";
   /**
    * Null until the first Login click. SetDatabase then stores the trimmed port text, which is
    * used in the connection string and in one GetLoginError message.
    */
   private static       String PortNum             = null;

   /**
    * ValidateLogin blocks only when LoginAttempts is greater than this value. With 2, the Login
    * function can run three times (counts 0, 1 and 2), and a fourth try gets the limit message.
    * Nothing in this class resets the counter.
    */
   private static final int MaxLoginAttempts       = 2;
   private static       int LoginAttempts          = 0;

   /**
    * GetDatabaseConnection joins this prefix to Descriptor to form the JDBC URL for the thin
    * driver.
    */
   public  static final String DatabasePrefix      = "jdbc:oracle:thin:@";
   public  static final String EncryptUserName     = "rdc_encrypt_user";
   /**
    * A joined command-line argument must start with this token, ignoring case, to be used as
    * Descriptor. Its length of 12 also sets the thresholds in SetDescriptor and DisplayLogin.
    */
   public  static final String NetPrefix           = "(DESCRIPTION";
   /**
    * Bound as the third argument of CountRecoveryTables in CountReKeyRecoveryTables, so re-key
    * recovery tables are counted apart from plain recovery tables.
    */
   public  static final String ReKeyMarkerValue    = "K";

   /**
    * Set from the command line in main, and then kept for the whole run. GetDatabaseConnection
    * fills it with host:port:SID when it is null. SetDatabase resets that to null after each
    * connection built from the typed fields.
    */
   public  static       String Descriptor          = null;
   /**
    * Receives the administrative password once the Login database function accepts it (returns
    * null). It keeps its previous value after a rejected password.
    */
   public  static       String GlobalLogin         = NullString;

   private final int LoginWindowWidth             = 370;
   private final int LoginWindowHeight            = 370;

   private final int PasswordWindowWidth          = 370;
   private final int PasswordWindowHeight         = 150;

   private final int MinPasswordLength            = 6;  // Set lower bounds on login dialog ...
   private final int MaxPasswordLength            = 32; // For maximum Oracle password lengths...
   /**
    * Bound to the ? in GetVersionNo's Decode. An expiration date whose Julian day number equals
    * this value comes back as a single space, so no date is shown.
    */
   private final int MaxJulianDate                = 3000000;

   /**
    * Replaced by SetDatabase on every Login click. Every query in this class uses it for its
    * connection, and it is public static.
    */
   public static ConnectionSource RDCEncryptUser;                   // Connection for rdc_encrypt_user

   // Declare Global Queries

   private NBCachedRowSet IsAdminPasswordQuery;
   /**
    * Each of these row sets is created anew inside its own method and closed after one row is
    * read. The field only keeps the most recent instance.
    */
   private NBCachedRowSet LoginQuery;
   private NBCachedRowSet GetVersionNoQuery;
   private NBCachedRowSet CheckEmailQuery;
   private NBCachedRowSet CheckEncryptionLicenseQuery;
   private NBCachedRowSet CountEncryptedColumnsQuery;
   private NBCachedRowSet CountRecoveryTablesQuery;
   private NBCachedRowSet CountReKeyRecoveryTablesQuery;

   // Declare Login Screen Objects

   private JTextPane      CopyrightBanner;
   private JToggleButton  EncryptDecryptData;
   private JScrollPane    LoginMsgPane;
   private JPanel         EncryptionWizardHeader;
   private JTextArea      LoginMsg;
   private JTextPane      ExpirationDateLabel;
   private JToggleButton  ManageEncryptedData;
   private JTextField     HostNameLabel;
   private JTextArea      VersionNo;
   private JTextArea      HostMachine;
   private JTextArea      Msg;
   private JPasswordField Password;
   private JToggleButton  Administration;
   private JTextArea      MainMenuLabel;
   private JTextArea      EncryptionWizardLabel;
   private JToggleButton  AuditLog;
   private JTextArea      DatabaseSID;
   private JTextArea      DatabaseLoginLabel;
   private JTextPane      EncryptionWizardBanner;
   private JTextArea      OraclePort;
   private JTextPane      VersionNoLabel;
   private JButton        LoginButton;
   private JToggleButton  ExitMenu;
   private JButton        ClearAuditLog;
   private JFrame         EncryptionWizardLogin;
   private JTextField     OraclePortLabel;
   private JTextField     PasswordLabel;
   private JTextField     DatabaseSIDLabel;
   private JButton        ExitLogin;
   private JPanel         LoginPanel;
   private JToggleButton  SystemLog;

   /** Creates new form EncryptionWizard */
   public EncryptionWizard()
   {
      // initComponents must run first, because DisplayLogin reads and writes the components it
      // creates.
      initComponents();
      DisplayLogin();
   }

   /**
    * Builds both frames with null layouts and fixed pixel bounds. The login widgets go into the
    * separate EncryptionWizardLogin frame, and the menu widgets go into this frame. Nothing is
    * shown here; DisplayLogin shows the login frame, and LoginMouseReleased shows this one.
    */
   private void initComponents()
   {

      EncryptionWizardLogin = new JFrame();
      LoginPanel = new JPanel();
      Password = new JPasswordField();
      DatabaseSID = new JTextArea();
      HostMachine = new JTextArea();
      OraclePort = new JTextArea();
      ClearAuditLog = new JButton();
      ExitLogin = new JButton();
      LoginButton = new JButton();
      OraclePortLabel = new JTextField();
      PasswordLabel = new JTextField();
      DatabaseSIDLabel = new JTextField();
      HostNameLabel = new JTextField();
      LoginMsgPane = new JScrollPane();
      LoginMsg = new JTextArea();
      DatabaseLoginLabel = new JTextArea();
      EncryptionWizardLabel = new JTextArea();
      VersionNo = new JTextArea();
      ExitMenu = new JToggleButton();
      EncryptDecryptData = new JToggleButton();
      ManageEncryptedData = new JToggleButton();
      AuditLog = new JToggleButton();
      Administration = new JToggleButton();
      SystemLog = new JToggleButton();
      EncryptionWizardHeader = new JPanel();
      CopyrightBanner = new JTextPane();
      EncryptionWizardBanner = new JTextPane();
      Msg = new JTextArea();
      MainMenuLabel = new JTextArea();
      VersionNoLabel = new JTextPane();
      ExpirationDateLabel = new JTextPane();

      // With a null layout no layout manager sizes anything, so every component below needs its
      // own setBounds call or it keeps a zero size.
      EncryptionWizardLogin.getContentPane().setLayout(null);

      EncryptionWizardLogin.setTitle("Encryption Wizard for Oracle - Login Screen");
      LoginPanel.setLayout(null);

      LoginPanel.setBorder(new EtchedBorder());
      Password.setBackground(new Color(204, 204, 204));
      Password.setToolTipText("Please enter the password assigned to RDC_Encrypt_User");
      Password.setBorder(new BevelBorder(BevelBorder.LOWERED));
      LoginPanel.add(Password);
      Password.setBounds(105, 15, 220, 20);

      DatabaseSID.setBackground(new Color(204, 204, 204));
      DatabaseSID.setToolTipText("Please enter the Oracle database SID you wish to connect to");
      DatabaseSID.setBorder(new BevelBorder(BevelBorder.LOWERED));
      LoginPanel.add(DatabaseSID);
      DatabaseSID.setBounds(105, 45, 220, 20);

      HostMachine.setBackground(new Color(204, 204, 204));
      HostMachine.setToolTipText("Please enter the host name or IP address of the database SID you wish to connect to");
      HostMachine.setBorder(new BevelBorder(BevelBorder.LOWERED));
      LoginPanel.add(HostMachine);
      HostMachine.setBounds(105, 75, 220, 20);

      OraclePort.setBackground(new Color(204, 204, 204));
      // The port field starts with 1521, and SetDatabase copies whatever text it holds into
      // PortNum.
      OraclePort.setText("1521");
      OraclePort.setToolTipText("Optionally change the Oracle port number based on the listener.ora file for the database.  Usually this value is 1521 or 1522.");
      OraclePort.setBorder(new BevelBorder(BevelBorder.LOWERED));
      LoginPanel.add(OraclePort);
      OraclePort.setBounds(105, 110, 220, 20);

      ClearAuditLog.setFont(new Font("Dialog", Font.PLAIN, 12));
      ClearAuditLog.setText("Clear Audit Log\n");
      ClearAuditLog.setBorder(new BevelBorder(BevelBorder.RAISED));
      LoginPanel.add(ClearAuditLog);
      ClearAuditLog.setBounds(390, 535, 120, 45);

      ExitLogin.setFont(new Font("Dialog", Font.PLAIN, 12));
      ExitLogin.setText("< Exit");
      ExitLogin.setToolTipText("Exit the Encryption Wizard");
      ExitLogin.setBorder(new BevelBorder(BevelBorder.RAISED));
      ExitLogin.addMouseListener(new MouseAdapter() {
         public void mouseReleased(MouseEvent evt) {
            LoginExitMouseReleased(evt);
         }
      });
      LoginPanel.add(ExitLogin);
      ExitLogin.setBounds(15, 140, 120, 45);

      LoginButton.setFont(new Font("Dialog", Font.PLAIN, 12));
      LoginButton.setText("Login");
      LoginButton.setToolTipText("Login to the Oracle database specified above.");
      LoginButton.setBorder(new BevelBorder(BevelBorder.RAISED));
      LoginButton.addMouseListener(new MouseAdapter() {
         public void mouseReleased(MouseEvent evt) {
            LoginMouseReleased(evt);
         }
      });
      LoginPanel.add(LoginButton);
      LoginButton.setBounds(210, 140, 120, 45);

      OraclePortLabel.setBackground(new Color(204, 204, 204));
      OraclePortLabel.setEditable(false);
      OraclePortLabel.setFont(new Font("Arial", Font.PLAIN, 12));
      OraclePortLabel.setText("Oracle Port:");
      OraclePortLabel.setBorder(null);
      OraclePortLabel.setOpaque(false);
      LoginPanel.add(OraclePortLabel);
      OraclePortLabel.setBounds(25, 110, 70, 20);

      PasswordLabel.setBackground(new Color(204, 204, 204));
      PasswordLabel.setEditable(false);
      PasswordLabel.setFont(new Font("Arial", Font.PLAIN, 12));
      PasswordLabel.setText("Password:");
      PasswordLabel.setBorder(null);
      PasswordLabel.setOpaque(false);
      LoginPanel.add(PasswordLabel);
      PasswordLabel.setBounds(35, 15, 63, 20);

      DatabaseSIDLabel.setBackground(new Color(204, 204, 204));
      DatabaseSIDLabel.setEditable(false);
      DatabaseSIDLabel.setFont(new Font("Arial", Font.PLAIN, 12));
      DatabaseSIDLabel.setText("Database SID:");
      DatabaseSIDLabel.setBorder(null);
      DatabaseSIDLabel.setOpaque(false);
      LoginPanel.add(DatabaseSIDLabel);
      DatabaseSIDLabel.setBounds(13, 45, 85, 20);

      HostNameLabel.setBackground(new Color(204, 204, 204));
      HostNameLabel.setEditable(false);
      HostNameLabel.setFont(new Font("Arial", Font.PLAIN, 12));
      HostNameLabel.setText("Host Name:");
      HostNameLabel.setBorder(null);
      HostNameLabel.setOpaque(false);
      LoginPanel.add(HostNameLabel);
      HostNameLabel.setBounds(25, 75, 70, 20);

      LoginMsgPane.setBorder(null);
      LoginMsg.setBackground(new Color(204, 204, 204));
      LoginMsg.setEditable(false);
      LoginMsg.setLineWrap(true);
      LoginMsg.setWrapStyleWord(true);
      LoginMsg.setBorder(null);
      LoginMsg.setOpaque(false);
      // The message area sits in a scroll pane, so long database error texts wrap by word and
      // scroll inside the 315 by 55 pixel box.
      LoginMsgPane.setViewportView(LoginMsg);

      LoginPanel.add(LoginMsgPane);
      LoginMsgPane.setBounds(15, 190, 315, 55);

      EncryptionWizardLogin.getContentPane().add(LoginPanel);
      LoginPanel.setBounds(5, 50, 345, 250);

      DatabaseLoginLabel.setBackground(new Color(204, 204, 204));
      DatabaseLoginLabel.setEditable(false);
      DatabaseLoginLabel.setFont(new Font("Arial", Font.PLAIN, 12));
      DatabaseLoginLabel.setText("Database Login Screen");
      DatabaseLoginLabel.setOpaque(false);
      EncryptionWizardLogin.getContentPane().add(DatabaseLoginLabel);
      DatabaseLoginLabel.setBounds(120, 30, 210, 15);

      EncryptionWizardLabel.setBackground(new Color(204, 204, 204));
      EncryptionWizardLabel.setEditable(false);
      EncryptionWizardLabel.setFont(new Font("Arial", Font.BOLD | Font.ITALIC, 14));
      EncryptionWizardLabel.setForeground(new Color(0, 0, 0));
      EncryptionWizardLabel.setText("The Encryption Wizard for Oracle");
      EncryptionWizardLabel.setOpaque(false);
      EncryptionWizardLogin.getContentPane().add(EncryptionWizardLabel);
      EncryptionWizardLabel.setBounds(78, 8, 262, 20);

      VersionNo.setBackground(new Color(204, 204, 204));
      VersionNo.setEditable(false);
      VersionNo.setFont(new Font("Arial", Font.PLAIN, 10));
      VersionNo.setLineWrap(true);
      VersionNo.setWrapStyleWord(true);
      VersionNo.setOpaque(false);
      EncryptionWizardLogin.getContentPane().add(VersionNo);
      VersionNo.setBounds(5, 300, 336, 16);

      // The main menu frame also uses a null layout, with each menu button placed at a fixed x of
      // 85 and 60 pixels apart vertically.
      getContentPane().setLayout(null);

      setTitle("Encryption Wizard for Oracle - Main Menu");
      setName("MainMenu");
      // Activation refreshes the encrypted-column count through windowactivated. Closing the
      // window ends the whole program through exitForm.
      addWindowListener(new WindowAdapter() {
         public void windowActivated(WindowEvent evt) {
            windowactivated(evt);
         }
         public void windowClosing(WindowEvent evt) {
            exitForm(evt);
         }
      });

      ExitMenu.setFont(new Font("Dialog", Font.PLAIN, 12));
      ExitMenu.setText("Exit Menu");
      ExitMenu.setBorder(new BevelBorder(BevelBorder.RAISED));
      ExitMenu.setContentAreaFilled(false);
      ExitMenu.setFocusPainted(false);
      ExitMenu.addMouseListener(new MouseAdapter() {
         public void mouseReleased(MouseEvent evt) {
            ExitMenuMouseReleased(evt);
         }
      });
      getContentPane().add(ExitMenu);
      ExitMenu.setBounds(85, 410, 330, 50);

      EncryptDecryptData.setFont(new Font("Dialog", Font.PLAIN, 12));
      EncryptDecryptData.setText("Encrypt / Decrypt Data");
      EncryptDecryptData.setBorder(new BevelBorder(BevelBorder.RAISED));
      EncryptDecryptData.setContentAreaFilled(false);
      EncryptDecryptData.setFocusPainted(false);
      EncryptDecryptData.setRequestFocusEnabled(false);
      EncryptDecryptData.addMouseListener(new MouseAdapter() {
         public void mouseReleased(MouseEvent evt) {
            EncryptDecryptRelease(evt);
         }
      });
      getContentPane().add(EncryptDecryptData);
      EncryptDecryptData.setBounds(85, 110, 330, 50);

      ManageEncryptedData.setFont(new Font("Dialog", Font.PLAIN, 12));
      ManageEncryptedData.setText("Manage Encrypted Data");
      ManageEncryptedData.setBorder(new BevelBorder(BevelBorder.RAISED));
      ManageEncryptedData.setContentAreaFilled(false);
      ManageEncryptedData.addMouseListener(new MouseAdapter() {
         public void mouseReleased(MouseEvent evt) {
            EncryptManagerMouseReleased(evt);
         }
      });
      getContentPane().add(ManageEncryptedData);
      ManageEncryptedData.setBounds(85, 170, 330, 50);

      AuditLog.setFont(new Font("Dialog", Font.PLAIN, 12));
      AuditLog.setText("Audit Log");
      AuditLog.setBorder(new BevelBorder(BevelBorder.RAISED));
      AuditLog.setContentAreaFilled(false);
      AuditLog.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            AuditLogActionPerformed(evt);
         }
      });
      AuditLog.addMouseListener(new MouseAdapter() {
         public void mouseReleased(MouseEvent evt) {
            EncryptAuditMouseReleased(evt);
         }
      });
      getContentPane().add(AuditLog);
      AuditLog.setBounds(85, 230, 330, 50);

      Administration.setFont(new Font("Dialog", Font.PLAIN, 12));
      Administration.setText("Administration");
      Administration.setBorder(new BevelBorder(BevelBorder.RAISED));
      Administration.setContentAreaFilled(false);
      Administration.addMouseListener(new MouseAdapter() {
         public void mouseReleased(MouseEvent evt) {
            AdministrationMouseRelease(evt);
         }
      });
      getContentPane().add(Administration);
      Administration.setBounds(85, 290, 330, 50);

      SystemLog.setFont(new Font("Dialog", Font.PLAIN, 12));
      SystemLog.setText("System Log");
      SystemLog.setBorder(new BevelBorder(BevelBorder.RAISED));
      SystemLog.setContentAreaFilled(false);
      SystemLog.addMouseListener(new MouseAdapter() {
         public void mouseReleased(MouseEvent evt) {
            SystemLogMouseReleased(evt);
         }
      });
      getContentPane().add(SystemLog);
      SystemLog.setBounds(85, 350, 330, 50);

      EncryptionWizardHeader.setLayout(null);
      EncryptionWizardHeader.setBorder(new BevelBorder(BevelBorder.RAISED));
      EncryptionWizardHeader.setOpaque(false);

      CopyrightBanner.setBackground(new Color(204, 204, 204));
      CopyrightBanner.setEditable(false);
      CopyrightBanner.setFont(new Font("Arial", Font.PLAIN, 10));
      CopyrightBanner.setText("Sample Data Group");
      CopyrightBanner.setOpaque(false);
      EncryptionWizardHeader.add(CopyrightBanner);
      CopyrightBanner.setBounds(138, 30, 304, 19);

      EncryptionWizardBanner.setBackground(new Color(204, 204, 204));
      EncryptionWizardBanner.setEditable(false);
      EncryptionWizardBanner.setFont(new Font("Dialog", Font.BOLD, 12));
      EncryptionWizardBanner.setText("The Encryption Wizard for Oracle");
      EncryptionWizardBanner.setOpaque(false);
      EncryptionWizardHeader.add(EncryptionWizardBanner);
      EncryptionWizardBanner.setBounds(135, 5, 300, 22);

      getContentPane().add(EncryptionWizardHeader);
      EncryptionWizardHeader.setBounds(20, 20, 465, 60);

      Msg.setBackground(new Color(204, 204, 204));
      Msg.setFont(new Font("Arial", Font.PLAIN, 12));
      Msg.setLineWrap(true);
      Msg.setText("Please choose a menu option...");
      Msg.setWrapStyleWord(true);
      Msg.setOpaque(false);
      getContentPane().add(Msg);
      Msg.setBounds(85, 470, 350, 60);

      MainMenuLabel.setBackground(new Color(204, 204, 204));
      MainMenuLabel.setFont(new Font("Arial", Font.BOLD, 12));
      MainMenuLabel.setText("Main Menu");
      MainMenuLabel.setOpaque(false);
      getContentPane().add(MainMenuLabel);
      MainMenuLabel.setBounds(215, 85, 80, 15);

      VersionNoLabel.setBackground(new Color(204, 204, 204));
      VersionNoLabel.setEditable(false);
      VersionNoLabel.setFont(new Font("Arial", Font.PLAIN, 10));
      VersionNoLabel.setOpaque(false);
      getContentPane().add(VersionNoLabel);
      VersionNoLabel.setBounds(25, 0, 170, 15);

      ExpirationDateLabel.setBackground(new Color(204, 204, 204));
      ExpirationDateLabel.setEditable(false);
      ExpirationDateLabel.setFont(new Font("Arial", Font.PLAIN, 10));
      ExpirationDateLabel.setOpaque(false);
      getContentPane().add(ExpirationDateLabel);
      ExpirationDateLabel.setBounds(330, 0, 150, 15);

      // setSize after pack replaces the packed size with a fixed 512 by 564 frame, which is then
      // centred. On a 1280 by 1024 screen the corner lands at (384, 230).
      pack();
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      setSize(new Dimension(512, 564));
      setLocation((screenSize.width-512)/2,(screenSize.height-564)/2);
   }

    final void windowactivated(WindowEvent evt)//GEN-FIRST:event_windowactivated
    {//GEN-HEADEREND:event_windowactivated
       // Recounts when registration is complete or Msg is blank. EncryptDecryptRelease blanks Msg,
       // so returning to this frame after opening that screen shows a fresh count. An unregistered
       // user's registration message in Msg is left in place.
       if (DemoRegistrationComplete || Msg.getText() == null || Msg.getText().trim().length() < 1)
          CountEncryptedColumns();
    }//GEN-LAST:event_windowactivated

    private void AuditLogActionPerformed(ActionEvent evt)//GEN-FIRST:event_AuditLogActionPerformed
    {//GEN-HEADEREND:event_AuditLogActionPerformed

    }//GEN-LAST:event_AuditLogActionPerformed

    final void LoginExitMouseReleased(MouseEvent evt)//GEN-FIRST:event_LoginExitMouseReleased
    {//GEN-HEADEREND:event_LoginExitMouseReleased
       // Exits with status 0 from the login frame; the main menu frame has not been shown at this
       // point.
       dispose();
       System.exit(0);
    }//GEN-LAST:event_LoginExitMouseReleased

    final void LoginMouseReleased(MouseEvent evt)//GEN-FIRST:event_LoginMouseReleased
    {//GEN-HEADEREND:event_LoginMouseReleased
       // Must come before ValidateLogin, because every login query runs on the RDCEncryptUser
       // source that SetDatabase builds from the typed fields.
       SetDatabase();
       if (ValidateLogin())
       {
          // The order matters. The main menu is shown first, then the counts and checks fill it
          // in. CheckEmailAddress runs after the counts so its registration message is the one
          // left in Msg. An invalid licence ends the program before the login frame is hidden.
          CheckEncryptionLicense();
          EncryptionWizardLogin.hide();
          this.show();
          CountEncryptedColumns();
          CountReKeyRecoveryTables();
          CountRecoveryTables();
          CheckEmailAddress();
          GetVersionNo();
       }
    }//GEN-LAST:event_LoginMouseReleased

    final void ExitMenuMouseReleased(MouseEvent evt)//GEN-FIRST:event_ExitMenuMouseReleased
    {//GEN-HEADEREND:event_ExitMenuMouseReleased
       System.exit(0);
    }//GEN-LAST:event_ExitMenuMouseReleased

    final void SystemLogMouseReleased(MouseEvent evt)//GEN-FIRST:event_SystemLogMouseReleased
    {//GEN-HEADEREND:event_SystemLogMouseReleased
       // Opens without the registration check that guards three of the other buttons.
       new InternalAudit().show();
    }//GEN-LAST:event_SystemLogMouseReleased

    final void AdministrationMouseRelease(MouseEvent evt)//GEN-FIRST:event_AdministrationMouseRelease
    {//GEN-HEADEREND:event_AdministrationMouseRelease
       boolean RegistrationAttempted = false;
       if (!DemoRegistrationComplete) RegistrationAttempted = true;
       // Always opens, so an unregistered user can still reach the screen that the "Registration
       // Not Complete" popups point to.
       new Administration().show();
    }//GEN-LAST:event_AdministrationMouseRelease

    final void EncryptAuditMouseReleased(MouseEvent evt)//GEN-FIRST:event_EncryptAuditMouseReleased
    {//GEN-HEADEREND:event_EncryptAuditMouseReleased
       // Opens the audit screen only after registration; otherwise it shows the popup that points
       // to Administration.
       if (DemoRegistrationComplete) new EncryptAudit().show();
       else PopUpMsg("Registeration Not Complete", "Please enter the administration screen to register.");
    }//GEN-LAST:event_EncryptAuditMouseReleased

    final void EncryptManagerMouseReleased(MouseEvent evt)//GEN-FIRST:event_EncryptManagerMouseReleased
    {//GEN-HEADEREND:event_EncryptManagerMouseReleased
       if (DemoRegistrationComplete) new EncryptionManager().show();
       else PopUpMsg("Registeration Not Complete", "Please enter the administration screen to register.");

    }//GEN-LAST:event_EncryptManagerMouseReleased

    final void EncryptDecryptRelease(MouseEvent evt)//GEN-FIRST:event_EncryptDecryptRelease
    {//GEN-HEADEREND:event_EncryptDecryptRelease
       // Clearing Msg makes windowactivated recount encrypted columns when this frame is activated
       // again.
       if (DemoRegistrationComplete) { new EncryptDecryptData().show(); Msg.setText(null); }
       else PopUpMsg("Registeration Not Complete", "Please enter the administration screen to register.");
    }//GEN-LAST:event_EncryptDecryptRelease

   final void exitForm(WindowEvent evt)//GEN-FIRST:event_exitForm
   {//GEN-HEADEREND:event_exitForm
       // Closing the main menu ends the JVM with status 0.
       System.gc();
       System.exit(0);
   }//GEN-LAST:event_exitForm

    /**
     * Returns the login password saved by the last SetDatabase call; it is the text saved on the
     * last Login click, with spaces trimmed.
     */
    public static String GetPassword()
    {
       return PasswordBuffer;
    }

    public static String GetJavaParameter(String Val)
    {
       // Reads a JVM system property, which is null when no such property is set.
       return System.getProperty(Val);
    }

   private void DisplayLogin()
   {
      Dimension ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
      EncryptionWizardLogin.setSize(new Dimension(LoginWindowWidth, LoginWindowHeight));
      EncryptionWizardLogin.setLocation((ScreenSize.width-541)/2+60,(ScreenSize.height-(33*18))/2+250);
      EncryptionWizardLogin.show();
      // Focus is requested after show, so the caret starts in the password field.
      Password.grabFocus();
      // SetDescriptor accepts a descriptor of 12 or more characters, but the fields are locked
      // only when it is longer than 12. Once locked, SetDatabase keeps Descriptor instead of
      // rebuilding it from host, port and SID.
      if (Descriptor != null && Descriptor.length() > NetPrefix.length())
      {
         HostMachine.setText("TNS Name Descriptor");
         HostMachine.setEditable(false);
         DatabaseSID.setText("TNS Name Descriptor");
         DatabaseSID.setEditable(false);
      }
      VersionNo.setText("Java Build: " + BuildNum);
   }

   /**
    * Returns the same value as GetPassword.
    */
   private String GetTestPassword()
   {
       return GetPassword();
   }

   /**
    * Prompts through GetUserPassword. Cancel yields null, which GetPasswordError turns into its
    * minimum-length message.
    */
   private String GetAdminPassword()
   {
      String AdministrativePassword = GetUserPassword("Please Enter the Administrative Password", MinPasswordLength,MaxPasswordLength);
      if (AdministrativePassword == null) return null;
      else return AdministrativePassword.trim();
   }

   /**
    * Returns null when the IsAdminPassword query produced a row, and an error text otherwise. Its
    * real results are the side effects on LoginFlag and PasswordFlag, which ValidateLogin reads
    * next.
    */
   private String GetLoginError()
   {
      String PasswordMsg;
      LoginFlag = false;
      PasswordFlag = true;

      // Returning here leaves LoginFlag false, so ValidateLogin rejects the login and shows this
      // text.
      try { IsAdminPasswordQuery = new NBCachedRowSet(); }
      catch (SQLException e1) { return "Init GetLoginError: " + e1.getMessage(); }

      IsAdminPasswordQuery.setConnectionSource(RDCEncryptUser);
      IsAdminPasswordQuery.setCommand("Select RDC_Encrypt_JDBC.IsAdminPassword Msg From Dual");
      IsAdminPasswordQuery.setReadOnly(true);
      IsAdminPasswordQuery.setExecuteOnLoad(false);

      try
      {
         // Any connection or query failure, such as a wrong password or host, ends up in the catch
         // below, and LoginFlag stays false.
         IsAdminPasswordQuery.execute();

         // No row means the function gave no answer, and this is reported as a login error.
         if (!IsAdminPasswordQuery.first())
         {
            IsAdminPasswordQuery.close();
            return "Login Error: Unable to get cursor from Port Number " + PortNum;
         }

         PasswordMsg = IsAdminPasswordQuery.getString("Msg");
         IsAdminPasswordQuery.close();
      }
      catch (SQLException e1)
      {
         // ORA-28040 gets an extra popup with a sqlnet.ora hint. Both branches return the same
         // "Login Error:" text for LoginMsg.
         if (e1.getMessage().indexOf("ORA-28040") >= 0)
         {
            PopUpMsg("SQL*Net configuration required for connection. ORA-28040 encountered."
                     ,"Please add this line to the Oracle database sqlnet.ora file: 'sqlnet.allowed_logon_version= 8'");
            return "Login Error: " + e1.getMessage();
         }
         else return "Login Error: " + e1.getMessage();
      }

      // Reached only after a row was read, so a successful connection is established.
      LoginFlag = true;

      // A null result means no administrative password is required for this login.
      if (PasswordMsg == null)
         PasswordFlag = false;

      return null;
   }

   /**
    * Returns null when the password is accepted, or else a message for LoginMsg. A short password
    * is rejected before any database call, so it does not add to LoginAttempts.
    */
   private String GetPasswordError(String UserPassword)
   {
      // Null from a cancelled prompt, or a password such as "abc" of length 3 (below 6), gets this
      // message without a query.
      if (UserPassword == null || UserPassword.length() < MinPasswordLength)
         return "Administrative Password must be at least " + String.valueOf(MinPasswordLength).trim() + " characters in length...";

      try { LoginQuery = new NBCachedRowSet(); } catch (SQLException e1)
      { return "Init GetPasswordError: " + e1.getMessage(); }

      LoginQuery.setConnectionSource(RDCEncryptUser);
      LoginQuery.setCommand("Select RDC_Encrypt_JDBC.Login(?) Msg From Dual");
      LoginQuery.setReadOnly(true);
      LoginQuery.setExecuteOnLoad(false);

      try
      {
         LoginQuery.clearParameters();
         LoginQuery.setString(1,UserPassword);
         LoginQuery.execute();
         LoginQuery.first();
         String PasswordMsg = LoginQuery.getString("Msg");
         LoginQuery.close();
         // Counted only after the Login function actually ran. Failures at row-set creation or in
         // SQL return before this line and are not counted.
         LoginAttempts++;

         if (PasswordMsg == null) GlobalLogin = UserPassword; // Record the accepted login
         return PasswordMsg;
      }
      catch (SQLException e1) { return "GetPasswordError: " + e1.getMessage(); }
   }

   /**
    * Reads the database version and the licence expiration date in one query and writes them to
    * the two labels at the top of the main menu.
    */
   private void GetVersionNo()
   {
      // Defaults that stay in place if the query fails, so the label then reads "Version:
      // ?-5.003".
      String VersionNo = "?";
      String ExpirationDate = "";

      try {GetVersionNoQuery = new NBCachedRowSet();} catch (SQLException e1)
      {Msg.setText("Init GetVersionNo: " + e1.getMessage());}

      GetVersionNoQuery.setConnectionSource(RDCEncryptUser);
      GetVersionNoQuery.setCommand("Select RDC_Encrypt_Util.GetVersionNo VersionNo, " +
                                   "Decode(To_Char(Expiration_Date, 'J'), ?, ' ', To_Char(Expiration_Date, 'MM/DD/YYYY'))  Expiration_Date " +
                                   "From RDC_Encrypt_User.RDC_Encrypt_License");
      GetVersionNoQuery.setReadOnly(true);
      GetVersionNoQuery.setExecuteOnLoad(false);

      try
      {
         // The ? inside Decode compares the Julian day text of Expiration_Date with MaxJulianDate.
         GetVersionNoQuery.setInt(1,MaxJulianDate);
         GetVersionNoQuery.execute();

         if (!GetVersionNoQuery.first())
         {
            GetVersionNoQuery.close();
            Msg.setText("Invalid License Table encountered...");
            return;
         }

         VersionNo = GetVersionNoQuery.getString("VersionNo");
         ExpirationDate = GetVersionNoQuery.getString("Expiration_Date");
         GetVersionNoQuery.close();
      }
      catch (SQLException e1) { Msg.setText("GetVersionNo: " + e1.getMessage()); }

      // A real date comes back as MM/DD/YYYY, which is 10 characters and passes the greater-than-9
      // test. The single space from Decode has length 1, so no expiration text is shown.
      if (ExpirationDate.length() > 9) ExpirationDateLabel.setText("Expiration Date: " + ExpirationDate);
      VersionNoLabel.setText("Version: " + VersionNo + "-" + BuildNum);
   }

   /**
    * Skipped once registration is complete. Otherwise a blank or null answer marks registration as
    * complete, and any other answer is shown in Msg as the registration prompt.
    */
   private void CheckEmailAddress()
   {
      if (DemoRegistrationComplete) return;

      try {CheckEmailQuery = new NBCachedRowSet();} catch (SQLException e1)
      {Msg.setText("Init CheckEmailAddress: " + e1.getMessage());}

      CheckEmailQuery.setConnectionSource(RDCEncryptUser);
      CheckEmailQuery.setCommand("Select RDC_Encrypt_JDBC.CheckEmailAddress Msg From Dual");
      CheckEmailQuery.setReadOnly(true);
      CheckEmailQuery.setExecuteOnLoad(false);

      try
      {
         CheckEmailQuery.clearParameters();
         CheckEmailQuery.execute();
         CheckEmailQuery.first();
         String EmailMsg = CheckEmailQuery.getString("Msg");
         CheckEmailQuery.close();

         // Treats null and whitespace-only answers alike as a completed registration.
         if (EmailMsg == null || EmailMsg.trim().length() == 0) DemoRegistrationComplete = true;
         else Msg.setText(EmailMsg);
      }
      catch (SQLException e1) { Msg.setText("CheckEmailAddress: " + e1.getMessage()); }
   }

   /**
    * A null answer means the licence is valid. A non-blank answer is shown in an error dialog, and
    * then the program exits.
    */
   private void CheckEncryptionLicense()
   {
      String LicenseMsg = NullString;

      try {CheckEncryptionLicenseQuery = new NBCachedRowSet();} catch (SQLException e1)
      {LoginMsg.setText("Init CheckEncryptionLicense: " + e1.getMessage());}

      CheckEncryptionLicenseQuery.setConnectionSource(RDCEncryptUser);
      CheckEncryptionLicenseQuery.setCommand("Select RDC_Encrypt_JDBC.CheckEncryptionLicense Msg From Dual");
      CheckEncryptionLicenseQuery.setReadOnly(true);
      CheckEncryptionLicenseQuery.setExecuteOnLoad(false);

      try
      {
         CheckEncryptionLicenseQuery.clearParameters();
         CheckEncryptionLicenseQuery.execute();
         CheckEncryptionLicenseQuery.first();
         LicenseMsg = CheckEncryptionLicenseQuery.getString("Msg");
         CheckEncryptionLicenseQuery.close();
      }
      catch (SQLException e1) { LoginMsg.setText("CheckEncryptionLicense: " + e1.getMessage()); }

      // A null answer ends the check here with the licence accepted.
      if (LicenseMsg == null) return;

      if (LicenseMsg.trim().length() > 0)
      {
         // DEFAULT_OPTION with an error icon gives a plain OK box. Once it is dismissed, the
         // program ends with status 0.
         JOptionPane.showConfirmDialog(null,(Object)LicenseMsg, "Invalid License Detected",
                                       JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
         dispose();
         System.exit(0);
      }
   }

   /**
    * Replaces Msg with the current count of encrypted columns. It runs after login and again on
    * window activation.
    */
   private void CountEncryptedColumns()
   {
      try {CountEncryptedColumnsQuery = new NBCachedRowSet();} catch (SQLException e1)
      {Msg.setText("Init CountEncryptedColumns: " + e1.getMessage());}

      CountEncryptedColumnsQuery.setConnectionSource(RDCEncryptUser);
      CountEncryptedColumnsQuery.setCommand("Select RDC_Encrypt_Util.CountEncryptedColumns Ctr From Dual");
      CountEncryptedColumnsQuery.setReadOnly(true);
      CountEncryptedColumnsQuery.setExecuteOnLoad(false);

      try
      {
         CountEncryptedColumnsQuery.clearParameters();
         CountEncryptedColumnsQuery.execute();
         CountEncryptedColumnsQuery.first();
         int Ctr = CountEncryptedColumnsQuery.getInt("Ctr");
         CountEncryptedColumnsQuery.close();
         // A count of 3 gives "There are currently 3 encrypted columns."
         Msg.setText("There are currently " + String.valueOf(Ctr) + " encrypted columns.");
      }
      catch (SQLException e1) { Msg.setText("CountEncryptedColumns: " + e1.getMessage()); }
   }

   /**
    * Calls the two-argument CountRecoveryTables with both arguments null and warns in a popup when
    * any partially encrypted tables exist. Errors go to a popup, not to Msg.
    */
   private void CountRecoveryTables()
   {
      try {CountRecoveryTablesQuery = new NBCachedRowSet();} catch (SQLException e1)
      {Msg.setText("Init CountRecoveryTables: " + e1.getMessage());}

      CountRecoveryTablesQuery.setConnectionSource(RDCEncryptUser);
      CountRecoveryTablesQuery.setCommand("Select RDC_Encrypt_JDBC.CountRecoveryTables(Null,Null) Ctr From Dual");
      CountRecoveryTablesQuery.setReadOnly(true);
      CountRecoveryTablesQuery.setExecuteOnLoad(false);

      try
      {
         CountRecoveryTablesQuery.clearParameters();
         CountRecoveryTablesQuery.execute();
         CountRecoveryTablesQuery.first();
         int Ctr = CountRecoveryTablesQuery.getInt("Ctr");
         CountRecoveryTablesQuery.close();

         // Zero tables shows nothing; one or more shows a modal warning that names menu options 2
         // and 1.
         if (Ctr > 0)
            PopUpMsg("Warning: Partially Encrypted Columns Detected",
                     "The Encryption Wizard detected " + String.valueOf(Ctr) + " table(s) partially encrypted.\n" +
                     "Click on 'Manage Encrypted Data' (option 2) to locate columns needing recovery, \n" +
                     "then click on 'Encrypt/Decrypt Data' (option 1) to complete encryption or decryption of object.");
      }
      catch (SQLException e1) { PopUpMsg("CountRecoveryTables: SQL Error", e1.getMessage()); }
   }

   /**
    * Same count as CountRecoveryTables, but with the re-key marker as the third argument, so it
    * warns only about tables whose re-keying was interrupted.
    */
   private void CountReKeyRecoveryTables()
   {
      try {CountReKeyRecoveryTablesQuery = new NBCachedRowSet();} catch (SQLException e1)
      { Msg.setText("Init CountReKeyRecoveryTables: " + e1.getMessage()); }

      CountReKeyRecoveryTablesQuery.setConnectionSource(RDCEncryptUser);
      CountReKeyRecoveryTablesQuery.setCommand("Select RDC_Encrypt_JDBC.CountRecoveryTables(Null, Null, ?) Ctr From Dual");
      CountReKeyRecoveryTablesQuery.setReadOnly(true);
      CountReKeyRecoveryTablesQuery.setExecuteOnLoad(false);

      try
      {
         CountReKeyRecoveryTablesQuery.clearParameters();
         // Bound each time after clearParameters, so the marker is always the value sent.
         CountReKeyRecoveryTablesQuery.setString(1, ReKeyMarkerValue);
         CountReKeyRecoveryTablesQuery.execute();
         CountReKeyRecoveryTablesQuery.first();
         int Ctr = CountReKeyRecoveryTablesQuery.getInt("Ctr");
         CountReKeyRecoveryTablesQuery.close();

         if (Ctr > 0)
            PopUpMsg("Warning: Partially Encrypted Columns Detected", String.valueOf(Ctr) + " table(s) partially re-keyed need recovery.\n" +
                                                                      "Click on 'Manage Encrypted Data' (option 2) to locate columns needing recovery, \n" +
                                                                      "then click on 'Security Manager' to complete re-keying of data.");
      }
      catch (SQLException e1) { PopUpMsg("CountReKeyRecoveryTables: SQL Error", e1.getMessage()); }
   }

   /**
    * Returns true when the connection works and either no administrative password is needed or the
    * password given is accepted. Every outcome leaves its text in LoginMsg, and a null text means
    * no message.
    */
   private boolean ValidateLogin()
   {
      LoginMsg.setText(GetLoginError());

      if (! LoginFlag)
         return false;

      else if (! PasswordFlag)
         return true;

      else
      {
         // Checked before prompting, so once the limit is passed the user is not asked for the
         // password again.
         if (LoginAttempts > MaxLoginAttempts)
         {
            LoginMsg.setText("Maximum number of Administrative Password login attempts exceeded.  Please exit and try again...");
            return false;
         }

         // Prompts for the administrative password and sends it straight to the Login function
         // check.
         String PasswordError = GetPasswordError(GetAdminPassword());

         if (PasswordError == null)
            return true;

         else
         {
            LoginMsg.setText(PasswordError);
            return false;
         }
      }
   }

   /**
    * Shows a modal dialog with a masked field and returns the trimmed text, or null if the user
    * does not press OK. MinLength and MaxLength do not affect the result.
    */
   public static String GetUserPassword(String Title, int MinLength, int MaxLength)
   {
      JPasswordField passwordField = new JPasswordField();
      passwordField.setEchoChar('*');
      passwordField.setText("");
      Object[] obj  = {Title + "\n",passwordField};
      Object stringArray[] = {"OK" ,"Cancel"};

      // The custom options make "OK" index 0, which equals JOptionPane.OK_OPTION. Cancel (1) and
      // closing the dialog (-1) both lead to null.
      if (JOptionPane.showOptionDialog(null,obj,"Password Required", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                                       null, stringArray, obj) == JOptionPane.OK_OPTION)
         return String.copyValueOf(passwordField.getPassword()).trim();
      else
         return null;
   }

   /**
    * Repeats an input dialog until the length is within range, the input is empty or cancelled, or
    * the user cancels the range error. The returned text is trimmed, and cancel gives null.
    */
   public static String GetUserString(String Title, int MinLength, int MaxLength)
   {
      String UserString = null;

      do
      {
         UserString = JOptionPane.showInputDialog(Title);
      }
      // With limits 6 and 32, "abc" brings up the range error. OK asks again, while Cancel ends
      // the loop and returns "abc" even though it is out of range.
      while (UserString != null && UserString.length() != 0 &&
             (UserString.length() < MinLength || UserString.length() > MaxLength) &&
             IsOK("User Input Error","Input string must be between " + String.valueOf(MinLength) +
                                     " and " + String.valueOf(MaxLength) + " characters."));

      // Length is checked before trimming, so surrounding spaces count toward the range but are
      // removed from the result.
      if (UserString == null)
         return null;
      else
         return UserString.trim();
   }

   /**
    * Lets callers replace the main menu message line.
    */
   public void SetMsg(String Str)
   {
      Msg.setText(Str);
   }

   /**
    * Changing this flag opens or closes the three gated menu buttons and changes how
    * windowactivated refreshes Msg.
    */
   public static void SetRegistration(boolean Flag)
   {
      DemoRegistrationComplete = Flag;
   }

   /**
    * Turns null into NullString, so callers can chain string calls without a null check.
    */
   public static String StrTrim(String Str)
   {
      return Str == null ? NullString : Str.trim();
   }

   /**
    * Long.parseLong throws NumberFormatException for null, blank or out-of-range text, so each of
    * these gives false.
    */
   public static boolean IsLong(String Str)
   {
      try
      {
         Long.parseLong(Str);
         return true;
      }
      catch (NumberFormatException e1) { return false; }
   }

   /**
    * Modal information box with a single OK button. It returns only after the user dismisses it.
    */
   public static void PopUpMsg(String MsgTitle, String Msg)
   {
      JOptionPane.showConfirmDialog(null,Msg,MsgTitle,JOptionPane.DEFAULT_OPTION,JOptionPane.INFORMATION_MESSAGE);
   }

   /**
    * Closing the dialog counts as not OK, the same as pressing Cancel.
    */
   public static boolean IsOK(String MsgTitle, String Msg)
   {
      int Choice = JOptionPane.showConfirmDialog(null,Msg,MsgTitle,JOptionPane.OK_CANCEL_OPTION,JOptionPane.INFORMATION_MESSAGE);
      return (Choice == JOptionPane.OK_OPTION);
   }

   /**
    * Sets only the preferred width. The table's resize mode can still change the width that is
    * shown.
    */
   public static void SetColumnWidth(JTable TablePtr, int ColumnIndex, int Width)
   {
      TablePtr.getColumnModel().getColumn(ColumnIndex).setPreferredWidth(Width);
   }

   public static String GetDatabaseConnection()
   {
      if (Descriptor == null)
         Descriptor = HostName + ":" + PortNum + ":" + DBName;

      return DatabasePrefix + Descriptor;
   }

   /**
    * Copies the typed login values into the static fields and then creates a new RDCEncryptUser
    * for the fixed user name. The order matters: the fields must be set before
    * GetDatabaseConnection reads them.
    */
   private void SetDatabase() // Set Global Connection Sources
   {
      // Trimmed, so leading or trailing spaces typed in the password are not sent.
      PasswordBuffer = String.valueOf(Password.getPassword()).trim();
      HostName       = HostMachine.getText().trim();
      DBName         = DatabaseSID.getText().trim();
      PortNum        = OraclePort.getText().trim();

      // A new source on every click replaces the previous one, so later queries use the latest
      // values typed.
      RDCEncryptUser = new ConnectionSource();
      RDCEncryptUser.setDatabase(GetDatabaseConnection());
      RDCEncryptUser.setDriver("oracle.jdbc.driver.OracleDriver");
      RDCEncryptUser.setPassword(PasswordBuffer);
      RDCEncryptUser.setUsername(EncryptUserName);
      // Cleared after the connection string is built. A later login rebuilds it from the form
      // fields, so edited host, port or SID values take effect. A command-line descriptor, which
      // locks the host and SID fields, is kept.
      if (HostMachine.isEditable()) Descriptor = null;
   }

   /**
    * Joins the arguments with no separator, so a descriptor split by the shell into
    * "(DESCRIPTION=(ADDRESS=" and "(HOST=h))" becomes "(DESCRIPTION=(ADDRESS=(HOST=h))".
    */
   private static String CompressArgs(String[] args)
   {
      String ArgString = NullString;

      for (int i=0; i<args.length;i++)
         ArgString = ArgString + args[i];

      return ArgString;
   }

   /**
    * Returns true both when it accepts the token as Descriptor and when the token is too short to
    * check. It returns false only for a token of 12 or more characters that does not start with
    * NetPrefix.
    */
   private static boolean SetDescriptor(String NetToken)
   {
      // A token shorter than NetPrefix is ignored, and the login form then builds the connection
      // from its typed fields.
      if (NetToken != null && NetToken.length() >= NetPrefix.length())
      {
         if (NetToken.substring(0,NetPrefix.length()).equalsIgnoreCase(NetPrefix))
         {
            Descriptor = NetToken;
            System.out.println("Network Descriptor: " + NetToken);
            return true;
         }
         else
         {
            System.out.println("Failed Network Descriptor: " + NetToken);
            System.out.println("Descriptor must start with the token: " + NetPrefix);
            return false;
         }
      }
      else
         return true;
   }

   /**
    * Entry point. With no arguments, or with a valid descriptor, it constructs the object, which
    * shows the login frame.
    */
   public static void main(String[] args)
   {
      // The joined arguments must form a valid descriptor; otherwise the program prints the reason
      // and exits with status 0 before any window appears.
      if (args.length > 0 && !SetDescriptor(CompressArgs(args)))
         System.exit(0);
      else // Constructor calls DisplayLogin() Method
         new EncryptionWizard();
   }
}
