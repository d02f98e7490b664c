/*
 * Supports the wizard's UI tests. Install builds a fresh H2 database from the install script in a
 * temporary folder and points the Oracle thin driver at it through the standin.data property;
 * Connect, Sql, Rows and MakeCustomers then reach it under the same SID and password. Login fills
 * the login screen's private fields found by reflection and calls its release handler directly. A
 * daemon thread started with the class answers each showing option-pane dialog once, from the
 * Answers queue, and records its title. OnEdt runs set-up and tests on the event dispatch thread.
 * CloseAll undoes TrapExit and clears windows, titles and queued answers.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.h2.tools.RunScript;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.InvocationInterceptor;
import org.junit.jupiter.api.extension.ReflectiveInvocationContext;

/**
 * Test helper: a fresh stand-in database made by the install script in a temporary folder, the
 * wizard's login through its own handler, private widgets by name, and answers for the modal
 * dialogs (OK unless an answer is queued; a queued String is typed into a password dialog).
 */
final class Wizard {
    static final String Sid = "TESTDB";
    static final String DbPassword = "db-secret";
    /**
     * Titles of the answered dialogs, in the order they were answered, for tests to check.
     */
    static final List<String> DialogTitles = Collections.synchronizedList(new ArrayList<>());
    /**
     * One entry is taken per answered dialog; an empty queue means the default answer. A null
     * cannot be queued, since this queue throws NullPointerException on it.
     */
    private static final ConcurrentLinkedQueue<Object> Answers = new ConcurrentLinkedQueue<>();
    /**
     * Identity sets, so each pane object is tracked by itself: Seen holds panes looked at once,
     * Answered holds panes already given a value.
     */
    private static final Set<JOptionPane> Seen = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final Set<JOptionPane> Answered = Collections.newSetFromMap(new IdentityHashMap<>());

    static {
        // Each pass runs AnswerDialogs on the event dispatch thread, so it can work on the dialogs
        // while a modal dialog's own event loop is pumping. Any exception, including an interrupt,
        // ends the thread, and no further dialogs are answered in this JVM.
        Thread Answerer = new Thread(() -> {
            while (true) {
                try {
                    SwingUtilities.invokeAndWait(Wizard::AnswerDialogs);
                    Thread.sleep(50);
                } catch (Exception e) {
                    return;
                }
            }
        });
        Answerer.setDaemon(true);
        Answerer.start();
    }

    static void Install() throws Exception {
        Path Folder = Files.createTempDirectory("oracle-data");
        System.setProperty("standin.data", Folder.toString());
        // The H2 file is <Folder>/TESTDB, which is the path the driver resolves from standin.data
        // and the SID, so this property must be set before the first Connect.
        RunScript.execute("jdbc:h2:" + Folder.resolve(Sid), "rdc_encrypt_user", DbPassword, "stubs/standin/install.sql", StandardCharsets.UTF_8, false);
        // These static fields are set to an empty login and a null descriptor so that one test's
        // login values are not seen by the next.
        EncryptionWizard.GlobalLogin = "";
        EncryptionWizard.Descriptor = null;
    }

    /** A table of the user's in schema APP, as made in the SQL shell. */
    static void MakeCustomers() throws SQLException {
        Sql("Create Schema APP",
            "Create Table APP.CUSTOMERS (ID Number Primary Key, NAME Varchar2(30), CITY Varchar2(30))",
            "Insert Into APP.CUSTOMERS Values (1, 'Alice Smith', 'Leeds')",
            "Insert Into APP.CUSTOMERS Values (2, 'Bob Jones', 'York')",
            "Insert Into APP.CUSTOMERS Values (3, Null, 'Hull')");
    }

    static Connection Connect() throws SQLException {
        // Creating the driver runs its static initializer, which registers it with DriverManager;
        // without that, getConnection finds no driver for the thin URL.
        new oracle.jdbc.driver.OracleDriver();
        return DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:" + Sid, "rdc_encrypt_user", DbPassword);
    }

    static void Sql(String... Statements) throws SQLException {
        try (Connection Conn = Connect(); Statement Stmt = Conn.createStatement()) {
            // Statements run in the given order on one connection; the first failure throws, and
            // the statements after it are not run.
            for (String Each : Statements) Stmt.execute(Each);
        }
    }

    /** The rows of a query, each row's columns joined by '|'. */
    static List<String> Rows(String Query) throws SQLException {
        List<String> Found = new ArrayList<>();
        try (Connection Conn = Connect(); Statement Stmt = Conn.createStatement(); ResultSet Result = Stmt.executeQuery(Query)) {
            while (Result.next()) {
                StringBuilder Row = new StringBuilder();
                // Columns are joined with '|' and a SQL null appends as "null". For example,
                // customer 3 gives "3|null|Hull".
                for (int i = 1; i <= Result.getMetaData().getColumnCount(); i++)
                    Row.append(i > 1 ? "|" : "").append(Result.getString(i));
                Found.add(Row.toString());
            }
        }
        return Found;
    }

    /** Opens the login screen, fills it and presses Login; returns the wizard (its main menu shows on success). */
    static EncryptionWizard Login(String Password) throws Exception {
        EncryptionWizard Menu = new EncryptionWizard();
        Login(Menu, Password);
        return Menu;
    }

