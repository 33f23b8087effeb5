package com.zennolin

import android.os.Bundle
import app.transfer.AppSettings
import app.transfer.NameConfirmListener
import app.transfer.ProfileSettings
import base.BaseActivity

/** The first-run screen: asks for the device name (2 to 15 characters) before the main screen. */
class FirstTime : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var nameInput: ProfileSettings.ProfileEditor

    /** Runtime permissions for the avatar (camera, gallery); built before the screen is started. */
    val androidPermission: com.zennolin.permission.AndroidPermission =
        com.zennolin.permission.AndroidPermission.withPermissionDialog(this)

    /** The avatar's camera (3232) and gallery (3231) results go to the profile editor. */
    @Deprecated("Results of the picture and install requests")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (::nameInput.isInitialized) nameInput.onActivityResult(requestCode, resultCode, data)
        androidPermission.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.first_time)
        val settings = AppSettings(this)
        nameInput = ProfileSettings.ProfileEditor(this, androidPermission, settings, findViewById(R.id.profile_editor))
        findViewById<android.view.View>(R.id.confirm).setOnClickListener(NameConfirmListener(this, settings))
    }
}
