/*
 * Tests the Encrypt/Decrypt Data window end to end against APP.CUSTOMERS. Before each test a fresh
 * database is installed, the table created, the wizard marked registered and the main menu logged
 * in. Each test picks schema and table, sets options, presses Encrypt, and checks the stored
 * ciphertext, any decrypted view, the audit rows and the messages. It then presses Decrypt and
 * checks that the table is back to the plain rows. The last test opens Manage Encrypted Data
 * instead and checks its grid.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(Wizard.OnEdt.class)
class EncryptDecryptDataTest {
    /**
     * Plain contents of APP.CUSTOMERS as ID|NAME|CITY, with row 3 holding a NULL name; every test
     * expects this again after decryption.
     */
    private static final List<String> Plain = List.of("1|Alice Smith|Leeds", "2|Bob Jones|York", "3|null|Hull");
    private EncryptionWizard Menu;

    @BeforeEach
    void login() throws Exception {
        Wizard.Install();
        Wizard.MakeCustomers();
        EncryptionWizard.SetRegistration(true);
        Menu = Wizard.Login(Wizard.DbPassword);
    }

    @AfterEach
    void close() {
        Wizard.CloseAll();
    }

    /**
     * Opens the window from the menu and selects schema APP, then table CUSTOMERS.
     */
    private EncryptDecryptData Open() throws Exception {
        Menu.EncryptDecryptRelease(null);
        EncryptDecryptData Screen = Wizard.Showing(EncryptDecryptData.class);
        Wizard.<JComboBox>Get(Screen, "SchemaOwner").setSelectedItem("APP");
        Wizard.<JComboBox>Get(Screen, "TableName").setSelectedItem("CUSTOMERS");
        return Screen;
    }

    private static List<String> Customers() throws Exception {
        return Wizard.Rows("Select ID, NAME, CITY From APP.CUSTOMERS Order By ID");
    }

    @Test
    void encryptsAChosenColumnAndDecryptsItBack() throws Exception {
        EncryptDecryptData Screen = Open();
        JList Columns = Wizard.Get(Screen, "ColumnNameList");
        // The list holds CITY at 0 and NAME at 1, with no ID, so index 1 encrypts NAME only.
        assertEquals("CITY", Columns.getModel().getElementAt(0));
        assertEquals("NAME", Columns.getModel().getElementAt(1));
        Columns.setSelectedIndex(1);
        Wizard.Text(Screen, "KeyValue").setText("my column key");

        Screen.EncryptButtonReleased(null);
        assertEquals("1 column(s) encrypted...", Wizard.Text(Screen, "Msg").getText());
        List<String> Encrypted = Customers();
        // With the default type and no salt, each encrypted value is stored as 32 upper-case hex
        // characters (16 bytes). The NULL name in row 3 stays NULL.
        assertTrue(Encrypted.get(0).matches("1\\|[0-9A-F]{32}\\|Leeds"), Encrypted.get(0));
        assertTrue(Encrypted.get(1).matches("2\\|[0-9A-F]{32}\\|York"), Encrypted.get(1));
        assertEquals("3|null|Hull", Encrypted.get(2));
        assertEquals(List.of("APP|CUSTOMERS|NAME|ENCRYPT"), Wizard.Rows("Select Table_Owner, Table_Name, Column_Name, Audit_Type From JDBC_Encrypt_Audit"));
        // Calling the menu's activation handler directly refreshes its count of encrypted columns.
        Menu.windowactivated(null);
        assertEquals("There are currently 1 encrypted columns.", Wizard.Text(Menu, "Msg").getText());

        Screen.DecryptButtonReleased(null);
        assertEquals("1 column(s) decrypted...", Wizard.Text(Screen, "Msg").getText());
        assertEquals(Plain, Customers());
        // Encrypt and Decrypt each showed one dialog with this title.
        assertEquals("[Database Encryption Operation, Database Encryption Operation]", Wizard.DialogTitles.toString());
    }

    @Test
    void wholeTableWithSaltGetsAReadOnlyDecryptedView() throws Exception {
        EncryptDecryptData Screen = Open();
        Wizard.<JComboBox>Get(Screen, "EncryptionType").setSelectedItem("BLOWFISH");
        Wizard.<AbstractButton>Get(Screen, "SaltFlag").setSelected(true);
        Wizard.<AbstractButton>Get(Screen, "ReadOnly").doClick();
        Wizard.Text(Screen, "ViewPrefix").setText("DV_");

        // No column is selected, so both non-key columns, NAME and CITY, are encrypted, which
        // gives the count of 2.
        Screen.EncryptButtonReleased(null);
        assertEquals("2 column(s) encrypted...", Wizard.Text(Screen, "Msg").getText());
        assertFalse(Customers().get(0).contains("Leeds"));
        // The view is created in RDC_ENCRYPT_USER as prefix plus table name and shows the plain
        // values. Because it is read-only, the update below raises SQLException.
        assertEquals(Plain, Wizard.Rows("Select ID, NAME, CITY From RDC_ENCRYPT_USER.DV_CUSTOMERS Order By ID"));
        assertThrows(SQLException.class, () -> Wizard.Sql("Update RDC_ENCRYPT_USER.DV_CUSTOMERS Set CITY = 'Ripon' Where ID = 1"));

        Screen.DecryptButtonReleased(null);
        assertEquals(Plain, Customers());
        // Decrypting also removes the view, so no Encrypted_Table row still records a view name.
        assertTrue(Wizard.Rows("Select View_Name From Encrypted_Table Where View_Name Is Not Null").isEmpty());
    }

    @Test
    void updateableViewWritesThroughAsCiphertextFromTheReadmeShell() throws Exception {
        EncryptDecryptData Screen = Open();
        Wizard.<JList>Get(Screen, "ColumnNameList").setSelectedIndex(1);
        Wizard.<AbstractButton>Get(Screen, "SaltFlag").setSelected(true);
        Wizard.<AbstractButton>Get(Screen, "Updateable").doClick();
        Wizard.Text(Screen, "ViewPrefix").setText("V_");
        Screen.EncryptButtonReleased(null);
        assertEquals("1 column(s) encrypted...", Wizard.Text(Screen, "Msg").getText());

        // A session outside RDC_ENCRYPT_USER, as the README's SQL shell opens
        try (Connection Shell = DriverManager.getConnection("jdbc:h2:" + System.getProperty("standin.data") + "/" + Wizard.Sid + ";MODE=Oracle;IFEXISTS=TRUE",
                                                            "rdc_encrypt_user", Wizard.DbPassword);
             Statement Stmt = Shell.createStatement()) {
            // Each write through the updateable view affects exactly one row: one update, one
            // insert and one delete.
            assertEquals(1, Stmt.executeUpdate("Update RDC_Encrypt_User.V_CUSTOMERS Set NAME = 'Alice Jones' Where ID = 1"));
            assertEquals(1, Stmt.executeUpdate("Insert Into RDC_Encrypt_User.V_CUSTOMERS Values (4, 'Dan Brown', 'Ely')"));
            assertEquals(1, Stmt.executeUpdate("Delete From RDC_Encrypt_User.V_CUSTOMERS Where NAME = 'Bob Jones'"));
        }
        List<String> Encrypted = Customers();
        assertEquals(3, Encrypted.size());
        // Salted NAME values are 64 hex characters here. After Bob's row is deleted, the rows are
        // IDs 1, 3 and 4, so index 2 is the inserted row.
        assertTrue(Encrypted.get(0).matches("1\\|[0-9A-F]{64}\\|Leeds"), Encrypted.get(0));
        assertTrue(Encrypted.get(2).matches("4\\|[0-9A-F]{64}\\|Ely"), Encrypted.get(2));
        List<String> Written = List.of("1|Alice Jones|Leeds", "3|null|Hull", "4|Dan Brown|Ely");
        // Reading through the view returns the written plaintext, while the base table holds
        // ciphertext.
        assertEquals(Written, Wizard.Rows("Select ID, NAME, CITY From V_CUSTOMERS Order By ID"));

        Screen.DecryptButtonReleased(null);
        // After decrypting, the base table holds the values written through the view, and the view
        // has been dropped.
        assertEquals(Written, Customers());
        assertTrue(Wizard.Rows("Select Table_Name From Information_Schema.Views Where Table_Name = 'V_CUSTOMERS'").isEmpty());
    }

    @Test
    void registeredColumnsAskForARecoveryConfirmation() throws Exception {
        // Registering CITY beforehand makes Encrypt ask for a recovery confirmation. Cancelling it
        // leaves the table unchanged.
        Wizard.Rows("Select RDC_Encrypt_JDBC.RegisterColumn('k', 'APP', 'CUSTOMERS', 'CITY', '', 0, '') From Dual");
        EncryptDecryptData Screen = Open();
        Wizard.Answer(JOptionPane.CANCEL_OPTION);
        Screen.EncryptButtonReleased(null);
        assertEquals("Encryption Operation Cancelled...", Wizard.Text(Screen, "Msg").getText());
        assertEquals(Plain, Customers());

        Screen.EncryptButtonReleased(null);
        assertEquals("2 column(s) encrypted...", Wizard.Text(Screen, "Msg").getText());
        assertFalse(Customers().get(0).endsWith("Leeds"));
        // Both presses raised the recovery dialog, and only the second went on to encrypt both
        // columns.
        assertEquals("[Recovery Operation Necessary, Recovery Operation Necessary]", Wizard.DialogTitles.toString());
    }

    @Test
    void encryptWithoutASchemaIsRefused() throws Exception {
        Menu.EncryptDecryptRelease(null);
        EncryptDecryptData Screen = Wizard.Showing(EncryptDecryptData.class);
        Screen.EncryptButtonReleased(null);
        // With no schema chosen, Encrypt is refused before any data changes.
        assertEquals("Schema Owner must be specified...", Wizard.Text(Screen, "Msg").getText());
        assertEquals(Plain, Customers());
    }

    @Test
    void manageEncryptedDataListsTheColumnWithItsStatus() throws Exception {
        Wizard.Rows("Select RDC_Encrypt_JDBC.EncryptData('k', 'APP', 'CUSTOMERS', 'NAME', 'AES256', '', '', '', 0, 0, 0, '') From Dual");
        Menu.EncryptManagerMouseReleased(null);
        EncryptionManager Screen = Wizard.Showing(EncryptionManager.class);
        JTable Grid = Wizard.Get(Screen, "EncryptedColumns");
        assertEquals(1, Grid.getRowCount());
        assertEquals("APP CUSTOMERS NAME AES256 Encrypted", String.join(" ", (String) Grid.getValueAt(0, 0), (String) Grid.getValueAt(0, 1),
                     (String) Grid.getValueAt(0, 2), (String) Grid.getValueAt(0, 3), (String) Grid.getValueAt(0, 4)));
        // One Encrypted row and no recovery rows give exactly this count message.
        assertEquals("1 registered columns listed, 0 needing recovery...", Wizard.Text(Screen, "Msg").getText());
    }
}
