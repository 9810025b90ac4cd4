package com.jalderia.fabgui.test;

import com.jalderia.fabgui.webgui.application.WebGUIApplication;
import com.jalderia.fabgui.webgui.gui.style.PasswordField;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.service.ServiceManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * The client side of a test: the client program (WebGUIApplication) started against the test
 * server, as the README starts it, and a service manager for calling services directly.
 */
public final class TestClient {

    private TestClient() {
    }

    /**
     * Starts the client with the dialog type (GUI.Param.Type, e.g. "GUI.Dialog.Default") for the
     * user, who is logged in as the configuration's user definition says; more arguments
     * (Key=Value) override the defaults.
     */
    public static WebGUIApplication start(String type, String user, String... more) throws Exception {
        // The language file is given as a file URI.
        String lang = new File(TestServer.home(), "lang").toURI().toString();
        String[] args = {
            "GUI.Init.UIRegistry=" + TestServer.rmi("WebGUI"),
            "Security=N",
            "GUI.Init.UIInterval=0",
            "GUI.Init.LanguageFile=" + lang,
            "Type=" + type,
            "User=" + user
        };
        args = java.util.stream.Stream.concat(java.util.Arrays.stream(args), java.util.Arrays.stream(more)).toArray(String[]::new);
        // The one-element array lets the lambda hand the client back. The client is built on the
        // event thread, as Swing requires.
        WebGUIApplication[] app = new WebGUIApplication[1];
        String[] all = args;
        SwingUtilities.invokeAndWait(() -> app[0] = new WebGUIApplication(all));
        return app[0];
    }

    /** @return a client service manager connected to the test server's WebGUI registry entry. */
    public static ServiceManager services() {
        return new ServiceManager(TestServer.rmi("WebGUI"), "", 0);
    }

    /** Closes all windows of the client. */
    public static void closeAll() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // getFrames includes hidden frames, so every frame in this JVM is disposed, not just
            // the client's.
            for (Frame frame : Frame.getFrames()) {
                frame.dispose();
            }
        });
    }

    /**
     * Waits up to 30 seconds for the supplier to give a value other than null (or false). The
     * supplier runs on the calling thread: text of components that change meanwhile is read with
     * {@link #onEventThread}.
     */
    public static <T> T await(Supplier<T> supplier) throws InterruptedException {
        // The supplier is polled every 100 ms, so about 300 times before the timeout.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            T value = null;
            RuntimeException failure = null;
            try {
                value = supplier.get();
            } catch (RuntimeException ex) {
                // a window filling its tables off the event thread may change them under the reader
                failure = ex;
            }
            // Boolean.FALSE counts as not ready, so a condition can be awaited as well as an
            // object.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                // failure is reset each round, so only an exception from the last try is rethrown;
                // earlier ones are dropped.
                if (failure != null) {
                    throw failure;
                }
                throw new AssertionError("Timed out waiting");
            }
            Thread.sleep(100);
        }
    }

    /** @return what the supplier gives, read on the event thread. */
    public static <T> T onEventThread(Supplier<T> supplier) {
        // The list carries the result out of the lambda. Called on the event thread itself,
        // invokeAndWait throws an Error, which is not caught here.
        List<T> result = new ArrayList<>(1);
        try {
            SwingUtilities.invokeAndWait(() -> result.add(supplier.get()));
        } catch (Exception ex) {
            // Wraps InterruptedException and the InvocationTargetException of a failing supplier.
            throw new IllegalStateException(ex);
        }
        return result.get(0);
    }

    /** @return the first showing component of the type in any window that passes the test, or null. */
    public static <T extends Component> T find(Class<T> type, Predicate<T> test) {
        // Windows are searched in the order getWindows gives, and the first match wins.
        for (Window window : Window.getWindows()) {
            if (window.isShowing()) {
                List<T> found = findAll(window, type, test);
                if (!found.isEmpty()) {
                    return found.get(0);
                }
            }
        }
        return null;
    }

    /** @return all components of the type below the container that pass the test. */
    public static <T extends Component> List<T> findAll(Container root, Class<T> type, Predicate<T> test) {
        List<T> found = new ArrayList<>();
        collect(root, type, test, found);
        return found;
    }

    /** @return the showing button whose text (as shown) equals the text, or null. */
    public static AbstractButton button(String text) {
        return find(AbstractButton.class, b -> text.equals(b.getText()) && b.isShowing());
    }

    /** Types the user and password into the showing login window and presses its Login button. */
    public static void login(String user, String password) throws Exception {
        // The password field is awaited because the login window shows later. The user field is
        // then the first showing TextField.
        PasswordField secret = await(() -> find(PasswordField.class, f -> f.isShowing()));
        TextField name = find(TextField.class, f -> f.isShowing());
        // the login window's first updates reset the user field; let them pass
        Thread.sleep(1500);
        SwingUtilities.invokeAndWait(() -> {
            name.setText(user);
            secret.setText(password);
        });
        click(button("Login"));
    }

    /** Clicks the button on the event thread. */
    public static void click(AbstractButton button) throws Exception {
        SwingUtilities.invokeAndWait(button::doClick);
    }

    private static <T extends Component> void collect(Component component, Class<T> type, Predicate<T> test, List<T> found) {
        // The test sees the component only once it is of the type. The recursion goes depth-first,
        // so the result is in tree order.
        if (type.isInstance(component) && test.test(type.cast(component))) {
            found.add(type.cast(component));
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                collect(child, type, test, found);
            }
        }
    }
}
