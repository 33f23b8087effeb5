package app.transfer;

import app.ui.JsonBuilder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileJsonBuilder extends Lambda implements Function1 {
	public final User profile;
	public final ObjectRef<String> imageUrl;

	public ProfileJsonBuilder(User profile, ObjectRef<String> imageUrl) {
		super(1);
		this.profile = profile;
		this.imageUrl = imageUrl;
	}

	/**
	 * Writes id, name and profileImage. profileImage is read from imageUrl at call time, so a
	 * value set after construction is the one written.
	 */
	@Override
	public Object invoke(Object obj) {
		JsonBuilder json = (JsonBuilder)obj;
		Intrinsics.checkNotNullParameter(json, "$this$json");

		json.put("id", this.profile.userId);
		json.put("name", this.profile.name);
		json.put("profileImage", this.imageUrl.element);

		return Unit.INSTANCE;
	}
}