    static void Login(EncryptionWizard Menu, String Password) throws Exception {
        Text(Menu, "Password").setText(Password);
        Text(Menu, "DatabaseSID").setText(Sid);
        Text(Menu, "HostMachine").setText("localhost");
        // The handler is called directly with a null event, so it must not read its event. Idle
        // then lets any events it queued finish when the caller is off the event dispatch thread.
        Menu.LoginMouseReleased(null);
        Idle();
    }

    static void Answer(Object... Queued) {
        Collections.addAll(Answers, Queued);
    }

    @SuppressWarnings("unchecked")
    static <T> T Get(Object Owner, String Name) throws Exception {
        // getDeclaredField only looks in the owner's own class, so a field inherited from a
        // superclass throws NoSuchFieldException.
        Field Member = Owner.getClass().getDeclaredField(Name);
        Member.setAccessible(true);
        return (T) Member.get(Owner);
    }

    static JTextComponent Text(Object Owner, String Name) throws Exception {
        return Get(Owner, Name);
    }

    /** The newest showing window of a class, as the main menu opened it. */
    static <T extends Window> T Showing(Class<T> Kind) throws Exception {
        Idle();
        T Found = null;
        // Every showing match overwrites Found, so the last match in the array returned by
        // Window.getWindows is the one returned.
        for (Window Each : Window.getWindows())
            if (Kind.isInstance(Each) && Each.isShowing()) Found = Kind.cast(Each);
        if (Found == null) throw new AssertionError("No " + Kind.getName() + " showing");
        return Found;
    }

    static void Idle() throws Exception {
        // On the event dispatch thread invokeAndWait would throw an Error, so this returns at once
        // there. Elsewhere, the empty task waits until every event queued before it has run.
        if (!SwingUtilities.isEventDispatchThread()) SwingUtilities.invokeAndWait(() -> { });
    }

    /** Runs the set-up and the test on the event dispatch thread, as Swing's handlers expect. */
    static final class OnEdt implements InvocationInterceptor {
        /**
         * Only the before-each methods and the test methods are moved to the event dispatch
         * thread; other lifecycle methods run on JUnit's own thread.
         */
        public void interceptBeforeEachMethod(Invocation<Void> Call, ReflectiveInvocationContext<Method> Context, ExtensionContext Extension) throws Throwable {
            Run(Call);
        }

        public void interceptTestMethod(Invocation<Void> Call, ReflectiveInvocationContext<Method> Context, ExtensionContext Extension) throws Throwable {
            Run(Call);
        }

        private static void Run(Invocation<Void> Call) throws Throwable {
            // The one-slot array carries a failure out of the lambda, so that JUnit sees the
            // original throwable rather than the InvocationTargetException that invokeAndWait
            // would wrap it in.
            Throwable[] Failure = new Throwable[1];
            SwingUtilities.invokeAndWait(() -> {
                try { Call.proceed(); } catch (Throwable e) { Failure[0] = e; }
            });
            if (Failure[0] != null) throw Failure[0];
        }
    }

    /** Makes System.exit throw instead of ending the test JVM, until CloseAll. */
    static void TrapExit() {
        System.setSecurityManager(new SecurityManager() {
            // Every other permission passes, so only exit calls are refused and nothing else in
            // the test changes.
            public void checkPermission(java.security.Permission Permission) { }
            public void checkExit(int Status) { throw new SecurityException("System.exit(" + Status + ")"); }
        });
    }

    static void CloseAll() {
        System.setSecurityManager(null);
        for (Window Each : Window.getWindows()) Each.dispose();
        DialogTitles.clear();
        Answers.clear();
    }

    private static void AnswerDialogs() {
        for (Window Each : Window.getWindows()) {
            if (!(Each instanceof JDialog) || !Each.isShowing()) continue;
            JOptionPane Pane = Find(JOptionPane.class, ((JDialog) Each).getContentPane());
            // Answered on the second look, once the dialog's own shown event has reset its value.
            if (Pane == null || Seen.add(Pane) || !Answered.add(Pane)) continue;
            DialogTitles.add(((JDialog) Each).getTitle());
            Object Queued = Answers.poll();
            if (Queued instanceof String) {
                // A queued String is typed into the first password field found under the pane, and
                // the pane's first option is then chosen as if pressed.
                Find(JPasswordField.class, Pane).setText((String) Queued);
                Queued = Pane.getOptions()[0];
            }
            // The answer is the queued value, or else the first option when the pane has an
            // options array, or else OK_OPTION.
            Pane.setValue(Queued != null ? Queued : Pane.getOptions() != null ? Pane.getOptions()[0] : (Object) JOptionPane.OK_OPTION);
        }
    }

    /**
     * Searches depth-first in component order and returns the first instance found, or null when
     * none is found.
     */
    private static <T> T Find(Class<T> Kind, Container Parent) {
        for (Component Child : Parent.getComponents()) {
            if (Kind.isInstance(Child)) return Kind.cast(Child);
            if (Child instanceof Container) {
                T Found = Find(Kind, (Container) Child);
                if (Found != null) return Found;
            }
        }
        return null;
    }
}
