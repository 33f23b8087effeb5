/*
 * Handles the answer to one download request from the host. A type of 0 stores the body as the
 * contacts file and passes it to the listener. Types 2 to 6 store the body as a new TransferItem
 * under clone-<profile name>/<type folder> in the chosen target, which is a plain File directory
 * or a DocumentFile tree. File copies report progress through ProgressCallback, which can stop the
 * copy when the manager's active job is flagged. After a 200 answer the listener hears about the
 * item and the manager's completion runnable runs. Any other answer drops the completion runnable.
 */
package app.transfer;

import androidx.documentfile.provider.DocumentFile;

import com.zennolin.db.entity.TransferItem;

import app.text.MiscUtilsKt;
import app.util.LogExtension;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DownloadCallback2 implements Callback {
    public final int type;
    public final UploadManager manager;
    public final UploadManager.UploadListener listener;
    public final User profile;
    /**
     * The target is either a File or a DocumentFile; any other object throws
     * IllegalStateException, and the catch below swallows it.
     */
    public final Object target;

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        TransferItem item = null;
        Long length;
        try {
            String headerValue = response.headers().get("Content-Length");
            if (headerValue != null) {
                length = Long.parseLong(headerValue);
            } else {
                length = null;
            }
        } catch (Throwable th) {
            th.printStackTrace();
            length = null;
        }

        // Without a usable Content-Length header (missing or not a number), fileSize is -1.
        long fileSize = (length == null) ? -1L : length.longValue();

        if (response.code() == 200) {
            ResponseBody body = response.body();
            InputStream fileStream;
            if (body == null) {
                fileStream = null;
            } else {
                fileStream = body.source().inputStream();
            }

            if (fileStream != null) {
                if (type == 0) {
                    File vcfFile = SelectionController.Companion.getVcfFile(manager.host.getContext());
                    byte[] buffer = new byte[16384];
                    boolean written = false;

                    try {
                        FileOutputStream stream = new FileOutputStream(vcfFile);
                        try {
                            int bytesRead = 0;
                            // The loop stops at end of stream (read gives -1) or after fileSize
                            // bytes. Each read asks for at most 16384 bytes or the rest: for 20000
                            // bytes it reads 16384, then 3616. With fileSize -1 no bytes are
                            // copied.
                            while (bytesRead >= 0 && fileSize > 0L) {
                                bytesRead = fileStream.read(buffer, 0, (int) Math.min(16384, fileSize));
                                fileSize -= (long) bytesRead;
                                if (bytesRead > 0) {
                                    stream.write(buffer, 0, bytesRead);
                                }
                            }
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } finally {
                                // Closes the output with the failure attached, and the rethrow
                                // reaches the outer catch, so written stays false.
                                kotlin.io.CloseableKt.closeFinally(stream, th);
                            }
                        }
                        kotlin.io.CloseableKt.closeFinally(stream, null);
                        written = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The response stream is closed whether or not the write succeeded, before the
                    // listener is told.
                    fileStream.close();

                    if (written) {
                        listener.sendVcfFile(vcfFile);
                    } else {
                        LogExtension.log(this, "failed to write contacts file.");
                    }
                    return;
                }

                // Without a file-name header the method returns early, and neither the listener
                // nor the completion runnable is called.
                String fileName = response.header("file-name");
                if (fileName == null) {
                    return;
                }

                String subPath = response.header("file-path");

                try {
                    TransferItem newItem = new TransferItem(0L, null, 0L, false, false, null, 0L, false, null, 0, 0L,
                            null, 4095);
                    newItem.setName(fileName);

                    String cloneFolderName = "clone-" + profile.getName();
                    // Types other than 2 to 6, including 1, throw here. The catch below logs it
                    // and item stays null.
                    String typeFolderName = switch (type) {
                        case 2 -> "Apk";
                        case 3 -> "Image";
                        case 4 -> "Audio";
                        case 5 -> "Video";
                        case 6 -> "Document";
                        default -> throw new RuntimeException();
                    };

                    String filePath;
                    if (target instanceof File) {
                        File baseDir = (File) target;
                        File f = new File(baseDir, cloneFolderName + "/" + typeFolderName);
                        File destDir = subPath != null ? new File(f, subPath) : f;
                        File destFile = new File(destDir, fileName);
                        // Canonical paths keep the clone/type folder under the target, and the
                        // sub-folder and file under that folder. This way a file-name or file-path
                        // header containing ".." segments cannot place the file elsewhere.
                        if (!isWithin(baseDir, f) || !isWithin(f, destDir) || !isWithin(f, destFile)) {
                            LogExtension.log(manager, "Invalid file location " + fileName);
                            return;
                        }
                        if (!f.exists()) {
                            f.mkdirs();
                        }

                        // When file-path is given, the sub-folders are created and become the
                        // destination folder in place of the type folder.
                        if (subPath != null) {
                            f = destDir;
                            if (!f.exists()) {
                                f.mkdirs();
                            }
                        }
                        filePath = FileUtils.uniqueFile(new File(f, fileName)).getPath();
                    } else {
                        if (!(target instanceof DocumentFile)) {
                            throw new IllegalStateException();
                        }
                        // Each folder level is reused if it exists, otherwise created. A null at
                        // any level logs the failure and returns without telling the listener.
                        DocumentFile cloneFolder = ((DocumentFile) target).findFile(cloneFolderName);
                        if (cloneFolder == null) {
                            cloneFolder = ((DocumentFile) target).createDirectory(cloneFolderName);
                        }
                        if (cloneFolder == null) {
                            LogExtension.log(manager, "Failed to create Folder " + cloneFolderName);
                            return;
                        }

                        DocumentFile f = cloneFolder.findFile(typeFolderName);
                        if (f == null) {
                            f = cloneFolder.createDirectory(typeFolderName);
                        }
                        if (f == null) {
                            LogExtension.log(manager, "Failed to create Folder " + typeFolderName);
                            return;
                        }

                        if (subPath != null) {
                            f = MiscUtilsKt.findFileByPath(f, subPath);
                            if (f == null) {
                                LogExtension.log(manager, "Failed to create Folder " + subPath);
                                return;
                            }
                        }
                        // The file gets the name that FileUtils.uniqueDocumentName returns for
                        // this folder. Its content URI string is stored as the item path, in place
                        // of a file path.
                        DocumentFile file = f.createFile("*/*", FileUtils.uniqueDocumentName(f, fileName));
                        if (file == null) {
                            return;
                        }
                        filePath = file.getUri().toString();
                    }

                    newItem.setPath(filePath);
                    // Item is set only once a path exists. It stays null if the body is null or an
                    // exception happens earlier, and onItemReceived then gets null.
                    item = newItem;

                    // fileSize is passed as is, so it can be -1 here.
                    FileUtils.copyStreamTo(
                            manager.host.getContext(),
                            fileStream,
                            newItem,
                            null,
                            fileSize,
                            false,
                            new ProgressCallback(manager, newItem)
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Reached after a normal copy and after a caught exception alike. The early returns
            // above skip both this call and the completion runnable.
            listener.onItemReceived(item, type);

            Runnable completeRunnable = manager.completionRunnable;
            if (completeRunnable != null) {
                completeRunnable.run();
            }
        } else {
            // A non-200 answer drops the completion runnable, so the next queued step is not
            // started from this response.
            manager.completionRunnable = null;
        }
    }

    public DownloadCallback2(int type, UploadManager manager, UploadManager.UploadListener listener,
                             User profile, Object target) {
        this.type = type;
        this.manager = manager;
        this.listener = listener;
        this.profile = profile;
        this.target = target;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    /**
     * The prefix check adds a separator so that "/data/ab" does not count as within "/data/a".
     * Equal paths count as within.
     */
    private static boolean isWithin(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.equals(basePath) || filePath.startsWith(
                basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    /**
     * Copy progress action with three arguments: status, bytes written and total. Each call is
     * forwarded to the host together with the item's id and size.
     */
    public static final class ProgressCallback extends Lambda implements Function3 {
        public final UploadManager manager;
        public final TransferItem item;

        @Override
        public Object invoke(Object status, Object written, Object total) {
            // The arguments arrive boxed; a non-Number argument would throw ClassCastException.
            int statusValue = ((Number) status).intValue();
            long writtenValue = ((Number) written).longValue();
            long totalValue = ((Number) total).longValue();
            TransferHost host = manager.host;
            TransferItem item = this.item;
            host.notifyStatus(item.id, statusValue, writtenValue, totalValue, item.size);
            UploadManager manager = this.manager;
            ResumeMarker job = manager.activeJob;
            boolean stopped = false;
            // a flagged job stops the copy and clears the pending completion
            if (job != null && job.resumable) {
                manager.activeJob = null;
                manager.completionRunnable = null;
                stopped = true;
            }
            return stopped;
        }

        public ProgressCallback(UploadManager manager, TransferItem item) {
            super(3);
            this.manager = manager;
            this.item = item;
        }
    }
}
