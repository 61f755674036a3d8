/*
 * Starts MainActivity on a device ID the backend has not seen and checks the sign-in screen. It
 * collects every visible text, saves a PNG of the window and asks the backend whether the device
 * is now known. collectTexts walks the view tree depth-first to build the text list that is
 * printed and asserted.
 */
package com.cz.StarPlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cz.StarPlay.API.APIClient;
import com.cz.StarPlay.API.APIInterface;
import com.cz.StarPlay.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The README's start: MainActivity's first screen on a new device, as text and as a picture. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {

    @Test
    public void newDeviceIsRegisteredAndAskedToSignIn() throws Exception {
        // start() sets ANDROID_ID and waits until home or sign-in is visible, so the tree is
        // complete before it is read.
        MainActivity main = start("new-device-1");
        View root = main.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("MainActivity shows: " + texts);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create directories, so target/ must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start-screen.png");

        assertEquals(View.VISIBLE, main.findViewById(R.id.laySignIn).getVisibility());
        // Matches the exact text, so the label format "Device ID: " plus the ANDROID_ID is fixed
        // by this test.
        assertTrue(texts.contains("Device ID: new-device-1"));
        // The device was registered, so the backend now knows it (without a playlist yet).
        APIInterface api = APIClient.getBaseClient().create(APIInterface.class);
        // Calls the backend directly with the base URL that AppTest pointed at the local server.
        // The message shows that MainActivity registered the device during start().
        assertEquals("No playlist added for this device yet", api.userList("new-device-1", "StarPlay").execute().body().getMessage());
    }

    /**
     * Skips an invisible view together with its whole subtree. An empty TextView is recorded as
     * its hint in brackets, for example "[hint]", or "[null]" when it has no hint.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            texts.add(text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
