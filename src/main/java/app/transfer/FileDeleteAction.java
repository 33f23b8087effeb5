/*
 * Deletes the stored profile image file, then sets the picture view's name from the settings. A
 * delete error is printed and ignored, so the name is set either way.
 */
package app.transfer;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.io.File;

import kotlin.Unit;

public final class FileDeleteAction extends Lambda<Unit> implements Function0<Unit> {
	public final ProfileSettings.ProfileEditor editor;

	public FileDeleteAction(ProfileSettings.ProfileEditor profileEditor) {
		super(0);
		this.editor = profileEditor;
	}

	@Override
	public Unit invoke() {
		File file = this.editor.settings.getProfileImageFile();
		try {
			file.delete();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		this.editor.picture.setName(this.editor.settings.getName());
		return Unit.INSTANCE;
	}
}
