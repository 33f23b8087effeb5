package app.transfer;

import app.transfer2.FilesPage;
import app.ui.JsonBuilder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import index.CategoryJson;
import index.FileIndex;
import index.VolumeJson;
import kotlin.collections.CollectionsKt;
import jsonutil.JsonValues;
import kotlin.jvm.internal.Intrinsics;
import ui.util.TimeUtils;

import java.util.ArrayList;
import java.util.Objects;

public final class VolumeJsonBuilder extends Lambda implements Function1 {
	public final FileIndex volumeInfo;

	public VolumeJsonBuilder(FileIndex volumeInfo) {
		super(1);
		this.volumeInfo = volumeInfo;
	}

	/**
	 * Writes "volumes" and "categories" arrays, each in the source iteration order.
	 */
	@Override
	public Object invoke(Object obj) {
		JsonBuilder json = (JsonBuilder)obj;
		Intrinsics.checkNotNullParameter(json, "$this$json");

		Iterable volumes = this.volumeInfo.volumes;
		// Capacity is the collection size, or 10 when volumes is not a Collection.
		ArrayList volumeList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(volumes, 10));
		for (FilesPage.Volume volume : (Iterable<FilesPage.Volume>) volumes) {
			volumeList.add(JsonValues.json(new VolumeJson(volume)));
		}
		json.put("volumes", volumeList);

		FileIndex input = this.volumeInfo;
		Objects.requireNonNull(input);
		// One timestamp is taken before the loop and shared, so every category entry sees the same
		// time.
		LongRef timestamp = new LongRef();
		timestamp.element = TimeUtils.currentTimeMillis();
		Iterable categories = input.categories;
		ArrayList categoryList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(categories, 10));
		for (FilesPage.Category category : (Iterable<FilesPage.Category>) categories) {
			categoryList.add(JsonValues.json(new CategoryJson(category, timestamp)));
		}
		json.put("categories", categoryList);

		return Unit.INSTANCE;
	}
}
