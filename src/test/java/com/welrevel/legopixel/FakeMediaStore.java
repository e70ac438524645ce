package com.welrevel.legopixel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.utils.DoubleUtils;
import com.welrevel.legopixel.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

/**
 * The phone's media store for the tests: it lists the one photo that a test made, whatever the
 * query, and opens it. pick() picks it in PictureSelector's gallery as a user would.
 */
public class FakeMediaStore extends ContentProvider {
    private static File photo;

    /**
     * Writes a PNG of random pixels (PictureSelector lists no image under 1 KB).
     */
    public static File photo(int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Random random = new Random(width * 31 + height);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, random.nextInt() | 0xff000000);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Runs the main looper and the background threads until the condition holds, for up to 10 s.
     */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * From MainActivity's select button, with the permission granted: ticks the photo in the
     * gallery, confirms, and lets the crop screen answer. PictureSelector ignores a click within
     * 600 ms of the one before.
     */
    public static void pick(MainActivity main, File file) throws Exception {
        photo = file;
        // Native graphics sets up its NIO classes on first use, which fails on the gallery's
        // background threads: use them on the main thread first.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        // MainActivity asked for the permission at its start, and the user grants it.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // Robolectric's clock starts again with each test; PictureSelector's double-click guard
        // keeps the time of the last click of the test before.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        ImageView shown = main.findViewById(R.id.imageView);
        main.findViewById(R.id.selectImageButton).performClick();
        Activity gallery = StartApp.open(shadowOf(main).getNextStartedActivity());
        RecyclerView grid = gallery.findViewById(com.luck.picture.lib.R.id.recycler);
        // Item 0 is the camera.
        until(() -> grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(com.luck.picture.lib.R.id.btnCheck).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        gallery.findViewById(com.luck.picture.lib.R.id.ps_complete_select).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(gallery).getNextStartedActivityForResult();
        Activity cropScreen = StartApp.open(crop.intent);
        shadowOf(gallery).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        until(() -> shown.getDrawable() != null);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal signal) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // The first page holds the photo, so each later page is empty.
        if (queryArgs.getString(ContentResolver.QUERY_ARG_SQL_LIMIT, "").matches(".* offset [1-9].*")) {
            return cursor;
        }
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.getPath(), size);
        Map<String, Object> row = new HashMap<>();
        row.put("_id", 1);
        row.put("_data", photo.getPath());
        row.put("_display_name", photo.getName());
        row.put("mime_type", "image/png");
        row.put("width", size.outWidth);
        row.put("height", size.outHeight);
        row.put("_size", photo.length());
        row.put("bucket_id", 1);
        row.put("bucket_display_name", "Photos");
        MatrixCursor.RowBuilder builder = cursor.newRow();
        for (String column : projection) {
            builder.add(row.get(column));
        }
        return cursor;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return query(uri, projection, new Bundle(), null);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
