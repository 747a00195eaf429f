/*
 * Shows one learning card by observing the repository for the container that `containerLink`
 * names, publishing the card, its two actions and loading and explanation flags through LiveData.
 * Answers are sent with the time the first card arrived. Results come back as `RestResult` events
 * on the default EventBus, which update the loading, explanation and result code state. `onStart`
 * and `onStop` register and unregister for those events, and the explanation logic in the observer
 * reads the result code those events set.
 */
package com.ixberia.cmf.android.ui.viewModel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixberia.cmf.android.ApplicationConstants
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.business.repository.impl.LearningRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.content.action.http.ContainerAction
import com.ixberia.cmf.mp.model.content.action.http.RestAction
import com.ixberia.cmf.mp.model.content.container.impl.LearningCardContainer
import com.ixberia.cmf.mp.model.content.container.impl.TabContainer
import com.ixberia.cmf.mp.model.structure.ContainerLink
import com.ixberia.cmf.rest.ResultCode
import io.islandtime.ZonedDateTime
import io.islandtime.clock.now
import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LearningCardContainerViewModel : ViewModel() {

    companion object {
        val TAG: String = LearningCardContainerViewModel::class.simpleName!!
    }

    /**
     * Set only by `startLearningCard`, so `sendLearningCardAnswers` must be called only after a
     * card has arrived, or reading this lateinit property throws.
     */
    private lateinit var receivedCardTime: ZonedDateTime
    /**
     * Both repositories read the token and database once, at construction; the `!!` throws if
     * `getDatabase()` returns null.
     */
    private val containerRepository: ContainerRepositoryImpl = ContainerRepositoryImpl(
        ApplicationConstants.baseUrl, CurrentUserProviderImpl().getToken(), DatabaseFactoryAndroid.getDatabase()!!
    )
    private val learningRepository: LearningRepositoryImpl = LearningRepositoryImpl(
        CurrentUserProviderImpl().getToken(), DatabaseFactoryAndroid.getDatabase()!!, ApplicationConstants.baseUrl
    )

    private val _container = MutableLiveData<LearningCardContainer>()
    val container: LiveData<LearningCardContainer> get() = _container

    private val _nextContainerAction = MutableLiveData<ContainerAction>()
    val nextContainerAction: LiveData<ContainerAction> get() = _nextContainerAction

    private val _sentAnswersAction = MutableLiveData<RestAction>()
    val sentAnswersAction: LiveData<RestAction> get() = _sentAnswersAction

    private val _showLoading = MutableLiveData<Boolean>()
    val showLoading: LiveData<Boolean> get() = _showLoading

    private val _showExplanation = MutableLiveData<Boolean>()
    val showExplanation: LiveData<Boolean> get() = _showExplanation

    private val _resultCode = MutableLiveData<ResultCode>()
    val resultCode: LiveData<ResultCode> get() = _resultCode

    /**
     * Handle returned by `watch`; it is closed when `containerLink` is set to null or in `onStop`.
     */
    private var containerObserver: Closeable? = null


    var containerLink: ContainerLink? = null
        set(value) {
            field = value
            if (value != null) {
                showLoading()
                // Each emission is handled in `MainScope`, so the LiveData values are assigned on
                // the main thread.
                containerObserver = containerRepository
                    .observerContainer(value.referenceContainerId)
                    .watch { container ->
                        if (container is LearningCardContainer) {
                            MainScope().launch {
                                _container.value = container
                                _showLoading.value = false
                                _nextContainerAction.value = container.nextContainerAction
                                _sentAnswersAction.value = container.answerAction

                                // A next action takes precedence and shows the explanation. If
                                // both actions are null, or the card's group is completed, the
                                // explanation flag keeps its previous value.
                                if (container.nextContainerAction != null)
                                {
                                    _showExplanation.value = true
                                    _showLoading.value = false
                                }

                                else if (container.answerAction != null && _resultCode.value != ResultCode.RESULT_CARD_GROUP_COMPLETED)
                                {
                                    _showExplanation.value = false
                                    _showLoading.value = false
                                }

                                // Runs after every emission, but only the first one in this view
                                // model's life records a time.
                                startLearningCard()
                            }
                        }
                    }
            } else {
                containerObserver?.close()
            }
        }

    private fun startLearningCard() {
        // Only the first received card sets the start time
        if (!::receivedCardTime.isInitialized) {
            receivedCardTime = ZonedDateTime.now()
        }
    }

    /**
     * Delivered on the main thread only while registered between `onStart` and `onStop`. A
     * card-group-completed code forces the explanation on. Storing that code in `_resultCode` also
     * blocks the observer's answer branch, so a later card update with an answer action does not
     * hide the explanation again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onEvent(result: RestResult<Unit>) {
        _showLoading.value = false
        if (result.resultCode == ResultCode.RESULT_CARD_GROUP_COMPLETED.resultCode)
            _showExplanation.value = true
        Log.d(TAG, result.toString())
        _resultCode.value = ResultCode.fromResultCode(result.resultCode)
    }

    /**
     * Checking `isRegistered` first lets this be called repeatedly without registering twice.
     */
    fun onStart() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // `containerLink` keeps its value here, so a later `onStart` does not reopen observation;
        // that happens only when the link is set again.
        _showExplanation.value = false
        containerObserver?.close()
    }

    /**
     * Uses a new main-dispatched scope, so it can be called from any thread. The flag changes
     * after the current main-thread work finishes.
     */
    fun showLoading() {
        CoroutineScope(Dispatchers.Main).launch {
            _showLoading.value = true
        }
    }

    /**
     * Loading is cleared again by `onEvent` or by the next LearningCardContainer emission.
     */
    fun sendLearningCardAnswers(answerAction: RestAction, selectedAnswerIds: List<String>) {
        showLoading()
        learningRepository.sendLearningCardAnswer(
            answerAction, selectedAnswerIds, receivedCardTime
        )
    }

    /**
     * The callback can run several times. For a tab parent with 3 tabs, of which 2 are deleted, it
     * receives null, null and then the parent. If the parent is not a TabContainer, the callback
     * is never called.
     */
    fun refreshTabAndReturnParentContainerLink(callback: (containerLink: ContainerLink?) -> Unit) {
        val currentContainer = container.value
        val parent = currentContainer?.parentContainerLink

        if (currentContainer != null && parent != null) {
            val parentContainer =
                containerRepository.loadContainerFromLocalCache(parent.referenceContainerId)
            if (parentContainer is TabContainer) {
                parentContainer.tabItems.forEach { tabItem ->
                    if (containerRepository.deleteContainerById(tabItem.tabLink.referenceContainerId)) {
                        callback(null)
                    }
                }
                callback(parent)
            }
        } else {
            callback(null)
        }
    }

    /**
     * Does nothing when `containerLink` is null.
     */
    fun deleteCurrentContainer() {
        containerLink?.run {
            referenceContainerId?.let { containerRepository.deleteContainerById(it) }
        }
    }
}
