/*
 * Submits learning card answers to a REST endpoint and prepares signature upload actions. Both
 * public sendLearningCardAnswer overloads build a LearningCardAnswer and hand it to the private
 * overload. That overload launches a coroutine that posts the answer as JSON and then writes the
 * outcome through ContainerRepositoryImpl. createSignatureFilledSignatureAction does no I/O and
 * only returns a rewritten copy of the action it is given.
 */
package com.ixberia.cmf.mp.business.repository.impl

import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.mp.CFlow
import com.ixberia.cmf.mp.business.repository.BaseRepository
import com.ixberia.cmf.mp.model.RestResult
import com.ixberia.cmf.mp.model.UniversalByteArray
import com.ixberia.cmf.mp.model.content.action.http.ContainerAction
import com.ixberia.cmf.mp.model.content.action.http.RestAction
import com.ixberia.cmf.mp.model.content.container.Container
import com.ixberia.cmf.mp.model.content.container.impl.LearningCardContainer
import com.ixberia.cmf.mp.model.content.learning.dio.LearningCardAnswer
import com.ixberia.cmf.mp.model.http.ParameterInfo
import com.ixberia.cmf.mp.model.serializer.JsonConfig
import com.ixberia.cmf.mp.rest.api.RequestApiWrapper
import io.github.aakira.napier.Napier
import io.islandtime.ZonedDateTime
import io.islandtime.clock.now
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable

/**
 * The token goes on each answer request, and baseUrl, token and database are used to build a
 * ContainerRepositoryImpl for every answer result.
 */
class LearningRepositoryImpl(
    private val token: String,
    private val database: CMFDatabase,
    private val baseUrl: String
) : BaseRepository<Any> {

    override fun sync(completion: (Any?) -> Unit) {
        TODO("Not yet implemented")
    }

    override suspend fun sync(): Boolean {
        TODO("Not yet implemented")
    }

    override fun observe(): CFlow<List<Any>> {
        TODO("Not yet implemented")
    }

    /**
     * Returns a copy of the action in which every body parameter keyed "file" carries the
     * signature bytes as its resource, with other parameters kept unchanged.
     */
    fun createSignatureFilledSignatureAction(
        signatureAction: ContainerAction,
        signature: UniversalByteArray
    ): ContainerAction {
        // Parameters with other keys are added first and "file" parameters last, so [a, file, b]
        // becomes [a, b, file with signature].
        val updatedFileParams = arrayListOf<ParameterInfo>()

        // When bodyParameters is null, both filters are skipped and the copy gets an empty,
        // non-null list.
        signatureAction.containerLink.requestInfo.bodyParameters?.filter { it.key != "file" }
            ?.let { updatedParams -> updatedFileParams.addAll(updatedParams) }

        signatureAction.containerLink.requestInfo.bodyParameters?.filter { it.key == "file" }
            ?.let { bodyParam ->
                val updatedBodyParams = bodyParam.map { it.copy(resource = signature) }
                updatedFileParams.addAll(updatedBodyParams)
            }

        return signatureAction.copy(
            containerLink = signatureAction.containerLink.copy(
                requestInfo = signatureAction.containerLink.requestInfo.copy(
                    bodyParameters = updatedFileParams.toList()
                )
            )
        )
    }

    /**
     * The answer records receiveDate as when the card was received and the current time as when it
     * was answered; both times of day are logged first.
     */
    fun sendLearningCardAnswer(answerAction: RestAction, selectedAnswerIds: List<String>, receiveDate: ZonedDateTime) {
        val receiveTime = receiveDate.dateTime.time
        val now = ZonedDateTime.now()
        val endTime = now.dateTime.time
        Napier.d("Sending learning card answer with receiveTime: $receiveTime endTime: $endTime")
        sendLearningCardAnswer(answerAction, LearningCardAnswer(selectedAnswerIds, receiveDate, ZonedDateTime.now()))
    }

    fun sendLearningCardAnswer(answerAction: RestAction, selectedAnswerIds: List<String>) {
        sendLearningCardAnswer(answerAction, LearningCardAnswer(selectedAnswerIds))
    }

    /**
     * Returns at once without waiting for the request, because the work runs in a new scope with
     * its own Job. Dispatchers.Unconfined runs the coroutine on the calling thread until its first
     * suspension.
     */
    private fun sendLearningCardAnswer(answerAction: RestAction, answers: LearningCardAnswer) {
        val context = CoroutineScope(Dispatchers.Unconfined + Job())

        context.launch {
            val result = RequestApiWrapper.makeJsonRequests(
                token,
                answerAction.requestInfo,
                JsonConfig().json().encodeToJsonElement(
                    LearningCardAnswer.serializer(),
                    answers
                ).toString(),
                RestResult.serializer(Container.serializer().nullable)
            )

            // Three outcomes: code 0 with a returned object stores that container; any nonzero
            // code is saved on the parent container; code 0 with no object stores nothing.
            if (result.resultCode == 0 && result.returnObject != null) {
                // The answered card is stored without its remaining actions
                val container = (result.returnObject as LearningCardContainer).copy(actions = emptyList())
                ContainerRepositoryImpl(baseUrl, token, database).updateContainer(container)
            } else if (result.resultCode != 0) {
                // The !! throws inside the coroutine if the action has no parentId.
                ContainerRepositoryImpl(baseUrl, token, database).updateResultCode(answerAction.parentId!!, result.resultCode)
            }
        }
    }
}
