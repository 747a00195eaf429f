// Build shim: the app imports ContentNegotiation from this package (as a Ktor 2.0 beta had it); Ktor 2.3 keeps it in plugins.contentnegotiation.
package io.ktor.client.plugins

/**
 * A typealias adds no type: importers install and configure the plugin class itself.
 */
typealias ContentNegotiation = io.ktor.client.plugins.contentnegotiation.ContentNegotiation
