/*
 * Tests start-up checks: licence expiry at login, and how main treats its command-line arguments.
 * Exits are trapped as SecurityException, and standard output is captured to check what a rejected
 * descriptor prints. The remaining tests show which frames are showing afterwards and that a
 * descriptor given on the command line is kept.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(Wizard.OnEdt.class)
class StartUpTest {
    /**
     * A network descriptor that begins with the required '(DESCRIPTION' token and embeds the test
     * database's SID.
     */
    private static final String Descriptor = "(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=localhost)(PORT=1521))(CONNECT_DATA=(SID=" + Wizard.Sid + ")))";

    @BeforeEach
    void install() throws Exception {
        Wizard.Install();
    }

    @AfterEach
    void close() {
        Wizard.CloseAll();
    }

    private static List<String> ShowingFrames() {
        List<String> Titles = new ArrayList<>();
        for (Frame Each : Frame.getFrames()) if (Each.isShowing()) Titles.add(Each.getTitle());
        return Titles;
    }

    @Test
    void expiredLicenceShowsTheDialogAndEnds() throws Exception {
        // An expiration date already past makes login show the licence dialog and then call
        // System.exit(0), which TrapExit turns into the exception checked below.
        Wizard.Sql("Update RDC_Encrypt_License Set Expiration_Date = Date '2020-01-31'");
        EncryptionWizard Menu = new EncryptionWizard();
        Wizard.TrapExit();
        SecurityException Exit = assertThrows(SecurityException.class, () -> Wizard.Login(Menu, Wizard.DbPassword));
        assertEquals("System.exit(0)", Exit.getMessage());
        assertEquals("[Invalid License Detected]", Wizard.DialogTitles.toString());
        assertFalse(Menu.isShowing());
    }

    @Test
    void unexpiredLicenceOpensTheMainMenu() throws Exception {
        Wizard.Sql("Update RDC_Encrypt_License Set Expiration_Date = Date '2999-12-31'");
        EncryptionWizard Menu = Wizard.Login(Wizard.DbPassword);
        assertTrue(Menu.isShowing());
        // A future expiration date lets the menu open, with the date shown as month/day/year.
        assertEquals("Expiration Date: 12/31/2999", Wizard.Text(Menu, "ExpirationDateLabel").getText());
    }

    @Test
    void aTokenThatIsNoDescriptorEndsStartUp() {
        PrintStream Console = System.out;
        ByteArrayOutputStream Printed = new ByteArrayOutputStream();
        // Standard output is swapped for a buffer so the rejection text can be compared, and it is
        // restored in finally even if the assertion fails.
        System.setOut(new PrintStream(Printed, true));
        Wizard.TrapExit();
        try {
            assertThrows(SecurityException.class, () -> EncryptionWizard.main(new String[] {"hello-this-is-no-descriptor"}));
        } finally {
            System.setOut(Console);
        }
        // %n matches the platform line separator that the two printed lines end with.
        assertEquals(String.format("Failed Network Descriptor: hello-this-is-no-descriptor%nDescriptor must start with the token: (DESCRIPTION%n"), Printed.toString());
        assertNull(EncryptionWizard.Descriptor);
        // The rejected descriptor is not stored, and no frame is left showing.
        assertEquals(List.of(), ShowingFrames());
    }

    @Test
    void aShortArgumentOpensTheLoginScreen() {
        // A short argument that is not a descriptor still opens only the login screen, with no
        // descriptor stored.
        EncryptionWizard.main(new String[] {"-x"});
        assertNull(EncryptionWizard.Descriptor);
        assertEquals(List.of("Encryption Wizard for Oracle - Login Screen"), ShowingFrames());
    }

    @Test
    void aDescriptorIsKeptForTheScreensOpenedAfterLogin() throws Exception {
        // The descriptor is split across two arguments at character 40, and main joins them back
        // into the exact original string.
        EncryptionWizard.main(new String[] {Descriptor.substring(0, 40), Descriptor.substring(40)});
        assertEquals(Descriptor, EncryptionWizard.Descriptor);
        EncryptionWizard Menu = null;
        for (Frame Each : Frame.getFrames()) if (Each instanceof EncryptionWizard) Menu = (EncryptionWizard) Each;
        // With a descriptor given, the SID field is read-only. The wrong password then keeps the
        // menu hidden, and the right one shows it.
        assertFalse(Wizard.Text(Menu, "DatabaseSID").isEditable());
        Wizard.Text(Menu, "Password").setText("wrong-password");
        Menu.LoginMouseReleased(null);
        assertFalse(Menu.isShowing());
        Wizard.Text(Menu, "Password").setText(Wizard.DbPassword);
        Menu.LoginMouseReleased(null);
        assertTrue(Menu.isShowing());

        Menu.AdministrationMouseRelease(null);
        Administration Screen = Wizard.Showing(Administration.class);
        // The Administration window opened after this login starts in demo mode and prompts for
        // the demo code.
        assertTrue(Wizard.<AbstractButton>Get(Screen, "Demo").isSelected());
        assertTrue(Wizard.Text(Screen, "Msg").getText().startsWith("Please enter the demo license code"));
    }
}
