package pepper.app.mobile.core.data.sync.errors

import app.di.AppProviders
import com.pelnono.apps.android.api.exception.SyncableException
import java.io.IOException

/** A failed sync step is recorded as a non-fatal error; the caller decides what fails with it. */
fun SyncableException.handleSyncableException() = AppProviders.logException(this)

/** A failed read or write is recorded as a non-fatal error; the caller decides what fails with it. */
fun IOException.handleIoException() = AppProviders.logException(this)
