/*
 * Handles the user's answer to a permission prompt: 'a' launches the system request for the
 * permissions, and any other choice drops this request's pending entry, shows the message and
 * reports false to the callback.
 */
package com.zennolin.permission

import com.google.android.gms.internal.ads.RangeUtils

import kotlin.jvm.internal.Ref

class PermissionRequest(private val permission: AndroidPermission, private val permissions:Array<String>,private val pending:  Ref.ObjectRef<Pair<Int, (Int, Map<String,Boolean>) -> Unit>?>, private val message:String, private val callback: (Boolean) -> Unit) : (Char) -> Unit {

    override fun invoke(choice: Char) {
        if ('a' == choice) {
            permission.permissionLauncher.launch(permissions,null)
        } else {
            if (pending.element!=null){
                permission.pendingRequests.remove(pending.element!!)
            }
            RangeUtils.toast(permission.activity,message)
            callback(false)
        }
    }

}
