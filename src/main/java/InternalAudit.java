/*
 * Shows a Swing window that pages one row at a time through the Internal_Audit table of an Oracle
 * database, and can also empty that table. The constructor builds the widgets and a cached row
 * set, runs its query once and shows the row under the cursor. The Later Entry and Earlier Entry
 * buttons then move that row set's cursor backward or forward, and DisplayRow copies the current
 * row's columns into the text components. All status and error text goes to the single Msg area,
 * so each step overwrites the message before it. Clear Log calls a database function through a
 * separate row set, closes the browsing row set and blanks the fields.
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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

import org.netbeans.lib.sql.ConnectionSource;
import org.netbeans.lib.sql.NBCachedRowSet;
import org.netbeans.lib.sql.NBJdbcRowSet;

public class InternalAudit extends JFrame {

   
   /**
    * The order matters: widgets and row sets must exist before the query runs, and the cursor must
    * be placed before RowExists can report a row.
    */
   public InternalAudit() {
      initComponents();
      QueryInternalAudit();
      // Saves any error that QueryInternalAudit wrote into Msg now, because FirstRecord may
      // overwrite Msg with its own failure text; the empty-log branch below shows this saved text.
      String QueryError = Msg.getText();
      FirstRecord();
      // When the log is empty, first() leaves no current row and getRow() reports 0. In that case
      // the fields stay blank and only the message is shown, or the query's error if it failed.
      if (RowExists())
         DisplayRow();
      else
         Msg.setText(QueryError.length() > 0 ? QueryError : "No Internal Audit records currently in database...");
   }
   

   /**
    * Creates every component and database object, then places each one by absolute pixel bounds,
    * because the content pane and each panel use a null layout. The constructor relies on this
    * method to set the connection source and command before QueryInternalAudit executes.
    */
   private void initComponents() {
      RDCEncryptUser = new ConnectionSource();
      try {
         InternalAuditQuery = new NBCachedRowSet();
      } catch (SQLException e1) {
         e1.printStackTrace();
      }
      try {
         JdbcInternalAuditQuery = new NBJdbcRowSet();
      } catch (SQLException e1) {
         e1.printStackTrace();
      }
      DecryptedViewButtonGroup = new ButtonGroup();
      SQLBufferPanel = new JPanel();
      SQLBufferScrollPane = new JScrollPane();
      SQLBuffer = new JTextArea();
      SQLBufferLabel = new JTextArea();
      EncryptionWizardHeader = new JPanel();
      EncryptionWizardBanner = new JTextPane();
      CopyrightBanner = new JTextPane();
      InternalAuditBanner = new JTextPane();
      MessagePanel = new JPanel();
      UserName = new JTextField();
      TimeStamp = new JTextField();
      EventMessage = new JTextArea();
      UserNameLabel = new JTextArea();
      MessageLabel = new JTextArea();
      TimeStampLabel = new JTextArea();
      AuditPanel = new JPanel();
      CallingModule = new JTextField();
      FromTerminal = new JTextField();
      LogonTime = new JTextField();
      FromMachine = new JTextField();
      OSUser = new JTextField();
      CallingProgram = new JTextField();
      OSUserLabel = new JTextArea();
      TerminalIDLabel = new JTextArea();
      MachineLabel = new JTextArea();
      LogonTimeLabel = new JTextArea();
      ModuleLabel = new JTextArea();
      ProgramLabel = new JTextArea();
      ExitToMain = new JButton();
      PreviousRecord = new JButton();
      ClearLog = new JButton();
      NextRecord = new JButton();
      Msg = new JTextArea();
      RDCEncryptUser.setDatabase("jdbc:oracle:thin:@<HOST>:<PORT>:<SID>");
      RDCEncryptUser.setDriver("oracle.jdbc.driver.OracleDriver");
      // GetPassword also calls setDatabase on this same connection source, so the URL set two
      // lines above is replaced by the one the main wizard supplies. Moving this call above that
      // setDatabase line would reverse which URL wins.
      RDCEncryptUser.setPassword(GetPassword());
      RDCEncryptUser.setUsername("rdc_encrypt_user");
      // Skips rows whose Event_Message starts with "Exiting". Time_Stamp is converted to text in
      // the pattern MM/DD/YYYY HH24:MI:SS and keeps the alias Time_Stamp, so DisplayRow reads it
      // with getString. The descending order set here is the order that next and previous walk.
      InternalAuditQuery.setCommand("Select Audit_Seq,Event_Message, To_Char(Time_Stamp, 'MM/DD/YYYY HH24:MI:SS') Time_Stamp, User_Name, From_Terminal, From_Machine, OS_User, Calling_Program, Calling_Module, Logon_Time, SQL_Buffer From Internal_Audit Where Event_Message Not Like 'Exiting%' Order By Time_Stamp Desc");
      InternalAuditQuery.setConnectionSource(RDCEncryptUser);
      InternalAuditQuery.setReadOnly(true);
      // With execute-on-load off, no rows are fetched until QueryInternalAudit calls execute
      // explicitly.
      InternalAuditQuery.setExecuteOnLoad(false);
      JdbcInternalAuditQuery.setCommand("Select Audit_Seq,Event_Message,To_Char(Time_Stamp, 'MM/DD/YYYY HH24:MI:SS') Time_Stamp,User_Name,From_Terminal,From_Machine,OS_User,Calling_Program,Calling_Module,Logon_Time,SQL_Buffer From Internal_Audit Where Event_Message Not Like 'Exiting%'");
      JdbcInternalAuditQuery.setConnectionSource(RDCEncryptUser);
      JdbcInternalAuditQuery.setExecuteOnLoad(false);
      // With a null layout, each component's setBounds call is its only size and position, so
      // resizing a component means editing its bounds by hand.
      getContentPane().setLayout(null);
      setTitle("The Encryption Wizard for Oracle - Internal Audit Log");
      setBackground(new Color(204, 204, 204));
      // The title-bar close goes through exitForm, so it behaves the same as the Return button.
      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent evt) {
            exitForm(evt);
         }
      });
      SQLBufferPanel.setLayout(null);
      SQLBufferPanel.setBorder(new EtchedBorder());
      SQLBufferPanel.setOpaque(false);
      SQLBufferScrollPane.setBorder(new BevelBorder(BevelBorder.LOWERED));
      SQLBufferScrollPane.setAutoscrolls(true);
      SQLBuffer.setBackground(new Color(204, 204, 204));
      SQLBuffer.setEditable(false);
      // Word wrapping keeps long SQL text inside the 495-pixel-wide scroll pane, so it grows only
      // downward and the pane scrolls vertically.
      SQLBuffer.setLineWrap(true);
      SQLBuffer.setWrapStyleWord(true);
      SQLBuffer.setBorder(null);
      SQLBuffer.setOpaque(false);
      SQLBufferScrollPane.setViewportView(SQLBuffer);
      SQLBufferPanel.add(SQLBufferScrollPane);
      SQLBufferScrollPane.setBounds(5, 40, 495, 85);
      SQLBufferLabel.setBackground(new Color(204, 204, 204));
      SQLBufferLabel.setEditable(false);
      SQLBufferLabel.setFont(new Font("Arial", Font.PLAIN, 12));
      SQLBufferLabel.setText("Additional Information:");
      SQLBufferLabel.setOpaque(false);
      SQLBufferPanel.add(SQLBufferLabel);
      SQLBufferLabel.setBounds(10, 20, 462, 15);
      getContentPane().add(SQLBufferPanel);
      SQLBufferPanel.setBounds(10, 365, 505, 130);
      EncryptionWizardHeader.setLayout(null);
      EncryptionWizardHeader.setBorder(new BevelBorder(BevelBorder.RAISED));
      EncryptionWizardHeader.setOpaque(false);
      EncryptionWizardBanner.setBackground(new Color(204, 204, 204));
      EncryptionWizardBanner.setEditable(false);
      EncryptionWizardBanner.setFont(new Font("Dialog", Font.BOLD, 12));
      EncryptionWizardBanner.setText("The Encryption Wizard for Oracle");
      EncryptionWizardBanner.setOpaque(false);
      EncryptionWizardHeader.add(EncryptionWizardBanner);
      EncryptionWizardBanner.setBounds(150, 10, 336, 22);
      CopyrightBanner.setBackground(new Color(204, 204, 204));
      CopyrightBanner.setEditable(false);
      CopyrightBanner.setFont(new Font("Dialog", Font.PLAIN, 10));
      CopyrightBanner.setText("Sample Vendor Co.");
      CopyrightBanner.setOpaque(false);
      EncryptionWizardHeader.add(CopyrightBanner);
      CopyrightBanner.setBounds(156, 32, 320, 20);
      getContentPane().add(EncryptionWizardHeader);
      EncryptionWizardHeader.setBounds(10, 10, 505, 60);
      InternalAuditBanner.setBackground(new Color(204, 204, 204));
      InternalAuditBanner.setEditable(false);
      InternalAuditBanner.setFont(new Font("Dialog", Font.BOLD, 12));
      InternalAuditBanner.setText("Internal Message Log");
      InternalAuditBanner.setOpaque(false);
      getContentPane().add(InternalAuditBanner);
      InternalAuditBanner.setBounds(178, 76, 286, 20);
      MessagePanel.setLayout(null);
      MessagePanel.setBorder(new EtchedBorder());
      MessagePanel.setOpaque(false);
      UserName.setBackground(new Color(204, 204, 204));
      UserName.setBorder(new BevelBorder(BevelBorder.LOWERED));
      UserName.setOpaque(false);
      MessagePanel.add(UserName);
      UserName.setBounds(104, 14, 135, 20);
      TimeStamp.setBackground(new Color(204, 204, 204));
      TimeStamp.setBorder(new BevelBorder(BevelBorder.LOWERED));
      TimeStamp.setOpaque(false);
      MessagePanel.add(TimeStamp);
      TimeStamp.setBounds(325, 15, 170, 20);
      EventMessage.setBackground(new Color(204, 204, 204));
      EventMessage.setEditable(false);
      EventMessage.setLineWrap(true);
      EventMessage.setWrapStyleWord(true);
      EventMessage.setBorder(new BevelBorder(BevelBorder.LOWERED));
      EventMessage.setOpaque(false);
      MessagePanel.add(EventMessage);
      EventMessage.setBounds(10, 65, 485, 50);
      UserNameLabel.setBackground(new Color(204, 204, 204));
      UserNameLabel.setEditable(false);
      UserNameLabel.setFont(new Font("Arial", Font.PLAIN, 12));
      UserNameLabel.setText("Oracle User:");
      UserNameLabel.setOpaque(false);
      MessagePanel.add(UserNameLabel);
      UserNameLabel.setBounds(10, 15, 88, 15);
      MessageLabel.setBackground(new Color(204, 204, 204));
      MessageLabel.setEditable(false);
      MessageLabel.setFont(new Font("Arial", Font.PLAIN, 12));
      MessageLabel.setText("Message:");
      MessageLabel.setOpaque(false);
      MessagePanel.add(MessageLabel);
      MessageLabel.setBounds(15, 45, 382, 15);
      TimeStampLabel.setBackground(new Color(204, 204, 204));
      TimeStampLabel.setEditable(false);
      TimeStampLabel.setFont(new Font("Arial", Font.PLAIN, 12));
      TimeStampLabel.setText("Timestamp:");
      TimeStampLabel.setOpaque(false);
      MessagePanel.add(TimeStampLabel);
      TimeStampLabel.setBounds(245, 15, 80, 15);
      getContentPane().add(MessagePanel);
      MessagePanel.setBounds(10, 105, 505, 125);
      AuditPanel.setLayout(null);
      AuditPanel.setBorder(new EtchedBorder());
      AuditPanel.setOpaque(false);
      CallingModule.setBackground(new Color(204, 204, 204));
      CallingModule.setBorder(new BevelBorder(BevelBorder.LOWERED));
      AuditPanel.add(CallingModule);
      CallingModule.setBounds(326, 80, 170, 20);
      FromTerminal.setBackground(new Color(204, 204, 204));
      FromTerminal.setBorder(new BevelBorder(BevelBorder.LOWERED));
      AuditPanel.add(FromTerminal);
      FromTerminal.setBounds(96, 10, 135, 20);
      LogonTime.setBackground(new Color(204, 204, 204));
      LogonTime.setBorder(new BevelBorder(BevelBorder.LOWERED));
      AuditPanel.add(LogonTime);
      LogonTime.setBounds(326, 42, 170, 20);
      FromMachine.setBackground(new Color(204, 204, 204));
      FromMachine.setBorder(new BevelBorder(BevelBorder.LOWERED));
      AuditPanel.add(FromMachine);
      FromMachine.setBounds(324, 10, 170, 20);
      OSUser.setBackground(new Color(204, 204, 204));
      OSUser.setBorder(new BevelBorder(BevelBorder.LOWERED));
      AuditPanel.add(OSUser);
      OSUser.setBounds(96, 44, 135, 20);
      CallingProgram.setBackground(new Color(204, 204, 204));
      CallingProgram.setBorder(new BevelBorder(BevelBorder.LOWERED));
      AuditPanel.add(CallingProgram);
      CallingProgram.setBounds(96, 80, 135, 20);
      OSUserLabel.setBackground(new Color(204, 204, 204));
      OSUserLabel.setEditable(false);
      OSUserLabel.setFont(new Font("Arial", Font.PLAIN, 12));
      OSUserLabel.setText("OS User:");
      OSUserLabel.setOpaque(false);
      AuditPanel.add(OSUserLabel);
      OSUserLabel.setBounds(14, 46, 82, 15);
      TerminalIDLabel.setBackground(new Color(204, 204, 204));
      TerminalIDLabel.setEditable(false);
      TerminalIDLabel.setFont(new Font("Arial", Font.PLAIN, 12));
      TerminalIDLabel.setText("Terminal ID:");
      TerminalIDLabel.setOpaque(false);
      AuditPanel.add(TerminalIDLabel);
      TerminalIDLabel.setBounds(8, 10, 86, 15);
      MachineLabel.setBackground(new Color(204, 204, 204));
      MachineLabel.setEditable(false);
      MachineLabel.setFont(new Font("Arial", Font.PLAIN, 12));
      MachineLabel.setText("Machine:");
      MachineLabel.setOpaque(false);
      AuditPanel.add(MachineLabel);
      MachineLabel.setBounds(252, 12, 72, 15);
      LogonTimeLabel.setBackground(new Color(204, 204, 204));
      LogonTimeLabel.setEditable(false);
      LogonTimeLabel.setFont(new Font("Arial", Font.PLAIN, 12));
      LogonTimeLabel.setText("Logon Time:");
      LogonTimeLabel.setOpaque(false);
      AuditPanel.add(LogonTimeLabel);
      LogonTimeLabel.setBounds(248, 44, 78, 15);
      ModuleLabel.setBackground(new Color(204, 204, 204));
      ModuleLabel.setEditable(false);
      ModuleLabel.setFont(new Font("Arial", Font.PLAIN, 12));
      ModuleLabel.setText("Module:");
      ModuleLabel.setOpaque(false);
      AuditPanel.add(ModuleLabel);
      ModuleLabel.setBounds(250, 80, 72, 15);
      ProgramLabel.setBackground(new Color(204, 204, 204));
      ProgramLabel.setEditable(false);
      ProgramLabel.setFont(new Font("Arial", Font.PLAIN, 12));
      ProgramLabel.setText("Program:");
      ProgramLabel.setOpaque(false);
      AuditPanel.add(ProgramLabel);
      ProgramLabel.setBounds(18, 82, 78, 15);
      getContentPane().add(AuditPanel);
      AuditPanel.setBounds(10, 235, 505, 120);
      ExitToMain.setFont(new Font("Dialog", Font.PLAIN, 12));
      ExitToMain.setText("< Return");
      ExitToMain.setBorder(new BevelBorder(BevelBorder.RAISED));
      ExitToMain.setOpaque(false);
      // Return uses an ActionListener, but the other three buttons below listen for mouse release
      // instead of ActionEvent, so only a mouse click triggers them.
      ExitToMain.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            ExitToMainClick(evt);
         }
      });
      getContentPane().add(ExitToMain);
      ExitToMain.setBounds(10, 530, 120, 45);
      PreviousRecord.setFont(new Font("Dialog", Font.PLAIN, 12));
      // Later Entry steps the cursor backward, toward the start of the descending Time_Stamp
      // order.
      PreviousRecord.setText("< Later Entry");
      PreviousRecord.setBorder(new BevelBorder(BevelBorder.RAISED));
      PreviousRecord.setOpaque(false);
      PreviousRecord.addMouseListener(new MouseAdapter() {
         public void mouseReleased(MouseEvent evt) {
            PreviousRecordMouseReleased(evt);
         }
      });
      getContentPane().add(PreviousRecord);
      PreviousRecord.setBounds(140, 530, 120, 45);
      ClearLog.setFont(new Font("Dialog", Font.PLAIN, 12));
      ClearLog.setText("Clear Log");
      ClearLog.setBorder(new BevelBorder(BevelBorder.RAISED));
      ClearLog.setOpaque(false);
      ClearLog.addMouseListener(new MouseAdapter() {
         public void mouseReleased(MouseEvent evt) {
            ClearLogMouseReleased(evt);
         }
      });
      getContentPane().add(ClearLog);
      ClearLog.setBounds(395, 530, 120, 45);
      NextRecord.setFont(new Font("Dialog", Font.PLAIN, 12));
      // Earlier Entry steps the cursor forward, toward the end of the descending Time_Stamp order.
      NextRecord.setText("Earlier Entry >");
      NextRecord.setBorder(new BevelBorder(BevelBorder.RAISED));
      NextRecord.setOpaque(false);
      NextRecord.addMouseListener(new MouseAdapter() {
         public void mouseReleased(MouseEvent evt) {
            NextRecordMouseReleased(evt);
         }
      });
      getContentPane().add(NextRecord);
      NextRecord.setBounds(270, 530, 120, 45);
      Msg.setBackground(new Color(204, 204, 204));
      Msg.setEditable(false);
      Msg.setFont(new Font("Arial", Font.PLAIN, 12));
      Msg.setLineWrap(true);
      Msg.setWrapStyleWord(true);
      Msg.setOpaque(false);
      getContentPane().add(Msg);
      Msg.setBounds(10, 496, 505, 30);
      // pack runs first, then setSize fixes the frame at 552 by 652. The frame is centred from
      // that fixed size: on a 1920 by 1080 screen it sits at x = (1920-552)/2 = 684 and y =
      // (1080-652)/2 = 214.
      pack();
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      setSize(new Dimension(552, 652));
      setLocation((screenSize.width-552)/2,(screenSize.height-652)/2);
   }

   
   final void ClearLogMouseReleased(MouseEvent evt) {
      ClearInternalAuditLog();
   }
   
   /**
    * If NextRecord refuses to move at the last row, the cursor is unchanged and DisplayRow simply
    * redraws the same row.
    */
   final void NextRecordMouseReleased(MouseEvent evt) {
      NextRecord();
      if (RowExists())
         DisplayRow();
   }

   /**
    * This mirrors NextRecordMouseReleased: at the first row the cursor stays put and the same row
    * is redrawn.
    */
   final void PreviousRecordMouseReleased(MouseEvent evt) {
      PreviousRecord();
      if (RowExists())
         DisplayRow();      
   }

   private void ExitToMainClick(ActionEvent evt) {
      dispose();
   }
   
   /**
    * Closing the window with its frame control disposes this frame, as the Return button does.
    */
   final void exitForm(WindowEvent evt) {
    dispose();
   }

   /**
    * Loads all matching rows into the cached row set. On failure the driver's message goes to Msg,
    * and the constructor saves that text for the empty-log case.
    */
   private void QueryInternalAudit() {
      try {
         InternalAuditQuery.execute();
      } catch (SQLException e1) {
         Msg.setText(e1.getMessage());
      }
   }   
   
   /**
    * getRow counts from 1 and returns 0 when there is no current row, for example in an empty
    * result or before the first row. Any SQLException is also treated as no row, so callers never
    * see the exception.
    */
   private boolean RowExists() {
      try {
         if (InternalAuditQuery.getRow() >= 1)
            return true;
         else
            return false;
      } catch (SQLException e1) {
         return false;
      }
   }   
   
   /**
    * Because it checks RowExists itself, a caller may invoke it without a current row, and the
    * fields are then left as they were.
    */
   private void DisplayRow() {
      if (!RowExists())
         return;
      try {
         // Each column label must match an alias in the command set in initComponents. If one is
         // renamed there but not here, getString throws partway through. The fields filled before
         // that point then keep the new row's values, the rest keep the old ones, and Msg reports
         // the failure.
         EventMessage.setText(InternalAuditQuery.getString("Event_Message"));
         TimeStamp.setText(InternalAuditQuery.getString("Time_Stamp"));
         UserName.setText(InternalAuditQuery.getString("User_Name"));
         FromTerminal.setText(InternalAuditQuery.getString("From_Terminal"));
         FromMachine.setText(InternalAuditQuery.getString("From_Machine"));
         OSUser.setText(InternalAuditQuery.getString("OS_User"));
         CallingProgram.setText(InternalAuditQuery.getString("Calling_Program"));
         CallingModule.setText(InternalAuditQuery.getString("Calling_Module"));
         LogonTime.setText(InternalAuditQuery.getString("Logon_Time"));
         SQLBuffer.setText(InternalAuditQuery.getString("SQL_Buffer"));
      } catch (SQLException e1) {
         Msg.setText("Unable to retreive row...");
         e1.printStackTrace();
      }
   }
   
   /**
    * setText(null) empties each component. This is called only after the log is cleared, so no
    * deleted entry stays on screen.
    */
   private void ClearRecord() {
      EventMessage.setText(null);
      TimeStamp.setText(null);
      UserName.setText(null);
      FromTerminal.setText(null);
      FromMachine.setText(null);
      OSUser.setText(null);
      CallingProgram.setText(null);
      CallingModule.setText(null);
      LogonTime.setText(null);
      SQLBuffer.setText(null);
   }
     
   /**
    * If this fails, RowExists later returns false and the query's error or the empty-log message
    * replaces this one.
    */
   private void FirstRecord() {
      try {
         // The boolean that first returns is ignored; the constructor decides whether to display a
         // row through RowExists instead.
         InternalAuditQuery.first();
      } catch (SQLException e1) {
         Msg.setText("Unable to navigate to first row");
         e1.printStackTrace();
      }
   }
   
   /**
    * Checks isLast before calling next so the cursor never moves past the last row. Past it,
    * getRow would be 0 and nothing would be shown; here the user hears a beep and keeps the last
    * row.
    */
   private void NextRecord() {
      try {
         if (InternalAuditQuery.isLast()) {
            Toolkit.getDefaultToolkit().beep();
            Msg.setText("At last record... .");
            return;
         }
         InternalAuditQuery.next();
         // Clearing Msg after a successful move removes an earlier "At first record" or error
         // message.
         Msg.setText(null);    
      } catch (SQLException e1) {
         Msg.setText("NextRecord: " + e1.getMessage());
      }
   }
   
   /**
    * Checks isFirst before calling previous so the cursor never moves before the first row, where
    * getRow would be 0.
    */
   private void PreviousRecord() {
     try {
         if (InternalAuditQuery.isFirst()) {
            Toolkit.getDefaultToolkit().beep();
            Msg.setText("At first record ... .");
            return;
         }
         InternalAuditQuery.previous();
         Msg.setText(null);    
      } catch (SQLException e1) {
         Msg.setText("PreviousRecord: " + e1.getMessage());
      }
   }
   
   
   /**
    * Builds a fresh row set on each click. It selects one value from Dual, which makes the
    * database function run and hands back its result text under the column name Msg.
    */
   private void ClearInternalAuditLog(){
      try {
         ClearAllQuery = new NBCachedRowSet();
      } catch (SQLException e1) {
         e1.printStackTrace();
      }
      ClearAllQuery.setCommand("Select RDC_Encrypt_JDBC.DeleteInternalAudit Msg From Dual");
      ClearAllQuery.setConnectionSource(RDCEncryptUser);
      ClearAllQuery.setReadOnly(true);
      ClearAllQuery.setExecuteOnLoad(false);
      try {
         ClearAllQuery.execute();
         // first positions the cursor on the single result row; without it getString would have no
         // current row to read.
         ClearAllQuery.first();
         Msg.setText(ClearAllQuery.getString("Msg"));
         ClearAllQuery.close();         
         // Closing the browsing row set drops its cached rows, so the entries it held can no
         // longer be displayed after the log is emptied.
         InternalAuditQuery.close();
      } catch (SQLException e1) {
         // If anything fails, the method returns before ClearRecord. The old row stays on screen,
         // and the error is written to Msg.
         Msg.setText(e1.getMessage());
         return;
      }                               
      // These two steps run only when every database step succeeded. The fixed text then replaces
      // the function's own message written a few lines earlier.
      ClearRecord();
      Msg.setText("Internal Audit Log cleared...");
   }
   
   // Also points the connection at the database chosen in the main wizard
   private String GetPassword(){
      // EncryptionWizard supplies both the connection URL and the password, so this window always
      // connects to the database chosen in the main wizard.
      RDCEncryptUser.setDatabase(EncryptionWizard.GetDatabaseConnection());
      return(EncryptionWizard.GetPassword());
   }
   
   

   private final String NullPickList = " ";
   
   private String DecryptedViewType = "N";
   /**
    * One set of connection settings, shared by the browsing row set, the second query object and
    * the row set that clears the log.
    */
   private ConnectionSource RDCEncryptUser;
   
   /**
    * Replaced with a new instance on every Clear Log click.
    */
   private NBCachedRowSet ClearAllQuery;

   private NBJdbcRowSet JdbcInternalAuditQuery;
   /**
    * Its cursor is the only record of which audit entry is on screen. The navigation methods,
    * RowExists and DisplayRow all read or move this one object.
    */
   private NBCachedRowSet InternalAuditQuery;

   private ButtonGroup DecryptedViewButtonGroup;
   private JPanel AuditPanel;
   private JButton ClearLog;
   private JPanel SQLBufferPanel;
   private JButton ExitToMain;
   private JPanel EncryptionWizardHeader;
   private JPanel MessagePanel;
   private JButton NextRecord;
   private JButton PreviousRecord;
   private JScrollPane SQLBufferScrollPane;
   private JTextField CallingModule;
   private JTextField CallingProgram;
   private JTextArea EventMessage;
   private JTextField FromMachine;
   private JTextField FromTerminal;
   private JTextField LogonTime;
   private JTextArea LogonTimeLabel;
   private JTextArea MachineLabel;
   /**
    * The single status line for this window: query errors, navigation limits and clear results all
    * go here, and each write replaces the last.
    */
   private JTextArea Msg;
   private JTextArea MessageLabel;
   private JTextArea SQLBufferLabel;
   private JTextArea ModuleLabel;
   private JTextField OSUser;
   private JTextArea OSUserLabel;
   private JTextArea ProgramLabel;
   private JTextArea SQLBuffer;
   private JTextArea UserNameLabel;
   private JTextArea TimeStampLabel;
   private JTextArea TerminalIDLabel;
   private JTextField TimeStamp;
   private JTextField UserName;
   private JTextPane CopyrightBanner;
   private JTextPane InternalAuditBanner;
   private JTextPane EncryptionWizardBanner;

}
