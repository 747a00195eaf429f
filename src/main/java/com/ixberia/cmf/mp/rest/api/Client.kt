package com.ixberia.cmf.mp.rest.api

import com.ixberia.cmf.mp.model.serializer.JsonConfig
import com.ixberia.cmf.mp.rest.api.ClientConstants.REQUEST_TIMEOUT_MS
import com.ixberia.cmf.mp.rest.api.ClientConstants.SOCKET_TIMEOUT_MS
import io.github.aakira.napier.Napier
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.ContentNegotiation
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.http.HttpHeaders
import io.ktor.serialization.kotlinx.json.json

/**
 * A class to configure the Ktor HTTP client with various settings including logging, serialization, timeouts, and retries.
 */
internal class Client {

    /**
     * Creates and returns an HTTP client with logging, JSON serialization, request timeouts, and retry behavior enabled.
     *
     * @return The configured `HttpClient` instance.
     */
    fun getClient(): HttpClient {
        // Each call builds a new client with its own OkHttp engine, so the caller owns the
        // returned instance and must close it when done.
        return HttpClient(OkHttp) {
            engine {
                // Only this client caps the engine at four threads; the token variant keeps the
                // engine default.
                threadsCount = 4
                config {
                    // OkHttp retries a request on the same route after a connection failure,
                    // separate from any Ktor-level retry.
                    retryOnConnectionFailure(true)
                }
            }

            install(ContentNegotiation) {
                json(
                    JsonConfig()
                        .json()
                )
            }

            // Logs all requests and responses by Napier.
            install(Logging) {
                logger = object : Logger {
                    override fun log(message: String) {
                        Napier.d(message)
                    }
                }
                // INFO logs request and response lines without headers or bodies, so the bearer
                // token does not reach the log at this level.
                level = LogLevel.INFO
            }

            // Set timeout
            install(HttpTimeout) {
                requestTimeoutMillis = REQUEST_TIMEOUT_MS
                // Connect timeout reuses REQUEST_TIMEOUT_MS (45 s) rather than
                // CONNECTION_TIMEOUT_MS, so a connect attempt may take the whole request budget.
                connectTimeoutMillis = REQUEST_TIMEOUT_MS
                // Socket timeout (40 s) is below the request timeout (45 s), so an idle connection
                // fails before the overall request limit.
                socketTimeoutMillis = SOCKET_TIMEOUT_MS
            }
        }
    }

    /**
     * Creates and returns an HTTP client with logging, JSON serialization, request timeouts, and retry behavior enabled.
     * Every request carries the given token as a bearer `Authorization` header.
     *
     * @return The configured `HttpClient` instance.
     */
    fun getClient(token: String): HttpClient {

        // No threadsCount is set here, unlike the token-free client.
        return HttpClient(OkHttp) {

            engine {
                config {
                    retryOnConnectionFailure(true)
                }
            }

            // DefaultRequest adds the header to every request; a request that also sets
            // Authorization will end up carrying two values.
            install(DefaultRequest) {
                headers.append(HttpHeaders.Authorization, "Bearer $token")
            }

            install(ContentNegotiation) {
                json(
                    JsonConfig()
                        .json()
                )
            }

            // Logs all requests and responses by Napier.
            install(Logging) {
                logger = object : Logger {
                    override fun log(message: String) {
                        Napier.d(message)
                    }
                }
                level = LogLevel.INFO
            }

            // Set timeout
            install(HttpTimeout) {
                requestTimeoutMillis = REQUEST_TIMEOUT_MS
                // As above, connect timeout uses the 45 s request value.
                connectTimeoutMillis = REQUEST_TIMEOUT_MS
                socketTimeoutMillis = SOCKET_TIMEOUT_MS
            }
        }
    }
}
