/*
 * Robolectric tests of the running app: the main screen's starting state, toasts through the
 * application, and finding the current process name. StartApp.start() brings up MainActivity, and
 * the tests then read its views by id.
 */
package com.welrevel.legopixel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welrevel.legopixel.procedure.App;
import com.welrevel.legopixel.ui.activity.MainActivity;
import com.welrevel.legopixel.utils.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Returns the shown text of the TextView with this id; throws ClassCastException if that view
     * is of another type.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void start_opensMainActivityWithItsControlsAndFirstLabels() throws Exception {
        MainActivity main = StartApp.start();

        // The application object Robolectric created must be the one that App hands out.
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        // Labels differ from their bars: brightness reads 50 with its bar at 100, saturation reads
        // 75 at 150, and size reads 8 at 0. Each label is therefore derived from the progress, not
        // equal to it.
        assertEquals("50", text(main, R.id.tvBrightness));
        assertEquals("8", text(main, R.id.tvSize));
        assertEquals("75", text(main, R.id.tvSaturation));
        assertEquals(100, ((SeekBar) main.findViewById(R.id.brightnessSeekBar)).getProgress());
        assertEquals(150, ((SeekBar) main.findViewById(R.id.saturationSeekBar)).getProgress());
        assertEquals(0, ((SeekBar) main.findViewById(R.id.sizeSeekBar)).getProgress());
        for (int id : new int[]{R.id.picSwitch, R.id.switchBW, R.id.selectImageButton, R.id.confirmButton, R.id.imageView, R.id.originalImageView}) {
            assertEquals(android.view.View.VISIBLE, main.findViewById(id).getVisibility());
        }
    }

    @Test
    public void toast_showsItsTextOnceTheAppRuns() {
        ToastUtil.toast("Converted");
        // Runs the main looper's pending work so the toast has appeared before its text is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Converted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void curProcessName_isThisProcessOrNullWhenNoneMatches() {
        Context context = RuntimeEnvironment.getApplication();
        // With Robolectric's default process list, this process is found and named after the
        // package.
        assertEquals(context.getPackageName(), App.getCurProcessName(context));

        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("other", Process.myPid() + 1, null);
        // A single process whose pid is not ours leaves nothing to match, so the lookup gives
        // null.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(other));
        assertNull(App.getCurProcessName(context));
    }
}
