package com.zennolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageDispatcher;
import app.image.ImageModule;
import app.transfer.FileExplorer;
import app.transfer2.FilesPage;
import app.transfer2.PhotosPage;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import request.ImageRequest;
import storage.StorageHelper;

/** The image loader (J25): thumbnails in the Photos grid and the file explorer, the memory cache, detach. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private final MainActivity activity = Screens.main();
    private final ImageDispatcher dispatcher = ImageModule.get(activity).getDispatcher();

    /** Runs the main looper (posted deliveries, layout) until the condition holds. */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** A real PNG file, written by the JVM's own encoder. */
    private static File png(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, Color.RED.getRGB());
            }
        }
        ImageIO.write(image, "png", file);
        return file;
    }

    private static Bitmap shown(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    private static ImageView cellImage(RecyclerView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView image = list.getChildAt(i).findViewById(id);
            if (image != null) {
                return image;
            }
        }
        return null;
    }

    private boolean decoderIdle() {
        return dispatcher.decodeExecutor.getActiveCount() == 0 && dispatcher.decodeExecutor.getQueue().isEmpty()
            && dispatcher.downloadExecutor.getActiveCount() == 0 && dispatcher.downloadExecutor.getQueue().isEmpty();
    }

    @Test
    public void aPhotosGridCellShowsTheDecodedImageAndItsRebindComesFromTheMemoryCache() throws Exception {
        File photo = png(new File(activity.getExternalFilesDir(null), "DCIM/red.png"), 64, 48);
        PhotosPage page = null;
        for (Object item : activity.pagerAdapter.items) {
            if (item instanceof PhotosPage) {
                page = (PhotosPage) item;
            }
        }
        assertNotNull(page);
        page.getMedia().add(new PhotosPage.MediaItem("red.png", Uri.fromFile(photo), "DCIM",
            System.currentTimeMillis(), photo.length()));
        page.rebuildItems();
        RecyclerView grid = page.root.findViewById(R.id.recycler_view);

        waitUntil(() -> {
            ImageView cell = cellImage(grid, R.id.image);
            return cell != null && shown(cell) != null;
        });
        ImageView cell = cellImage(grid, R.id.image);
        Bitmap first = shown(cell);
        assertTrue(cell.getWidth() > 0);
        // the decoded picture, scaled into the cell: the colour of the file, no larger than it
        assertTrue(first.getWidth() <= 64 && first.getHeight() <= 48);
        assertEquals(0xFFFF0000, first.getPixel(first.getWidth() / 2, first.getHeight() / 2));
        waitUntil(this::decoderIdle);

        // the same image at the same size again: served from memory, nothing decoded
        long decodes = dispatcher.decodeExecutor.getTaskCount();
        // the cell is emptied first, so what it shows afterwards comes from the new bind
        cell.setImageDrawable(null);
        page.getAdapter().notifyItemChanged(page.items.indexOf(page.getMedia().get(0)));
        waitUntil(() -> {
            ImageView again = cellImage(grid, R.id.image);
            return again != null && shown(again) != null;
        });
        assertSame(first, shown(cellImage(grid, R.id.image)));
        assertEquals(decodes, dispatcher.decodeExecutor.getTaskCount());
    }

    @Test
    public void explorerRowsShowAVideosFirstFrameAndAnApksIcon() throws Exception {
        File folder = new File(StorageHelper.getInternalPath(activity), "Thumbs");
        File video = new File(folder, "clip.mp4");
        File apk = new File(folder, "tool.apk");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[64]);
        }
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[64]);
        }
        // The media framework and the package parser are not in the test runtime: the retriever
        // gives this frame for the opened file, and the archive reads as a package whose icon is
        // one of the app's drawables.
        Bitmap frame = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFF00FF00);
        DataSource.setFileDescriptorTransform((fd, offset) -> "clip.mp4");
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource("clip.mp4"), -1L, frame);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.tool";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = activity.getPackageName();
        info.applicationInfo.icon = R.drawable.ic_apk;
        shadowOf(activity.getPackageManager()).setPackageArchiveInfo(apk.getPath(), info);

        FilesPage page = null;
        for (Object item : activity.pagerAdapter.items) {
            if (item instanceof FilesPage) {
                page = (FilesPage) item;
            }
        }
        assertNotNull(page);
        // the internal storage card, then the folder
        LinearLayout volumes = page.rootView.findViewById(R.id.volumes);
        View card = null;
        for (int i = 0; i < volumes.getChildCount(); i++) {
            if (volumes.getChildAt(i).findViewById(R.id.available) != null && card == null) {
                card = volumes.getChildAt(i);
            }
        }
        card.performClick();
        FileExplorer model = page.getModel();
        waitUntil(() -> model.items.stream().anyMatch(it -> it.name.equals("Thumbs")));
        model.loadDirectory(folder.getPath(), false);
        waitUntil(() -> model.items.size() == 2);
        RecyclerView rows = model.rootView.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getChildCount() == 2
            && shown(rows.getChildAt(0).findViewById(R.id.icon)) != null
            && shown(rows.getChildAt(1).findViewById(R.id.icon)) != null);

        Bitmap first = null;
        Bitmap icon = null;
        for (int i = 0; i < 2; i++) {
            View row = rows.getChildAt(i);
            String name = model.items.get(rows.getChildAdapterPosition(row)).name;
            Bitmap b = shown(row.findViewById(R.id.icon));
            if (name.equals("clip.mp4")) {
                first = b;
            } else {
                icon = b;
            }
        }
        assertEquals(0xFF00FF00, first.getPixel(first.getWidth() / 2, first.getHeight() / 2));
        assertNotNull(icon);
        assertTrue(icon.getWidth() > 0);
        waitUntil(this::decoderIdle);

        // the row bound again: the frame of the same file at the same size comes from memory
        long decodes = dispatcher.decodeExecutor.getTaskCount();
        int videoRow = 0;
        while (!model.items.get(videoRow).name.equals("clip.mp4")) {
            videoRow++;
        }
        int position = videoRow;
        Bitmap shownFrame = first;
        ((ImageView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.icon))
            .setImageDrawable(null);
        model.adapter.notifyItemChanged(position);
        waitUntil(() -> {
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
            return holder != null && shown(holder.itemView.findViewById(R.id.icon)) != null;
        });
        assertSame(shownFrame, shown(rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.icon)));
        assertEquals(decodes, dispatcher.decodeExecutor.getTaskCount());
    }

    @Test
    public void aViewDetachedBeforeTheDecodeFinishesGetsNothing() throws Exception {
        File photo = png(new File(activity.getExternalFilesDir(null), "DCIM/late.png"), 32, 32);
        FrameLayout root = activity.findViewById(android.R.id.content);
        ImageView grid = new ImageView(activity);
        ImageView row = new ImageView(activity);
        root.addView(grid, new FrameLayout.LayoutParams(100, 100));
        root.addView(row, new FrameLayout.LayoutParams(100, 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grid.getWidth() > 0 && grid.isAttachedToWindow());

        // the grid's path (type detection, then BitmapTask) and the thumbnail path (DecodeTask)
        ImageRequest photoRequest = ImageModule.get(activity).newRequest().fromUri(Uri.fromFile(photo));
        photoRequest.synchronous = true;
        photoRequest.loadIntoView(grid, null);
        File video = new File(photo.getParentFile(), "late.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[64]);
        }
        DataSource.setFileDescriptorTransform((fd, offset) -> "late.mp4");
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource("late.mp4"), -1L,
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        ImageRequest thumbRequest = ImageModule.get(activity).newRequest().fromFile(video);
        thumbRequest.loadIntoViewInternal(1, row, null);
        root.removeView(grid);
        root.removeView(row);

        waitUntil(this::decoderIdle);
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(this::decoderIdle);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown(grid));
        assertNull(shown(row));
        assertTrue(photoRequest.canceled && thumbRequest.canceled);
        assertTrue(dispatcher.pendingRequests.isEmpty());
        assertNull(dispatcher.getMemoryCache().get(photoRequest.getSizeKey()));
    }
}
