package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import android.os.AsyncTask
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PotentialConnectionInfo
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.BaseCommandManager.ActionToTake
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.BaseCommandManager.CommandListener
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.BaseCommandManager.WifiProvisioner
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationInfoResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import org.eclipse.californium.core.CoapClient
import org.eclipse.californium.core.network.config.NetworkConfig
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Pings every potential connection in parallel, settles on the highest-priority one that answers,
 * then sends commands one at a time at currentPosition.
 */
open class InstallationCommandQueueManager(private val cachedResponse: GetCameraInstallationInfoResponse,
                          private val commandListener: CommandListener,
                          private val wifiProvisioner: WifiProvisioner,
                          private val cameraType: CameraTypeEnum,
                          connectionInfoToUse: PotentialConnectionInfo?) : ConnectionListener {

    /**
     * After initially connecting to the device, will be set to one of the values in the pingCamera() potentialConnectionInfo list.
     * This gets passed to the command managers to make calls to the device.
     */
    var connectionInfoToUse: PotentialConnectionInfo? = connectionInfoToUse
        private set

    /**
     * Map of command manager handlers keyed by command type.
     */
    private val commandManagers = HashMap<Int, BaseCommandManager>()

    /**
     * Used to create CommandManagers.
     */
    private val factoryHelper = InstallationCommandManagerFactory()

    /**
     * Keeps track of the current position we are on in the command list.
     */
    private var currentPosition = 0
    /**
     * List of commands that need to be executed in the list sent from the server.
     */
    private val commandList = cachedResponse.wirelessCommands

    /**
     * Keeps track of the results of the ping requests made in pingCamera(). Refer to the potentialConnectionInfo list in
     * cachedResponse for ways to connect to the camera.
     *
     * The key is an index of the potentialConnectionInfo list and the value is the status object which corresponds
     * to the PotentialConnectionInfo at that index.
     */
    private lateinit var sortedPriorityMap: Map<Int, PriorityItem>

    /**
     * List of ConnectionAsyncTask so they can be cancelled.
     */
    private val connectionAsyncTasks = ArrayList<ConnectionAsyncTask>()

    /**
     * Executor that the ConnectionAsyncTasks run on.
     */
    private lateinit var executor: ExecutorService

    /**
     * Runs on each subscribe, so it reads currentPosition at send time. connectionInfoToUse must
     * already be set, by the constructor or by a successful ping.
     */
    private val sendCommandsObservable = Observable.create<ActionToTake> { sub ->
        val action = getCommandManager(this.connectionInfoToUse!!).sendCalls(currentPosition)
        sub.onNext(action)
        sub.onCompleted()
    }

    private var numberOfConnectionResults = AtomicInteger(0)

    /**
     * Results from this function will be sent to the CommandListener for success or failure.
     * See onConnectionResult() for more details.
     *
     * It tries to connect to the highest priority connection info prior to just using the first in the list.
     */
    open fun pingCamera() {
        val potentialConnectionInfoList = cachedResponse.potentialConnectionInfo
        // At least 20 threads, and at least one per connection info, so every ping can run at
        // once.
        executor = Executors.newFixedThreadPool(Math.max(potentialConnectionInfoList.size, 20))
        val result = HashMap<Int, PriorityItem>()
        for ((connectionInfoIndex, potentialConnectionInfo) in potentialConnectionInfoList.withIndex()) {
            result[connectionInfoIndex] = PriorityItem(potentialConnectionInfo)

            val async = ConnectionAsyncTask(getCommandManager(potentialConnectionInfo), connectionInfoIndex, potentialConnectionInfo, this)

            async.executeOnExecutor(executor)
            connectionAsyncTasks.add(async)
        }
        // Highest priority first; sortedByDescending is stable, so ties keep list order, and toMap
        // keeps that order. Example: priorities [1, 5, 3] give key order 1, 2, 0.
        sortedPriorityMap = result.toList().sortedByDescending { it.second.potentialConnectionInfo.priority }.toMap()
    }

    /**
     * Checks the status of the connections and returns true if there is a higher priority succssful connection coming.
     *
     * @return true if we should wait for a higher priority connection, false if a successful connection can be used.
     */
    private fun shouldWaitForHigherPriorityConnection(): Boolean {
        // The walk goes from highest priority down. Failed entries are skipped, an untested one
        // above any success means waiting, and the first success found ends the wait.
        sortedPriorityMap.values.forEach {
            if (it.status == CONNECTION_NOT_TESTED) {
                return true
            } else if (it.status == PING_SUCCESSFUL) {
                return false
            }
        }

        // none of the connections succeeded so we keep waiting.
        return true
    }

    /**
     * Gets the potential connection info that should be used to connect to the device at the index in the
     * potentialConnectionInfo list provided by the server.
     *
     * This function should only be called after the pingCamera() function where we evaluate successful
     * results. The first successful one in the ordered map is returned.
     */
    private fun getConnectionInfoToUseFromList(): PotentialConnectionInfo {
        // Same walk as shouldWaitForHigherPriorityConnection(), so this returns the success it
        // found.
        for ((potentialConnectionInfoIndex, value) in sortedPriorityMap) {
            if (value.status == PING_SUCCESSFUL) {
                return sortedPriorityMap.getValue(potentialConnectionInfoIndex).potentialConnectionInfo
            }
        }
        // this should never be hit but return the first item by default.
        return cachedResponse.potentialConnectionInfo[0]
    }

    /**
     * Gets the next command to be sent. This is determined by the commandList that we received from the
     * server and are using to send the appropriate handler.
     *
     * If the [currentPosition] reaches the commandList size, the end state (-10) is returned.
     */
    open fun getNextCommandAction(): Int {
        // The caller advances currentPosition; -10 marks that every command has been handled.
        return if (currentPosition >= commandList.size) {
            -10
        } else {
            commandList[currentPosition].commandAction
        }
    }

    /**
     * Public API that is the entry point for a user to send a command to the device.
     */
    open fun sendCommands() {
        // The command runs on the io scheduler and the result reaches the listener on the main
        // thread. An error is only printed, and the listener is not called.
        sendCommandsObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Subscriber<ActionToTake>() {
            override fun onCompleted() {
            }

            override fun onNext(result: ActionToTake) {
                commandListener.handleCommandResponse(result)
            }

            override fun onError(error: Throwable) {
                error.printStackTrace()
            }
        })
    }

    open fun resetCurrentPosition() {
        currentPosition = 0
    }

    open fun incrementCurrentPosition() {
        currentPosition++
    }

    /**
     * Will return the appropriate commandManager to send commands and handle retries.
     */
    private fun getCommandManager(potentialConnectionInfo: PotentialConnectionInfo): BaseCommandManager {
        val commandType = potentialConnectionInfo.commandType
        // Cached per command type, so later connection infos of the same type reuse the manager
        // built for the first one.
        if (commandManagers[commandType] == null) {
            when (commandType) {
                4 -> {
                    // Every hostname in the server's list is allowed, not only this connection's.
                    val allowedHostnames = cachedResponse.potentialConnectionInfo.asSequence().map { it.ip }.toHashSet()
                    commandManagers[commandType] = factoryHelper.makeHttpsCommandManager(commandList, cachedResponse.provisionEnumToPayloadWildcardMap, commandListener, wifiProvisioner, allowedHostnames, cameraType, potentialConnectionInfo)
                }
                1 -> commandManagers[commandType] = factoryHelper.makeHttpCommandManager(commandList, cachedResponse.provisionEnumToPayloadWildcardMap, commandListener, wifiProvisioner, cameraType, potentialConnectionInfo)
                0 -> {
                    // Replaces the process-wide Californium standard config with defaults that do
                    // not use a properties file, before the client is built.
                    NetworkConfig.setStandard(NetworkConfig.createStandardWithoutFile())
                    val coapClient = CoapClient()
                    // The timeout is in milliseconds, so this is 4 seconds per request.
                    coapClient.setTimeout(4000L)
                    commandManagers[commandType] = factoryHelper.makeTempCoapCommandManager(coapClient, cachedResponse.wirelessCommands, cachedResponse.provisionEnumToPayloadWildcardMap, commandListener, wifiProvisioner, potentialConnectionInfo)
                }
                else -> {
                    BaseLogger.e("Unknown commandType: $commandType")
                    // Unknown types still get a manager, so callers never get null. Its pings
                    // always fail.
                    commandManagers[commandType] = factoryHelper.makeEmptyCommandManager(commandList, cachedResponse.provisionEnumToPayloadWildcardMap, commandListener, wifiProvisioner, potentialConnectionInfo)
                }
            }
        }

        // Never null here, because every branch above stores a manager for commandType.
        return commandManagers[commandType]!!
    }

    private fun clearAllCommandManagers() {
        BaseLogger.d("clearing old command managers")
        commandManagers.clear()
    }

    /**
     * Cancels any pending requests of the commandManagers and the ConnectionAsyncTasks so they don't continue
     * running in the background, then shuts down the executor.
     */
    open fun stopConnection() {
        BaseLogger.d("Stop testing connection to the device")
        // Managers are cancelled before the tasks, then the executor stops taking new work.
        // shutdown() does not interrupt running tasks; cancel(true) does.
        commandManagers.values.forEach {
            it.cancelRequests()
        }
        connectionAsyncTasks.forEach {
            it.cancel(true)
        }
        // The executor exists only after pingCamera(), so stopping earlier skips the shutdown.
        if (::executor.isInitialized) {
            executor.shutdown()
        }
    }

    /**
     * status changes in place, so updates show through sortedPriorityMap without rebuilding it.
     */
    data class PriorityItem(val potentialConnectionInfo: PotentialConnectionInfo, var status: Int = CONNECTION_NOT_TESTED)

    /**
     * Call back function that is used to awknowledge which connection result was successful. If the one that is succesful is not the top priority,
     * we will wait for that one before calling canPingCamera() on the CommandListener.
     *
     * @param connectionInfoId one of the [connectionInfoId]'s that was passed to a ConnectionAsyncTask for execution. Expected to correlate to the
     * same index in [sortedPriorityMap].
     * @param isSuccessful was the result successful or not.
     */
    override fun onConnectionResult(connectionInfoId: Int, isSuccessful: Boolean) {
        /**
         * Every result counts, success or failure, including ids missing from the map.
         */
        numberOfConnectionResults.incrementAndGet()

        if (isSuccessful) {
            sortedPriorityMap[connectionInfoId]?.status = PING_SUCCESSFUL
        } else {
            sortedPriorityMap[connectionInfoId]?.status = PING_FAILED
        }

        /**
         * Each result is checked, so a lower-priority success is held back until every higher
         * entry has failed.
         */
        if (shouldWaitForHigherPriorityConnection()) {
            BaseLogger.d("Waiting for higher priority connection.")
            // Once every task has reported, nothing is untested; waiting at that point means no
            // connection succeeded.
            if (numberOfConnectionResults.get() == cachedResponse.potentialConnectionInfo.size) {
                BaseLogger.d("All connections failed.")
                commandListener.canPingCamera(false)
            }
        } else {
            connectionInfoToUse = getConnectionInfoToUseFromList()
            // Non-null here, because it was just assigned from getConnectionInfoToUseFromList().
            val commandType = connectionInfoToUse!!.commandType
            BaseLogger.d("Valid connection found. Using connection info with commandType: $commandType, ip: ${connectionInfoToUse!!.ip}, port: ${connectionInfoToUse!!.port}")
            commandListener.canPingCamera(true)
            // The managers built during pinging were cached with whichever connection info came
            // first. Clearing them makes sendCommands() build a fresh one for connectionInfoToUse.
            clearAllCommandManagers()
        }
    }

    companion object {

        private const val CONNECTION_NOT_TESTED = 0
        private const val PING_FAILED = 1
        private const val PING_SUCCESSFUL = 2

    }

    /**
     * AsyncTask class that will return a Boolean value if the camera can be reached.
     * This was designed to run in parallel with other connections. The execute command is done in
     * pingCamera() using the executor. Unless the call was explicitly cancelled, the result of
     * doInBackground() is passed back in onPostExecute().
     *
     * @param manager command manager used to ping the device.
     * @param connectionInfoId id, passed in by the caller, of the specific connectInfo item. This is used by the caller
     * to correlate results from different connections in order to find their priority.
     * @param connectionListener Call back listener to so that results can be communicated back to caller.
     */
    private class ConnectionAsyncTask(private val manager: BaseCommandManager,
                                      private val connectionInfoId: Int,
                                      private val potentialConnectionInfo: PotentialConnectionInfo,
                                      private val connectionListener: ConnectionListener) : AsyncTask<Void, Void, Boolean>() {

        companion object {
            /**
             * With 1, checkConnection() makes at most 2 attempts: the first, then one retry.
             */
            private const val MAX_RETRY_ATTEMPTS = 1
        }

        /**
         * Each task has its own counter, so retries on one connection do not affect the others.
         */
        private var pingRetries = AtomicInteger(0)

        /**
         * Executes on the background thread and pings the device using the connection information in
         * [potentialConnectionInfo], retrying up to MAX_RETRY_ATTEMPTS times.
         *
         * @param ips Ignored.
         * @return boolean whether or not the call was successful.
         */
        override fun doInBackground(vararg ips: Void?): Boolean {
            BaseLogger.d("In doInBackground for commandType = ${potentialConnectionInfo.commandType}, ip = ${potentialConnectionInfo.ip} and port ${potentialConnectionInfo.port}")
            return checkConnection(potentialConnectionInfo)
        }

        private fun checkConnection(potentialConnectionInfo: PotentialConnectionInfo): Boolean {
            // Trace with MAX_RETRY_ATTEMPTS = 1: fail, count 1, 1 <= 1 so retry; fail again, count
            // 2, stop and return false.
            do {
                BaseLogger.d("checkConnection commandType = ${potentialConnectionInfo.commandType}, ip = ${potentialConnectionInfo.ip} port = ${potentialConnectionInfo.port} isCancelled = $isCancelled")
                // Cancellation is only checked between attempts; an attempt already in progress is
                // not stopped here.
                if (isCancelled) {
                    BaseLogger.d("isCancelled is true. Stopping connection to commandType = ${potentialConnectionInfo.commandType}, ip = ${potentialConnectionInfo.ip} and port ${potentialConnectionInfo.port}")
                    return false
                }

                if (pingCamera(potentialConnectionInfo)) {
                    return true
                } else {
                    pingRetries.incrementAndGet()
                }
            } while (pingRetries.get() <= MAX_RETRY_ATTEMPTS)

            return false
        }

        /**
         * Makes the connection to the device.
         *
         * @return boolean whether or not the call was successful.
         */
        private fun pingCamera(potentialConnectionInfo: PotentialConnectionInfo): Boolean {
            // Tells the manager whether this is the first attempt, which is true only while no
            // failure has been counted.
            return manager.hasConnection(pingRetries.get() == 0, potentialConnectionInfo)
        }

        /**
         * Will pass back the result of the call to the queue handler.
         *
         * @param isSuccessful whether or not the call was successful.
         */
        override fun onPostExecute(isSuccessful: Boolean) {
            super.onPostExecute(isSuccessful)
            BaseLogger.d("In onPostExecute $isSuccessful for commandType = ${potentialConnectionInfo.commandType}, ip = ${potentialConnectionInfo.ip} and port ${potentialConnectionInfo.port}")
            if (this.isCancelled) {
                BaseLogger.d("isCancelled is true in onPostExecute for commandType = ${potentialConnectionInfo.commandType}, ip = ${potentialConnectionInfo.ip} and port ${potentialConnectionInfo.port}")
                return
            }

            if (isSuccessful) {
                // The attempt number is the failure count plus one. After a success the count is
                // not incremented.
                BaseLogger.d("Camera ping successful for commandType = ${potentialConnectionInfo.commandType}, ip = ${potentialConnectionInfo.ip} and port ${potentialConnectionInfo.port} in attempt #${pingRetries.get() + 1}")
                connectionListener.onConnectionResult(connectionInfoId, true)
            } else {
                BaseLogger.e("Camera ping unsuccessful for commandType = ${potentialConnectionInfo.commandType}, ip = ${potentialConnectionInfo.ip} and port ${potentialConnectionInfo.port}. Reached maximum($MAX_RETRY_ATTEMPTS) retries.")
                connectionListener.onConnectionResult(connectionInfoId, false)
            }
        }

        /**
         * Should only be getting called in InstallationCommandQueueManager.stopConnection().
         */
        override fun onCancelled() {
            super.onCancelled()
            BaseLogger.d(" commandType = ${potentialConnectionInfo.commandType} ip = ${potentialConnectionInfo.ip} and port ${potentialConnectionInfo.port} was cancelled")
        }
    }
}
