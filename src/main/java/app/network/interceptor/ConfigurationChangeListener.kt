package app.network.interceptor

/**
 * This interface basically represents the ConfigurationSyncScheduler methods which
 * are needed within the interceptor.
 */
interface ConfigurationChangeListener {
    /**
     * Called when the server reports a configuration hash that differs from the stored one.
     */
    fun onConfigurationChanged()
}
