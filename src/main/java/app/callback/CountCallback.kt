package app.callback

import androidx.lifecycle.Observer

/** The LiveData observer the count and mode consumers implement (onChanged). */
typealias CountCallback = Observer<Any?>
