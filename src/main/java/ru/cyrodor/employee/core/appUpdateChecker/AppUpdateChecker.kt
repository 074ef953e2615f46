/*
 * Fetches version rules as JSON from a fixed URL on an IO coroutine and compares the running app's
 * build code or version name with the server's "unsupported" and "update" thresholds.
 * checkAppVersion cancels any earlier job and launches makeRequest, which wraps every outcome in
 * Success or Error and passes it to handleResponse on the main dispatcher. There, process notifies
 * one of two listener lists. An unsupported match takes priority and ignores the stored revision,
 * while an update match notifies only when its revision is above the one saved through dataStorer.
 * The matched update stays in memory so isUpdateRequiredWithMessage can report it and
 * setDoNotRemind can persist its revision.
 */
package ru.cyrodor.employee.core.appUpdateChecker

import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.cyrodor.employee.BuildConfig
import ru.cyrodor.employee.core.appUpdateChecker.interfaces.AppUpdateCheckerDebugLogger
import ru.cyrodor.employee.core.appUpdateChecker.interfaces.AppUpdateCheckerListener
import ru.cyrodor.employee.core.appUpdateChecker.interfaces.AppUpdateCheckerStorable
import ru.cyrodor.employee.core.appUpdateChecker.jsonParser.AppUpdateJsonParser
import ru.cyrodor.employee.core.appUpdateChecker.jsonParser.AppUpdateJsonParserImpl
import ru.cyrodor.employee.core.appUpdateChecker.model.AppVersionData
import ru.cyrodor.employee.core.appUpdateChecker.model.UpdateRequiredData
import ru.cyrodor.employee.core.appUpdateChecker.model.VersionData

/**
 * Менеджер проверки рекомендованных и критических обновлений приложения
 */
