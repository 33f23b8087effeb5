/*
 * Runs one of two intent handlers chosen by mode. Mode 0 turns a SEND or SEND_MULTIPLE share
 * intent into TransferSource entries and wraps them in a TaskRunnable stored as the activity's
 * pending share task. That task runs at once when a connection is active, and pendingIntentTask is
 * cleared at the end. Any other mode reacts to system broadcasts: Wi-Fi, hotspot and location-mode
 * changes pick an activity callback that is passed to MainActivity.runCallback, and package
 * installs or removals edit the apps page list and notify its adapter.
 */
package app.transfer;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcelable;

import app.image.TaskRunnable;
import app.text.MiscUtilsKt;
import app.transfer2.AppsPage;
import apps.AppEntry;
import com.zennolin.MainActivity;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public final class IntentDispatcher implements Runnable {
  public final int mode;
  public final Intent intent;
  public final MainActivity activity;

  public IntentDispatcher(Intent intent, MainActivity mainActivity, int mode) {
    this.mode = mode;
    this.intent = intent;
    this.activity = mainActivity;
  }

  @Override
  public final void run() {
    Runnable runnable;
    // Mode 0 handles a share intent; every other value is treated as a system broadcast.
    switch (this.mode) {
      case 0: {
        Intent intent = this.intent;
        MainActivity mainActivity = this.activity;
        MainActivity.Companion companion2 = MainActivity.Companion;
        Intrinsics.checkNotNullParameter(intent, "$intentL");
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // Stays null for other actions or when no stream extra is present; then no task is built,
        // but pendingIntentTask is still cleared.
        Iterable<?> list = null;
        String action = intent.getAction();
        if (Intrinsics.areEqual(action, "android.intent.action.SEND")) {
          Parcelable parcelableExtra = intent.getParcelableExtra("android.intent.extra.STREAM");
          Uri uri;
          // A missing or non-Uri stream extra gives no list, so nothing is queued.
          if (parcelableExtra instanceof Uri) {
            uri = (Uri) parcelableExtra;
          } else {
            uri = null;
          }
          if (uri != null) {
            list = CollectionsKt.listOf(uri);
          }
        } else if (Intrinsics.areEqual(action, "android.intent.action.SEND_MULTIPLE")) {
          ArrayList<Parcelable> parcelableArrayListExtra = intent.getParcelableArrayListExtra("android.intent.extra.STREAM");
          if (parcelableArrayListExtra != null) {
            ArrayList<Parcelable> arrayList = new ArrayList<>();
            // Entries that are not Uri are dropped; an empty result still builds a task with no
            // sources.
            for (Parcelable obj : parcelableArrayListExtra) {
              if (obj instanceof Uri) {
                arrayList.add(obj);
              }
            }
            list = arrayList;
          }
        }
        if (list != null) {
          ArrayList<TransferSource> arrayList2 = new ArrayList<>();
          for (Object item : list) {
            Uri uri = (Uri) item;
            Intrinsics.checkNotNullParameter(uri, "uri");
            TransferSource transferSource = null;
            String scheme = uri.getScheme();
            // A file uri becomes a source directly, with its size from File.length (0 for a
            // missing file) and the last flag true; files inside the app's own data directory are
            // skipped.
            if (Intrinsics.areEqual(scheme, "file")) {
              String path = uri.getPath();
              if (path != null) {
                File file = new File(path);
                if (!isInAppDataDir(mainActivity, file)) {
                  transferSource = new TransferSource(new Date().getTime(), file.getName(), file, file.length(), true);
                }
              }
            } else if (Intrinsics.areEqual(scheme, "content")) {
              // Any exception while reading or closing the cursor skips this uri.
              try {
                // A content uri is resolved through the content resolver, and only the first row's
                // display name and size are read.
                Cursor query = mainActivity.getContentResolver().query(uri, null, null, null, null);
                if (query != null) {
                  Throwable failure = null;
                  try {
                    if (query.moveToFirst()) {
                      String string = query.getString(query.getColumnIndex("_display_name"));
                      long size = query.getLong(query.getColumnIndex("_size"));
                      long time = new Date().getTime();
                      // A null display name throws NullPointerException here, and the outer catch
                      // turns that into a skipped uri.
                      Intrinsics.checkNotNullExpressionValue(string, "name");
                      transferSource = new TransferSource(time, string, uri, size, false, 16);
                    }
                  } catch (Throwable th) {
                    // The failure is passed to closeWithSuppressed in the finally block and then
                    // rethrown to the outer catch.
                    failure = th;
                    throw th;
                  } finally {
                    MiscUtilsKt.closeWithSuppressed(query, failure);
                  }
                } else {
                  MiscUtilsKt.closeWithSuppressed(query, null);
                }
              } catch (Exception e) {
                transferSource = null;
              }
            }
            // Uris that yield no source are left out of the list: other schemes, in-app files,
            // empty cursors and read errors.
            if (transferSource != null) {
              arrayList2.add(transferSource);
            }
          }
          // A missing connect_type defaults to "0" and is handed to TaskRunnable as a string.
          String stringExtra = intent.getStringExtra("connect_type");
          if (stringExtra == null) {
            stringExtra = "0";
          }
          TaskRunnable taskRunnable = new TaskRunnable(arrayList2, mainActivity, stringExtra);
          // Stored before the connection check: with no active connection it stays pending, and
          // MenuActionRunnable action 4 runs whatever is stored here.
          mainActivity.pendingShareTask = taskRunnable;
          if (mainActivity.getActiveConnection() != null) {
            taskRunnable.run();
            // It went out on the running session: the next session does not offer it again.
            mainActivity.pendingShareTask = null;
          }
        }
        // Cleared on every path of mode 0, including when no uris were found.
        mainActivity.pendingIntentTask = null;
        return;
      }
      default: {
        Intent intent2 = this.intent;
        MainActivity mainActivity2 = this.activity;
        int flags = MainActivity.SystemEventReceiver.flags;
        Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
        String action2 = intent2.getAction();
        // An intent with a null action does nothing.
        if (action2 != null) {
          switch (action2) {
            case "android.net.wifi.WIFI_STATE_CHANGED": {
              // A missing wifi_state defaults to 4; only 1 and 3 reach the Wi-Fi callback, and
              // every other value returns.
              int intExtra2 = intent2.getIntExtra("wifi_state", 4);
              if (intExtra2 == 1 || intExtra2 == 3) {
                runnable = mainActivity2.wifiStateCallback;
                break;
              } else {
                return;
              }
            }
            case "android.location.MODE_CHANGED":
              runnable = mainActivity2.locationModeCallback;
              break;
            case "android.net.wifi.WIFI_AP_STATE_CHANGED": {
              // Taken modulo 10, so 13 acts as 3 and 11 as 1, and the default 4 returns. Value 1
              // runs the hotspot callback once. Value 3 runs it at once and then also runs a
              // MenuActionRunnable(3), which triggers the hotspot controller's innerEvent.
              int intExtra = intent2.getIntExtra("wifi_state", 4) % 10;
              if (intExtra != 1) {
                if (intExtra == 3) {
                  MainActivity.runCallback(mainActivity2, mainActivity2.hotspotStateCallback);
                  runnable = new MenuActionRunnable(mainActivity2, 3);
                  break;
                } else {
                  return;
                }
              } else {
                runnable = mainActivity2.hotspotStateCallback;
                break;
              }
            }
            case "android.intent.action.PACKAGE_REMOVED": {
              Uri data2 = intent2.getData();
              String uri3;
              String str2;
              // The package name is the data uri text with a leading "package:" removed;
              // "package:a.b" gives "a.b".
              if (data2 != null && (uri3 = data2.toString()) != null) {
                str2 = StringsKt.removePrefix(uri3, "package:");
              } else {
                str2 = null;
              }
              if (str2 == null) {
                return;
              }
              AppsPage appsPage2 = mainActivity2.appsPage;
              if (appsPage2 == null) {
                return;
              }
              Object found = null;
              // The scan does not stop at the first match, so with duplicate package names the
              // last match is the one removed.
              for (Object next : appsPage2.items) {
                if (next instanceof AppEntry && Intrinsics.areEqual(((AppEntry) next).getPackageName(), str2)) {
                  found = next;
                }
              }
              if ((AppEntry) found == null) {
                return;
              }
              ArrayList<Object> items = appsPage2.items;
              Intrinsics.checkNotNull(found);
              int indexOf = items.indexOf(found);
              if (indexOf == -1) {
                return;
              }
              ((SelectionTracker) appsPage2.selection).toggle(false, found);
              // The entry was deselected just above before it leaves items; the adapter is told
              // the same index so the list and the view stay in step.
              appsPage2.items.remove(indexOf);
              appsPage2.getAdapter().notifyItemRemoved(indexOf);
              return;
            }
            case "android.intent.action.PACKAGE_ADDED": {
              Uri data = intent2.getData();
              String uri2;
              String str;
              if (data != null && (uri2 = data.toString()) != null) {
                str = StringsKt.removePrefix(uri2, "package:");
              } else {
                str = null;
              }
              if (str == null) {
                return;
              }
              AppsPage appsPage = mainActivity2.appsPage;
              // Additions are ignored until the apps page exists and has loaded its list.
              if (appsPage == null || !appsPage.loaded) {
                return;
              }
              PackageManager packageManager = appsPage.activity.getPackageManager();
              PackageInfo packageInfo;
              try {
                // An unknown package is rethrown unchecked through sneakyThrow, so
                // NameNotFoundException leaves run().
                packageInfo = packageManager.getPackageInfo(str, 0);
              } catch (PackageManager.NameNotFoundException e) {
                throw sneakyThrow(e);
              }
              if (packageInfo == null) {
                return;
              }
              ApplicationInfo applicationInfo = packageInfo.applicationInfo;
              Intrinsics.checkNotNullExpressionValue(applicationInfo, "info.applicationInfo");
              // System apps are not added to the list.
              if (appsPage.isSystemApp(applicationInfo)) {
                return;
              }
              AppEntry itemL = appsPage.toAppItem(packageInfo, packageManager);
              // The entry goes to the front of allApps but at position 1 of items, leaving
              // position 0 in place; the adapter is notified at position 1 to match.
              appsPage.allApps.add(0, itemL);
              appsPage.items.add(1, itemL);
              appsPage.getAdapter().notifyItemInserted(1);
              return;
            }
            default:
              return;
          }
          // Only the three state cases that break with a runnable reach this call; every other
          // path returns earlier.
          MainActivity.runCallback(mainActivity2, runnable);
        }
        return;
      }
    }
  }

  // Whether the file resolves into this app's own data directory.
  private static boolean isInAppDataDir(MainActivity activity, File file) {
    // Both paths are made canonical, so symlinks and ".." are resolved before comparing. The added
    // separator keeps a sibling such as /data/ab/f from matching a data dir /data/a.
    try {
      String dataDir = new File(activity.getApplicationInfo().dataDir).getCanonicalPath();
      String filePath = file.getCanonicalPath();
      return filePath.equals(dataDir) || filePath.startsWith(dataDir + File.separator);
    } catch (IOException e) {
      // If either path cannot be resolved, the file counts as inside, so that uri is skipped.
      return true;
    }
  }

  // Rethrows a checked exception unchanged, without wrapping it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the checked exception is thrown as is; the
    // RuntimeException return type only lets callers write throw.
    throw (T) thrown;
  }
}
