/*
 * Keeps the smiley images stored in the app's files directory in step with the smileys table.
 * doWork reads each row and checks three emoji codes per smiley. For each code it deletes a stale
 * download that a bundled drawable now covers, or queues the name when its file is missing or
 * older than the row's last-updated value. The queued names then go one by one to downloadSmiley,
 * which fetches one PNG per size, checks that it decodes and writes it under the matching
 * emoji-code file name. After the first name that fails, no later name is fetched and the job
 * returns failure.
 */
package com.pelnono.apps.android.backgroundjob.worker

import android.content.Context
import android.graphics.BitmapFactory
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.pelnono.apps.android.api.exception.ErrorSyncableException
import com.pelnono.apps.android.api.exception.SyncableException
import com.pelnono.apps.android.app.PepperApplication
import com.tippingcanoe.mydealz.R
import app.common.AppConstants
import pepper.app.mobile.core.data.sync.errors.handleIoException
import pepper.app.mobile.core.data.sync.errors.handleSyncableException
import pepper.app.mobile.core.http.PepperHttpClient
import com.app.apps.android.uri.ContentUris as AppContentUris
import app.ixdetix.AppHelpers.getSmileyDrawableId
import app.ixdetix.AppHelpers.getSmileyResourceName
import app.logging.logDebug
import app.helpers.CommonHelpers
import androidx.sqlite.db.SupportSQLiteQueryBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

class SmileyDownloadWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Pairs the size segment placed in the download URL with the emoji code that names the stored
     * file; apiSize is lateinit, so it must be assigned before it is read.
     */
    class SmileyEmojiSize {
        lateinit var apiSize: String
        var emojiCode = 0
    }

    /**
     * Picks the first bucket strictly greater than the size, so an exact match moves up: 16 gives
     * "18", 20 gives "24", and anything from 72 up gives "96".
     */
    fun toApiSize(size: Int): String {
        return when {
            size < 16 -> "16"
            size < 18 -> "18"
            size < 24 -> "24"
            size < 32 -> "32"
            size < 48 -> "48"
            size < 54 -> "54"
            size < 64 -> "64"
            size < 72 -> "72"
            else -> "96"
        }
    }

    override suspend fun doWork(): Result {
        val context = applicationContext
        val smileyDir = File(context.filesDir, "smiley_directory")

        // A plain file sitting at the directory's path is removed first so that mkdirs can create
        // the directory.
        if (smileyDir.exists() && !smileyDir.isDirectory) {
            smileyDir.delete()
        }
        if (!smileyDir.exists()) {
            smileyDir.mkdirs()
        }

        // A set, so a name flagged by two or three of its emoji codes is still downloaded only
        // once.
        val smileyNames = HashSet<String>()

        val resolveFileName = CommonHelpers.resolveFileName(AppContentUris.smileysUri)
        val smileyQueryBuilder = SupportSQLiteQueryBuilder.builder(resolveFileName).apply {
            columns(arrayOf(
                "smileys_text",
                "smileys_name",
                "smileys_file",
                "smileys_last_updated_at"
            ))
        }
        val smileyCursor =
            PepperApplication.sharedDatabase.query(smileyQueryBuilder.create(), null)

        if (smileyCursor.moveToFirst()) {
            val idxName = smileyCursor.getColumnIndex("smileys_name")
            val idxLastUpdatedAt = smileyCursor.getColumnIndex("smileys_last_updated_at")

            do {
                // These are the same three codes assigned in smileyEmojiSizes below, so each
                // queued name has a file written for each of them on success.
                for (emojiCode in intArrayOf(60694, 60696, 60708)) {

                    val name = smileyCursor.getString(idxName)
                    val lastUpdatedAt = smileyCursor.getInt(idxLastUpdatedAt)

                    // A bundled drawable is current when the smiley has not changed since this build
                    if (getSmileyDrawableId(context.resources, name, emojiCode) != 0) {
                        // Only a row older than the release timestamp counts as covered by the
                        // bundled drawable; a newer row falls through and is treated like one with
                        // no drawable.
                        if (lastUpdatedAt < AppConstants.RELEASE_TIMESTAMP) {
                            val file = File(
                                smileyDir,
                                getSmileyResourceName(name, emojiCode)
                            )
                            if (file.exists()) {
                                file.delete()
                            }
                            // Skips the file checks for this code, so a covered smiley is never
                            // queued for it.
                            continue
                        }
                    }

                    val smileyFile =
                        File(smileyDir, getSmileyResourceName(name, emojiCode))

                    when {
                        !smileyFile.exists() -> smileyNames.add(name)
                        // lastModified is in milliseconds, and dividing by 1000 drops the rest:
                        // 5,000,999 ms becomes 5,000, so the file is kept when lastUpdatedAt is
                        // 5,000 or less.
                        smileyFile.lastModified() / 1000 < lastUpdatedAt -> {
                            smileyFile.delete()
                            smileyNames.add(name)
                        }
                    }
                }
            } while (smileyCursor.moveToNext())
        }
        smileyCursor.close()

        val smileyNamesArray =
            smileyNames.toTypedArray()
        // With nothing missing or stale, the job succeeds without creating an HTTP client.
        if (smileyNamesArray.isEmpty()) {
            return Result.success()
        }

        val pepperHttpClient = PepperHttpClient.newInstance(context)

        val smileyEmojiSizes = arrayOf(
            SmileyEmojiSize().apply {
                apiSize =
                    toApiSize(context.resources.getDimensionPixelSize(R.dimen.smiley_size_16))
                emojiCode = 60694
            },
            SmileyEmojiSize().apply {
                apiSize =
                    toApiSize(context.resources.getDimensionPixelSize(R.dimen.smiley_size_18))
                emojiCode = 60696
            },
            SmileyEmojiSize().apply {
                apiSize =
                    toApiSize(context.resources.getDimensionPixelSize(R.dimen.smiley_size_24))
                emojiCode = 60708
            }
        )

        var success = true
        // The loop runs over every name, but after the first failure success stays false and
        // downloadSmiley is not called again.
        for (smileyName in smileyNamesArray) {
            if (success) {
                success = downloadSmiley(
                    pepperHttpClient,
                    smileyDir,
                    smileyEmojiSizes,
                    smileyName
                )
            }
        }
        return if (success) Result.success() else Result.failure()
    }

    /**
     * Returns true only when every size for this name was fetched, decoded and written. A failed
     * size does not stop the later sizes.
     */
    suspend fun downloadSmiley(
        pepperHttpClient: PepperHttpClient,
        smileyDir: File,
        smileyEmojiSizes: Array<SmileyEmojiSize>,
        smileyName: String
    ): Boolean {
        var success = true
        for (smileyEmojiSize in smileyEmojiSizes) {

            try {
                // All network work runs on the IO dispatcher, and any exception thrown inside it
                // is rethrown wrapped in ErrorSyncableException.
                val imageContent = withContext(Dispatchers.IO) {
                    try {
                        // urlBuilder belongs to the client and is reused, so it is emptied before
                        // each URL is built.
                        pepperHttpClient.urlBuilder.setLength(0)
                        pepperHttpClient.urlBuilder.append(app.network.ApiHost.url + "assets/")
                            .append("app").append('/').append("emojis")
                            .append('/').append("android").append('/')
                            .append(smileyEmojiSize.apiSize).append('/').append(smileyName)
                            .append(".png")
                        val url = pepperHttpClient.urlBuilder.toString()
                        val connection =
                            pepperHttpClient.openConnection(URL(url), "GET", null, null, null)
                        try {
                            val responseCode = connection.responseCode
                            // Any status other than 200 is thrown here and then wrapped by the
                            // catch below.
                            if (responseCode != 200) {
                                throw Exception("wrong status code $responseCode")
                            }
                            connection.inputStream.use { inputStream ->
                                val stream = ByteArrayOutputStream()
                                val buffer = ByteArray(1024)
                                // Copies the body in 1 KiB chunks until read returns -1. The byte
                                // array is the value of the use block and so becomes imageContent.
                                while (true) {
                                    val read = inputStream.read(buffer)
                                    if (read == -1) {
                                        break
                                    }
                                    stream.write(buffer, 0, read)
                                }
                                stream.toByteArray()
                            }
                        } finally {
                            // Runs whether the read finished or threw, so the connection is
                            // released in both cases.
                            connection.disconnect()
                        }
                    } catch (e: Exception) {
                        throw ErrorSyncableException(e)
                    }
                }
                // Decoding serves only as a check; the raw downloaded bytes, not the decoded
                // bitmap, are what get written.
                val decodedByteArray =
                    BitmapFactory.decodeByteArray(imageContent, 0, imageContent.size)
                // Content that does not decode to a usable image is not stored
                if (decodedByteArray == null ||
                    decodedByteArray.width <= 0 ||
                    decodedByteArray.height <= 0
                ) {
                    // Marks the name as failed but moves on to the next size, and no file is
                    // written for this one.
                    success = false
                    continue
                }

                val smileyFile = File(
                    smileyDir,
                    getSmileyResourceName(smileyName, smileyEmojiSize.emojiCode)
                )
                Timber.logDebug(
                    "SmileyDownloadWorker",
                    "downloadSmiley() smileyFile.getAbsolutePath() = ${smileyFile.absolutePath}"
                )

                withContext(Dispatchers.IO) {
                    // Replaces any existing file with the same name.
                    FileOutputStream(smileyFile).use { fos ->
                        fos.write(imageContent)
                        fos.flush()
                    }
                }
            } catch (e: SyncableException) {
                e.handleSyncableException()
                success = false
            } catch (e: IOException) {
                e.handleIoException()
                success = false
            }
        }

        return success
    }
}
