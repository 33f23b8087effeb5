/*
 * One Runnable type carrying several jobs, chosen by the kind each constructor sets, with the
 * captured values held in four untyped fields. The jobs are: starting the shareInfo HTTP request,
 * saving a bitmap as JPEG, closing a dialog and starting a transfer task, caching a looked-up
 * user, and handing scanned app, audio, photo and video lists to their pages before calling a
 * completion callback. What each field means depends on kind, so run casts every field back to the
 * type its constructor took. Any Throwable, checked or not, leaves run as it was thrown.
 */
package app.transfer;

import android.graphics.Bitmap;

import com.zennolin.MainActivity;
import com.zennolin.db.entity.TransferItem;

import app.image.TaskRunnable;
import app.chat.store.UserRepository;
import app.transfer2.AppsPage;
import app.transfer2.AudioPage;
import app.transfer2.HistoryPage;
import app.transfer2.PhotosPage;
import app.transfer2.VideosTab;
import app.binding.ContactsItemBinding;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.internal.connection.RealCall;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class MultiTask implements Runnable {

	/**
	 * Values 0 to 7 select a case in run; the VideosTab constructor sets 8, which lands in the
	 * default branch.
	 */
	public final int kind;
	public final Object target;
	public final Object source;
	public final Object extra;
	/**
	 * In the page constructors the second list goes into owner and the callback into extra, the
	 * reverse of their parameter order.
	 */
	public final Object owner;

	public MultiTask(UploadManager imageConfig, IntRef longPollingRetry, Function0 onFailed, Function1 resultFromServer) {
		this.kind = 0;
		this.target = imageConfig;
		this.source = longPollingRetry;
		this.extra = onFailed;
		this.owner = resultFromServer;
	}

	public MultiTask(Bitmap bitmap, File file, MainActivity activity, User user) {
		this.kind = 1;
		this.target = bitmap;
		this.source = file;
		this.extra = activity;
		this.owner = user;
	}

	public MultiTask(androidx.appcompat.app.AlertDialog dialog, ItemSelection current, List transferItem, MainActivity activity) {
		this.kind = 2;
		this.target = dialog;
		this.source = current;
		this.extra = transferItem;
		this.owner = activity;
	}

	@Override
	public final void run() {
		try {
			switch (this.kind) {
				case 0: {
					UploadManager this$0 = (UploadManager)this.target;
					IntRef longPollingRetry = (IntRef)this.source;
					Function0 onFailed = (Function0)this.extra;
					Function1 resultFromServer = (Function1)this.owner;
					Intrinsics.checkNotNullParameter(this$0, "this$0");
					Intrinsics.checkNotNullParameter(longPollingRetry, "$longPollingRetry");
					Intrinsics.checkNotNullParameter(onFailed, "$onFailed");
					Intrinsics.checkNotNullParameter(resultFromServer, "$resultFromServer");
					// Builds a GET request to baseUrl plus /shareInfo, carrying the client's user
					// id in a header. The call is stored in activeCall before it is enqueued, and
					// HttpCallback receives the retry counter, the manager and both callbacks.
					Request.Builder httpRequestBuilder = new Request.Builder();
					httpRequestBuilder.url(Intrinsics.stringPlus(this$0.baseUrl, "/shareInfo"));
					httpRequestBuilder.header("skp-user-id", this$0.clientInfo.getUserId());
					Request request = httpRequestBuilder.build();
					Call asyncCall = this$0.activeCall = this$0.httpClient.newCall(request);
					((RealCall) asyncCall).enqueue(new HttpCallback(longPollingRetry, this$0, onFailed, resultFromServer));
					break;
				}
				case 1: {
					Bitmap bitmap = (Bitmap)this.target;
					File file = (File)this.source;
					MainActivity this$02 = (MainActivity)this.extra;
					User user = (User)this.owner;
					MainActivity.Companion companion = MainActivity.Companion;
					Intrinsics.checkNotNullParameter(bitmap, "$bitmap");
					Intrinsics.checkNotNullParameter(file, "$file");
					Intrinsics.checkNotNullParameter(this$02, "this$0");
					Intrinsics.checkNotNullParameter(user, "$user");
					// Writes the bitmap at JPEG quality 100, the top of the 0 to 100 range. A
					// FileNotFoundException from opening the stream escapes through rethrow; after
					// a successful write the callbacks, if present, get setSearch with the user's
					// id.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(file));
					TransferCallbacks transferCallbacks = this$02.transferCallbacks;
					if (transferCallbacks != null) {
						transferCallbacks.setSearch(user.userId);
					}
					break;
				}
				case 2: {
					androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog)this.target;
					ItemSelection current = (ItemSelection)this.source;
					List transferItem = (List)this.extra;
					MainActivity this$03 = (MainActivity)this.owner;
					MainActivity.Companion companion2 = MainActivity.Companion;
					Intrinsics.checkNotNullParameter(dialog, "$dialog");
					Intrinsics.checkNotNullParameter(current, "$current");
					Intrinsics.checkNotNullParameter(this$03, "this$0");
					// Dismisses the dialog and refreshes the selection first. A non-null item list
					// then becomes the activity's pendingTask, which runs at once only when
					// transferService is already set and otherwise stays pending.
					dialog.dismiss();
					current.refresh();
					if (transferItem != null) {
						TaskRunnable backgroundTaskV1 = new TaskRunnable(transferItem, this$03, "0");
						this$03.pendingTask = backgroundTaskV1;
						if (this$03.transferService != null) {
							backgroundTaskV1.run();
						}
					}
					break;
				}
				case 3: {
					User user = (User)this.target;
					UserRepository repository = (UserRepository)this.source;
					String id = (String)this.extra;
					Function1 c = (Function1)this.owner;
					Intrinsics.checkNotNullParameter(repository, "this$0");
					Intrinsics.checkNotNullParameter(id, "$id");
					Intrinsics.checkNotNullParameter(c, "$c");
					// Only a non-null user is cached under id, but the callback always runs,
					// receiving null when the lookup found nothing.
					if (user != null) {
						repository.cache.put(id, user);
					}
					c.invoke(user);
					break;
				}
				case 4: {
					AppsPage page = (AppsPage)this.target;
					ArrayList userApps = (ArrayList)this.source;
					ArrayList systemApps = (ArrayList)this.owner;
					Function0 scanComplete = (Function0)this.extra;
					Intrinsics.checkNotNullParameter(page, "this$0");
					Intrinsics.checkNotNullParameter(userApps, "$user");
					Intrinsics.checkNotNullParameter(systemApps, "$system");
					Intrinsics.checkNotNullParameter(scanComplete, "$scanComplete");
					// App lists are replaced, cleared and then refilled, so repeated scans leave
					// no duplicates. The audio, photo and video branches below append instead.
					page.allApps.clear();
					page.allApps.addAll(userApps);
					page.systemApps.clear();
					page.systemApps.addAll(systemApps);
					scanComplete.invoke();
					break;
				}
				case 5: {
					AudioPage page = (AudioPage)this.target;
					ArrayList subDataSet = (ArrayList)this.source;
					ArrayList subFolders = (ArrayList)this.owner;
					Function0 onComplete = (Function0)this.extra;
					AudioPage.Companion companion = AudioPage.Companion;
					Intrinsics.checkNotNullParameter(page, "this$0");
					Intrinsics.checkNotNullParameter(subDataSet, "$subDataSet");
					Intrinsics.checkNotNullParameter(subFolders, "$subFolders");
					Intrinsics.checkNotNullParameter(onComplete, "$onComplete");
					page.audios.addAll(subDataSet);
					page.folders.addAll(subFolders);
					onComplete.invoke();
					break;
				}
				case 6: {
					TransferItem item = (TransferItem)this.target;
					HistoryPage.ContactGroup contactsModel = (HistoryPage.ContactGroup)this.source;
					HistoryPage page = (HistoryPage)this.extra;
					ContactsItemBinding binding = (ContactsItemBinding)this.owner;
					Intrinsics.checkNotNullParameter(item, "$item");
					Intrinsics.checkNotNullParameter(contactsModel, "$contactsModel");
					Intrinsics.checkNotNullParameter(page, "this$0");
					Intrinsics.checkNotNullParameter(binding, "$binding");
					// The contact group is stored on the item before the page shows it, so the
					// item keeps the group afterwards.
					item.contactsModel = contactsModel;
					page.showContacts(item, contactsModel, binding);
					break;
				}
				case 7: {
					PhotosPage page = (PhotosPage)this.target;
					ArrayList subImages = (ArrayList)this.source;
					ArrayList subAlbums = (ArrayList)this.owner;
					Function0 onComplete = (Function0)this.extra;
					Intrinsics.checkNotNullParameter(page, "this$0");
					Intrinsics.checkNotNullParameter(subImages, "$subImages");
					Intrinsics.checkNotNullParameter(subAlbums, "$subAlbums");
					Intrinsics.checkNotNullParameter(onComplete, "$onComplete");
					page.getMedia().addAll(subImages);
					page.albums.addAll(subAlbums);
					onComplete.invoke();
					break;
				}
				default: {
					VideosTab page = (VideosTab)this.target;
					ArrayList tempVideos = (ArrayList)this.source;
					ArrayList tempFolders = (ArrayList)this.owner;
					Function0 onComplete = (Function0)this.extra;
					Intrinsics.checkNotNullParameter(page, "this$0");
					Intrinsics.checkNotNullParameter(tempVideos, "$tempVideos");
					Intrinsics.checkNotNullParameter(tempFolders, "$tempFolders");
					Intrinsics.checkNotNullParameter(onComplete, "$onComplete");
					page.videos.addAll(tempVideos);
					page.folders.addAll(tempFolders);
					onComplete.invoke();
					break;
				}
			}
		} catch (Throwable thrown) {
			// The Throwable is passed on unwrapped, so callers see the original exception type,
			// checked ones included.
			throw rethrow(thrown);
		}
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Cache-lookup job (kind 3); user may be null here and is handled in run.
	 */
	public MultiTask(User user, UserRepository repository, String id, Function1 c) {
		this.kind = 3;
		this.target = user;
		this.source = repository;
		this.extra = id;
		this.owner = c;
	}

	public MultiTask(TransferItem item, HistoryPage.ContactGroup contactsModel, HistoryPage page, ContactsItemBinding binding) {
		this.kind = 6;
		this.target = item;
		this.source = contactsModel;
		this.extra = page;
		this.owner = binding;
	}

	public MultiTask(VideosTab page, ArrayList subTask, ArrayList contactsModel, Function0 fileInfo) {
		this.kind = 8;
		this.target = page;
		this.source = subTask;
		this.owner = contactsModel;
		this.extra = fileInfo;
	}

	public MultiTask(AudioPage page, ArrayList subTask, ArrayList contactsModel, Function0 fileInfo) {
		this.kind = 5;
		this.target = page;
		this.source = subTask;
		this.owner = contactsModel;
		this.extra = fileInfo;
	}

	public MultiTask(PhotosPage page, ArrayList subTask, ArrayList contactsModel, Function0 fileInfo) {
		this.kind = 7;
		this.target = page;
		this.source = subTask;
		this.owner = contactsModel;
		this.extra = fileInfo;
	}

	public MultiTask(AppsPage page, ArrayList subTask, ArrayList contactsModel, Function0 fileInfo) {
		this.kind = 4;
		this.target = page;
		this.source = subTask;
		this.owner = contactsModel;
		this.extra = fileInfo;
	}
}
