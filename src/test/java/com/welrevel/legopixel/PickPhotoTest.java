/*
 * Drives the app under Robolectric through photo picking, the permission prompt and the view
 * switch. Each test that uses MainActivity starts it through StartApp.start, acts on its views by
 * id, then checks the images shown, the activities started and the permissions requested. The last
 * test uses a bare Activity to check PermissionCompat's gallery-permission check before and after
 * the permission is granted.
 */
package com.welrevel.legopixel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.welrevel.legopixel.ui.activity.MainActivity;
import com.welrevel.legopixel.utils.PermissionCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickPhotoTest {

    @Test
    public void select_withPermission_showsThePickedPhotoCroppedSquareInBothViews() throws Exception {
        MainActivity main = StartApp.start();

        FakeMediaStore.pick(main, FakeMediaStore.photo(60, 40));

        // A 60×40 photo cropped to a square keeps its shorter side, so both the main view and the
        // original view must hold a 40×40 bitmap.
        for (int id : new int[]{R.id.imageView, R.id.originalImageView}) {
            BitmapDrawable shown = (BitmapDrawable) ((ImageView) main.findViewById(id)).getDrawable();
            assertEquals(40, shown.getBitmap().getWidth());
            assertEquals(40, shown.getBitmap().getHeight());
        }
    }

    @Test
    public void select_withoutPermission_asksForItAndOpensNoGallery() throws Exception {
        MainActivity main = StartApp.start();
        // MainActivity asked once at its start, and the user turns that down.
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        // Cancelling the start-up request leaves the permission ungranted, so the click below must
        // ask for it again.
        shadowOf(main).receiveResult(ask, Activity.RESULT_CANCELED, null);

        main.findViewById(R.id.selectImageButton).performClick();

        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // After that second request, no other activity has been started, which shows the gallery
        // never opened.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void picSwitch_hidesTheOriginalAndShowsItAgain() throws Exception {
        MainActivity main = StartApp.start();
        View original = main.findViewById(R.id.originalImageView);

        // Each click toggles the original view between GONE and VISIBLE, so two clicks bring it
        // back.
        main.findViewById(R.id.picSwitch).performClick();
        assertEquals(View.GONE, original.getVisibility());
        main.findViewById(R.id.picSwitch).performClick();
        assertEquals(View.VISIBLE, original.getVisibility());
    }

    @Test
    public void galleryPermission_belowApi33_isReadingExternalStorage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Without the permission, the check returns false and requests READ_EXTERNAL_STORAGE. Once
        // that permission is granted, the same check returns true.
        assertFalse(PermissionCompat.getInstance().checkGalleryPermission(activity));
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(PermissionCompat.getInstance().checkGalleryPermission(activity));
    }
}
