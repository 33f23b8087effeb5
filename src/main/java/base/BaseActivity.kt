package base

import androidx.appcompat.app.AppCompatActivity

/** The app's base screen: every activity of the app stands on AppCompat through it. */
open class BaseActivity : AppCompatActivity()
