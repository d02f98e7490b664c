/*
 * Checks the Internal Audit window opened from the main menu: it shows the newest event first,
 * pages with Next and Previous, reports each end of the log, and clears it. It also checks that
 * closing this window disposes it without ending the program or hiding the menu.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.WindowEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(Wizard.OnEdt.class)
class InternalAuditTest {
    @AfterEach
    void close() {
        Wizard.CloseAll();
    }

    @Test
    void showsTheNewestEventFirstPagesAndClears() throws Exception {
        Wizard.Install();
        Wizard.Rows("Select RDC_Encrypt_JDBC.DefineRollbackSegment('RBS01', '') From Dual");
        // Keeps the two events more than a second apart, so the newest-first order checked below
        // does not depend on equal timestamps.
        Thread.sleep(1100);
        Wizard.Rows("Select RDC_Encrypt_JDBC.UndefineRollbackSegment('') From Dual");
        EncryptionWizard Menu = Wizard.Login(Wizard.DbPassword);

        Menu.SystemLogMouseReleased(null);
        InternalAudit Screen = Wizard.Showing(InternalAudit.class);
        // The newest event, the undefine, is shown first, together with its calling module and
        // user.
        assertEquals("Default Rollback Segment undefined...", Wizard.Text(Screen, "EventMessage").getText());
        assertEquals("RDC_Encrypt_JDBC.UndefineRollbackSegment", Wizard.Text(Screen, "CallingModule").getText());
        assertEquals("RDC_ENCRYPT_USER", Wizard.Text(Screen, "UserName").getText());

        Screen.NextRecordMouseReleased(null);
        assertEquals("Default Rollback Segment set to RBS01...", Wizard.Text(Screen, "EventMessage").getText());
        Screen.NextRecordMouseReleased(null);
        // Paging past the oldest event leaves a boundary message, and Previous does the same at
        // the newest.
        assertEquals("At last record... .", Wizard.Text(Screen, "Msg").getText());
        Screen.PreviousRecordMouseReleased(null);
        assertEquals("Default Rollback Segment undefined...", Wizard.Text(Screen, "EventMessage").getText());
        Screen.PreviousRecordMouseReleased(null);
        assertEquals("At first record ... .", Wizard.Text(Screen, "Msg").getText());

        // Clearing empties the fields as well as the Internal_Audit table.
        Screen.ClearLogMouseReleased(null);
        assertEquals("Internal Audit Log cleared...", Wizard.Text(Screen, "Msg").getText());
        assertEquals("", Wizard.Text(Screen, "EventMessage").getText());
        assertTrue(Wizard.Rows("Select * From Internal_Audit").isEmpty());
    }

    @Test
    void closingTheWindowOnlyDisposesIt() throws Exception {
        Wizard.Install();
        EncryptionWizard Menu = Wizard.Login(Wizard.DbPassword);
        Menu.SystemLogMouseReleased(null);
        InternalAudit Screen = Wizard.Showing(InternalAudit.class);
        // After TrapExit, a System.exit call surfaces as a SecurityException, as StartUpTest
        // shows, so a closing window that exited would fail this test.
        Wizard.TrapExit();
        Screen.dispatchEvent(new WindowEvent(Screen, WindowEvent.WINDOW_CLOSING));
        assertFalse(Screen.isDisplayable());
        assertTrue(Menu.isShowing());
    }
}
