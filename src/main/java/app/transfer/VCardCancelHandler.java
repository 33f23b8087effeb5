package app.transfer;

import android.util.Log;

import apps.IndexItem;
import collections.BufferSink;
import kotlin.jvm.internal.Ref.ObjectRef;
import imaging.BitmapAllocator;
import vcard.EntryListener;
import vcard.ReceiverTracker;
import vcard.VCardEntry;
import vcard.VCardParser;

public final class VCardCancelHandler implements EntryListener {

	public final BufferSink progress;
	public final IndexItem contact;
	public final ObjectRef<VCardEntry> pending;
	public final ReceiverTracker parser;

	public VCardCancelHandler(BufferSink progress, IndexItem contact, ObjectRef<VCardEntry> pending, ReceiverTracker parser) {
		this.progress = progress;
		this.contact = contact;
		this.pending = pending;
		this.parser = parser;
	}

	@Override
	public void onStart() { }

	@Override
	public void onComplete() { }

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
				VCardParser parserImpl = parser.parserImpl;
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
