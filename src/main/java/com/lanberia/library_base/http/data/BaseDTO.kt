package com.lanberia.library_base.http.data

import java.io.Serializable

/** Base of the app's Gson data classes. */
open class BaseDTO : Serializable
