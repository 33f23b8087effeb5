package com.zennolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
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
import app.transfer.SettingsDialog;
import app.transfer2.AudioPage;
import app.transfer2.FilesPage;
import app.transfer2.PhotosPage;

import com.sybelio.image.gif.GifImage;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import request.ImageRequest;
import storage.StorageHelper;

import widget.GifView;

/**
 * The image loader (J25): thumbnails in the Photos grid, the file explorer and the Audio tab, the
 * memory and disk caches, detach, the avatar, GIF playback.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    /**
     * The media framework is not in the test runtime, and Robolectric's retriever has no embedded
     * pictures: this one gives the cover art put here for a data source.
     */
    @Implements(MediaMetadataRetriever.class)
    public static class ShadowCoverArtRetriever extends ShadowMediaMetadataRetriever {
        static final Map<DataSource, byte[]> covers = new ConcurrentHashMap<>();

        @Implementation
        protected byte[] getEmbeddedPicture(int pictureType) throws Exception {
            java.lang.reflect.Field source = ShadowMediaMetadataRetriever.class.getDeclaredField("dataSource");
            source.setAccessible(true);
            Object opened = source.get(this);
            return opened == null ? null : covers.get(opened);
        }
    }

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

    /** An animated GIF written by the JVM's own encoder: one square frame of each colour, 150 ms apiece. */
    private static File gif(File file, int... colours) throws Exception {
        file.getParentFile().mkdirs();
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            for (int colour : colours) {
                BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 16; x++) {
                    for (int y = 0; y < 16; y++) {
                        image.setRGB(x, y, colour);
                    }
                }
                ImageWriteParam param = writer.getDefaultWriteParam();
                IIOMetadata metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), param);
                String format = metadata.getNativeMetadataFormatName();
                IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(format);
                IIOMetadataNode control = (IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0);
                control.setAttribute("disposalMethod", "none");
                control.setAttribute("delayTime", "15");
                metadata.setFromTree(format, root);
                writer.writeToSequence(new IIOImage(image, null, metadata), param);
            }
            writer.endWriteSequence();
        }
        return file;
    }

    private static Bitmap shown(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** What the audio row's icon shows when it is a loaded bitmap, not the audio icon. */
    private static Bitmap decodedArt(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable != null && shadowOf(drawable).getCreatedFromResId() != R.drawable.ic_audio_stroke ? shown(view) : null;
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

    @Test
    @Config(shadows = ShadowCoverArtRetriever.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAudioRowShowsItsCoverArtThenFromTheDiskCacheAndASongWithoutArtKeepsTheAudioIcon() throws Exception {
        AudioPage page = null;
        for (Object item : activity.pagerAdapter.items) {
            if (item instanceof AudioPage) {
                page = (AudioPage) item;
            }
        }
        assertNotNull(page);
        AudioPage audio = page;
        // the tab has read the media store (its tab buttons answer from then on)
        waitUntil(() -> audio.root.findViewById(R.id.first).hasOnClickListeners());
        File song = new File(activity.getExternalFilesDir(null), "Music/song.mp3");
        File plain = new File(song.getParentFile(), "plain.mp3");
        song.getParentFile().mkdirs();
        for (File file : new File[] {song, plain}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[64]);
            }
        }
        Bitmap art = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        art.eraseColor(0xFF0000FF);
        ByteArrayOutputStream cover = new ByteArrayOutputStream();
        art.compress(Bitmap.CompressFormat.PNG, 100, cover);
        DataSource.setFileDescriptorTransform((fd, offset) -> "song.mp3");
        ShadowCoverArtRetriever.covers.put(DataSource.toDataSource("song.mp3"), cover.toByteArray());

        audio.displayed.clear();
        audio.displayed.add(new AudioPage.AudioItem("song.mp3", Uri.fromFile(song), "Music", 61_000L, 0L, song.length()));
        audio.getAdapter().notifyDataSetChanged();
        RecyclerView rows = audio.root.findViewById(R.id.recycler_view);
        // the audio icon stands in the row until the art is decoded
        waitUntil(() -> {
            ImageView icon = cellImage(rows, R.id.icon);
            return icon != null && decodedArt(icon) != null;
        });
        Bitmap first = decodedArt(cellImage(rows, R.id.icon));
        assertEquals(0xFF0000FF, first.getPixel(first.getWidth() / 2, first.getHeight() / 2));
        // the rounded corner of the row's thumbnail
        assertEquals(0, first.getPixel(0, 0) >>> 24);
        waitUntil(this::decoderIdle);

        // The picture gone from the file and the memory cache emptied: the row bound again shows
        // the thumbnail the first decode wrote to the tab's disk cache.
        File cached = new File(new File(activity.getExternalCacheDir(), "AudioPage"),
            Uri.fromFile(song).toString().hashCode() + ".t");
        assertTrue(cached.length() > 0);
        ShadowCoverArtRetriever.covers.clear();
        dispatcher.getMemoryCache().evictAll();
        cellImage(rows, R.id.icon).setImageDrawable(null);
        audio.getAdapter().notifyItemChanged(0);
        waitUntil(() -> decodedArt(cellImage(rows, R.id.icon)) != null);
        Bitmap again = decodedArt(cellImage(rows, R.id.icon));
        assertTrue(again != first);
        assertEquals(0xFF0000FF, again.getPixel(again.getWidth() / 2, again.getHeight() / 2));
        assertEquals(0, again.getPixel(0, 0) >>> 24);

        // a song without cover art keeps the audio icon
        waitUntil(this::decoderIdle);
        long decoded = dispatcher.decodeExecutor.getCompletedTaskCount();
        DataSource.setFileDescriptorTransform((fd, offset) -> "plain.mp3");
        audio.displayed.add(new AudioPage.AudioItem("plain.mp3", Uri.fromFile(plain), "Music", 61_000L, 0L, plain.length()));
        audio.getAdapter().notifyItemInserted(1);
        waitUntil(() -> rows.findViewHolderForAdapterPosition(1) != null
            && dispatcher.decodeExecutor.getCompletedTaskCount() > decoded && decoderIdle());
        shadowOf(Looper.getMainLooper()).idle();
        ImageView icon = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.icon);
        assertEquals(R.drawable.ic_audio_stroke, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertFalse(new File(cached.getParentFile(), Uri.fromFile(plain).toString().hashCode() + ".t").exists());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureSavedInTheProfileEditorShowsRoundThereAndInTheBottomBar() throws Exception {
        // without a saved picture the bottom bar draws the name's initials
        ImageView user = activity.findViewById(R.id.user);
        assertNull(user.getDrawable());

        // a gallery picture picked in the settings screen
        File picked = new File(activity.getCacheDir(), "picked.png");
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF00C000);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.getSettingsDialog().show();
        ImageView editor = activity.getSettingsDialog().screen.editor.picture;
        activity.getSettingsDialog().onActivityResult(SettingsDialog.REQUEST_GALLERY, Activity.RESULT_OK,
            new Intent().setData(Uri.fromFile(picked)));
        assertTrue(activity.getSettings().getProfileImageFile().exists());
        waitUntil(() -> shown(editor) != null);
        assertRoundAndGreen(shown(editor));

        // back on the main screen, the bottom bar shows the saved file
        activity.getSettingsDialog().dismiss();
        waitUntil(() -> shown(user) != null);
        Bitmap avatar = shown(user);
        assertTrue(avatar.getWidth() <= user.getWidth() && avatar.getWidth() > 0);
        assertRoundAndGreen(avatar);
    }

    private static void assertRoundAndGreen(Bitmap avatar) {
        int centre = avatar.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2);
        assertTrue((centre >> 8 & 0xFF) > 0xA0 && (centre >> 16 & 0xFF) < 0x40);
        // a round picture: the corner is cleared
        assertEquals(0, avatar.getPixel(0, 0) >>> 24);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGifShowsItsFirstFramePlaysOnAClickAndAClickWhilePlayingPutsTheFirstFrameBack() throws Exception {
        File file = gif(new File(activity.getExternalFilesDir(null), "Pictures/wave.gif"),
            0xFF0000, 0x00FF00, 0x0000FF);
        // the centre colour of every frame the view is given
        List<Integer> frames = new CopyOnWriteArrayList<>();
        GifView view = new GifView(activity) {
            @Override
            public void setImageBitmap(Bitmap bitmap) {
                super.setImageBitmap(bitmap);
                if (bitmap != null) {
                    frames.add(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
                }
            }
        };
        FrameLayout root = activity.findViewById(android.R.id.content);
        root.addView(view, new FrameLayout.LayoutParams(100, 100));
        shadowOf(Looper.getMainLooper()).idle();
        // the loader detects the type and hands a GIF file to the GIF player, which shows the first frame
        ImageModule.get(activity).newRequest().fromFile(file).loadIntoView(view, null);
        waitUntil(() -> view.gifImage != null && !frames.isEmpty());
        assertEquals(Arrays.asList(0xFFFF0000), frames);
        GifImage player = view.gifImage;

        // a click plays the frames in their order with their delays, then playback ends
        frames.clear();
        view.performClick();
        waitUntil(() -> frames.size() == 3 && !player.nativeIsPlaying(player.nativePointer));
        assertEquals(Arrays.asList(0xFFFF0000, 0xFF00FF00, 0xFF0000FF), frames);

        // a click while it plays stops it and, one frame delay later, the first frame is back
        view.performClick();
        waitUntil(() -> player.nativeIsPlaying(player.nativePointer));
        view.performClick();
        assertFalse(player.nativeIsPlaying(player.nativePointer));
        assertNull(view.getDrawable());
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Integer.valueOf(0xFFFF0000), frames.get(frames.size() - 1));
        assertFalse(player.nativeIsPlaying(player.nativePointer));
    }
}
