/*
 * Covers login to the main menu against a freshly installed database. It checks the version and
 * registration message when no admin password is set, the error shown for a wrong database
 * password, and the Password Required prompt when an admin password is stored.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(Wizard.OnEdt.class)
class LoginTest {
    @BeforeEach
    void install() throws Exception {
        Wizard.Install();
    }

    @AfterEach
    void close() {
        Wizard.CloseAll();
    }

    @Test
    void withoutAdminPasswordTheMainMenuShowsTheRegistrationPrompt() throws Exception {
        EncryptionWizard Menu = Wizard.Login(Wizard.DbPassword);
        assertTrue(Menu.isShowing());
        assertEquals("Version: 5.0 H2 stand-in-5.003", Wizard.Text(Menu, "VersionNoLabel").getText());
        // No admin password is stored, so no dialog appears and the menu shows the registration
        // prompt.
        assertTrue(Wizard.Text(Menu, "Msg").getText().startsWith("The Encryption Wizard is not registered."));
        assertTrue(Wizard.DialogTitles.isEmpty(), Wizard.DialogTitles.toString());
    }

    @Test
    void wrongDatabasePasswordIsALoginError() throws Exception {
        EncryptionWizard Menu = Wizard.Login("wrong-password");
        assertFalse(Menu.isShowing());
        // A wrong database password keeps the menu hidden and shows the error on the login screen.
        assertTrue(Wizard.Text(Menu, "LoginMsg").getText().startsWith("Login Error: "));
    }

    @Test
    void adminPasswordIsAskedForAndChecked() throws Exception {
        // The admin password is written straight into the licence row, so the next login must ask
        // for it.
        Wizard.Sql("Update RDC_Encrypt_License Set Admin_Password = 'admin-pw1'");
        Wizard.Answer("not-the-one");
        EncryptionWizard Menu = Wizard.Login(Wizard.DbPassword);
        assertEquals("[Password Required]", Wizard.DialogTitles.toString());
        assertFalse(Menu.isShowing());
        assertEquals("Invalid Administrative Password...", Wizard.Text(Menu, "LoginMsg").getText());

        Wizard.Answer("admin-pw1");
        Wizard.Login(Menu, Wizard.DbPassword);
        assertTrue(Menu.isShowing());
        // A successful admin login leaves the entered admin password in GlobalLogin.
        assertEquals("admin-pw1", EncryptionWizard.GlobalLogin);
    }
}
