/*
 * Runs one of three actions on a received info string for a user, chosen by mode. Mode 0 parses
 * resume data and matches its ids against stored TransferItem rows. It prepares the resumable
 * items and collects the ids that cannot resume, then posts the results to the main handler. Mode
 * 1 passes info and user to initChatController inside a ChatInitAction, and any other mode
 * forwards them to the existing chatController. Every throwable escaping run is rethrown
 * unchanged.
 */
package app.transfer;

import com.zennolin.MainActivity;
import com.zennolin.db.entity.TransferItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.image.ResumeResultRunnable;
import app.media.task.ActionRunnable;
import app.text.MiscUtilsKt;
import chat.ChatController;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.Pair;
import androidx.documentfile.provider.DocumentFile;
import entries.DocumentEntryCallback;
import entries.FileEntryCallback;
import app.support.DateUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class InfoParseRunnable implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final String info;
    public final User user;

    @Override
    public final void run() {
        try {
            switch (this.mode) {
                case 0:
                    {
                        MainActivity activity = this.activity;
                        String info = this.info;
                        User user = this.user;
                        MainActivity.Companion companion = MainActivity.Companion;
                        Intrinsics.checkNotNullParameter(activity, "this$0");
                        Intrinsics.checkNotNullParameter(info, "$info");
                        Intrinsics.checkNotNullParameter(user, "$user");
                        ObjectRef ref = new ObjectRef();
                        // The ActionRunnable is posted before parsing starts and gets the same ref
                        // as the final ResumeResultRunnable, so the two main-thread steps share
                        // state through it.
                        activity.getMainHandler().post(new ActionRunnable(ref, activity));
                        ArrayList pairs = new ArrayList<>();
                        // A failure while splitting or parsing ends the loop but keeps the maps
                        // already added, so one bad record drops itself and every record after it.
                        try {
                            for (String it : (List<String>) StringsKt.split(info, new String[]{"|--separator--%s(K@p--|"}, false,
                                    0)) {
                                // Blank chunks, such as the empty text after a trailing separator,
                                // are skipped.
                                if (!StringsKt.isBlank(it)) {
                                    pairs.add(MiscUtilsKt.parseKeyValueLines(it));
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        ArrayList background = new ArrayList<>();
                        ArrayList attachmentRecords = new ArrayList<>();
                        // Each map ends up either as a prepared item in attachmentRecords or as an
                        // id in background; maps without a parseable id are dropped entirely.
                        for (HashMap map : (ArrayList<HashMap>) pairs) {
                            Long id;
                            try {
                                String idText = (String) map.get("id");
                                // A missing id key gives null and a non-numeric one fails to
                                // parse; in both cases the map is skipped.
                                id = idText == null ? null : Long.valueOf(Long.parseLong(idText));
                            } catch (Throwable e) {
                                e.printStackTrace();
                                id = null;
                            }
                            if (id != null) {
                                // parts are stored under "0", "1", ... as "name;offset"
                                ArrayList resumableRecords = new ArrayList<>();
                                int index = 0;
                                // Reads consecutive part keys until the first gap or malformed
                                // part. A map with id 42, "0" = "a.txt;1024" and "1" =
                                // "b.txt;2048" gives [(a.txt, 1024), (b.txt, 2048)], and the
                                // missing "2" ends the loop.
                                while (true) {
                                    String part = (String) map.get(String.valueOf(index));
                                    if (part == null) {
                                        break;
                                    }
                                    // Only the first semicolon splits, so "x;y;10" gives the name
                                    // x and the text "y;10", which fails to parse and ends the
                                    // list.
                                    int separator = StringsKt.indexOf(part, ";", 0, false);
                                    if (separator == -1) {
                                        break;
                                    }
                                    String name = part.substring(0, separator);
                                    Intrinsics.checkNotNullExpressionValue(name, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                                    separator++;
                                    Long size;
                                    try {
                                        String sizeText = part.substring(separator, part.length());
                                        Intrinsics.checkNotNullExpressionValue(sizeText, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                                        size = Long.parseLong(sizeText);
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                        size = null;
                                    }
                                    if (size == null) {
                                        break;
                                    }
                                    Long offset = size.longValue();
                                    resumableRecords.add(new Pair(name, offset));
                                    index++;
                                }
                                // Resuming needs at least one valid part. An id with no parts, no
                                // stored item, an item marked receive, or an item whose content no
                                // longer exists falls through to background.
                                if (!resumableRecords.isEmpty()) {
                                    TransferItem item = activity.getDatabase().transferDao.findById(id);
                                    if (item != null && !item.receive && item.exists(activity)) {
                                        item.partSizes = resumableRecords;
                                        if (item.receive) {
                                            throw new IllegalAccessException();
                                        }
                                        // For a directory, the pending source list is emptied and
                                        // rebuilt by walking the resolved source, which is either
                                        // a plain File or a DocumentFile; any other type leaves
                                        // the list empty.
                                        if (item.directory) {
                                            item.pendingSources.clear();
                                            Object firstFile = item.resolveSource(activity);
                                            if (firstFile instanceof File) {
                                                DateUtils.forEachFileWithDefaults((File) firstFile, false, new FileEntryCallback(item), 1);
                                            } else if (firstFile instanceof DocumentFile) {
                                                MiscUtilsKt.forEachFileRecursive((DocumentFile) firstFile, "", new DocumentEntryCallback(item));
                                            }
                                        }
                                        // Status -1 is set on every item chosen for resume before
                                        // it is collected.
                                        item.status = -1;
                                        attachmentRecords.add(item);
                                        continue;
                                    }
                                }
                                background.add(id);
                            }
                        }
                        HashMap result = new HashMap<>();
                        // Ids that cannot resume are joined with commas, so [3, 7, 9] becomes
                        // "3,7,9" under cant_resume; when there are none, result stays an empty
                        // map.
                        if (!background.isEmpty()) {
                            StringBuilder builder = new StringBuilder();
                            Iterator iterator = background.iterator();
                            int index = 0;
                            while (iterator.hasNext()) {
                                int next = index + 1;
                                builder.append(((Number) iterator.next()).longValue());
                                // A comma follows every element but the last, tracked by a counter
                                // because the loop walks an Iterator.
                                if (index != background.size() - 1) {
                                    builder.append(",");
                                }
                                index = next;
                            }
                            String joined = builder.toString();
                            Intrinsics.checkNotNullExpressionValue(joined, "s.toString()");
                            result.put("cant_resume", joined);
                        }
                        // Only this handoff runs on the main thread; the parsing and database
                        // lookups above run on whatever thread executes this runnable.
                        activity.getMainHandler().post(new ResumeResultRunnable(activity, user, attachmentRecords, result, ref));
                        return;
                    }
                case 1:
                    {
                        MainActivity activity = this.activity;
                        String info = this.info;
                        User user = this.user;
                        MainActivity.Companion companion = MainActivity.Companion;
                        Intrinsics.checkNotNullParameter(activity, "this$0");
                        Intrinsics.checkNotNullParameter(info, "$info");
                        Intrinsics.checkNotNullParameter(user, "$user");
                        if (activity.chatController == null) {
                            activity.initChatController(new ChatInitAction(activity, info, user));
                        } else {
                            activity.initChatController(new ChatInitAction(activity, info, user));
                        }
                        return;
                    }
                default:
                    {
                        MainActivity activity = this.activity;
                        String info = this.info;
                        User user = this.user;
                        MainActivity.Companion companion = MainActivity.Companion;
                        Intrinsics.checkNotNullParameter(activity, "this$0");
                        Intrinsics.checkNotNullParameter(info, "$info");
                        Intrinsics.checkNotNullParameter(user, "$user");
                        ChatController chatController = activity.chatController;
                        // Without a chat controller the event is silently dropped.
                        if (chatController != null) {
                            chatController.handleChatEvent(info, user);
                        }
                        return;
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow throws the caught throwable itself, so this throw statement never
            // completes; it only lets the method end without a return value.
            throw sneakyThrow(thrown);
        }
    }

    public InfoParseRunnable(MainActivity activity, String info, User user, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
        this.info = info;
        this.user = user;
    }

    // rethrows checked exceptions from run() unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and does nothing at runtime, so the original object leaves
        // the method whether it is checked or not.
        throw (T) thrown;
    }
}
