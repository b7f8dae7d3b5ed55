/*
 * Backs each DispatcherProvider dispatcher with the matching kotlinx.coroutines Dispatchers value
 * (Main, IO and Default), read again on every access.
 */
package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The default implementation of [DispatcherProvider].
 */
internal class DefaultDispatcherProvider : DispatcherProvider {
    override val mainDispatcher: CoroutineDispatcher
        get() = Dispatchers.Main

    override val ioDispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    override val defaultDispatcher: CoroutineDispatcher
        get() = Dispatchers.Default
}
