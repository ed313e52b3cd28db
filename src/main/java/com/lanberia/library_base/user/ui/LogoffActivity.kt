package com.lanberia.library_base.user.ui

import app.mine.tools.TitledScreenActivity

/** Opened by the profile's "注销"; the first commit holds nothing of this screen (a titled screen only). */
class LogoffActivity : TitledScreenActivity("注销")
