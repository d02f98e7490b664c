/*
 * Covers the Audit Log window, reached from the main menu, once APP.CUSTOMERS has been encrypted.
 * EncryptData is called with an empty column name, and the later counts show this writes one audit
 * record for each of NAME and CITY. The tests then clear one column's records, or the whole
 * schema's when no column is picked.
 */
import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(Wizard.OnEdt.class)
class EncryptAuditTest {
    @AfterEach
    void close() {
        Wizard.CloseAll();
    }

    /** The Audit Log opened from the main menu, with APP.CUSTOMERS encrypted and APP picked. */
    private static EncryptAudit OpenWithSchemaPicked() throws Exception {
        Wizard.Install();
        Wizard.MakeCustomers();
        // The function is called through a select from Dual, because Rows runs queries.
        Wizard.Rows("Select RDC_Encrypt_JDBC.EncryptData('k', 'APP', 'CUSTOMERS', '', '', '', '', '', 0, 0, 0, '') From Dual");
        EncryptionWizard.SetRegistration(true);
        EncryptionWizard Menu = Wizard.Login(Wizard.DbPassword);

        Menu.EncryptAuditMouseReleased(null);
        EncryptAudit Screen = Wizard.Showing(EncryptAudit.class);
        Wizard.<JComboBox>Get(Screen, "SchemaOwner").setSelectedItem("APP");
        return Screen;
    }

    @Test
    void showsTheChosenColumnsRecordsAndClearsThem() throws Exception {
        EncryptAudit Screen = OpenWithSchemaPicked();
        Wizard.<JComboBox>Get(Screen, "TableName").setSelectedItem("CUSTOMERS");
        Wizard.<JComboBox>Get(Screen, "ColumnName").setSelectedItem("NAME");
        JTable Grid = Wizard.Get(Screen, "EncryptAuditTable");
        // Picking NAME narrows the grid to that column's single ENCRYPT record.
        assertEquals(1, Grid.getRowCount());
        assertEquals("ENCRYPT", Grid.getValueAt(0, 0));
        assertEquals("Event", Grid.getColumnName(0));
        assertEquals("1 audit records queried...", Wizard.Text(Screen, "Msg").getText());

        Screen.ClearAuditLogMouseReleased(null);
        assertEquals("1 audit records cleared...", Wizard.Text(Screen, "Msg").getText());
        assertEquals(0, Grid.getRowCount());
        // Clearing removes only NAME's record, so the CITY record from the same encryption
        // remains.
        assertEquals("[CITY]", Wizard.Rows("Select Column_Name From JDBC_Encrypt_Audit").toString());
    }

    @Test
    void clearsTheWholeSchemaWhileTheColumnPickListHasNoSelection() throws Exception {
        EncryptAudit Screen = OpenWithSchemaPicked();
        // With no column picked, clearing covers every record in the APP schema: 2, one for each
        // encrypted column.
        Wizard.<JComboBox>Get(Screen, "ColumnName").setSelectedItem(null);
        Screen.ClearAuditLogMouseReleased(null);
        assertEquals("2 audit records cleared...", Wizard.Text(Screen, "Msg").getText());
        assertTrue(Wizard.Rows("Select * From JDBC_Encrypt_Audit").isEmpty());
    }
}
