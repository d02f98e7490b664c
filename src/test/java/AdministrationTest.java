/*
 * Drives the Administration window opened from the main menu. Each test installs a fresh database,
 * logs in, opens the window through the menu's handler, and then calls the window's handlers
 * directly. It checks the message text and the rows left in RDC_Encrypt_License and
 * Internal_Audit.
 */
import static org.junit.jupiter.api.Assertions.*;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(Wizard.OnEdt.class)
class AdministrationTest {
    private EncryptionWizard Menu;
    private Administration Screen;

    @BeforeEach
    void open() throws Exception {
        Wizard.Install();
        Menu = Wizard.Login(Wizard.DbPassword);
        // Handlers get null as their event here and below, so these tests rely on the handlers not
        // reading the event.
        Menu.AdministrationMouseRelease(null);
        Screen = Wizard.Showing(Administration.class);
    }

    @AfterEach
    void close() {
        Wizard.CloseAll();
    }

    private String Msg() throws Exception {
        return Wizard.Text(Screen, "Msg").getText();
    }

    @Test
    void registrationIsRefusedByTheServer() throws Exception {
        // The demo licence type is selected when the window opens, before any code is typed.
        assertTrue(Wizard.<AbstractButton>Get(Screen, "Demo").isSelected());
        Wizard.Text(Screen, "LicenseNumber").setText("me@example.com 12345");
        Screen.RegisterWizardRelease(null);
        assertEquals("Invalid demo license code, registration not completed...", Msg());

        // Switching to production with a production-style code is refused too; the window then
        // reverts to Demo and prompts for the demo code.
        Wizard.<AbstractButton>Get(Screen, "Production").doClick();
        Wizard.Text(Screen, "LicenseNumber").setText("PROD-123456789");
        Screen.RegisterWizardRelease(null);
        assertTrue(Msg().startsWith("Please enter the demo license code"), Msg());
        assertTrue(Wizard.<AbstractButton>Get(Screen, "Demo").isSelected());
        // Rows renders one string per row, so '[D|null]' is a single licence row of type D with no
        // e-mail address.
        assertEquals("[D|null]", Wizard.Rows("Select License_Type, Email_Address From RDC_Encrypt_License").toString());
        // The LIKE pattern matches the audit entry from each refused registration, one for demo
        // and one for production, giving 2.
        assertEquals(2, Wizard.Rows("Select 1 From Internal_Audit Where Event_Message Like 'Invalid % license %'").size());
    }

    @Test
    void adminPasswordSavedTwiceIsThenRequiredAndCanBeRemoved() throws Exception {
        // The password has to be entered twice. The first save only asks for it again, and the
        // second save with the same text sets it.
        Wizard.<AbstractButton>Get(Screen, "PasswordYes").doClick();
        Wizard.Text(Screen, "Password").setText("admin-pw1");
        Screen.SavePasswordReleased(null);
        assertTrue(Msg().startsWith("Please re-enter"), Msg());
        Wizard.Text(Screen, "Password").setText("admin-pw1");
        Screen.SavePasswordReleased(null);
        assertEquals("Administrative Password sucessfully set...", Msg());

        // With the password set, a fresh login raises the Password Required dialog, and the answer
        // given here lets the menu open.
        Wizard.Answer("admin-pw1");
        EncryptionWizard Again = Wizard.Login(Wizard.DbPassword);
        assertEquals("[Password Required]", Wizard.DialogTitles.toString());
        assertTrue(Again.isShowing());

        // Choosing No clears the stored password at once; '[null]' is the one licence row holding
        // NULL.
        Wizard.<AbstractButton>Get(Screen, "PasswordNo").doClick();
        assertEquals("Administrative Password successfully undefined...", Msg());
        assertEquals("[null]", Wizard.Rows("Select Admin_Password From RDC_Encrypt_License").toString());
    }

    @Test
    void rollbackSegmentIsDefinedAndUndefined() throws Exception {
        // Defining a segment stores the name in the licence row and leaves it in the field.
        // Choosing No stores NULL, empties the field and keeps No selected.
        Wizard.<AbstractButton>Get(Screen, "RollbackYes").doClick();
        Wizard.Text(Screen, "SegmentName").setText("RBS01");
        Screen.SetRollbackReleased(null);
        assertEquals("[RBS01]", Wizard.Rows("Select Default_Rollback_Segment From RDC_Encrypt_License").toString());
        assertEquals("RBS01", Wizard.Text(Screen, "SegmentName").getText());

        Wizard.<AbstractButton>Get(Screen, "RollbackNo").doClick();
        assertEquals("[null]", Wizard.Rows("Select Default_Rollback_Segment From RDC_Encrypt_License").toString());
        assertEquals("", Wizard.Text(Screen, "SegmentName").getText());
        assertTrue(Wizard.<AbstractButton>Get(Screen, "RollbackNo").isSelected());
    }
}