class AppUpdateChecker(
    private val requestUrl: String,
    private val dataStorer: AppUpdateCheckerStorable,
) {
    private val jsonParser: AppUpdateJsonParser = AppUpdateJsonParserImpl()
    /**
     * The URL is built once at construction, so a malformed requestUrl throws from the constructor
     * rather than during a check.
     */
    private val url: URL = URL(requestUrl)
    /**
     * Listeners are called in the order they were added; adding the same listener twice makes it
     * run twice, and remove drops only its first occurrence.
     */
    private val unsupportedVersionListeners = mutableListOf<AppUpdateCheckerListener>()
    private val updateRequiredListeners = mutableListOf<AppUpdateCheckerListener>()
    /**
     * SupervisorJob keeps one failed or cancelled check from cancelling the scope, so later
     * checkAppVersion calls can still launch; IO suits the blocking HttpURLConnection calls.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var checkAppJob: Job? = null
    /**
     * Set by process only when update listeners are notified and cleared only by setDoNotRemind,
     * so it survives later checks that find no update.
     */
    private var recommendedUpdate: VersionData? = null
    /**
     * Holds the connection of the latest request so the next makeRequest can disconnect it before
     * opening a new one.
     */
    private var connection: HttpURLConnection? = null

    /**
     * Логгер для отладочной информации
     */
    var debugLogger: AppUpdateCheckerDebugLogger? = null

    /**
     * Формирует заголовок для возможного сетевого запроса
     */
    var headerSetter: ((HttpURLConnection) -> Unit)? = null

    /**
     * Being sealed lets the when in handleResponse cover both cases without an else branch.
     */
    private sealed class AppUpdateResponse {
        class Success(val data: AppVersionData) : AppUpdateResponse()
        class Error(val errStr: String) : AppUpdateResponse()
    }

    /**
     * Проверка необходимости рекомендованного обновления
     * @return Объект с информацией о том, требуется ли обновление и его текст сообщения
     */
    fun isUpdateRequiredWithMessage(): UpdateRequiredData {
        // With a stored update whose text is "X" this yields (true, "X"); with none it yields
        // (false, null).
        return UpdateRequiredData(
            recommendedUpdate != null,
            recommendedUpdate?.text
        )
    }

    fun addUnsupportedVersionListener(listener: AppUpdateCheckerListener) {
        unsupportedVersionListeners.add(listener)
    }

    fun removeUnsupportedVersionListener(listener: AppUpdateCheckerListener) {
        unsupportedVersionListeners.remove(listener)
    }

    fun addUpdateRequiredListener(listener: AppUpdateCheckerListener) {
        updateRequiredListeners.add(listener)
    }

    fun removeUpdateRequiredListener(listener: AppUpdateCheckerListener) {
        updateRequiredListeners.remove(listener)
    }

    private fun notifyUnsupportedVersionListeners(text: String?) {
        for (listener in unsupportedVersionListeners) {
            listener.onAction(text)
        }
    }

    private fun notifyUpdateRequiredListeners(text: String?) {
        for (listener in updateRequiredListeners) {
            listener.onAction(text)
        }
    }

    companion object {
        private const val TAG = "AppUpdateChecker"
    }

    /**
     * Проверка необходимости обновления
     */
    fun checkAppVersion() {
        trace("Start checkAppVersion")
        // The earlier check is cancelled before the new one starts, so overlapping calls leave a
        // single live job in checkAppJob.
        checkAppJob?.cancel()
        checkAppJob = null
        checkAppJob = scope.launch(Dispatchers.IO) {
            try {
                makeRequest(
                    onResponse = ::handleResponse
                )
            } catch (e: CancellationException) {
                logError("Task Canceled - ${e.message}")
                // Rethrowing after logging lets the coroutine end as cancelled instead of
                // completing normally.
                throw e
            }
        }
    }

    /**
     * Сохраняет в пользовательских настройках значение [VersionData.revision]
     * последнего рекомендованного обновления, чтобы не напоминать
     * пользователю об этом обновлении в дальнейшем
     */
    fun setDoNotRemind() {
        // A local copy is needed because the property is a var and cannot be smart-cast to
        // non-null.
        val recommendedUpdate = this.recommendedUpdate
        if (recommendedUpdate == null) {
            logError("Tried to set do not remind but no recommendedUpdate is stored in AppUpdateChecker instance")
        }
        else {
            val revision = recommendedUpdate.revision;
            if (revision == null) {
                logError("Tried to set do not remind but no revision value to store")
            }
            else {
                // After this, process stays silent for the same revision. With 5 saved, a server
                // revision of 5 is ignored and 6 notifies again.
                dataStorer.appUpdateRevision = revision
                this.recommendedUpdate = null
            }
        }
    }

    /**
     * Выполняет запрос информации по обновлению приложения
     */
    private suspend fun makeRequest(onResponse: suspend (AppUpdateResponse) -> Unit
    ) {
        // Disconnects the connection left from a previous request before replacing the field.
        connection?.disconnect()
        val conn = url.openConnection() as HttpURLConnection
        connection = conn
        try {
            conn.requestMethod = "GET"
            conn.setRequestProperty("Content-Type", "application/json")
            // The custom setter runs after the default Content-Type and before connect, so it can
            // add headers or override that one.
            headerSetter?.invoke(conn)
            conn.connect()
            if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                val s = readStringFromStream(conn.inputStream)
                val data: AppVersionData? = jsonParser.parseJson(s)
                if (data != null) {
                    onResponse(AppUpdateResponse.Success(data))
                } else {
                    onResponse(AppUpdateResponse.Error("Unable to parse response body"))
                }
            } else {
                // Any status other than 200 reads the error body only to put it in the log
                // message.
                val str = readStringFromStream(conn.errorStream)
                onResponse(AppUpdateResponse.Error("Unable to fetch data from the API - $str"))
            }
        } catch (e: Exception) {
            // Network, read and parse exceptions all become an Error, which handleResponse only
            // logs, so listeners are never called on failure.
            onResponse(AppUpdateResponse.Error("Exception occurred during data fetch - ${e.message}"))
        }
        finally {
            // The connection is always closed here, but the field still refers to it until the
            // next request replaces it.
            conn.disconnect()
        }
    }

    /**
     * Обработка успешного результата получения данных с сервера или отловленной ошибки
     */
    private suspend fun handleResponse(response: AppUpdateResponse) {
        // Processing and every listener callback run on the main dispatcher, while the request
        // itself stays on IO.
        return withContext(Dispatchers.Main) {
            when (response) {
                is AppUpdateResponse.Success -> {
                    process(response.data)
                }

                is AppUpdateResponse.Error -> {
                    logError(response.errStr)
                }
            }
        }
    }

    /**
     * Обработка успешного результата получения данных с сервера
     */
    private fun process(data: AppVersionData) {
        trace("Received data $data")
        // The unsupported rule is checked first; when it matches, the update rule is not examined
        // at all.
        val unsupported = data.unsupported
        if (unsupported != null && isBuildOrVersionLessOrEqual(
                unsupported,
                "unsupported"
            )
        ) {
            // Уже сохраненная revision при логике обновления не имеет
            // значения, сразу показываем сообщение о неподдерживаемой версии
            trace("UNSUPPORTED - Current build or version is lower or equal than target")
            notifyUnsupportedVersionListeners(unsupported.text)
        } else {
            val update = data.update
            if (update != null && isBuildOrVersionLessOrEqual(
                    update,
                    "update"
                )
            ) {
                // Обработка информации о необходимости оповестить пользователя о новом обновлении
                trace("UPDATE - Current build or version is lower or equal than target")
                if (update.revision == null) {
                    logError("Revision value in AppVersionData is missing")
                } else {
                    val updateRequiredRevision = update.revision
                    // Получаем сохраненную revision, которую пользователь ранее игнорировал
                    val storedRevision =
                        dataStorer.appUpdateRevision ?: -1
                    // Если актуальный revision выше сохраненного в пользовательских настройках,
                    // необходимо оповестить пользователя, что доступно обновление
                    if (storedRevision < updateRequiredRevision) {
                        trace("UPDATE NOTIFY - Stored revision ($storedRevision) is lower than target ($updateRequiredRevision)")
                        recommendedUpdate = update
                        notifyUpdateRequiredListeners(update.text)
                    } else {
                        trace("UPDATE IGNORED - Stored revision ($storedRevision) is up-to-date, target revision ($updateRequiredRevision)")
                    }
                }
            } else {
                trace("Completed with no action")
            }
        }
    }

    private fun isBuildOrVersionLessOrEqual(
        versionData: VersionData,
        type: String
    ): Boolean {
        // Проверка на наличие информации в данных
        // о сборке. Если данных нет, оповещение не отправляется,
        // т.к. собрана некорректная структура данных
        return when {
            // Build takes priority; version is checked only when build is null. With build 120 and
            // the app's build 100 the result is true because 100 <= 120.
            versionData.build != null -> {
                // номер текущей сборки приложения
                BuildConfig.VERSION_CODE <= versionData.build
            }

            // The version name is used only when build is null. "1.2" against "1.10" compares 2
            // with 10 numerically, so the result is true.
            versionData.version != null -> {
                // текущая версия приложения
                isVersionLessOrEqualThan(
                    BuildConfig.VERSION_NAME,
                    versionData.version
                )
            }

            else -> {
                // The type string only labels the log message; a rule with neither field never
                // matches.
                logError("Checked $type - no build or version values found")
                false
            }
        }
    }

    private fun isVersionLessOrEqualThan(version: String, targetVersion: String): Boolean {
        try {
            // Проверяем, больше ли текущая версия, чем версия, с которой проводится сравнение
            return compareVersions(version, targetVersion) <= 0
        }
        catch (e: NumberFormatException) {
            // Any non-numeric part such as "1.2-beta" ends here, and false means no notification
            // for that rule.
            logError("Malformed version string (currentVersion=$version, targetVersion=$targetVersion)")
        }
        return false
    }

    private fun compareVersions(current: String, other: String): Int {
        // Each dot-separated part is converted with toInt, so an empty part from "1..2" also
        // throws NumberFormatException.
        val currentParts = current.split('.').map { it.toInt() }
        val otherParts = other.split('.').map { it.toInt() }

        // Parts are compared pairwise up to the shorter length, and the first difference decides
        // the sign.
        val minSize = minOf(currentParts.size, otherParts.size)
        for (i in 0 until minSize) {
            when {
                currentParts[i] > otherParts[i] -> return 1
                currentParts[i] < otherParts[i] -> return -1
            }
        }

        // Если одна версия (string) является либо подстрокой другой, либо их размер совпадает
        return currentParts.size - otherParts.size
    }

    private fun readStringFromStream(inputStream: InputStream): String {
        val buffer = StringBuffer()
        // use closes the reader and the underlying stream even if reading throws.
        inputStream.bufferedReader().use { reader ->
            var line: String? = reader.readLine()
            while (line != null) {
                // readLine strips line terminators, so lines are joined with no separator. The
                // JSON body stays parseable, but multi-line error text runs together.
                buffer.append(line)
                line = reader.readLine()
            }
        }
        return buffer.toString()
    }

    /**
     * Логирование ошибки
     */
    internal fun logError(message: String) {
        // Without a logger, error and trace messages are silently dropped.
        debugLogger?.let {
            it.log(TAG + " " + "Error: " + message)
        }
    }

    private fun trace(message: String) {
        debugLogger?.let {
            it.log(TAG + " " + "Trace: " + message)
        }
    }
}
