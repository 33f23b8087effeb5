@file:JvmName("ProfileBinding")

package com.zennolin

import android.content.Context
import android.graphics.Bitmap
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import app.transfer.User

/**
 * Shows [user] in [view]: the avatar as a circle scaled to [size] pixels (its own size when 0),
 * or the initials of the name when there is no avatar. MainActivity.bindProfile forwards here.
 */
fun bindProfileView(context: Context, size: Int, user: User, view: ProfileView) {
    val avatar = user.avatar
    if (avatar == null) {
        view.setName(user.name)
        return
    }
    val scaled = if (size > 0 && (avatar.width != size || avatar.height != size)) {
        Bitmap.createScaledBitmap(avatar, size, size, true)
    } else {
        avatar
    }
    val drawable = RoundedBitmapDrawableFactory.create(context.resources, scaled)
    drawable.isCircular = true
    view.setImageDrawable(drawable)
}
