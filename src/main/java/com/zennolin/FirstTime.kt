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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.first_time)
        val settings = AppSettings(this)
        nameInput = ProfileSettings.ProfileEditor(this, androidPermission, settings, findViewById(R.id.profile_editor))
        findViewById<android.view.View>(R.id.confirm).setOnClickListener(NameConfirmListener(this, settings))
    }
}
