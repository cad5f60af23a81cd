/*
 * Runs the app once under Robolectric with native graphics and reports its state on standard
 * output. Host.setUp must run before the launch so that the app's wall requests reach the local
 * server, and Host.tearDown stops that server afterwards. The test measures, prints or draws
 * nothing until the decor view has been laid out.
 */
package studio.pridarex.ds.ad;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import host.Host;

/**
 * The start: runs the launcher activity that the manifest names, as the phone would, against the
 * stand-ins, on a landscape screen as the manifest asks; prints what its screen shows and saves a
 * picture of it to target/start-screen.png; then pauses and resumes it with the alarm music named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land")
public class StartApp {
	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	@After
	public void tearDown() {
		Host.tearDown();
	}

	@Test
	public void start() throws Exception {
		ActivityController<Application> controller = Host.launch();
		Application activity = controller.get();
		View screen = activity.getWindow().getDecorView();
		// The decor view is zero wide until layout has run, and Bitmap.createBitmap throws on a
		// zero width.
		Host.idleUntil(() -> screen.getWidth() > 0);
		System.out.println("Launched " + activity.getComponentName().getClassName());
		System.out.println("Full screen: "
				+ ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0));
		System.out.println("Screen " + screen.getWidth() + "x" + screen.getHeight() + ":");
		print(screen, "  ");
		// Host.player is the last player the app created, caught by the create listener set in
		// Host.setUp. Its source resource id is printed as the resource's entry name.
		System.out.println("Music: " + activity.getResources().getResourceEntryName(shadowOf(Host.player).getSourceResId())
				+ ", " + shadowOf(Host.player).getState());
		System.out.println("Wall balance (score): " + Application.score);
		// In native graphics mode, drawing the decor view paints real pixels of the whole view
		// tree, so the PNG matches the printed layout.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new android.graphics.Canvas(picture));
		// The target folder must already exist, or FileOutputStream throws and the test fails.
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/start-screen.png");
		controller.pause();
		System.out.println("Paused: music " + shadowOf(Host.player).getState());
		// The flag is set while the activity is paused, so the resume reads 3. After the resume,
		// Host.player is the latest player created, which may be a new one.
		activity.c_ob.flagSuspendBGM = 3;
		controller.resume();
		System.out.println("Resumed with flagSuspendBGM 3: music "
				+ activity.getResources().getResourceEntryName(shadowOf(Host.player).getSourceResId()) + ", "
				+ shadowOf(Host.player).getState());
	}

	private static void print(View view, String indent) {
		// A hidden or zero-width view is skipped together with all its children, because the
		// recursion runs only after this check.
		if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0) {
			return;
		}
		int[] at = new int[2];
		// The array receives the view's x and y on the screen; a text view also gets its text in
		// quotes.
		view.getLocationOnScreen(at);
		System.out.println(indent + view.getClass().getSimpleName() + " at " + at[0] + "," + at[1] + " size "
				+ view.getWidth() + "x" + view.getHeight()
				+ (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
