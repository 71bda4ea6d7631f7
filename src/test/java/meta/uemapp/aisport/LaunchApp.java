package meta.uemapp.aisport;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the program: mvn -B test-compile exec:exec@launch. Robolectric plays the phone; it runs only
 * inside its JUnit runner, so main() runs this class through JUnit in its own JVM. The backend is the
 * stand-in server on this machine. Prints the application, each toast, then the activity on top and
 * the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    public static void main(String[] args) {
        // Robolectric works only inside its runner, so the launch test is run through JUnit.
        Result result = new JUnitCore().run(LaunchApp.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        // The exit status is 0 only if launch passed. exit also ends any threads the app left
        // running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() {
        // The server must be up before the app's first request.
        StubBackend.INSTANCE.start();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        AppHost.runInitializers();
        Activity top = AppHost.launch();
        System.out.println("Started: " + top.getClass().getName());
        // The app gets 8 seconds to start up, following every activity it opens.
        top = AppHost.run(top, 8000, text -> {
            System.out.println("Toast: " + text);
            return kotlin.Unit.INSTANCE;
        });
        System.out.println("On screen: " + top.getClass().getName());
        for (String text : AppHost.visibleTexts()) System.out.println("  " + text);
    }
}
