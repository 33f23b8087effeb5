package app.transfer;

import android.util.Log;

import apps.IndexItem;
import collections.BufferSink;
import kotlin.jvm.internal.Ref.ObjectRef;
import imaging.BitmapAllocator;
import com.android.vcard.VCardEntryHandler;
import com.android.vcard.VCardParser_V21;
import com.android.vcard.VCardEntry;
import com.android.vcard.VCardParserImpl_V21;

public final class VCardCancelHandler implements VCardEntryHandler {

	public final BufferSink progress;
	public final IndexItem contact;
	public final ObjectRef<VCardEntry> pending;
	public final VCardParser_V21 parser;

	public VCardCancelHandler(BufferSink progress, IndexItem contact, ObjectRef<VCardEntry> pending, VCardParser_V21 parser) {
		this.progress = progress;
		this.contact = contact;
		this.pending = pending;
		this.parser = parser;
	}

	/** The form ContactsSaveTask builds: a fresh count (the caller's IntRef is not read back). */
	public VCardCancelHandler(kotlin.jvm.internal.Ref.IntRef count, IndexItem contact, ObjectRef<VCardEntry> pending, VCardParser_V21 parser) {
		this(new BufferSink(count.element), contact, pending, parser);
	}

	@Override
	public void onStart() { }

	@Override
	public void onEnd() { }

	/**
	 * Counts non-null entries the same way as ContactEntryHandler, so contact.position picks the
	 * same entry. That entry is kept in pending, and the parser is flagged cancelled under its
	 * lock.
	 */
	@Override
	public void onEntry(VCardEntry entry) throws InterruptedException {
		if (entry != null) {
			BitmapAllocator.flush();

			if (progress.count == contact.position) {
				this.pending.element = entry;
				VCardParserImpl_V21 parserImpl = parser.parser;
				synchronized (parserImpl) {
					Log.i("vCard", "ParserImpl received cancel operation.");
					parserImpl.cancelled = true;
				}
			}

			// The count still advances after the match.
			++progress.count;
		}
	}
}
