/*
 * Starts the app's main activity through startMain and prints its action bar title. It then walks
 * the visible view tree, printing text, pager page titles and ad banners indented by depth. Last,
 * it draws the window's decor view into a bitmap and saves it as a PNG under target.
 */
package dramedor.apps.shiftsmanagerfree;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import dramedor.apps.shiftsmanager.ui.activity.phone.main.MainActivity;

/**
 * Not a test: the README's start command. Starts the app as a launcher does, prints what the main
 * screen shows and saves a screenshot of it to target/main-screen.png.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity main = startMain();
        System.out.println("Title: " + main.getSupportActionBar().getTitle());
        View root = main.getWindow().getDecorView();
        print(root, "");
        // The bitmap takes the decor view's laid-out size, and createBitmap throws if either side
        // is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // Returning here also skips every descendant, so children of an invisible or gone parent
        // are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                System.out.println(indent + "Page " + i + ": " + pager.getAdapter().getPageTitle(i));
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        else if (view.getClass().getName().startsWith("com.google.android.gms.ads")) {
            System.out.println(indent + "[ad banner]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of depth adds two spaces, so the output shows the view hierarchy's
                // nesting.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
