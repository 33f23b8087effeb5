package app.transfer2

import app.chat.store.UserRepository
import app.transfer.User
import com.zennolin.permission.AndroidPermission

/*
 * Small actions of the history page. The page runs them through runAfterAd, which shows the
 * interstitial first when one is loaded; the interstitial is their whole effect.
 */

/** The "Location: <path>" entry of a row's menu only shows where the file is; tapping it closes the menu. */
object LocationAction : () -> Unit {
    override fun invoke() {}
}

/** Runs after the interstitial shown once every transfer of a batch has ended. */
object AfterTransfersAction : () -> Unit {
    override fun invoke() {}
}

/** Runs after the interstitial shown on a long press of the empty history. */
object HistoryLongClickAction : () -> Unit {
    override fun invoke() {}
}

/**
 * [UserRepository.loadUser] for [NameBinderLambda], which Java declares as a raw Function1: the
 * loaded user (or null) is handed on to it.
 */
fun UserRepository.loadUser(userId: String, callback: NameBinderLambda) {
    loadUser(userId) { user: User? ->
        callback.invoke(user)
        Unit
    }
}

/**
 * [AndroidPermission.request] for [RunnableOnTrue], which Java declares as a raw Function1: it
 * gets whether the permissions were granted.
 */
fun AndroidPermission.request(
    perms: Array<String>,
    message: String,
    needsSettings: Boolean,
    callback: RunnableOnTrue
) {
    request(perms, message, needsSettings) { granted: Boolean? ->
        callback.invoke(granted == true)
        Unit
    }
}
